/*
 * Gives typed access to a frame layout made of a banner, a container LinearLayout and a
 * ConstraintLayout with ID parent, under a LinearLayout root. inflate creates the tree detached
 * and hands it to bind. bind resolves the three IDs in order and builds the holder only when all
 * exist; otherwise it throws with the first missing ID.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;
import com.google.android.gms.ads.ez.BannerAd;

public final class AppFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerAd banner;

  @NonNull
  public final LinearLayout layoutContainer;

  /**
   * This field is unrelated to the parent argument of inflate. It holds the view with ID parent
   * found inside this layout.
   */
  @NonNull
  public final ConstraintLayout parent;

  private AppFrameBinding(@NonNull LinearLayout rootView, @NonNull BannerAd banner,
      @NonNull LinearLayout layoutContainer, @NonNull ConstraintLayout parent) {
    this.rootView = rootView;
    this.banner = banner;
    this.layoutContainer = layoutContainer;
    this.parent = parent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent here is the method's ViewGroup argument, not the field. It only supplies layout
    // params, because attaching is done below so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.app_frame, parent, false);
    if (attachToParent) {
      // This throws a NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppFrameBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.banner;
      BannerAd banner = (BannerAd) rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.layout_container;
      LinearLayout layoutContainer = (LinearLayout) rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.parent;
      ConstraintLayout parent = (ConstraintLayout) rootView.findViewById(id);
      if (parent == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a tree with another top-level type throws
      // ClassCastException here.
      return new AppFrameBinding((LinearLayout) rootView, banner, layoutContainer, parent);
    }
    // For example, if layout_container is absent, banner has passed and the message names
    // layout_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
