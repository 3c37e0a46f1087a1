/*
 * Gives typed access to a bottom-sheet layout with a divider view, a function list and a title
 * under a ConstraintLayout root. inflate creates the layout detached and passes it to bind. bind
 * resolves the three IDs in order and builds the holder only when every one is present; otherwise
 * it throws with the first missing ID.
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

public final class BottomSheetFunctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is a plain View, and its lookup in bind has no cast, so any view type with ID
   * line_view is accepted.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final RecyclerView rcvFunctions;

  @NonNull
  public final AppCompatTextView tvTitle;

  private BottomSheetFunctionBinding(@NonNull ConstraintLayout rootView, @NonNull View lineView,
      @NonNull RecyclerView rcvFunctions, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.lineView = lineView;
    this.rcvFunctions = rcvFunctions;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The sheet is inflated unattached even when a parent is given, so the parent only supplies
    // layout params and bind sees the sheet's own root. attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFunctionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.line_view;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.rcv_functions;
      // Lookups search the whole subtree of rootView, so nesting depth inside the sheet does not
      // matter.
      RecyclerView rcvFunctions = (RecyclerView) rootView.findViewById(id);
      if (rcvFunctions == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws after all IDs were found.
      return new BottomSheetFunctionBinding((ConstraintLayout) rootView, lineView, rcvFunctions,
          tvTitle);
    }
    // For example, if line_view is missing, the lookup stops at once and the message names
    // line_view, even if the other two IDs are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
