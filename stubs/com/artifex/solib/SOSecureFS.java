// Stand-in for the native document engine's (com.artifex.solib) secure file system.
package com.artifex.solib;

/** A secure file system; this engine has none (SOLibrary.getSecureFS() returns null). */
public interface SOSecureFS {
    String getSecurePath();

    String getSecurePrefix();
}
