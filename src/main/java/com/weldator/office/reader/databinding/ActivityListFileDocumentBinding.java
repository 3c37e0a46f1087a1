/*
 * Gives typed access to the document-list screen: banner, search bar with its edit field and
 * icons, back button, divider, list and an empty-state animation. inflate creates the layout
 * detached and passes its root to bind, which can also wrap an existing tree. bind resolves the
 * ten required IDs in a fixed order, searching the whole subtree of the root. It builds the holder
 * only if every lookup succeeds. The first missing ID, in that order, is the one reported, so when
 * several views are missing the message names only the earliest.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.weldator.office.reader.R;
import com.google.android.gms.ads.ez.BannerAd;

public final class ActivityListFileDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerAd banner;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final AppCompatImageView icFilter;

  @NonNull
  public final AppCompatImageView icSearch;

  /**
   * All four icon fields share the AppCompatImageView type. The layout may use that class or a
   * subclass for each of these IDs, since bind only casts.
   */
  @NonNull
  public final AppCompatImageView imBack;

  @NonNull
  public final AppCompatImageView imCleanSearch;

  @NonNull
  public final View lineView;

  @NonNull
  public final RecyclerView rcvData;

  @NonNull
  public final ConstraintLayout searchBar;

  @NonNull
  public final LottieAnimationView viewEmpty;

  private ActivityListFileDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerAd banner, @NonNull AppCompatEditText edtSearch,
      @NonNull AppCompatImageView icFilter, @NonNull AppCompatImageView icSearch,
      @NonNull AppCompatImageView imBack, @NonNull AppCompatImageView imCleanSearch,
      @NonNull View lineView, @NonNull RecyclerView rcvData, @NonNull ConstraintLayout searchBar,
      @NonNull LottieAnimationView viewEmpty) {
    this.rootView = rootView;
    this.banner = banner;
    this.edtSearch = edtSearch;
    this.icFilter = icFilter;
    this.icSearch = icSearch;
    this.imBack = imBack;
    this.imCleanSearch = imCleanSearch;
    this.lineView = lineView;
    this.rcvData = rcvData;
    this.searchBar = searchBar;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListFileDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListFileDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by inflate, so bind always receives this layout's own
    // root and not the parent. A null parent combined with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_list_file_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListFileDocumentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.banner;
      BannerAd banner = (BannerAd) rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      // edt_search is resolved by a deep lookup from the root, so it is found wherever it sits
      // inside search_bar.
      id = R.id.edt_search;
      AppCompatEditText edtSearch = (AppCompatEditText) rootView.findViewById(id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.ic_filter;
      AppCompatImageView icFilter = (AppCompatImageView) rootView.findViewById(id);
      if (icFilter == null) {
        break missingId;
      }

      id = R.id.ic_search;
      AppCompatImageView icSearch = (AppCompatImageView) rootView.findViewById(id);
      if (icSearch == null) {
        break missingId;
      }

      id = R.id.im_back;
      AppCompatImageView imBack = (AppCompatImageView) rootView.findViewById(id);
      if (imBack == null) {
        break missingId;
      }

      id = R.id.im_clean_search;
      AppCompatImageView imCleanSearch = (AppCompatImageView) rootView.findViewById(id);
      if (imCleanSearch == null) {
        break missingId;
      }

      id = R.id.line_view;
      // This lookup has no cast, unlike the others, so any view type carrying line_view is
      // accepted and this step cannot throw ClassCastException.
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.rcv_data;
      RecyclerView rcvData = (RecyclerView) rootView.findViewById(id);
      if (rcvData == null) {
        break missingId;
      }

      id = R.id.search_bar;
      ConstraintLayout searchBar = (ConstraintLayout) rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.view_empty;
      LottieAnimationView viewEmpty = (LottieAnimationView) rootView.findViewById(id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout assumes that is the layout's top-level view. Calling
      // bind on a different tree throws here even after every ID was found.
      return new ActivityListFileDocumentBinding((ConstraintLayout) rootView, banner, edtSearch,
          icFilter, icSearch, imBack, imCleanSearch, lineView, rcvData, searchBar, viewEmpty);
    }
    // For example, if ic_filter is absent, edt_search has already passed and id now equals
    // R.id.ic_filter. The message then carries that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
