// Stand-in for the native document engine's (com.artifex.solib) running page render.
package com.artifex.solib;

import android.os.Handler;
import android.os.Looper;

/** A page render queued on the main thread; abort stops it if it has not run yet. */
public class SORender {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTask;

    SORender(Runnable task) {
        mTask = task;
        mHandler.post(task);
    }

    public void abort() {
        if (mTask != null)
            mHandler.removeCallbacks(mTask);
    }

    public void destroy() {
        mTask = null;
    }
}
