// Stand-in for the native document engine's (com.artifex.solib) page.
package com.artifex.solib;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

/** One page of an SODoc. */
public class SOPage {
    private static int sRenderId = 0;
    final SODoc mDoc;
    final int mIndex;
    SOPageListener mListener;

    SOPage(SODoc doc, int index, SOPageListener listener) {
        mDoc = doc;
        mIndex = index;
        mListener = listener;
    }

    /** The page size in pixels at the given zoom (zoom 1: one pixel per point). */
    public Point sizeAtZoom(double zoom) {
        Point size = mDoc.pageSize();
        return new Point((int) (size.x * zoom), (int) (size.y * zoom));
    }

    /**
     * Draws the page at scale into bitmap, with origin (bitmap pixels) at its top left. The
     * drawing runs later on the main thread, then listener is told.
     */
    public SORender render(final double scale, final PointF origin, final SOBitmap bitmap, final SORenderListener listener,
                           ConfigOptions options) {
        final int id = ++sRenderId;
        return new SORender(new Runnable() {
            @Override
            public void run() {
                Canvas canvas = new Canvas(bitmap.getBitmap());
                canvas.translate(-origin.x, -origin.y);
                canvas.scale((float) scale, (float) scale);
                mDoc.drawPage(canvas, mIndex);
                listener.onRenderComplete(id);
            }
        });
    }

    /** Releases the page: it gets no more updates. */
    public void release() {
        mListener = null;
        mDoc.mPages.remove(this);
    }
}
