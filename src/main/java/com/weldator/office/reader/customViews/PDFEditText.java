/*
 * An AppCompatEditText with no added behavior; each constructor passes straight to the parent, so
 * it can be created in code or inflated from XML with attributes and a style.
 */
package com.weldator.office.reader.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's search field (used in layouts).
 */
public class PDFEditText extends AppCompatEditText {

    public PDFEditText(Context context) {
        super(context);
    }

    public PDFEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDFEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
