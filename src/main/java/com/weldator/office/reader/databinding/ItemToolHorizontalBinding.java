/*
 * Binds the item_tool_horizontal layout to its icon and label views. Each inflate overload
 * inflates without attaching, adds the view to the given parent only on request, then calls bind.
 * bind finds im_tool and tv_tool under the root and throws a NullPointerException naming the first
 * one that is absent.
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

public final class ItemToolHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imTool;

  @NonNull
  public final AppCompatTextView tvTool;

  private ItemToolHorizontalBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemToolHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToolHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false keeps its layout params; attachToParent true
    // calls addView on parent, so parent must not be null then.
    View root = inflater.inflate(R.layout.item_tool_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // im_tool is checked before tv_tool, so if both are missing the message names im_tool.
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

      // The root is cast to ConstraintLayout without a check, so binding a root of another type
      // fails with ClassCastException.
      return new ItemToolHorizontalBinding((ConstraintLayout) rootView, imTool, tvTool);
    }
    // Reached only by a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
