/*
 * Wraps the toolbar layout so its child views can be used through typed fields. inflate turns the
 * layout resource into a view tree and passes its root to bind. bind looks up every required child
 * by id and only then builds the binding, storing each view in a final field. The layout's root
 * must be a ConstraintLayout, because bind casts it to that type and getRoot returns it. If any
 * required id is absent, bind stops at the first missing one and throws NullPointerException
 * naming that resource, so no partly filled binding is ever created.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;
import com.weldator.office.reader.customViews.PDFEditText;

public final class ToolbarBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final PDFEditText edtSearch;

@NonNull
public final AppCompatImageView imBack;

@NonNull
public final AppCompatImageView imBookmark;

@NonNull
public final AppCompatImageView imCloseSearch;

@NonNull
public final AppCompatImageView imFavorite;

@NonNull
public final AppCompatImageView imNext;

@NonNull
public final AppCompatImageView imPrevious;

@NonNull
public final AppCompatImageView imSearch;

@NonNull
public final AppCompatImageView imSearchCall;

@NonNull
public final RelativeLayout llSearch;

@NonNull
public final ConstraintLayout llToolbar;

@NonNull
public final AppCompatTextView tvFileName;

/**
 * The constructor is private, so instances come only from bind, after every view lookup has
 * returned non-null.
 */
private ToolbarBinding(@NonNull ConstraintLayout rootView,
                       @NonNull PDFEditText edtSearch,
                       @NonNull AppCompatImageView imBack,
                       @NonNull AppCompatImageView imBookmark,
                       @NonNull AppCompatImageView imCloseSearch,
                       @NonNull AppCompatImageView imFavorite,
                       @NonNull AppCompatImageView imNext,
                       @NonNull AppCompatImageView imPrevious,
                       @NonNull AppCompatImageView imSearch,
                       @NonNull AppCompatImageView imSearchCall,
                       @NonNull RelativeLayout llSearch,
                       @NonNull ConstraintLayout llToolbar,
                       @NonNull AppCompatTextView tvFileName) {
  this.rootView = rootView;
  this.edtSearch = edtSearch;
  this.imBack = imBack;
  this.imBookmark = imBookmark;
  this.imCloseSearch = imCloseSearch;
  this.imFavorite = imFavorite;
  this.imNext = imNext;
  this.imPrevious = imPrevious;
  this.imSearch = imSearch;
  this.imSearchCall = imSearchCall;
  this.llSearch = llSearch;
  this.llToolbar = llToolbar;
  this.tvFileName = tvFileName;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
  // Passes a null parent and no attach, so the root is created without a parent and gets no
  // parent-generated layout params.
  return inflate(inflater, null, false);
}

@NonNull
public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
    boolean attachToParent) {
  // The layout is always inflated unattached and then added by hand, so the returned root is the
  // layout's own view and not the parent. When attachToParent is true, parent must be non-null, or
  // addView fails.
  View root = inflater.inflate(R.layout.toolbar, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ToolbarBinding bind(@NonNull View rootView) {
  // Each lookup records its id so the failing one can be reported after the block.
  int id;
  // A break from this labeled block skips the return and reaches the throw below, with id still
  // holding the lookup that failed.
  missingId: {
    id = R.id.edt_search;
    PDFEditText edtSearch = rootView.findViewById(id);
    if (edtSearch == null) {
      break missingId;
    }

    id = R.id.im_back;
    AppCompatImageView imBack = rootView.findViewById(id);
    if (imBack == null) {
      break missingId;
    }

    id = R.id.im_bookmark;
    AppCompatImageView imBookmark = rootView.findViewById(id);
    if (imBookmark == null) {
      break missingId;
    }

    id = R.id.im_close_search;
    AppCompatImageView imCloseSearch = rootView.findViewById(id);
    if (imCloseSearch == null) {
      break missingId;
    }

    id = R.id.im_favorite;
    AppCompatImageView imFavorite = rootView.findViewById(id);
    if (imFavorite == null) {
      break missingId;
    }

    id = R.id.im_next;
    AppCompatImageView imNext = rootView.findViewById(id);
    if (imNext == null) {
      break missingId;
    }

    id = R.id.im_previous;
    AppCompatImageView imPrevious = rootView.findViewById(id);
    if (imPrevious == null) {
      break missingId;
    }

    id = R.id.im_search;
    AppCompatImageView imSearch = rootView.findViewById(id);
    if (imSearch == null) {
      break missingId;
    }

    id = R.id.im_search_call;
    AppCompatImageView imSearchCall = rootView.findViewById(id);
    if (imSearchCall == null) {
      break missingId;
    }

    id = R.id.ll_search;
    RelativeLayout llSearch = rootView.findViewById(id);
    if (llSearch == null) {
      break missingId;
    }

    id = R.id.ll_toolbar;
    ConstraintLayout llToolbar = rootView.findViewById(id);
    if (llToolbar == null) {
      break missingId;
    }

    id = R.id.tv_file_name;
    AppCompatTextView tvFileName = rootView.findViewById(id);
    if (tvFileName == null) {
      break missingId;
    }

    // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
    return new ToolbarBinding((ConstraintLayout) rootView, edtSearch, imBack, imBookmark,
        imCloseSearch, imFavorite, imNext, imPrevious, imSearch, imSearchCall, llSearch, llToolbar,
        tvFileName);
  }
  // getResourceName gives the full package:type/entry name, which makes the message point at the
  // exact missing view.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
