// Stand-in for the ads library's banner view: a plain empty view.
package com.google.android.gms.ads.ez;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerAd extends FrameLayout {
    public BannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
