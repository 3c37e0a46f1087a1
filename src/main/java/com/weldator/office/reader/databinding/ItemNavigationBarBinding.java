/*
 * Binds the item_navigation_bar layout: one image and one text on a ConstraintLayout root. inflate
 * builds the layout and forwards its root to bind. bind finds im_tool and then tv_tool and throws
 * naming the first one absent, so a returned binding always has both fields set.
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

public final class ItemNavigationBarBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imTool;

    @NonNull
    public final AppCompatTextView tvTool;

    private ItemNavigationBarBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imTool, @NonNull AppCompatTextView tvTool) {
        this.rootView = rootView;
        this.imTool = imTool;
        this.tvTool = tvTool;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the item root comes back; it is added to parent
        // below only on request.
        View root = inflater.inflate(R.layout.item_navigation_bar, parent, false);
        // Calls addView on parent, so parent must be non-null here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNavigationBarBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that after a break it names the missing view; if im_tool
        // is absent, tv_tool is never looked up.
        missingId: {
            id = R.id.im_tool;
            AppCompatImageView imTool = (AppCompatImageView) rootView.findViewById(id);
            if (imTool == null) {
                break missingId;
            }

            id = R.id.tv_tool;
            AppCompatTextView tvTool = (AppCompatTextView) rootView.findViewById(id);
            if (tvTool == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ItemNavigationBarBinding((ConstraintLayout) rootView, imTool, tvTool);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
