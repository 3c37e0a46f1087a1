/*
 * Binds the layout_navigation_main layout to a bubble navigation bar with three toggle items, a
 * Material TabLayout and a toolbar title. inflate creates the view and passes its root to bind.
 * bind looks up six children in order: floating_top_bar_navigation, nav_favorite, nav_home,
 * nav_recent, tablayout and tv_toolbar. Any null result throws a NullPointerException naming that
 * ID. On success the holder exposes each view, and getRoot returns the root as a ConstraintLayout.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;
import com.gauravk.bubblenavigation.BubbleNavigationConstraintView;
import com.gauravk.bubblenavigation.BubbleToggleView;
import com.google.android.material.tabs.TabLayout;

public final class LayoutNavigationMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BubbleNavigationConstraintView floatingTopBarNavigation;

  @NonNull
  public final BubbleToggleView navFavorite;

  @NonNull
  public final BubbleToggleView navHome;

  @NonNull
  public final BubbleToggleView navRecent;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final AppCompatTextView tvToolbar;

  private LayoutNavigationMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BubbleNavigationConstraintView floatingTopBarNavigation,
      @NonNull BubbleToggleView navFavorite, @NonNull BubbleToggleView navHome,
      @NonNull BubbleToggleView navRecent, @NonNull TabLayout tablayout,
      @NonNull AppCompatTextView tvToolbar) {
    this.rootView = rootView;
    this.floatingTopBarNavigation = floatingTopBarNavigation;
    this.navFavorite = navFavorite;
    this.navHome = navHome;
    this.navRecent = navRecent;
    this.tablayout = tablayout;
    this.tvToolbar = tvToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent lends only layout params; when attachToParent is true
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_navigation_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationMainBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all six lookups one failure exit, with id holding the ID that was
    // not found.
    missingId: {
      id = R.id.floating_top_bar_navigation;
      // The view with this ID must be a BubbleNavigationConstraintView from the bubblenavigation
      // library or the cast throws ClassCastException.
      BubbleNavigationConstraintView floatingTopBarNavigation = (BubbleNavigationConstraintView) rootView.findViewById(id);
      if (floatingTopBarNavigation == null) {
        break missingId;
      }

      // Each of the three BubbleToggleView items is required; the lookup order is favorite, home,
      // recent, so that order decides which missing toggle gets reported.
      id = R.id.nav_favorite;
      BubbleToggleView navFavorite = (BubbleToggleView) rootView.findViewById(id);
      if (navFavorite == null) {
        break missingId;
      }

      id = R.id.nav_home;
      BubbleToggleView navHome = (BubbleToggleView) rootView.findViewById(id);
      if (navHome == null) {
        break missingId;
      }

      id = R.id.nav_recent;
      BubbleToggleView navRecent = (BubbleToggleView) rootView.findViewById(id);
      if (navRecent == null) {
        break missingId;
      }

      id = R.id.tablayout;
      // tablayout must be a Material TabLayout; the cast runs before the null check.
      TabLayout tablayout = (TabLayout) rootView.findViewById(id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.tv_toolbar;
      AppCompatTextView tvToolbar = (AppCompatTextView) rootView.findViewById(id);
      if (tvToolbar == null) {
        break missingId;
      }

      // Every reference is non-null by this point, and the root is cast to ConstraintLayout
      // without a check.
      return new LayoutNavigationMainBinding((ConstraintLayout) rootView, floatingTopBarNavigation,
          navFavorite, navHome, navRecent, tablayout, tvToolbar);
    }
    // Example: if only nav_recent is absent, the first three lookups pass, id is R.id.nav_recent,
    // and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
