/*
 * Binds the item_file layout: content and content_ads containers, file and function icons, and
 * title, size and creation-date texts. inflate builds the layout and passes its root to bind. bind
 * looks up seven child IDs in order and throws, naming the first one not found. The parent field
 * is the root view itself rather than a looked-up child, so parent and getRoot return the same
 * ConstraintLayout.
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

public final class ItemFileBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final RelativeLayout contentAds;

    @NonNull
    public final AppCompatImageView fileIcon;

    @NonNull
    public final AppCompatImageView icFunc;

    /**
     * Not a separate child: bind sets this to the root view, the same object that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout parent;

    @NonNull
    public final AppCompatTextView tvCreateDate;

    @NonNull
    public final AppCompatTextView tvSize;

    @NonNull
    public final AppCompatTextView tvTitle;

    private ItemFileBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
            @NonNull RelativeLayout contentAds, @NonNull AppCompatImageView fileIcon,
            @NonNull AppCompatImageView icFunc, @NonNull ConstraintLayout parent,
            @NonNull AppCompatTextView tvCreateDate, @NonNull AppCompatTextView tvSize,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.content = content;
        this.contentAds = contentAds;
        this.fileIcon = fileIcon;
        this.icFunc = icFunc;
        this.parent = parent;
        this.tvCreateDate = tvCreateDate;
        this.tvSize = tvSize;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the item root instead of parent, while parent still
        // shapes the layout params.
        View root = inflater.inflate(R.layout.item_file, parent, false);
        // Needs a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFileBinding bind(@NonNull View rootView) {
        int id;
        // The ID is stored in id before each findViewById, and a null result breaks out with id
        // left on the failing lookup. If content and content_ads exist but file_icon does not, the
        // exception names file_icon and the later IDs are never checked.
        missingId: {
            id = R.id.content;
            ConstraintLayout content = (ConstraintLayout) rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.content_ads;
            RelativeLayout contentAds = (RelativeLayout) rootView.findViewById(id);
            if (contentAds == null) {
                break missingId;
            }

            id = R.id.file_icon;
            AppCompatImageView fileIcon = (AppCompatImageView) rootView.findViewById(id);
            if (fileIcon == null) {
                break missingId;
            }

            id = R.id.ic_func;
            AppCompatImageView icFunc = (AppCompatImageView) rootView.findViewById(id);
            if (icFunc == null) {
                break missingId;
            }

            // The root is cast without a lookup, so a root of another type fails here with
            // ClassCastException before tv_create_date is checked.
            ConstraintLayout parent = (ConstraintLayout) rootView;

            id = R.id.tv_create_date;
            AppCompatTextView tvCreateDate = (AppCompatTextView) rootView.findViewById(id);
            if (tvCreateDate == null) {
                break missingId;
            }

            id = R.id.tv_size;
            AppCompatTextView tvSize = (AppCompatTextView) rootView.findViewById(id);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // All seven lookups have succeeded by the time control reaches this line.
            return new ItemFileBinding((ConstraintLayout) rootView, content, contentAds, fileIcon,
                    icFunc, parent, tvCreateDate, tvSize, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
