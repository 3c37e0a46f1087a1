package com.weldator.filecloudmanage.cloud.dropbox.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.weldator.baseproject.adapter.BaseRecyclerAdapter;
import com.weldator.baseproject.listener.EzItemListener;
import com.weldator.baseproject.utils.DateUtils;
import com.weldator.filecloudmanage.R;
import com.weldator.filecloudmanage.utlis.Toolbox;
import com.weldator.office.reader.databinding.ItemFileBinding;
import com.weldator.office.reader.utils.FileUtils;

import java.util.List;

/**
 * Rows of a Dropbox folder listing: folders with the folder icon, files with their type's icon,
 * size and modification date.
 */
public class FileDropboxAdapter extends BaseRecyclerAdapter<Metadata, FileDropboxAdapter.ViewHolder> {
    private EzItemListener<Metadata> itemClickListener;
    private ItemMoreListener itemMoreListener;

    public FileDropboxAdapter(Context context, List<Metadata> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemFileBinding.inflate(layoutInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindData(list.get(position));
    }

    public void setItemClickListener(EzItemListener<Metadata> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemMoreListener(ItemMoreListener itemMoreListener) {
        this.itemMoreListener = itemMoreListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemFileBinding binding;

        ViewHolder(ItemFileBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bindData(Metadata metadata) {
            binding.contentAds.setVisibility(View.GONE);
            binding.content.setVisibility(View.VISIBLE);
            binding.tvTitle.setText(metadata.getName());
            if (metadata instanceof FileMetadata) {
                FileMetadata file = (FileMetadata) metadata;
                binding.tvSize.setText(Formatter.formatShortFileSize(mContext, file.getSize()));
                binding.tvCreateDate.setText(DateUtils.longToDateString(file.getServerModified().getTime(), "MM/dd/yyyy HH:mm:ss"));
                binding.fileIcon.setImageResource(FileUtils.getIconResId(Toolbox.getFileType(metadata.getName())));
            } else {
                binding.tvSize.setText("");
                binding.tvCreateDate.setText("");
                binding.fileIcon.setImageResource(R.drawable.ic_folder_manager);
            }
            binding.parent.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onListener(metadata);
                }
            });
            binding.icFunc.setOnClickListener(v -> {
                if (itemMoreListener != null) {
                    itemMoreListener.onItemMore(metadata, binding.icFunc);
                }
            });
        }
    }

    public interface ItemMoreListener {
        void onItemMore(Metadata metadata, View view);
    }
}
