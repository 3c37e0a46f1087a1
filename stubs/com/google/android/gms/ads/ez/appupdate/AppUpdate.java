// Stand-in for the store's in-app update check: it never finds an update.
package com.google.android.gms.ads.ez.appupdate;

public class AppUpdate {
    private static AppUpdate instance;

    public static AppUpdate getInstance() {
        if (instance == null) {
            instance = new AppUpdate();
        }
        return instance;
    }

    public void checkUpdateOnStore() {
    }

    public void onActivityResult(int requestCode, int resultCode) {
    }
}
