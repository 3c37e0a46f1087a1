/*
 * Binds the activity_manager layout to typed fields. Both inflate overloads end in bind. It finds
 * each required view by id under the root and builds the binding. If any view is absent, it throws
 * a NullPointerException naming that view's resource.
 */
package com.weldator.filecloudmanage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.weldator.filecloudmanage.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public final class ActivityManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton imUpload;

  @NonNull
  public final RecyclerView rcvFile;

  @NonNull
  public final SmoothProgressBar smoothProgressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton imUpload, @NonNull RecyclerView rcvFile,
      @NonNull SmoothProgressBar smoothProgressBar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.imUpload = imUpload;
    this.rcvFile = rcvFile;
    this.smoothProgressBar = smoothProgressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true, the root is added
    // to the parent by addView instead.
    View root = inflater.inflate(R.layout.activity_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.im_upload;
      // findViewById searches rootView and all its descendants. The checks run in this fixed
      // order, so if several views are missing, only the first one reached is reported.
      FloatingActionButton imUpload = rootView.findViewById(id);
      if (imUpload == null) {
        break missingId;
      }

      id = R.id.rcv_file;
      RecyclerView rcvFile = rootView.findViewById(id);
      if (rcvFile == null) {
        break missingId;
      }

      id = R.id.smoothProgressBar;
      SmoothProgressBar smoothProgressBar = rootView.findViewById(id);
      if (smoothProgressBar == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different root type fails here
      // with ClassCastException.
      return new ActivityManagerBinding((ConstraintLayout) rootView, imUpload, rcvFile,
          smoothProgressBar, swipeRefreshLayout, toolbar);
    }
    // getResourceName returns the full package:type/entry name, so a missing rcv_file is reported
    // with the id/rcv_file entry and its package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
