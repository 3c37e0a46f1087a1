/*
 * Sorts files by extension into the app's document types and acts on them. getFileType maps an
 * extension to a type, getIconResId maps that type to an icon, and the recursive scan uses
 * getFileType to decide which files become FileModel rows. rename keeps the extension, refuses to
 * overwrite, and reports through two listeners in a fixed order.
 */
package com.weldator.office.reader.utils;

import android.content.Context;
import android.os.Environment;

import com.weldator.baseproject.listener.EzItemListener;
import com.weldator.baseproject.utils.FileUtil;
import com.weldator.office.reader.R;
import com.weldator.office.reader.database.entity.FileModel;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Document types the app shows, and the file operations on them.
 */
public class FileUtils {

    /**
     * Extensions of the documents the app shows, with the dot.
     */
    public static final String[] fileExtension = {".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".txt"};

    /**
     * Kept lower case and without the dot, because it is compared with FilenameUtils.getExtension
     * output lower-cased the same way.
     */
    private static final List<String> imageVideoExtension = Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "mp4", "3gp", "mkv", "webm", "avi", "mov");

    /**
     * The document type of a path by its extension (any case): "pdf", "word", "excel",
     * "powerpoint" or "text"; empty for any other file.
     */
    public static String getFileType(String path) {
        // Lower-casing with Locale.ROOT makes "Q3.PDF" and "q3.pdf" both map to "pdf", whatever
        // the device language.
        switch (FilenameUtils.getExtension(path).toLowerCase(Locale.ROOT)) {
            case "pdf":
                return "pdf";
            case "doc":
            case "docx":
                return "word";
            case "xls":
            case "xlsx":
                return "excel";
            case "ppt":
            case "pptx":
                return "powerpoint";
            case "txt":
                return "text";
            default:
                // Files with no extension, or one outside the list, come back empty and are
                // skipped by the scan.
                return "";
        }
    }

    /**
     * The list icon of a document type; the generic document icon for any other or null.
     */
    public static int getIconResId(String type) {
        if ("pdf".equals(type)) return R.drawable.ic_pdf;
        if ("word".equals(type)) return R.drawable.ic_docx;
        if ("excel".equals(type)) return R.drawable.ic_xls;
        if ("powerpoint".equals(type)) return R.drawable.ic_ppt;
        if ("text".equals(type)) return R.drawable.ic_txt;
        return R.drawable.ic_document;
    }

    /**
     * Every document of a shown type under external storage, searched through all folders.
     */
    public static List<FileModel> getPdfFileList(Context context) {
        List<FileModel> files = new ArrayList<>();
        // Starts at the root of external storage and walks every level beneath it.
        addDocuments(Environment.getExternalStorageDirectory(), files);
        return files;
    }

    private static void addDocuments(File folder, List<FileModel> files) {
        File[] children = folder.listFiles();
        // listFiles gives null for a folder that cannot be read; that branch is skipped and the
        // scan goes on.
        if (children == null) {
            return;
        }
        for (File file : children) {
            if (file.isDirectory()) {
                addDocuments(file, files);
            } else {
                String type = getFileType(file.getPath());
                // Only files with a known document type are recorded.
                if (!type.isEmpty()) {
                    FileModel model = new FileModel();
                    model.setPath(file.getPath());
                    // The name is stored without its extension: "a/report.pdf" gives "report".
                    model.setName(FilenameUtils.getBaseName(file.getPath()));
                    // The size is stored as the byte count in text form, for example "20480".
                    model.setSize(String.valueOf(file.length()));
                    model.setDate(file.lastModified());
                    model.setFileType(type);
                    files.add(model);
                }
            }
        }
    }

    /**
     * Renames the file in its folder, keeping its extension: "a/report.pdf" with "q3" becomes
     * "a/q3.pdf". statusListener gets whether it worked; newPathListener gets the new path, only
     * on success. A name already taken fails.
     */
    public static void rename(Context context, File from, String newName,
                              EzItemListener<Boolean> statusListener, EzItemListener<String> newPathListener) {
        String extension = FilenameUtils.getExtension(from.getName());
        // A file without an extension gets the new name exactly as typed.
        File to = new File(from.getParentFile(), extension.isEmpty() ? newName : newName + "." + extension);
        // Checking exists first stops a rename onto a name already taken; renameTo is not even
        // tried then.
        boolean success = !to.exists() && from.renameTo(to);
        if (success) {
            // Both the old and the new path are passed to scanFile after a rename.
            FileUtil.scanFile(context, from.getPath());
            FileUtil.scanFile(context, to.getPath());
        }
        // The status listener always fires first; the path listener fires after it, and only when
        // the rename worked.
        statusListener.onListener(success);
        if (success) {
            newPathListener.onListener(to.getPath());
        }
    }

    public static boolean isFileImageVideo(String path) {
        // True for common picture and video extensions in any case; a path with no extension gives
        // false.
        return imageVideoExtension.contains(FilenameUtils.getExtension(path).toLowerCase(Locale.ROOT));
    }
}
