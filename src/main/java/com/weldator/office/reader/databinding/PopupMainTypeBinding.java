/*
 * Binds the popup_main__type layout: a LinearLayout root with a RelativeLayout (btn1) and an
 * ImageView (startimg) inside. inflate builds the tree unattached and optionally adds it to the
 * parent before calling bind. bind finds both children, reports the first missing id, and returns
 * the holder.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;

public final class PopupMainTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btn1;

  @NonNull
  public final ImageView startimg;

  private PopupMainTypeBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout btn1,
      @NonNull ImageView startimg) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.startimg = startimg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMainTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMainTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; not attaching makes the call return the LinearLayout
    // root that bind casts.
    View root = inflater.inflate(R.layout.popup_main__type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMainTypeBinding bind(@NonNull View rootView) {
    int id;
    // btn1 is checked before startimg, so if both are absent the message names btn1.
    missingId: {
      id = R.id.btn1;
      RelativeLayout btn1 = rootView.findViewById(id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.startimg;
      ImageView startimg = rootView.findViewById(id);
      if (startimg == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PopupMainTypeBinding((LinearLayout) rootView, btn1, startimg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
