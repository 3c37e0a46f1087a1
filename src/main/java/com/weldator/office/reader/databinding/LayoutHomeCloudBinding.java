/*
 * Binds the layout_home_cloud layout to a RecyclerView and a title text view. Both inflate
 * overloads funnel into bind. bind finds rcv_data then tv_title under the root. It throws a
 * NullPointerException naming the first absent ID, or returns a holder whose getRoot gives back
 * the root cast to ConstraintLayout.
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

public final class LayoutHomeCloudBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvData;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutHomeCloudBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvData, @NonNull AppCompatTextView tvTitle) {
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
  public static LayoutHomeCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout params; when attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_home_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeCloudBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single failure exit, with id left at the ID whose lookup returned
    // null.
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

      // Casting the root to ConstraintLayout is unchecked, so a root of another type throws
      // ClassCastException.
      return new LayoutHomeCloudBinding((ConstraintLayout) rootView, rcvData, tvTitle);
    }
    // getResourceName turns the numeric ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
