/*
 * Binds folder-listing rows to RecyclerView items and forwards taps and long presses to an
 * ItemFileClick callback. The activity replaces the whole list through addAll and shares its
 * selection list by reference, so binding reads the current selection to decide which rows show a
 * check mark. A parent-folder row, when present, is always at index 0; updateItemView and
 * getItemCountNotParent both skip it so counts and redraws cover real entries only.
 */
package com.weldator.office.reader.screen.main.fileManager;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.weldator.baseproject.utils.DateUtils;
import com.weldator.office.reader.R;
import com.weldator.office.reader.databinding.ItemAllFileFolderBinding;
import com.weldator.office.reader.model.FileManagerModel;
import com.weldator.office.reader.utils.FileUtils;
import com.weldator.office.reader.utils.Toolbox;

import java.util.Date;
import java.util.List;

public class FileManagerAdapter extends RecyclerView.Adapter<FileManagerAdapter.ViewHolder> {

    private ItemFileClick mItemFileClick;
    private List<FileManagerModel> lstData;
    /**
     * Shared with the activity, which adds and removes paths; the adapter only reads it.
     */
    private List<String> lstUrlSelect;
    private Context mContext;

    public FileManagerAdapter(List<FileManagerModel> lstData, List<String> lstUrlSelect, ItemFileClick mItemFileClick) {
        this.lstData = lstData;
        this.mItemFileClick = mItemFileClick;
        this.lstUrlSelect = lstUrlSelect;
    }

    public List<FileManagerModel> getLstData() {
        return lstData;
    }

    /**
     * The adapter's own list is cleared and refilled in place; a null argument leaves the list
     * empty.
     */
    public void addAll(List<FileManagerModel> datas) {
        lstData.clear();
        if (datas != null) {
            lstData.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void updateItemView() {
        if (lstData.isEmpty()) {
            return;
        }
        // Index 0 is skipped when it is the parent row, which never shows a check mark.
        int indexStart = lstData.get(0).isParentFolder ? 1 : 0;
        for (int index = indexStart; index < lstData.size(); index++) {
            notifyItemChanged(index);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_all_file_folder, parent, false);
        // Kept for the parent-folder description string in binData; it is taken from the parent
        // view when the first holder is created.
        mContext = parent.getContext();
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binData(lstData.get(position));
    }

    @Override
    public int getItemCount() {
        return lstData.size();
    }

    /**
     * Counts rows without the parent entry; for example 6 rows starting with a parent row gives 5.
     */
    public int getItemCountNotParent() {
        if (!lstData.isEmpty() && lstData.get(0).isParentFolder)
            return lstData.size() - 1;
        return lstData.size();
    }

    public interface ItemFileClick {
        void onItemFileClickListener(FileManagerModel fileModel, int position);

        void onItemFileLongclickListener(FileManagerModel fileModel, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemAllFileFolderBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            binding = ItemAllFileFolderBinding.bind(itemView);
        }

        public void binData(FileManagerModel fileModel) {
            if (fileModel == null) {
                return;
            }

            if (!TextUtils.isEmpty(fileModel.fileName)) {
                binding.tvTitle.setText(fileModel.fileName);
            }

            // timeCreate holds the entry's last-modified time in milliseconds; 0 leaves the
            // description blank, and setting it either way keeps a recycled holder from showing a
            // previous row's date.
            if (fileModel.timeCreate != 0) {
                binding.tvDescription.setText(DateUtils.getStampByDate(new Date(fileModel.timeCreate), "MM/dd/yyyy HH:mm:ss"));
            } else {
                binding.tvDescription.setText("");
            }

            if (fileModel.isFolder) {
                binding.imNext.setVisibility(View.VISIBLE);
                binding.imIcon.setImageResource(R.drawable.ic_folder_manager);
                binding.imIcon.setBackgroundResource(R.drawable.bg_folder);
                // The parent row overrides the title and description just set, showing "..." and
                // the parent-folder label.
                if (fileModel.isParentFolder) {
                    binding.tvDescription.setText(mContext.getString(R.string.parent_folder));
                    binding.tvTitle.setText("...");
                }
            } else {
                binding.imNext.setVisibility(View.GONE);
                binding.imIcon.setBackgroundResource(R.drawable.bg_icon_file);
                // Image and video files get a Glide-loaded preview of the file itself; other files
                // get a fixed icon chosen from the path's document type.
                if (FileUtils.isFileImageVideo(fileModel.path)) {
                    Glide.with(binding.imIcon)
                            .load(fileModel.path)
                            .into(binding.imIcon);
                } else {
                    binding.imIcon.setImageResource(Toolbox.getResourceWithDocumentType(fileModel.path));
                }
                binding.imIcon.clearColorFilter();
            }

            // Hidden entries, listed only when the preference allows, are drawn faded at 30%
            // opacity.
            binding.imIcon.setAlpha(fileModel.isHidden ? 0.3f : 1.0f);

            // Both views are reset before the check because holders are recycled; a match on a
            // non-parent row swaps the icon for the check mark.
            binding.imChecked.setVisibility(View.GONE);
            binding.imIcon.setVisibility(View.VISIBLE);
            for (String path : lstUrlSelect) {
                if (fileModel.path.equals(path) && !fileModel.isParentFolder) {
                    binding.imChecked.setVisibility(View.VISIBLE);
                    binding.imIcon.setVisibility(View.GONE);
                    break;
                }
            }

            binding.llContainer.setOnClickListener(view -> {
                if (mItemFileClick != null) {
                    // getAdapterPosition is read at click time, so the callback receives the row's
                    // current position rather than the one at bind time.
                    mItemFileClick.onItemFileClickListener(fileModel, getAdapterPosition());
                }
            });

            binding.llContainer.setOnLongClickListener(view -> {
                if (mItemFileClick != null) {
                    mItemFileClick.onItemFileLongclickListener(fileModel, getAdapterPosition());
                }
                return true;
            });
        }
    }
}
