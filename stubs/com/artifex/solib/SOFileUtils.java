// Stand-in for the native document engine's (com.artifex.solib) file helpers.
package com.artifex.solib;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class SOFileUtils {
    /** Whether a file or folder exists at path. */
    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** The app's documents folder (made if missing), without a trailing separator. */
    public static String getDocumentsPath(Context context) {
        File dir = new File(context.getFilesDir(), "documents");
        dir.mkdirs();
        return dir.getPath();
    }

    /** Makes a folder at path; true if it is there afterwards. */
    public static boolean createFolder(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFileOrFolder(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                deleteFileOrFolder(child.getPath());
        return file.delete();
    }

    /** The extension of path's file name, lower case, without the dot ("" if none). */
    public static String getExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** The size of a file in bytes. */
    public static long getFileSize(String path) {
        return new File(path).length();
    }

    /** Copies a file; an existing target file is only overwritten when replace is set. */
    public static boolean copyFile(String from, String to, boolean replace) {
        File src = new File(from), dst = new File(to);
        if (src.getAbsoluteFile().equals(dst.getAbsoluteFile()))
            return src.isFile();
        if (dst.isFile() && !replace)
            return false;
        if (!prepareTarget(dst))
            return false;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Readies a target to be written: an empty folder standing there (the handlers make one at a
     * path before saving to it) is removed and the parent folder made.
     */
    static boolean prepareTarget(File target) {
        String[] children = target.list();
        if (children != null && children.length == 0)
            target.delete();
        File parent = target.getAbsoluteFile().getParentFile();
        return !target.isDirectory() && (parent.isDirectory() || parent.mkdirs());
    }
}
