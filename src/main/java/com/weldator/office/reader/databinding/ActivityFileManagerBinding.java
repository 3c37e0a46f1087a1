/*
 * Inflates or wraps the file-manager screen layout and keeps typed references to its banner, done
 * button, toolbar container, file list and two toolbars, so callers skip repeated lookups. inflate
 * builds a detached view tree and hands its root to bind; bind can also be called on a tree that
 * already exists. bind looks up each required view by ID and casts it to its field type. Only when
 * all six are found does it build the immutable holder; the first ID with no view ends the lookup
 * with an exception naming that ID.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;
import com.google.android.gms.ads.ez.BannerAd;

public final class ActivityFileManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BannerAd banner;

  @NonNull
  public final AppCompatButton btnDone;

  @NonNull
  public final RelativeLayout llToolbar;

  @NonNull
  public final RecyclerView rcvAllFile;

  /**
   * toolbarDeteail is the platform Toolbar, while toolbarSelect below is the AppCompat one. Each
   * cast in bind must match the class the layout declares for that ID, or bind throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final Toolbar toolbarDeteail;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbarSelect;

  private ActivityFileManagerBinding(@NonNull RelativeLayout rootView, @NonNull BannerAd banner,
      @NonNull AppCompatButton btnDone, @NonNull RelativeLayout llToolbar,
      @NonNull RecyclerView rcvAllFile, @NonNull Toolbar toolbarDeteail,
      @NonNull androidx.appcompat.widget.Toolbar toolbarSelect) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnDone = btnDone;
    this.llToolbar = llToolbar;
    this.rcvAllFile = rcvAllFile;
    this.toolbarDeteail = toolbarDeteail;
    this.toolbarSelect = toolbarSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, even when a parent is given, so the parent only
    // supplies layout params. With attachToRoot true, inflate would return the parent, and bind
    // would then receive the parent instead of this layout's root. Passing attachToParent true
    // with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_file_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileManagerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.banner;
      BannerAd banner = (BannerAd) rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_done;
      AppCompatButton btnDone = (AppCompatButton) rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.ll_toolbar;
      RelativeLayout llToolbar = (RelativeLayout) rootView.findViewById(id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.rcv_all_file;
      RecyclerView rcvAllFile = (RecyclerView) rootView.findViewById(id);
      if (rcvAllFile == null) {
        break missingId;
      }

      id = R.id.toolbar_deteail;
      Toolbar toolbarDeteail = (Toolbar) rootView.findViewById(id);
      if (toolbarDeteail == null) {
        break missingId;
      }

      id = R.id.toolbar_select;
      androidx.appcompat.widget.Toolbar toolbarSelect =
          (androidx.appcompat.widget.Toolbar) rootView.findViewById(id);
      if (toolbarSelect == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level view to be a RelativeLayout. All fields are
      // non-null here, because each lookup above was checked.
      return new ActivityFileManagerBinding((RelativeLayout) rootView, banner, btnDone, llToolbar,
          rcvAllFile, toolbarDeteail, toolbarSelect);
    }
    // id still holds the ID whose lookup failed. If btn_done is absent, for example, the message
    // ends with its full resource name, of the form package:id/btn_done.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
