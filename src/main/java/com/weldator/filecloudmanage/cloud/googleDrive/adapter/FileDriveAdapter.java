package com.weldator.filecloudmanage.cloud.googleDrive.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.api.services.drive.model.File;
import com.weldator.baseproject.adapter.BaseRecyclerAdapter;
import com.weldator.baseproject.listener.EzItemListener;
import com.weldator.baseproject.utils.DateUtils;
import com.weldator.filecloudmanage.R;
import com.weldator.filecloudmanage.cloud.googleDrive.DriveServiceHelper;
import com.weldator.filecloudmanage.utlis.Toolbox;
import com.weldator.office.reader.databinding.ItemFileBinding;
import com.weldator.office.reader.utils.FileUtils;

import java.util.List;

/**
 * Rows of a Drive folder listing, drawn as the Dropbox rows are: folders with the folder icon,
 * files with their type's icon, size and modification date.
 */
public class FileDriveAdapter extends BaseRecyclerAdapter<File, FileDriveAdapter.ViewHolder> {
    private EzItemListener<File> itemClickListener;
    private ItemMoreListener itemMoreListener;

    public FileDriveAdapter(Context context, List<File> list) {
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

    public void setItemClickListener(EzItemListener<File> itemClickListener) {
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

        void bindData(File file) {
            binding.contentAds.setVisibility(View.GONE);
            binding.content.setVisibility(View.VISIBLE);
            binding.tvTitle.setText(file.getName());
            if (DriveServiceHelper.isFolder(file)) {
                binding.tvSize.setText("");
                binding.tvCreateDate.setText("");
                binding.fileIcon.setImageResource(R.drawable.ic_folder_manager);
            } else {
                binding.tvSize.setText(Formatter.formatShortFileSize(mContext, file.getSize()));
                binding.tvCreateDate.setText(DateUtils.longToDateString(file.getModifiedTime().getValue(), "MM/dd/yyyy HH:mm:ss"));
                binding.fileIcon.setImageResource(FileUtils.getIconResId(Toolbox.getFileType(file.getName())));
            }
            binding.parent.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onListener(file);
                }
            });
            binding.icFunc.setOnClickListener(v -> {
                if (itemMoreListener != null) {
                    itemMoreListener.onItemMore(file, binding.icFunc);
                }
            });
        }
    }

    public interface ItemMoreListener {
        void onItemMore(File file, View view);
    }
}
