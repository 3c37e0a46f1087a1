// Stand-in for the bubble navigation library's tab item: a title that looks different when active.
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title is the android:text attribute; icon views from the layout follow it. The active item
 * is opaque with a bold title, the others are dimmed.
 */
public class BubbleToggleView extends LinearLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final TextView titleView;

    public BubbleToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        int titleRes = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
        titleView.setText(titleRes != 0 ? context.getText(titleRes) : attrs.getAttributeValue(ANDROID_NS, "text"));
        titleView.setVisibility(TextUtils.isEmpty(titleView.getText()) ? GONE : VISIBLE);
        addView(titleView);
        setClickable(true);
        setActive(false);
    }

    void setActive(boolean active) {
        setActivated(active);
        titleView.setTypeface(null, active ? Typeface.BOLD : Typeface.NORMAL);
        setAlpha(active ? 1f : 0.5f);
    }
}
