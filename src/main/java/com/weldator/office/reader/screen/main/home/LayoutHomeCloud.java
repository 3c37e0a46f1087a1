/*
 * Custom view that fills a horizontal list with the cloud entries from Config.getItemCloud and,
 * when one is tapped, opens AuthAccountActivity for the matching cloud service. The list is loaded
 * once, in the constructor, and does not change afterwards.
 */
package com.weldator.office.reader.screen.main.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.weldator.filecloudmanage.activity.AuthAccountActivity;
import com.weldator.office.reader.adapter.ItemToolHorizontalAdapter;
import com.weldator.office.reader.databinding.LayoutHomeCloudBinding;
import com.weldator.office.reader.model.ItemTool;
import com.weldator.office.reader.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class LayoutHomeCloud extends ConstraintLayout {

    private LayoutHomeCloudBinding binding;
    private ItemToolHorizontalAdapter itemToolHorizontalAdapter;
    private List<ItemTool> listItem = new ArrayList<>();

    /**
     * Two-argument constructor, the one used when the view is declared in an XML layout; inflating
     * with attachToRoot true makes the bound layout this view's children.
     */
    public LayoutHomeCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = LayoutHomeCloudBinding.inflate(LayoutInflater.from(context), this, true);
        initView();
    }

    private void initView() {
        this.listItem.clear();
        this.listItem.addAll(Config.getItemCloud(getContext()));
        this.itemToolHorizontalAdapter = new ItemToolHorizontalAdapter(getContext(), listItem);
        binding.rcvData.setAdapter(itemToolHorizontalAdapter);
        itemToolHorizontalAdapter.setEzItemListener(item -> {
            // Ids 1, 2 and 3 pass "google drive", "one drive" and "dropbox" to openCloud; any
            // other id is ignored and nothing opens.
            switch (item.getId()) {
                case 1:
                    AuthAccountActivity.openCloud(getContext(), "google drive");
                    break;
                case 2:
                    AuthAccountActivity.openCloud(getContext(), "one drive");
                    break;
                case 3:
                    AuthAccountActivity.openCloud(getContext(), "dropbox");
                    break;
            }
        });
    }
}
