/*
 * Shows a horizontal strip of page thumbnails. Each cell shows its bitmap and a 1-based page
 * number, with selected or plain backgrounds depending on whether its position equals
 * selectedPosition. Taps hand the adapter position to the listener given at construction. The
 * caller moves the highlight with setSelectedPosition.
 */
package com.weldator.office.reader.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.weldator.baseproject.adapter.BaseRecyclerAdapter;
import com.weldator.baseproject.listener.EzItemListener;
import com.weldator.office.reader.R;
import com.weldator.office.reader.databinding.ItemThumbnailHorizontalBinding;

import java.util.List;

public class ThumbnailHorizontalAdapter extends BaseRecyclerAdapter<Bitmap, ThumbnailHorizontalAdapter.ViewHolder> {

    private EzItemListener<Integer> itemListener;

    /**
     * Defaults to 0, so the first thumbnail is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public ThumbnailHorizontalAdapter(Context context, List<Bitmap> list, EzItemListener<Integer> itemListener) {
        super(context, list);
        this.itemListener = itemListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindData(list.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_thumbnail_horizontal, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemThumbnailHorizontalBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemThumbnailHorizontalBinding.bind(itemView);
        }

        public void bindData(Bitmap bitmap) {
            // One comparison picks both the image frame background here and the number badge
            // background below, so both always agree.
            binding.ivBackground.setBackgroundResource(selectedPosition == getAdapterPosition()
                    ? R.drawable.background_image_thumb_selected
                    : R.drawable.background_image_thumb);
            // Shows the position plus one; for example, adapter position 0 reads "1" and position
            // 4 reads "5".
            binding.tvPageNumber.setText("" + (getAdapterPosition() + 1));
            binding.tvPageNumber.setBackgroundResource(selectedPosition == getAdapterPosition()
                    ? R.drawable.background_number_selected
                    : R.drawable.background_number);

            Glide.with(mContext).load(bitmap).into(binding.imThumbnail);

            // Marks the parent as selected on every bind, whatever selectedPosition holds.
            binding.parent.setSelected(true);
            itemView.setOnClickListener(v -> {
                if (itemListener != null) {
                    // Reports the position read at tap time, which can be NO_POSITION (-1) for a
                    // row being removed.
                    itemListener.onListener(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Only stores the index; cells change their backgrounds when they are next bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
