/*
 * Binds the popup_menu_layout layout, whose LinearLayout root holds two LinearLayout children with
 * the ids item_copy and item_search_on_web. inflate creates the tree unattached, adds it to the
 * parent when requested, and calls bind. bind looks up both children and builds the holder, or
 * throws naming the missing id.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;

public final class PopupMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemCopy;

  @NonNull
  public final LinearLayout itemSearchOnWeb;

  private PopupMenuLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemCopy,
      @NonNull LinearLayout itemSearchOnWeb) {
    this.rootView = rootView;
    this.itemCopy = itemCopy;
    this.itemSearchOnWeb = itemSearchOnWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the result is the layout root; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.popup_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuLayoutBinding bind(@NonNull View rootView) {
    int id;
    // item_copy is looked up first, so the exception reports it whenever it is absent, whatever
    // the state of item_search_on_web.
    missingId: {
      id = R.id.item_copy;
      LinearLayout itemCopy = rootView.findViewById(id);
      if (itemCopy == null) {
        break missingId;
      }

      id = R.id.item_search_on_web;
      LinearLayout itemSearchOnWeb = rootView.findViewById(id);
      if (itemSearchOnWeb == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new PopupMenuLayoutBinding((LinearLayout) rootView, itemCopy, itemSearchOnWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
