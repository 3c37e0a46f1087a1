/*
 * Binds the layout_home_tool layout to its RecyclerView rcv_data and title tv_title. Both inflate
 * overloads end in bind. bind looks up the children in order and throws with the resource name of
 * the first one absent. Otherwise it returns a holder of the root and the two views.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;

public final class LayoutHomeToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvData;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutHomeToolBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rcvData,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.rcvData = rcvData;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so parent only provides layout params; attachToParent true
    // then adds it and requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_home_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeToolBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the return and leaves id set to the lookup that failed.
    missingId: {
      id = R.id.rcv_data;
      RecyclerView rcvData = (RecyclerView) rootView.findViewById(id);
      if (rcvData == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, since this cast is unchecked.
      return new LayoutHomeToolBinding((ConstraintLayout) rootView, rcvData, tvTitle);
    }
    // Only the first missing ID is reported, because the lookups stop at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
