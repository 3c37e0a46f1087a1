/*
 * Binds the layout_power_point_tool layout to typed fields: an image view, a RecyclerView and two
 * text views under a ConstraintLayout root. Both inflate overloads build the view tree and pass
 * its root to bind. bind finds each child, fails on the first one that is absent, and returns an
 * immutable holder. bind can also be called on a tree inflated elsewhere, as long as its root is a
 * ConstraintLayout containing all four ids.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;

public final class LayoutPowerPointToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imBack;

  @NonNull
  public final RecyclerView rcvTool;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvIndex;

  private LayoutPowerPointToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imBack, @NonNull RecyclerView rcvTool,
      @NonNull AppCompatTextView tvFileName, @NonNull AppCompatTextView tvIndex) {
    this.rootView = rootView;
    this.imBack = imBack;
    this.rcvTool = rcvTool;
    this.tvFileName = tvFileName;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPowerPointToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPowerPointToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. attachToRoot is
    // false, so the call returns the layout's own root rather than the parent, which is the view
    // bind must receive; attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_power_point_tool, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPowerPointToolBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this block leaves id naming the
    // first child not found. For example, if im_back is found but rcv_tool is not, the exception
    // names rcv_tool.
    missingId: {
      id = R.id.im_back;
      AppCompatImageView imBack = rootView.findViewById(id);
      if (imBack == null) {
        break missingId;
      }

      id = R.id.rcv_tool;
      RecyclerView rcvTool = rootView.findViewById(id);
      if (rcvTool == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      AppCompatTextView tvFileName = rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_index;
      AppCompatTextView tvIndex = rootView.findViewById(id);
      if (tvIndex == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a ConstraintLayout, even when all
      // four children were found.
      return new LayoutPowerPointToolBinding((ConstraintLayout) rootView, imBack, rcvTool,
          tvFileName, tvIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
