// Stand-in for the ads library's logger: writes to the Android log under the class's simple name.
package com.google.android.gms.ads.ez;

import android.util.Log;

public class LogUtils {
    public static void logString(Class<?> cls, String message) {
        Log.d(cls.getSimpleName(), message);
    }
}
