/*
 * Binds the item_func layout: a function icon, a name text and the root container. inflate builds
 * the layout and passes its root to bind. bind finds ic_func and then tv_func_name, and throws
 * naming whichever is missing first. The parent field is the root itself, the same object that
 * getRoot returns.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;

public final class ItemFuncBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView icFunc;

    @NonNull
    public final ConstraintLayout parent;

    @NonNull
    public final AppCompatTextView tvFuncName;

    private ItemFuncBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icFunc,
            @NonNull ConstraintLayout parent, @NonNull AppCompatTextView tvFuncName) {
        this.rootView = rootView;
        this.icFunc = icFunc;
        this.parent = parent;
        this.tvFuncName = tvFuncName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFuncBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFuncBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the item root rather than parent; parent only contributes
        // layout params.
        View root = inflater.inflate(R.layout.item_func, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFuncBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID just looked up, so a break reports it: with ic_func present and
        // tv_func_name absent, the message names tv_func_name.
        missingId: {
            id = R.id.ic_func;
            AppCompatImageView icFunc = (AppCompatImageView) rootView.findViewById(id);
            if (icFunc == null) {
                break missingId;
            }

            // Cast without a lookup or null check; if the root is not a ConstraintLayout, this
            // throws ClassCastException after ic_func has been found.
            ConstraintLayout parent = (ConstraintLayout) rootView;

            id = R.id.tv_func_name;
            AppCompatTextView tvFuncName = (AppCompatTextView) rootView.findViewById(id);
            if (tvFuncName == null) {
                break missingId;
            }

            return new ItemFuncBinding((ConstraintLayout) rootView, icFunc, parent, tvFuncName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
