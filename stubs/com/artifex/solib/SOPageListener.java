// Stand-in for the native document engine's (com.artifex.solib) page listener.
package com.artifex.solib;

import android.graphics.RectF;

/** Told when an area of a page changes. */
public interface SOPageListener {
    void update(RectF bounds);
}
