/*
 * Gives typed access to a frame with a toolbar row, a title text and a content container under a
 * RelativeLayout root. inflate creates the layout detached and passes the root to bind. bind looks
 * up the three IDs in order and builds the holder only when all exist; the first missing one is
 * reported in a NullPointerException.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;

public final class AppFrameLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lnlActAppContainer;

  @NonNull
  public final RelativeLayout toolbarActApp;

  @NonNull
  public final TextView tvActAppTitle;

  private AppFrameLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout lnlActAppContainer, @NonNull RelativeLayout toolbarActApp,
      @NonNull TextView tvActAppTitle) {
    this.rootView = rootView;
    this.lnlActAppContainer = lnlActAppContainer;
    this.toolbarActApp = toolbarActApp;
    this.tvActAppTitle = tvActAppTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppFrameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppFrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind gets the layout root rather than the parent.
    // A true attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.app_frame_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppFrameLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The resource IDs contain a double underscore that the field names drop. A search for
      // lnlActAppContainer will not find lnl_act_app__container.
      id = R.id.lnl_act_app__container;
      LinearLayout lnlActAppContainer = (LinearLayout) rootView.findViewById(id);
      if (lnlActAppContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_act_app__;
      RelativeLayout toolbarActApp = (RelativeLayout) rootView.findViewById(id);
      if (toolbarActApp == null) {
        break missingId;
      }

      id = R.id.tv_act_app__title;
      TextView tvActAppTitle = (TextView) rootView.findViewById(id);
      if (tvActAppTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast means bind only accepts a tree whose top-level view is of that
      // type.
      return new AppFrameLayoutBinding((RelativeLayout) rootView, lnlActAppContainer,
          toolbarActApp, tvActAppTitle);
    }
    // For example, if tv_act_app__title is absent, the first two lookups passed, so the message
    // names that title ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
