/*
 * Lists files in rows that show name, date, size and a type icon. A row can instead carry an ad
 * view held by its model. Two listeners, set after construction, receive row taps and
 * option-button taps; an option-button tap also passes the tapped button. Either listener may stay
 * unset, and then its taps do nothing.
 */
package com.weldator.office.reader.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldator.baseproject.adapter.BaseRecyclerAdapter;
import com.weldator.baseproject.listener.EzItemListener;
import com.weldator.baseproject.utils.DateUtils;
import com.weldator.office.reader.R;
import com.weldator.office.reader.database.entity.FileModel;
import com.weldator.office.reader.databinding.ItemFileBinding;
import com.weldator.office.reader.utils.FileUtils;

import java.util.List;

public class FileItemAdapter extends BaseRecyclerAdapter<FileModel, FileItemAdapter.ViewHolder> {
    private EzItemListener<FileModel> itemListener;
    /**
     * Receives taps on a row's option button; set through setItemOptionListener and checked for
     * null on each tap.
     */
    private ItemOptionListener itemOptionListener;

    public FileItemAdapter(Context context, List<FileModel> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindData(list.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_file, parent, false);
        return new ViewHolder(view);
    }

    public void setItemClickListener(EzItemListener<FileModel> listener) {
        this.itemListener = listener;
    }

    public void setItemOptionListener(ItemOptionListener itemOptionListener) {
        this.itemOptionListener = itemOptionListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ItemFileBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemFileBinding.bind(itemView);
        }

        public void bindData(FileModel model) {
            binding.tvTitle.setText(model.getName());
            binding.tvCreateDate.setText(DateUtils.longToDateString(model.getDate(), "MM/dd/yyyy HH:mm:ss"));
            binding.tvSize.setText(model.getSizeString());

            // With an ad present, the file content is made INVISIBLE rather than GONE, so it keeps
            // its space in the layout while the ad container is shown.
            if (model.getAds() != null) {
                binding.content.setVisibility(View.INVISIBLE);
                // A view may have only one parent, and addView throws if it already has one, so
                // the ad is first detached from whatever row held it before.
                if (model.getAds().getParent() != null) {
                    ((ViewGroup) model.getAds().getParent()).removeView(model.getAds());
                }
                // A recycled row may still hold another model's ad.
                binding.contentAds.removeAllViews();
                binding.contentAds.addView(model.getAds());
                binding.contentAds.setVisibility(View.VISIBLE);
            } else {
                // With no ad, the ad container is collapsed and the content is restored, undoing
                // an ad binding this recycled holder may still show.
                binding.contentAds.setVisibility(View.GONE);
                binding.content.setVisibility(View.VISIBLE);
            }

            // Each bind replaces the click handlers with lambdas that capture this row's model, so
            // a recycled holder always reports its current item.
            binding.parent.setOnClickListener(v -> {
                if (itemListener != null) {
                    itemListener.onListener(model);
                }
            });

            binding.icFunc.setOnClickListener(v -> {
                if (itemOptionListener != null) {
                    // Passes the tapped button along with the model, so the listener has the view
                    // that was touched.
                    itemOptionListener.onItemOptionSelectListener(model, binding.icFunc);
                }
            });

            // Models with no file type fall back to the generic document icon.
            binding.fileIcon.setImageResource(model.getFileType() != null
                    ? FileUtils.getIconResId(model.getFileType()) :
                    R.drawable.ic_document);
        }
    }

    /**
     * Callback for the option button; view is the button that was tapped.
     */
    public interface ItemOptionListener{
        void onItemOptionSelectListener(FileModel model, View view);
    }
}
