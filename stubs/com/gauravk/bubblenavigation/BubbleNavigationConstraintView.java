// Stand-in for the bubble navigation library's bar: its BubbleToggleView children act as tabs.
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The direct BubbleToggleView children are the tabs, in layout order; the first starts active. A
 * click on an inactive tab activates it and reports it; setCurrentActiveItem does not report.
 */
public class BubbleNavigationConstraintView extends ConstraintLayout {
    private final List<BubbleToggleView> items = new ArrayList<>();
    private BubbleNavigationChangeListener listener;
    private int currentActiveItem = -1;

    public BubbleNavigationConstraintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BubbleToggleView) {
                int index = items.size();
                items.add((BubbleToggleView) child);
                child.setOnClickListener(v -> {
                    if (index != currentActiveItem) {
                        setCurrentActiveItem(index);
                        if (listener != null) {
                            listener.onNavigationChanged(v, index);
                        }
                    }
                });
            }
        }
        setCurrentActiveItem(0);
    }

    public void setNavigationChangeListener(BubbleNavigationChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentActiveItem(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setActive(i == position);
        }
        currentActiveItem = position;
    }
}
