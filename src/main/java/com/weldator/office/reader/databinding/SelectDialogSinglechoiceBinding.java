/*
 * Binds the select_dialog_singlechoice layout, whose root is a single CheckedTextView. The root is
 * also exposed as text1. inflate builds it unattached, optionally adds it to the parent, and calls
 * bind, which performs no child lookups.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;

public final class SelectDialogSinglechoiceBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  private SelectDialogSinglechoiceBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDialogSinglechoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectDialogSinglechoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_dialog_singlechoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDialogSinglechoiceBinding bind(@NonNull View rootView) {
    // No lookup runs on rootView before the cast, so an explicit check gives a named
    // NullPointerException; the @NonNull annotation does not enforce this at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 is the root view itself, so this field and getRoot() return the same object; the cast
    // throws ClassCastException for any other view class.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new SelectDialogSinglechoiceBinding((CheckedTextView) rootView, text1);
  }
}
