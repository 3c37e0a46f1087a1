/*
 * Binds the item_sheet layout, a ConstraintLayout root holding one sheet-name text. With a single
 * required child, bind checks it directly instead of through a labelled block, and the parent
 * field is the root itself, the same object as getRoot.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;

public final class ItemSheetBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout parent;

    @NonNull
    public final AppCompatTextView tvSheetName;

    private ItemSheetBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout parent,
            @NonNull AppCompatTextView tvSheetName) {
        this.rootView = rootView;
        this.parent = parent;
        this.tvSheetName = tvSheetName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns the item root instead of parent, which still provides the layout params.
        View root = inflater.inflate(R.layout.item_sheet, parent, false);
        // Requires parent to be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSheetBinding bind(@NonNull View rootView) {
        // The root is cast before any lookup, so a root of the wrong type fails with
        // ClassCastException before the text view is checked.
        ConstraintLayout parent = (ConstraintLayout) rootView;

        int id = R.id.tv_sheet_name;
        AppCompatTextView tvSheetName = (AppCompatTextView) rootView.findViewById(id);
        if (tvSheetName == null) {
            // Converts R.id.tv_sheet_name into its package:id/name form for the exception text.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ItemSheetBinding((ConstraintLayout) rootView, parent, tvSheetName);
    }
}
