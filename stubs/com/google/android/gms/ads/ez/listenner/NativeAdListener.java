// Stand-in for the ads library's native ad callback.
package com.google.android.gms.ads.ez.listenner;

import android.widget.RelativeLayout;

public interface NativeAdListener {
    void onLoaded(RelativeLayout layout);

    void onError();
}
