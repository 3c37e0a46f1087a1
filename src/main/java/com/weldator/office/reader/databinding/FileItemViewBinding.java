/*
 * Wraps the file_item_view layout, whose root is itself a TextView, so the binding holds that one
 * view and nothing else; inflate builds the layout and passes its root to bind.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;

public final class FileItemViewBinding implements ViewBinding {
    @NonNull private final TextView rootView;

    private FileItemViewBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static FileItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FileItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the TextView root instead of the parent; it is added to
        // parent by hand only when requested.
        View root = inflater.inflate(R.layout.file_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FileItemViewBinding bind(@NonNull View rootView) {
        // Fails with a message naming rootView when null is passed; otherwise the cast below
        // throws ClassCastException if the root is not a TextView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FileItemViewBinding(
                (TextView) rootView
        );
    }
}
