// Stand-in for the native document engine's (com.artifex.solib) save listener.
package com.artifex.solib;

/** result 0 is success; errorCode says why a save failed. */
public interface SODocSaveListener {
    void onComplete(int result, int errorCode);
}
