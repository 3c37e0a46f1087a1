/*
 * Shows file functions as rows, each with an icon and a name taken from its FileFunction. A tap on
 * a row hands that function to the one listener set through setListener. Until a listener is set,
 * taps are ignored.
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
import com.weldator.office.reader.databinding.ItemFuncBinding;
import com.weldator.office.reader.model.FileFunction;

import java.util.List;

public class FunctionItemAdapter extends BaseRecyclerAdapter<FileFunction, FunctionItemAdapter.ViewHolder> {

    /**
     * Null until setListener is called; it is read at tap time, so it can be set before or after
     * rows are bound.
     */
    private EzItemListener<FileFunction> listener;

    public FunctionItemAdapter(Context context, List<FileFunction> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindData(list.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_func, parent, false);
        return new ViewHolder(view);
    }

    public void setListener(EzItemListener<FileFunction> listener) {
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ItemFuncBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemFuncBinding.bind(itemView);
        }

        public void bindData(FileFunction fileFunction) {
            // The icon is set from a resource id, so getFunctionIconResId has to return a valid
            // drawable id.
            binding.icFunc.setImageResource(fileFunction.getFunctionIconResId());
            binding.tvFuncName.setText(fileFunction.getFunctionName());

            // The lambda captures this row's fileFunction, so rebinding a recycled holder replaces
            // the handler with one for the new item.
            binding.parent.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onListener(fileFunction);
                }
            });
        }
    }

}
