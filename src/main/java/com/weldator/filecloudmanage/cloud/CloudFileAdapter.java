/*
 * Binds a service's items to the shared file row layout. It asks the subclass for each item's
 * name, folder flag, size and date, and forwards row taps and more-button taps to listeners the
 * activity sets. Rows are rebound on reuse, so every bind resets each field it uses.
 */
package com.weldator.filecloudmanage.cloud;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldator.baseproject.adapter.BaseRecyclerAdapter;
import com.weldator.baseproject.listener.EzItemListener;
import com.weldator.filecloudmanage.R;
import com.weldator.filecloudmanage.utlis.Toolbox;
import com.weldator.office.reader.databinding.ItemFileBinding;
import com.weldator.office.reader.utils.FileUtils;

import java.util.List;

/**
 * Rows of a cloud folder listing: folders with the folder icon, files with their type's icon,
 * size and modification date. Each service's adapter says how its items give these.
 */
public abstract class CloudFileAdapter<T> extends BaseRecyclerAdapter<T, CloudFileAdapter.ViewHolder> {
    /** How the rows show a modification date. */
    protected static final String DATE_FORMAT = "MM/dd/yyyy HH:mm:ss";
    private EzItemListener<T> itemClickListener;
    private MoreListener<T> itemMoreListener;

    protected CloudFileAdapter(Context context, List<T> list) {
        super(context, list);
    }

    /**
     * Also used by the activity for filtering, renaming and name-clash checks.
     */
    protected abstract String getName(T item);

    protected abstract boolean isFolder(T item);

    protected abstract long getSize(T item);

    /** The file's modification date in {@link #DATE_FORMAT}. */
    protected abstract String getDate(T item);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemFileBinding.inflate(layoutInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        T item = list.get(position);
        ItemFileBinding binding = holder.binding;
        // The row layout also has an ads area; hiding it here keeps a recycled holder from showing
        // it.
        binding.contentAds.setVisibility(View.GONE);
        binding.content.setVisibility(View.VISIBLE);
        binding.tvTitle.setText(getName(item));
        if (isFolder(item)) {
            // Cleared because a recycled holder may still show a file's size and date.
            binding.tvSize.setText("");
            binding.tvCreateDate.setText("");
            binding.fileIcon.setImageResource(R.drawable.ic_folder_manager);
        } else {
            // Shows the byte count in the platform's short form, e.g. 2048 bytes shows as about 2
            // kB.
            binding.tvSize.setText(Formatter.formatShortFileSize(mContext, getSize(item)));
            binding.tvCreateDate.setText(getDate(item));
            // The icon follows the type Toolbox derives from the name, which is the same type the
            // activity filters on.
            binding.fileIcon.setImageResource(FileUtils.getIconResId(Toolbox.getFileType(getName(item))));
        }
        // Listeners are set on each bind with that bind's item; a tap before the activity sets a
        // listener does nothing.
        binding.parent.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onListener(item);
            }
        });
        binding.icFunc.setOnClickListener(v -> {
            if (itemMoreListener != null) {
                // Hands over the tapped icon view along with the item, and the activity uses that
                // view for its options popup.
                itemMoreListener.onItemMore(item, binding.icFunc);
            }
        });
    }

    public void setItemClickListener(EzItemListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemMoreListener(MoreListener<T> itemMoreListener) {
        this.itemMoreListener = itemMoreListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Private, yet reachable from onBindViewHolder because the holder is nested in this class.
         */
        private final ItemFileBinding binding;

        ViewHolder(ItemFileBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface MoreListener<T> {
        void onItemMore(T item, View view);
    }
}
