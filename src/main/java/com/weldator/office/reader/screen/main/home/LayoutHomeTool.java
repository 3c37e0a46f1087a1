/*
 * Custom view listing the tool items from Config.getItemTool in a horizontal list; tapping an item
 * only shows a short toast with that item's name.
 */
package com.weldator.office.reader.screen.main.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.weldator.office.reader.adapter.ItemToolHorizontalAdapter;
import com.weldator.office.reader.databinding.LayoutHomeToolBinding;
import com.weldator.office.reader.model.ItemTool;
import com.weldator.office.reader.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class LayoutHomeTool extends ConstraintLayout {

    private LayoutHomeToolBinding binding;
    private ItemToolHorizontalAdapter itemToolHorizontalAdapter;
    private List<ItemTool> listItem = new ArrayList<>();

    /**
     * Constructor used by XML inflation; it inflates the bound layout into this view and loads the
     * items once.
     */
    public LayoutHomeTool(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = LayoutHomeToolBinding.inflate(LayoutInflater.from(context), this, true);
        initView();
    }

    private void initView() {
        this.listItem.clear();
        this.listItem.addAll(Config.getItemTool(getContext()));
        this.itemToolHorizontalAdapter = new ItemToolHorizontalAdapter(getContext(), listItem);
        binding.rcvData.setAdapter(itemToolHorizontalAdapter);
        // No item id is inspected here, so every tool entry behaves the same way when tapped.
        itemToolHorizontalAdapter.setEzItemListener(item -> {
            Toast.makeText(getContext(), item.getName(), Toast.LENGTH_SHORT).show();
        });
    }
}
