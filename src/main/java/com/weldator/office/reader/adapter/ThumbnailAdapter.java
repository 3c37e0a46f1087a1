/*
 * Shows page thumbnails from a list of bitmaps, loaded into each cell through Glide. A tap hands
 * the tapped cell's adapter position to the listener given at construction.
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
import com.weldator.office.reader.databinding.ItemThumbnailBinding;

import java.util.List;

public class ThumbnailAdapter extends BaseRecyclerAdapter<Bitmap, ThumbnailAdapter.ViewHolder> {

    /**
     * Receives a position rather than a bitmap, so the caller maps it back to its own page data.
     */
    private EzItemListener<Integer> itemListener;

    public ThumbnailAdapter(Context context, List<Bitmap> list, EzItemListener<Integer> itemListener) {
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
        View view = layoutInflater.inflate(R.layout.item_thumbnail, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemThumbnailBinding thumbnailBinding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnailBinding = ItemThumbnailBinding.bind(itemView);
        }

        public void bindData(Bitmap bitmap) {
            // Glide is handed the Bitmap directly and scoped to the adapter's context lifecycle.
            Glide.with(mContext).load(bitmap)
                    .into(thumbnailBinding.imThumbnail);

            itemView.setOnClickListener(v -> {
                if (itemListener != null) {
                    // The position is read at tap time, so it reflects moves since binding;
                    // RecyclerView returns NO_POSITION (-1) for a row being removed.
                    itemListener.onListener(getAdapterPosition());
                }
            });
        }
    }
}
