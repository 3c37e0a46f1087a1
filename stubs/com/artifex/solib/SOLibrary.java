// Stand-in for the native document engine's (com.artifex.solib) library entry points.
package com.artifex.solib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class SOLibrary {
    private static final ConfigOptions CONFIG = new ConfigOptions();

    /** A blank bitmap of w x h pixels to render a page of the document at path into. */
    public static SOBitmap createBitmap(String path, int w, int h) {
        return new SOBitmap(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
    }

    /** The secure file system: none here. */
    public static SOSecureFS getSecureFS() {
        return null;
    }

    public static ConfigOptions getConfigOptions() {
        return CONFIG;
    }

    public static ConfigOptions getConfigOptions(Context context) {
        return CONFIG;
    }

    /** The name a document is shown under: its file name. */
    public static String getDisplayName(Activity activity, String path) {
        return new File(path).getName();
    }
}
