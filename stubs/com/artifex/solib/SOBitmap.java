// Stand-in for the native document engine's (com.artifex.solib) render target.
package com.artifex.solib;

import android.graphics.Bitmap;

/** A bitmap a page is rendered into. */
public class SOBitmap {
    private final Bitmap mBitmap;

    SOBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /** The rendered image. */
    public Bitmap getBitmap() {
        return mBitmap;
    }
}
