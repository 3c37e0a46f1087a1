/*
 * Inflates or wraps the activity_auth_account layout and hands back its LinearLayout root; both
 * inflate overloads end in bind, which only checks and casts the root.
 */
package com.weldator.filecloudmanage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldator.filecloudmanage.R;

/**
 * The activity_auth_account layout has no views with ids, so the root is the only view held.
 */
public final class ActivityAuthAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityAuthAccountBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent LayoutParams and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; when attachToParent is true the root is added afterwards, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_auth_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthAccountBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, so a null root is rejected here with a
    // named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a LinearLayout.
    return new ActivityAuthAccountBinding((LinearLayout) rootView);
  }
}
