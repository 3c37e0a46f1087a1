/*
 * Custom view showing the document-type shortcuts from Config.getItemDocumentFile in a horizontal
 * list. Tapping one maps the item id to a type string and starts ListFileDocumentActivity with
 * that type as an extra. The list is loaded once, when the view is constructed from XML.
 */
package com.weldator.office.reader.screen.main.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.weldator.office.reader.adapter.ItemToolHorizontalAdapter;
import com.weldator.office.reader.databinding.LayoutHomeDocumentFileBinding;
import com.weldator.office.reader.model.ItemTool;
import com.weldator.office.reader.screen.main.documentFile.ListFileDocumentActivity;
import com.weldator.office.reader.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class LayoutHomeDocumentFile extends LinearLayout {

    private LayoutHomeDocumentFileBinding binding;
    private ItemToolHorizontalAdapter itemToolHorizontalAdapter;
    private List<ItemTool> listItem = new ArrayList<>();

    public LayoutHomeDocumentFile(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = LayoutHomeDocumentFileBinding.inflate(LayoutInflater.from(context), this, true);
        initView();
    }

    private void initView() {
        this.listItem.clear();
        this.listItem.addAll(Config.getItemDocumentFile(getContext()));
        this.itemToolHorizontalAdapter = new ItemToolHorizontalAdapter(getContext(), listItem);
        binding.rcvData.setAdapter(itemToolHorizontalAdapter);
        itemToolHorizontalAdapter.setEzItemListener(item -> {
            String typeDocument;
            // Ids 2 to 6 map to pdf, word, excel, powerpoint and text; every other id, including
            // 1, falls through to "all". For example, an item with id 4 opens the list with the
            // type "excel".
            switch (item.getId()) {
                case 2:
                    typeDocument = "pdf";
                    break;
                case 3:
                    typeDocument = "word";
                    break;
                case 4:
                    typeDocument = "excel";
                    break;
                case 5:
                    typeDocument = "powerpoint";
                    break;
                case 6:
                    typeDocument = "text";
                    break;
                default:
                    typeDocument = "all";
                    break;
            }
            openListFile(getContext(), typeDocument);
        });
    }

    /**
     * Starts the list screen from the given context and passes the type under the "data file type"
     * key, which the receiving activity must read with the same key.
     */
    private void openListFile(Context context, String typeDocument) {
        Intent intent = new Intent(context, ListFileDocumentActivity.class);
        intent.putExtra("data file type", typeDocument);
        context.startActivity(intent);
    }
}
