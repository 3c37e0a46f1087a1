/*
 * Exposes four children of the navigation_tool_bar layout as typed fields: a RecyclerView, a seek
 * bar, a plain View and a text view. inflate creates the tree without attaching it, adds it to the
 * parent only on request, and then calls bind. bind resolves the children in a fixed order, stops
 * at the first absent one, and wraps them with the ConstraintLayout root.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;

public final class NavigationToolBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvTool;

  @NonNull
  public final AppCompatSeekBar sbPage;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final AppCompatTextView tvProgress;

  private NavigationToolBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvTool, @NonNull AppCompatSeekBar sbPage, @NonNull View shadow,
      @NonNull AppCompatTextView tvProgress) {
    this.rootView = rootView;
    this.rcvTool = rcvTool;
    this.sbPage = sbPage;
    this.shadow = shadow;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root, not the parent; bind needs that
    // root to search from.
    View root = inflater.inflate(R.layout.navigation_tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationToolBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order rcv_tool, sb_page, shadow, tv_progress. If several are missing,
    // only the first in that order is reported.
    missingId: {
      id = R.id.rcv_tool;
      RecyclerView rcvTool = rootView.findViewById(id);
      if (rcvTool == null) {
        break missingId;
      }

      id = R.id.sb_page;
      AppCompatSeekBar sbPage = rootView.findViewById(id);
      if (sbPage == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      AppCompatTextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after every
      // lookup has succeeded.
      return new NavigationToolBarBinding((ConstraintLayout) rootView, rcvTool, sbPage, shadow,
          tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
