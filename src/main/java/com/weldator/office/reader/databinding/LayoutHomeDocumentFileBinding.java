/*
 * Binds the layout_home_document_file layout to its list view rcv_data and title tv_title. inflate
 * produces the view, optionally adds it to a parent, and calls bind. bind resolves the two
 * children in order and throws naming the first one missing. On success it returns a holder
 * keeping the root for getRoot.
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

public final class LayoutHomeDocumentFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvData;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutHomeDocumentFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvData, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.rcvData = rcvData;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeDocumentFileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no generated layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeDocumentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater only use parent for layout params; the addView below
    // needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_home_document_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeDocumentFileBinding bind(@NonNull View rootView) {
    int id;
    // rcv_data is looked up first, so if both children are missing the message names rcv_data.
    missingId: {
      id = R.id.rcv_data;
      RecyclerView rcvData = (RecyclerView) rootView.findViewById(id);
      if (rcvData == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root itself is cast unchecked.
      return new LayoutHomeDocumentFileBinding((ConstraintLayout) rootView, rcvData, tvTitle);
    }
    // id still holds the failed lookup's ID here, and its resource name ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
