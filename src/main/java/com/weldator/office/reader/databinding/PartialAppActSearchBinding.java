/*
 * Binds the partial_app_act__search layout: a PDFEditText and three image views inside a
 * RelativeLayout root. inflate builds the tree unattached, optionally adds it to the parent, and
 * then calls bind. bind looks up the four children and fills the topBar1Search field with the root
 * view itself instead of searching for a child. The holder's fields are final and are set once, in
 * the private constructor.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;
import com.weldator.office.reader.customViews.PDFEditText;

public final class PartialAppActSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PDFEditText edtPartialAppActSearch;

  @NonNull
  public final ImageView ivPartialAppActSearchBack;

  @NonNull
  public final ImageView ivPartialAppActSearchClose;

  @NonNull
  public final ImageView ivPartialAppActSearchNext;

  /**
   * Always the same object as rootView, because bind assigns the root to it; getRoot() and this
   * field return one view.
   */
  @NonNull
  public final RelativeLayout topBar1Search;

  private PartialAppActSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull PDFEditText edtPartialAppActSearch, @NonNull ImageView ivPartialAppActSearchBack,
      @NonNull ImageView ivPartialAppActSearchClose, @NonNull ImageView ivPartialAppActSearchNext,
      @NonNull RelativeLayout topBar1Search) {
    this.rootView = rootView;
    this.edtPartialAppActSearch = edtPartialAppActSearch;
    this.ivPartialAppActSearchBack = ivPartialAppActSearchBack;
    this.ivPartialAppActSearchClose = ivPartialAppActSearchClose;
    this.ivPartialAppActSearchNext = ivPartialAppActSearchNext;
    this.topBar1Search = topBar1Search;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialAppActSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialAppActSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens below so the method can keep
    // hold of the layout root.
    View root = inflater.inflate(R.layout.partial_app_act__search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialAppActSearchBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order edit text, back, close, next, and the exception names the
    // first missing id. For example, if only the close icon is absent, the message names
    // iv_partial_app_act_search__close.
    missingId: {
      id = R.id.edt_partial_app_act_search__;
      PDFEditText edtPartialAppActSearch = rootView.findViewById(id);
      if (edtPartialAppActSearch == null) {
        break missingId;
      }

      id = R.id.iv_partial_app_act_search__back;
      ImageView ivPartialAppActSearchBack = rootView.findViewById(id);
      if (ivPartialAppActSearchBack == null) {
        break missingId;
      }

      id = R.id.iv_partial_app_act_search__close;
      ImageView ivPartialAppActSearchClose = rootView.findViewById(id);
      if (ivPartialAppActSearchClose == null) {
        break missingId;
      }

      id = R.id.iv_partial_app_act_search__next;
      ImageView ivPartialAppActSearchNext = rootView.findViewById(id);
      if (ivPartialAppActSearchNext == null) {
        break missingId;
      }

      // No lookup is needed because the root is this view, so it cannot be missing; the cast fails
      // only if the root is not a RelativeLayout.
      RelativeLayout topBar1Search = (RelativeLayout) rootView;

      return new PartialAppActSearchBinding((RelativeLayout) rootView, edtPartialAppActSearch,
          ivPartialAppActSearchBack, ivPartialAppActSearchClose, ivPartialAppActSearchNext,
          topBar1Search);
    }
    // Reached only through a break, so id holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
