/*
 * Wraps the thumbnail screen: a list, an empty-state animation and an included toolbar, which is
 * held as its own nested binding rather than as a view. inflate creates the layout detached and
 * passes its root to bind. bind checks the three IDs in order and delegates the toolbar view to
 * ToolbarBinding.bind. A missing ID ends the lookup with an exception naming it.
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

import com.airbnb.lottie.LottieAnimationView;
import com.weldator.office.reader.R;

public final class ActivityThumbnailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvThumbnail;

  /**
   * The toolbar children are reached through this nested binding, which is built from the view
   * with ID toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LottieAnimationView viewEmpty;

  private ActivityThumbnailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvThumbnail, @NonNull ToolbarBinding toolbar,
      @NonNull LottieAnimationView viewEmpty) {
    this.rootView = rootView;
    this.rcvThumbnail = rcvThumbnail;
    this.toolbar = toolbar;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attaching happens next by hand, and
    // a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThumbnailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.rcv_thumbnail;
      RecyclerView rcvThumbnail = (RecyclerView) rootView.findViewById(id);
      if (rcvThumbnail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // This runs only after the null check, so ToolbarBinding.bind never receives null. Anything
      // that call throws is not caught here and bypasses the missing-ID message below.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.view_empty;
      LottieAnimationView viewEmpty = (LottieAnimationView) rootView.findViewById(id);
      if (viewEmpty == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after all lookups have passed.
      return new ActivityThumbnailBinding((ConstraintLayout) rootView, rcvThumbnail,
          binding_toolbar, viewEmpty);
    }
    // If view_empty is absent, the first two lookups have passed, so the message names view_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
