/*
 * Wraps the item_tool_power_point layout, whose only required child is the image view iv_item.
 * inflate creates the view and hands it to bind. bind either returns a holder with the root and
 * that image or throws naming the missing ID.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;

public final class ItemToolPowerPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivItem;

  private ItemToolPowerPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivItem) {
    this.rootView = rootView;
    this.ivItem = ivItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToolPowerPointBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are generated for the root and the view stays unattached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToolPowerPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true calls addView on parent, so a null parent is allowed only when it is
    // false.
    View root = inflater.inflate(R.layout.item_tool_power_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolPowerPointBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_item;
      AppCompatImageView ivItem = (AppCompatImageView) rootView.findViewById(id);
      if (ivItem == null) {
        break missingId;
      }

      // With one lookup the labeled block has a single exit, and the root is cast to
      // ConstraintLayout unchecked.
      return new ItemToolPowerPointBinding((ConstraintLayout) rootView, ivItem);
    }
    // The message carries the resource name of iv_item, the only ID that can be missing here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
