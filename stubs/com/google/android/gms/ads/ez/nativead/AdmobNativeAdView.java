// Stand-in for the ads library's native ad: the given layout inflated as a plain "Ad" row.
package com.google.android.gms.ads.ez.nativead;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.ez.listenner.NativeAdListener;

public class AdmobNativeAdView {
    public static void getNativeAd(Context context, int layoutRes, NativeAdListener listener) {
        RelativeLayout layout = new RelativeLayout(context);
        LayoutInflater.from(context).inflate(layoutRes, layout, true);
        TextView label = new TextView(context);
        label.setText("Ad");
        layout.addView(label);
        listener.onLoaded(layout);
    }
}
