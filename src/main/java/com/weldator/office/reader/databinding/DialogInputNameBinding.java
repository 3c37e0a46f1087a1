/*
 * Gives typed access to a name-input dialog layout: an edit field inside a TextInputLayout, a
 * title, and OK and cancel texts under a LinearLayout root. inflate creates the layout detached
 * and hands its root to bind, which can also wrap an existing tree. bind resolves the five IDs in
 * a fixed order with deep lookups, builds the immutable holder only when all exist, and otherwise
 * throws naming the first missing ID.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogInputNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a plain EditText, so the cast in bind accepts any EditText subclass the layout places
   * inside ll_input_text.
   */
  @NonNull
  public final EditText edtInput;

  @NonNull
  public final TextInputLayout llInputText;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvOk;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogInputNameBinding(@NonNull LinearLayout rootView, @NonNull EditText edtInput,
      @NonNull TextInputLayout llInputText, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvOk, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.edtInput = edtInput;
    this.llInputText = llInputText;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attaching is done below so bind receives
    // the dialog's own root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_input_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputNameBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // edt_input is checked before its container, ll_input_text. If both are missing, the error
      // names edt_input.
      id = R.id.edt_input;
      EditText edtInput = (EditText) rootView.findViewById(id);
      if (edtInput == null) {
        break missingId;
      }

      id = R.id.ll_input_text;
      TextInputLayout llInputText = (TextInputLayout) rootView.findViewById(id);
      if (llInputText == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = (AppCompatTextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      AppCompatTextView tvOk = (AppCompatTextView) rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws even after every lookup has
      // succeeded.
      return new DialogInputNameBinding((LinearLayout) rootView, edtInput, llInputText, tvCancel,
          tvOk, tvTitle);
    }
    // For example, if only tv_ok is missing, id equals R.id.tv_ok at the break, and the message
    // carries that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
