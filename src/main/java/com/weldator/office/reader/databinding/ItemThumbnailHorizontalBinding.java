/*
 * Binds the item_thumbnail_horizontal layout to typed references for its thumbnail image,
 * background container and page-number text, so callers skip repeated lookups. Both inflate
 * overloads end in bind. bind looks up each required child by ID, stops at the first one that is
 * absent and throws with that ID's resource name. Otherwise it returns an immutable holder of the
 * root and the found children.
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

public final class ItemThumbnailHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imThumbnail;

  @NonNull
  public final ConstraintLayout ivBackground;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final AppCompatTextView tvPageNumber;

  private ItemThumbnailHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imThumbnail, @NonNull ConstraintLayout ivBackground,
      @NonNull ConstraintLayout parent, @NonNull AppCompatTextView tvPageNumber) {
    this.rootView = rootView;
    this.imThumbnail = imThumbnail;
    this.ivBackground = ivBackground;
    this.parent = parent;
    this.tvPageNumber = tvPageNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThumbnailHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThumbnailHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout params; adding happens
    // below when asked, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_thumbnail_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThumbnailHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out while id still holds the missing ID, so
    // one throw path serves every child.
    missingId: {
      id = R.id.im_thumbnail;
      AppCompatImageView imThumbnail = (AppCompatImageView) rootView.findViewById(id);
      if (imThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ConstraintLayout ivBackground = (ConstraintLayout) rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      // parent is the root itself, cast rather than looked up, so it needs no null check and is
      // the same object getRoot returns.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.tv_page_number;
      AppCompatTextView tvPageNumber = (AppCompatTextView) rootView.findViewById(id);
      if (tvPageNumber == null) {
        break missingId;
      }

      return new ItemThumbnailHorizontalBinding((ConstraintLayout) rootView, imThumbnail,
          ivBackground, parent, tvPageNumber);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message;
    // because lookups run in order, only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
