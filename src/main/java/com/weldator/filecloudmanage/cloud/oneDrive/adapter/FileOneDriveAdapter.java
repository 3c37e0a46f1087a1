package com.weldator.filecloudmanage.cloud.oneDrive.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldator.baseproject.adapter.BaseRecyclerAdapter;
import com.weldator.baseproject.listener.EzItemListener;
import com.weldator.baseproject.utils.DateUtils;
import com.weldator.filecloudmanage.R;
import com.weldator.filecloudmanage.cloud.oneDrive.api.model.FileModel;
import com.weldator.filecloudmanage.utlis.Toolbox;
import com.weldator.office.reader.databinding.ItemFileBinding;
import com.weldator.office.reader.utils.FileUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Rows of a OneDrive folder listing: folders with the folder icon, files with their type's icon,
 * size and modification date.
 */
public class FileOneDriveAdapter extends BaseRecyclerAdapter<FileModel, FileOneDriveAdapter.ViewHolder> {
    private EzItemListener<FileModel> itemClickListener;
    private ItemMoreListener itemMoreListener;

    public FileOneDriveAdapter(Context context, List<FileModel> list) {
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

    public void setItemClickListener(EzItemListener<FileModel> itemClickListener) {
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

        void bindData(FileModel file) {
            binding.contentAds.setVisibility(View.GONE);
            binding.content.setVisibility(View.VISIBLE);
            binding.tvTitle.setText(file.getName());
            if (file.isFolder()) {
                binding.tvSize.setText("");
                binding.tvCreateDate.setText("");
                binding.fileIcon.setImageResource(R.drawable.ic_folder_manager);
            } else {
                binding.tvSize.setText(Formatter.formatShortFileSize(mContext, file.getSize()));
                binding.tvCreateDate.setText(date(file.getLastModifiedDateTime()));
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

    /** Graph's UTC time ("2023-05-01T10:20:30Z") shown in local time, as the Dropbox rows show it. */
    private static String date(String iso) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return DateUtils.getStampByDate(format.parse(iso), "MM/dd/yyyy HH:mm:ss");
        } catch (ParseException e) {
            return iso;
        }
    }

    public interface ItemMoreListener {
        void onItemMore(FileModel file, View view);
    }
}
