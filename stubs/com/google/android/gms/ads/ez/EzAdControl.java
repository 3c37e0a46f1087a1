// Stand-in for the ads library's interstitial control: there are no ads here, so it shows nothing.
package com.google.android.gms.ads.ez;

import android.content.Context;

public class EzAdControl {
    private static EzAdControl instance;

    public static EzAdControl getInstance(Context context) {
        if (instance == null) {
            instance = new EzAdControl();
        }
        return instance;
    }

    public void showAds() {
    }
}
