/*
 * Passes the name straight to the reader module's FileUtils.getFileType and returns its answer
 * unchanged.
 */
package com.weldator.filecloudmanage.utlis;

import com.weldator.office.reader.utils.FileUtils;

public class Toolbox {
    /**
     * The document type of a file name, as FileUtils names it; empty for a type the app does not
     * show.
     */
    public static String getFileType(String name) {
        return FileUtils.getFileType(name);
    }
}
