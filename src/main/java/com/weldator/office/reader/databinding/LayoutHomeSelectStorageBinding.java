/*
 * Binds the layout_home_select_storage layout to typed references for a card, two images, an inner
 * container and three text views. Each inflate overload ends in bind. bind checks seven IDs in a
 * fixed order: cardview, im_avatar, im_next, ll_select_storage, tv_description, tv_header and
 * tv_title. It throws at the first one not found. Otherwise it builds a holder in which every
 * field is non-null. getRoot returns the root that was passed to bind.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;

public final class LayoutHomeSelectStorageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final AppCompatImageView imAvatar;

  @NonNull
  public final AppCompatImageView imNext;

  @NonNull
  public final ConstraintLayout llSelectStorage;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvHeader;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutHomeSelectStorageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardview, @NonNull AppCompatImageView imAvatar,
      @NonNull AppCompatImageView imNext, @NonNull ConstraintLayout llSelectStorage,
      @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvHeader,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.imAvatar = imAvatar;
    this.imNext = imNext;
    this.llSelectStorage = llSelectStorage;
    this.tvDescription = tvDescription;
    this.tvHeader = tvHeader;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeSelectStorageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeSelectStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so layout params come from parent while the add stays under
    // attachToParent; with attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_home_select_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeSelectStorageBinding bind(@NonNull View rootView) {
    int id;
    // Before each findViewById, id is set to the ID about to be looked up, so after a break it
    // identifies the missing view.
    missingId: {
      id = R.id.cardview;
      CardView cardview = (CardView) rootView.findViewById(id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.im_avatar;
      AppCompatImageView imAvatar = (AppCompatImageView) rootView.findViewById(id);
      if (imAvatar == null) {
        break missingId;
      }

      id = R.id.im_next;
      AppCompatImageView imNext = (AppCompatImageView) rootView.findViewById(id);
      if (imNext == null) {
        break missingId;
      }

      id = R.id.ll_select_storage;
      // ll_select_storage is expected to be a ConstraintLayout; the cast runs before the null
      // check, so a view of another type fails with ClassCastException.
      ConstraintLayout llSelectStorage = (ConstraintLayout) rootView.findViewById(id);
      if (llSelectStorage == null) {
        break missingId;
      }

      id = R.id.tv_description;
      AppCompatTextView tvDescription = (AppCompatTextView) rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_header;
      // tv_header and tv_title are separate lookups, and each must exist for binding to succeed.
      AppCompatTextView tvHeader = (AppCompatTextView) rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reaching here means all seven lookups succeeded; the root is cast to ConstraintLayout
      // without a check.
      return new LayoutHomeSelectStorageBinding((ConstraintLayout) rootView, cardview, imAvatar,
          imNext, llSelectStorage, tvDescription, tvHeader, tvTitle);
    }
    // Example: if cardview and im_avatar are found but im_next is not, id is R.id.im_next and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
