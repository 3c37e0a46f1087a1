/*
 * Binds the item_all_file_folder layout to typed fields: a circular checked image, icon and
 * next-arrow images, an icon container, and title, description and total texts. inflate builds the
 * layout and passes its root to bind. bind looks up seven children by ID and stops at the first
 * one absent, throwing with its resource name. llContainer is not looked up: it is the root view
 * itself, so llContainer and getRoot refer to the same ConstraintLayout.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemAllFileFolderBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircleImageView imChecked;

    @NonNull
    public final AppCompatImageView imIcon;

    @NonNull
    public final AppCompatImageView imNext;

    /**
     * The same object as rootView; bind assigns the cast root to it.
     */
    @NonNull
    public final ConstraintLayout llContainer;

    @NonNull
    public final RelativeLayout llIcon;

    @NonNull
    public final AppCompatTextView tvDescription;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvTotal;

    private ItemAllFileFolderBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleImageView imChecked, @NonNull AppCompatImageView imIcon,
            @NonNull AppCompatImageView imNext, @NonNull ConstraintLayout llContainer,
            @NonNull RelativeLayout llIcon, @NonNull AppCompatTextView tvDescription,
            @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTotal) {
        this.rootView = rootView;
        this.imChecked = imChecked;
        this.imIcon = imIcon;
        this.imNext = imNext;
        this.llContainer = llContainer;
        this.llIcon = llIcon;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
        this.tvTotal = tvTotal;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAllFileFolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAllFileFolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the item root is returned and parent only supplies layout
        // params.
        View root = inflater.inflate(R.layout.item_all_file_folder, parent, false);
        // parent must not be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAllFileFolderBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its ID into id before calling findViewById, and a null result breaks
        // out of the block; the code after it then reports that exact ID. For example, if im_icon
        // is absent, im_checked passes, id is R.id.im_icon, and the exception names im_icon.
        missingId: {
            id = R.id.im_checked;
            CircleImageView imChecked = (CircleImageView) rootView.findViewById(id);
            if (imChecked == null) {
                break missingId;
            }

            id = R.id.im_icon;
            AppCompatImageView imIcon = (AppCompatImageView) rootView.findViewById(id);
            if (imIcon == null) {
                break missingId;
            }

            id = R.id.im_next;
            AppCompatImageView imNext = (AppCompatImageView) rootView.findViewById(id);
            if (imNext == null) {
                break missingId;
            }

            // No lookup and no null check here, because the root itself is the container; if the
            // root is not a ConstraintLayout, this cast throws ClassCastException instead of the
            // missing-view exception.
            ConstraintLayout llContainer = (ConstraintLayout) rootView;

            id = R.id.ll_icon;
            RelativeLayout llIcon = (RelativeLayout) rootView.findViewById(id);
            if (llIcon == null) {
                break missingId;
            }

            id = R.id.tv_description;
            AppCompatTextView tvDescription = (AppCompatTextView) rootView.findViewById(id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_total;
            AppCompatTextView tvTotal = (AppCompatTextView) rootView.findViewById(id);
            if (tvTotal == null) {
                break missingId;
            }

            // Reached only after all seven lookups returned views.
            return new ItemAllFileFolderBinding((ConstraintLayout) rootView, imChecked, imIcon,
                    imNext, llContainer, llIcon, tvDescription, tvTitle, tvTotal);
        }
        // Converts the failing ID to a package:id/name string for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
