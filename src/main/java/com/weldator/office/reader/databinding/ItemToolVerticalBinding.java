/*
 * Binds the item_tool_vertical layout to an icon view and a text label. inflate inflates the
 * layout without attaching it, optionally adds it to a parent, then passes the root to bind. bind
 * resolves im_tool then tv_tool and fails on the first null with its resource name. On success the
 * returned holder keeps the root for getRoot.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;

public final class ItemToolVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imTool;

  @NonNull
  public final AppCompatTextView tvTool;

  private ItemToolVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imTool, @NonNull AppCompatTextView tvTool) {
    this.rootView = rootView;
    this.imTool = imTool;
    this.tvTool = tvTool;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToolVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToolVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only borrows parent's layout params; the explicit
    // addView below runs when attachToParent is true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_tool_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolVerticalBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it names the view that was not
    // found.
    missingId: {
      id = R.id.im_tool;
      AppCompatImageView imTool = (AppCompatImageView) rootView.findViewById(id);
      if (imTool == null) {
        break missingId;
      }

      id = R.id.tv_tool;
      AppCompatTextView tvTool = (AppCompatTextView) rootView.findViewById(id);
      if (tvTool == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's root to be a ConstraintLayout.
      return new ItemToolVerticalBinding((ConstraintLayout) rootView, imTool, tvTool);
    }
    // Only reached through break; the NullPointerException text ends in the missing view's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
