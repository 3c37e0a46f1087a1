/*
 * Inflates or wraps the activity_main layout, checks that it holds the navigation include and the
 * ViewPager, and returns a binding exposing them; both inflate overloads end in bind.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.weldator.office.reader.R;

/**
 * Typed references to the main screen: the navigation bar include and the page pager. All are
 * non-null once bound.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the layout included under R.id.ll_navigation.
   */
  @NonNull
  public final LayoutNavigationMainBinding llNavigation;

  @NonNull
  public final ViewPager viewPage;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutNavigationMainBinding llNavigation, @NonNull ViewPager viewPage) {
    this.rootView = rootView;
    this.llNavigation = llNavigation;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent LayoutParams and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; when attachToParent is true it is added afterwards, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it names the view that was not found.
      id = R.id.ll_navigation;
      View llNavigation = rootView.findViewById(id);
      if (llNavigation == null) {
        break missingId;
      }
      // The include's root is bound in turn by its own binding class.
      LayoutNavigationMainBinding binding_llNavigation = LayoutNavigationMainBinding.bind(llNavigation);

      id = R.id.view_page;
      // A view with this id that is not a ViewPager throws ClassCastException instead of reaching
      // the null check.
      ViewPager viewPage = (ViewPager) rootView.findViewById(id);
      if (viewPage == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast.
      return new ActivityMainBinding((LinearLayout) rootView, binding_llNavigation, viewPage);
    }
    // getResourceName gives the full package:type/name form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
