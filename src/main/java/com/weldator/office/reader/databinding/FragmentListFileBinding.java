/*
 * Gives typed access to the three views of the fragment_list_file layout: a BannerAd, a
 * RecyclerView for the data list and a LottieAnimationView. inflate builds the layout and forwards
 * its root to bind. bind checks banner, rcv_data and view_empty in that order and throws at the
 * first one absent, so a returned instance never has a missing field.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.weldator.office.reader.R;
import com.google.android.gms.ads.ez.BannerAd;

public final class FragmentListFileBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BannerAd banner;

    @NonNull
    public final RecyclerView rcvData;

    @NonNull
    public final LottieAnimationView viewEmpty;

    private FragmentListFileBinding(@NonNull ConstraintLayout rootView, @NonNull BannerAd banner,
            @NonNull RecyclerView rcvData, @NonNull LottieAnimationView viewEmpty) {
        this.rootView = rootView;
        this.banner = banner;
        this.rcvData = rcvData;
        this.viewEmpty = viewEmpty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentListFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentListFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the layout root comes back rather than parent,
        // while parent still supplies the layout params.
        View root = inflater.inflate(R.layout.fragment_list_file, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentListFileBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so when a break leaves the block it still holds the ID
        // that was not found; with banner present but rcv_data absent, the message names rcv_data.
        missingId: {
            id = R.id.banner;
            BannerAd banner = (BannerAd) rootView.findViewById(id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.rcv_data;
            RecyclerView rcvData = (RecyclerView) rootView.findViewById(id);
            if (rcvData == null) {
                break missingId;
            }

            id = R.id.view_empty;
            LottieAnimationView viewEmpty = (LottieAnimationView) rootView.findViewById(id);
            if (viewEmpty == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, so a layout whose root is another type
            // fails with ClassCastException after all lookups pass.
            return new FragmentListFileBinding((ConstraintLayout) rootView, banner, rcvData,
                    viewEmpty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
