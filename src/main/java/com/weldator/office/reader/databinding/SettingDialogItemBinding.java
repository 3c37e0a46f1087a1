/*
 * Binds the setting_dialog_item layout, whose root is a single TextView that is also exposed as
 * text1. inflate creates it unattached, adds it to the parent on request, and calls bind, which
 * only casts the root.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;

public final class SettingDialogItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SettingDialogItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDialogItemBinding bind(@NonNull View rootView) {
    // With no child lookup, a null root would otherwise first fail at the cast-free constructor
    // call; this check fails early with the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same view fills both fields; any root that is not a TextView throws ClassCastException
    // here.
    TextView text1 = (TextView) rootView;

    return new SettingDialogItemBinding((TextView) rootView, text1);
  }
}
