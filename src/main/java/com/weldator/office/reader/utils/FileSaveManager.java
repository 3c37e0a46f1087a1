/*
 * Copies, looks up and deletes documents on shared storage, all through one shared instance. Save
 * and lookup both resolve their folder with getFolder, so a file saved under a folder name is
 * found by checkFileExist with the same name. Deletion reports back through a callback and passes
 * the path to FileUtil.scanFile.
 */
package com.weldator.office.reader.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.weldator.baseproject.utils.FileUtil;
import com.weldator.office.reader.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.Function;

/**
 * Keeps downloaded documents in a folder of the Download directory (R.string.folder_save unless
 * another folder is named), and deletes documents from storage.
 */
public class FileSaveManager {

    /**
     * The only instance, since the constructor is private.
     */
    public static final FileSaveManager INSTANCE = new FileSaveManager();

    private FileSaveManager() {
    }

    /**
     * A null folder name falls back to the folder_save string, so save and lookup default to the
     * same folder.
     */
    private File getFolder(Context context, String folderName) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                folderName != null ? folderName : context.getString(R.string.folder_save));
    }

    /**
     * Copies the file into the save folder (null: the default one) under fileName (null: its own
     * name), replacing a file of that name, and returns the copy's file Uri.
     */
    public Uri saveFileStorage(Context context, String filePath, String folderName, String fileName) throws IOException {
        File from = new File(filePath);
        File folder = getFolder(context, folderName);
        // An existing folder is used as it is; otherwise the whole chain of folders is created,
        // and a failure aborts before any copy.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        File to = new File(folder, fileName != null ? fileName : from.getName());
        // REPLACE_EXISTING makes a second save under the same name overwrite the first copy
        // instead of failing.
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return Uri.fromFile(to);
    }

    /**
     * The path of fileName in that folder of the Download directory, or an empty string when it
     * is not there.
     */
    public String checkFileExist(Context context, String fileName, String folderName) {
        File file = new File(getFolder(context, folderName), fileName);
        // A directory with that name counts as not there, since only a regular file matches.
        return file.isFile() ? file.getPath() : "";
    }

    /**
     * Deletes the file and reports whether it is gone (a file already missing counts as deleted).
     */
    public void deleteFile(Context context, String path, Function<Boolean, Void> result) {
        File file = new File(path);
        // delete returns false for a missing file, so exists is checked as well; a path that is
        // already gone reports true.
        boolean success = file.delete() || !file.exists();
        if (success) {
            // The path is rescanned only on success, so a failed delete triggers no scan.
            FileUtil.scanFile(context, path);
        }
        result.apply(success);
    }
}
