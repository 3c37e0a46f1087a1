/*
 * Binds the item_thumbnail layout, a ConstraintLayout root with one RoundedImageView. inflate
 * builds the layout and passes the root to bind. bind finds im_thumbnail and throws with its
 * resource name if it is absent; the root cast comes last, after that check.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemThumbnailBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundedImageView imThumbnail;

    private ItemThumbnailBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundedImageView imThumbnail) {
        this.rootView = rootView;
        this.imThumbnail = imThumbnail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemThumbnailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the item root; parent only sets layout
        // params unless attachToParent adds the root below.
        View root = inflater.inflate(R.layout.item_thumbnail, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemThumbnailBinding bind(@NonNull View rootView) {
        int id = R.id.im_thumbnail;
        RoundedImageView imThumbnail = (RoundedImageView) rootView.findViewById(id);
        if (imThumbnail == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new ItemThumbnailBinding((ConstraintLayout) rootView, imThumbnail);
    }
}
