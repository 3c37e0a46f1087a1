// Stand-in for the ads library's ad event listener: every event does nothing unless overridden.
package com.google.android.gms.ads.ez;

public abstract class AdFactoryListener {
    public void onError() {
    }

    public void onLoaded() {
    }

    public void onDisplay() {
    }

    public void onDisplayFaild() {
    }

    public void onClosed() {
    }
}
