/*
 * Binds the layout_bookmark layout to a file icon, a divider view, an empty-state container, a
 * thumbnail list and a title. inflate creates the view tree and hands its root to bind. bind looks
 * up five children in order: ic_file, line_view, ll_no_data, rcv_thumbnail and tv_title. The first
 * lookup that returns null ends the search, and bind throws with that ID's resource name.
 * Otherwise every reference in the returned holder is non-null.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;

public final class LayoutBookmarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icFile;

  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final RecyclerView rcvThumbnail;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutBookmarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icFile, @NonNull View lineView, @NonNull LinearLayout llNoData,
      @NonNull RecyclerView rcvThumbnail, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.icFile = icFile;
    this.lineView = lineView;
    this.llNoData = llNoData;
    this.rcvThumbnail = rcvThumbnail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout params come from parent without adding the view;
    // attachToParent true then adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookmarkBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before findViewById, so a break leaves id equal to the first ID not found.
    missingId: {
      id = R.id.ic_file;
      AppCompatImageView icFile = (AppCompatImageView) rootView.findViewById(id);
      if (icFile == null) {
        break missingId;
      }

      id = R.id.line_view;
      // line_view is held as a plain View, so no cast is made and a view of any type with that ID
      // is accepted.
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout llNoData = (LinearLayout) rootView.findViewById(id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.rcv_thumbnail;
      // rcv_thumbnail must be a RecyclerView or the cast throws ClassCastException before the null
      // check.
      RecyclerView rcvThumbnail = (RecyclerView) rootView.findViewById(id);
      if (rcvThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast unchecked to ConstraintLayout; all five children have already passed
      // their null checks at this point.
      return new LayoutBookmarkBinding((ConstraintLayout) rootView, icFile, lineView, llNoData,
          rcvThumbnail, tvTitle);
    }
    // Example: if only rcv_thumbnail is absent, the first three lookups pass, id is
    // R.id.rcv_thumbnail, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
