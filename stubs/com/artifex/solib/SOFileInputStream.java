// Stand-in for the native document engine's (com.artifex.solib) file input stream.
package com.artifex.solib;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/** Reads a file by its path. */
public class SOFileInputStream extends FileInputStream {
    public SOFileInputStream(String path) throws FileNotFoundException {
        super(path);
    }
}
