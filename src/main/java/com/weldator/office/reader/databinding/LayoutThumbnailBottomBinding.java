/*
 * Holds the single RecyclerView of the layout_thumbnail_bottom layout together with its
 * ConstraintLayout root. inflate builds the tree without attaching it, optionally adds it to the
 * parent, then delegates to bind, which looks up the child and builds the holder.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;

public final class LayoutThumbnailBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvThumbnail;

  private LayoutThumbnailBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvThumbnail) {
    this.rootView = rootView;
    this.rcvThumbnail = rcvThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutThumbnailBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutThumbnailBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is not attached here, so the returned view is the layout root that bind expects;
    // with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_thumbnail_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutThumbnailBottomBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the exception, with id still holding
    // the id that was being searched for.
    missingId: {
      id = R.id.rcv_thumbnail;
      RecyclerView rcvThumbnail = rootView.findViewById(id);
      if (rcvThumbnail == null) {
        break missingId;
      }

      return new LayoutThumbnailBottomBinding((ConstraintLayout) rootView, rcvThumbnail);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable resource name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
