// Stand-in for the native document engine's (com.artifex.solib) render-done listener.
package com.artifex.solib;

/** Called when a page render has finished. */
public interface SORenderListener {
    void onRenderComplete(int instanceID);
}
