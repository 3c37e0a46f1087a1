// Stand-in for the ads library's open-app ad: it loads at once, shows nothing and reports closed.
package com.google.android.gms.ads.ez.admob;

import android.content.Context;

import com.google.android.gms.ads.ez.AdFactoryListener;

public class AdmobOpenAdUtils {
    private static AdmobOpenAdUtils instance;
    private AdFactoryListener adListener;

    public static AdmobOpenAdUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AdmobOpenAdUtils();
        }
        return instance;
    }

    public AdmobOpenAdUtils setAdListener(AdFactoryListener adListener) {
        this.adListener = adListener;
        return this;
    }

    public void loadAd() {
        adListener.onLoaded();
    }

    /** Nothing is shown; the listener hears that the ad closed. */
    public void showAdIfAvailable(boolean isOpenFromFile) {
        adListener.onClosed();
    }
}
