/*
 * Binds the sheet_bar layout: a ConstraintLayout root holding one RecyclerView with id rcv_sheet.
 * inflate builds the tree unattached, adds it to the parent if asked, and passes the root to bind,
 * which looks up the RecyclerView and returns the holder.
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

import com.weldator.office.reader.R;

public final class SheetBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvSheet;

  private SheetBarBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rcvSheet) {
    this.rootView = rootView;
    this.rcvSheet = rcvSheet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, comes back for bind; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.sheet_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetBarBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id this block can report is rcv_sheet.
    missingId: {
      id = R.id.rcv_sheet;
      RecyclerView rcvSheet = rootView.findViewById(id);
      if (rcvSheet == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SheetBarBinding((ConstraintLayout) rootView, rcvSheet);
    }
    // Converts the numeric id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
