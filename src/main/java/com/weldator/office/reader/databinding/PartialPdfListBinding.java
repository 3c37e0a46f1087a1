/*
 * Wraps the partial_pdf_list layout, which holds a FloatingActionsMenu, four image views, a
 * RecyclerView and two RelativeLayouts under a RelativeLayout root. inflate creates the tree
 * unattached, adds it to the parent only if asked, and hands the root to bind. bind looks up all
 * eight children in declaration order and fails at the first one missing. On success it builds the
 * holder, whose fields stay fixed for its lifetime.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

public final class PartialPdfListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionsMenu floatPartialPdfListSort;

  @NonNull
  public final ImageView ivPartialPdfListDelete;

  @NonNull
  public final ImageView ivPartialPdfListDetail;

  @NonNull
  public final ImageView ivPartialPdfListRename;

  @NonNull
  public final ImageView ivPartialPdfListShare;

  /**
   * Typed as RelativeLayout; bind's assignment fails with ClassCastException if the view with this
   * id is some other class.
   */
  @NonNull
  public final RelativeLayout lnlPartialPdfListOption;

  @NonNull
  public final RecyclerView rcvPartialPdfList;

  @NonNull
  public final RelativeLayout rlPartialPdfListClickToCollap;

  private PartialPdfListBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionsMenu floatPartialPdfListSort,
      @NonNull ImageView ivPartialPdfListDelete, @NonNull ImageView ivPartialPdfListDetail,
      @NonNull ImageView ivPartialPdfListRename, @NonNull ImageView ivPartialPdfListShare,
      @NonNull RelativeLayout lnlPartialPdfListOption, @NonNull RecyclerView rcvPartialPdfList,
      @NonNull RelativeLayout rlPartialPdfListClickToCollap) {
    this.rootView = rootView;
    this.floatPartialPdfListSort = floatPartialPdfListSort;
    this.ivPartialPdfListDelete = ivPartialPdfListDelete;
    this.ivPartialPdfListDetail = ivPartialPdfListDetail;
    this.ivPartialPdfListRename = ivPartialPdfListRename;
    this.ivPartialPdfListShare = ivPartialPdfListShare;
    this.lnlPartialPdfListOption = lnlPartialPdfListOption;
    this.rcvPartialPdfList = rcvPartialPdfList;
    this.rlPartialPdfListClickToCollap = rlPartialPdfListClickToCollap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialPdfListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialPdfListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; with attachToParent true,
    // parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.partial_pdf_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialPdfListBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in sequence, each recording its id first. The exception therefore reports
    // exactly one id, the earliest absent in this order, even if later ids are also missing.
    missingId: {
      id = R.id.float_partial_pdf_list__sort;
      // findViewById is generic, so the result is cast to the declared type at this assignment. A
      // view with the right id but the wrong class throws ClassCastException here rather than
      // taking the missing-id path.
      FloatingActionsMenu floatPartialPdfListSort = rootView.findViewById(id);
      if (floatPartialPdfListSort == null) {
        break missingId;
      }

      id = R.id.iv_partial_pdf_list__delete;
      ImageView ivPartialPdfListDelete = rootView.findViewById(id);
      if (ivPartialPdfListDelete == null) {
        break missingId;
      }

      id = R.id.iv_partial_pdf_list__detail;
      ImageView ivPartialPdfListDetail = rootView.findViewById(id);
      if (ivPartialPdfListDetail == null) {
        break missingId;
      }

      id = R.id.iv_partial_pdf_list__rename;
      ImageView ivPartialPdfListRename = rootView.findViewById(id);
      if (ivPartialPdfListRename == null) {
        break missingId;
      }

      id = R.id.iv_partial_pdf_list__share;
      ImageView ivPartialPdfListShare = rootView.findViewById(id);
      if (ivPartialPdfListShare == null) {
        break missingId;
      }

      id = R.id.lnl_partial_pdf_list__option;
      RelativeLayout lnlPartialPdfListOption = rootView.findViewById(id);
      if (lnlPartialPdfListOption == null) {
        break missingId;
      }

      id = R.id.rcv_partial_pdf_list__;
      RecyclerView rcvPartialPdfList = rootView.findViewById(id);
      if (rcvPartialPdfList == null) {
        break missingId;
      }

      id = R.id.rl_partial_pdf_list__click_to_collap;
      RelativeLayout rlPartialPdfListClickToCollap = rootView.findViewById(id);
      if (rlPartialPdfListClickToCollap == null) {
        break missingId;
      }

      // The root itself is cast to RelativeLayout; any other root class throws ClassCastException
      // at this point.
      return new PartialPdfListBinding((RelativeLayout) rootView, floatPartialPdfListSort,
          ivPartialPdfListDelete, ivPartialPdfListDetail, ivPartialPdfListRename,
          ivPartialPdfListShare, lnlPartialPdfListOption, rcvPartialPdfList,
          rlPartialPdfListClickToCollap);
    }
    // getResourceName gives the package:type/entry form of the failing id, so the message names
    // the resource rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
