/*
 * Shows ItemTool entries as navigation-bar cells, each with an icon loaded through Glide and an
 * optional name. Taps on a cell hand the item to a listener set through setEzItemListener. A null
 * item leaves its cell untouched.
 */
package com.weldator.office.reader.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.weldator.baseproject.adapter.BaseRecyclerAdapter;
import com.weldator.baseproject.listener.EzItemListener;
import com.weldator.office.reader.R;
import com.weldator.office.reader.databinding.ItemNavigationBarBinding;
import com.weldator.office.reader.model.ItemTool;

import java.util.List;

public class ItemNavigationBarAdapter extends BaseRecyclerAdapter<ItemTool, ItemNavigationBarAdapter.ViewHolder> {
    private EzItemListener<ItemTool> ezItemListener;

    /**
     * The field is read when a cell is tapped, so a listener set after binding still receives
     * clicks.
     */
    public void setEzItemListener(EzItemListener<ItemTool> ezItemListener) {
        this.ezItemListener = ezItemListener;
    }

    public ItemNavigationBarAdapter(Context context, List<ItemTool> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Takes the item at this position from the inherited list; bindData accepts a null entry.
        holder.bindData(list.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_navigation_bar, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemNavigationBarBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemNavigationBarBinding.bind(itemView);
        }

        public void bindData(ItemTool itemTool) {
            // A null item returns before any view or click handler is set, so the holder keeps
            // whatever it last showed.
            if (itemTool == null) {
                return;
            }
            // Glide.with ties the load to the adapter's context, and the image arrives
            // asynchronously into imTool.
            Glide.with(mContext).load(itemTool.getIcon()).into(binding.imTool);
            // An empty or null name leaves the text view unchanged, so a recycled cell keeps the
            // name it had before.
            if (!TextUtils.isEmpty(itemTool.getName())) {
                binding.tvTool.setText(itemTool.getName());
            }
            // The handler captures this item and checks the listener at tap time, so taps made
            // before a listener is set are ignored.
            itemView.setOnClickListener(v -> {
                if (ezItemListener != null) {
                    ezItemListener.onListener(itemTool);
                }
            });
        }
    }
}
