/*
 * Shows sheet names as tabs, painting the selected tab white and the others transparent. A tap
 * hands the tab's adapter position to the listener. The selection is kept in selectedPosition and
 * starts at the first sheet.
 */
package com.weldator.office.reader.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldator.baseproject.adapter.BaseRecyclerAdapter;
import com.weldator.baseproject.listener.EzItemListener;
import com.weldator.office.reader.R;
import com.weldator.office.reader.databinding.ItemSheetBinding;

import java.util.List;

public class SheetAdapter extends BaseRecyclerAdapter<String, SheetAdapter.ViewHolder> {
    /**
     * Receives the tapped position rather than the sheet name.
     */
    private EzItemListener<Integer> listener;
    /**
     * Index of the highlighted tab; starts at 0, so the first sheet is selected at the beginning.
     */
    private int selectedPosition = 0;

    public SheetAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindData(list.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_sheet, parent, false);
        return new ViewHolder(view);
    }

    public void setListener(EzItemListener<Integer> listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemSheetBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemSheetBinding.bind(itemView);
        }

        public void bindData(String sheetName) {
            // The highlight is decided only while binding, by comparing this holder's adapter
            // position with selectedPosition.
            if (getAdapterPosition() == selectedPosition)
                binding.parent.setBackgroundResource(R.color.white);
            else binding.parent.setBackgroundResource(android.R.color.transparent);

            binding.tvSheetName.setText(sheetName);

            binding.getRoot().setOnClickListener(v -> {
                if (listener != null) {
                    // The selection changes only when a listener is set; the new background
                    // appears when rows are next bound, since bindData draws it.
                    selectedPosition = getAdapterPosition();
                    listener.onListener(getAdapterPosition());
                }
            });
        }
    }
}
