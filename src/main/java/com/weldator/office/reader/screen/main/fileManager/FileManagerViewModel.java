/*
 * Holds the file browser's state as three LiveData values: the current folder path, the rows
 * listed for it, and whether selection mode is on. getListFileWithUrl reads a folder from disk,
 * keeps folders and files with extensions listed in FileUtils.fileExtension, drops hidden entries
 * unless the shared preference allows them, sorts by name and puts a parent-folder row first when
 * not at the storage root. The static getAllFileWithUrl expands a path into the file paths beneath
 * it. Setters use postValue, so observers receive changes later on the main thread.
 */
package com.weldator.office.reader.screen.main.fileManager;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.weldator.baseproject.utils.PreferencesUtils;
import com.weldator.office.reader.OfficeApp;
import com.weldator.office.reader.model.FileManagerModel;
import com.weldator.office.reader.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class FileManagerViewModel extends ViewModel {

    private MutableLiveData<String> url = new MutableLiveData<>();
    private MutableLiveData<List<FileManagerModel>> lstFile = new MutableLiveData<>();
    /**
     * Seeded with false so that getValue never returns null for this flag.
     */
    private MutableLiveData<Boolean> isSelectFile = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> getIsSelectFile() {
        return isSelectFile;
    }

    public void setIsSelectFile(boolean isSelectFile) {
        // postValue means getValue still returns the old flag until the posted value is delivered
        // on the main thread.
        this.isSelectFile.postValue(isSelectFile);
    }

    public MutableLiveData<String> getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url.postValue(url);
    }

    public MutableLiveData<List<FileManagerModel>> getLstFile() {
        return lstFile;
    }

    /**
     * Runs on the calling thread, doing all disk work and a MediaStore query per entry, and then
     * posts the finished list.
     */
    public void getListFileWithUrl(String baseUrl) {
        List<FileManagerModel> lstData = new ArrayList<>();

        File mFile = new File(baseUrl);
        if (mFile.exists() && mFile.listFiles() != null) {
            for (File fileEntry : mFile.listFiles()) {
                // create model when add lstData
                FileManagerModel fileModel = new FileManagerModel();
                fileModel.path = fileEntry.getPath();
                fileModel.fileName = fileEntry.getName();
                fileModel.fileSize = fileEntry.length();
                fileModel.timeCreate = fileEntry.lastModified();
                fileModel.isFolder = fileEntry.isDirectory();
                fileModel.isHidden = fileEntry.isHidden();
                if (fileEntry.isDirectory()) {
                    File mFileChild = new File(fileModel.path);
                    // For each subfolder, its number of direct children is stored when the folder
                    // can be listed.
                    if (mFile.exists() && mFileChild.listFiles() != null) {
                        fileModel.numberFileChild = mFileChild.listFiles().length;
                    }
                }

                // The query is built from the entry's own path. The cursor is closed whenever one
                // is returned.
                Cursor cursor = MediaStore.Images.Thumbnails.queryMiniThumbnails(OfficeApp.getInstance().getContentResolver(), Uri.parse(fileModel.path), MediaStore.Images.Thumbnails.MINI_KIND, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    fileModel.uriThumnail = cursor.getString(columnIndex);

                }
                if (cursor != null) {
                    cursor.close();
                }

                // The extension is compared with a leading dot; for example "report.pdf" gives
                // ".pdf", and a name with no extension gives just ".".
                String endFile = "." + FilenameUtils.getExtension(fileModel.path);
                if (fileModel.isFolder || Arrays.asList(FileUtils.fileExtension).contains(endFile)) {
                    // This preference is the one the activity's menu toggles; it is read again for
                    // every entry.
                    boolean isShowHide = PreferencesUtils.getBoolean("is show file hidden", false);
                    if (isShowHide) {
                        lstData.add(fileModel);
                    } else {
                        if (!fileEntry.isHidden()) {
                            lstData.add(fileModel);
                        }
                    }
                }
            }
        }

        // Sorting is by fileName with String.compareTo, so it is case-sensitive and folders are
        // mixed with files rather than grouped first.
        Collections.sort(lstData, (FileManagerModel o1, FileManagerModel o2) -> o1.fileName.compareTo(o2.fileName));

        // Added after sorting so the parent row stays at index 0, which the adapter and the
        // activity's back handling rely on; at the storage root, or when there is no existing
        // parent, no parent row is added.
        if (!baseUrl.equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            File parent = mFile.getParentFile();
            if (parent != null && parent.exists()) {
                lstData.add(0, new FileManagerModel(parent.getName(), parent.getPath(), true));
            }
        }

        // call add adapter when lstData success
        lstFile.postValue(lstData);
    }

    /**
     * Walks folders recursively and returns file paths only; for example a folder holding a.pdf
     * and a subfolder with b.doc yields both file paths, in listFiles order.
     */
    public static List<String> getAllFileWithUrl(String baseurl) {
        List<String> lstData = new ArrayList<>();

        File mFile = new File(baseurl);
        if (mFile.exists()) {
            if (mFile.listFiles() != null) {
                for (File fileEntry : mFile.listFiles()) {
                    if (fileEntry.isDirectory()) {
                        lstData.addAll(getAllFileWithUrl(fileEntry.getPath()));
                    } else {
                        lstData.add(fileEntry.getPath());
                    }
                }
            } else {
                // When listFiles returns null, as it does for a plain file, the path itself is
                // returned; a path that does not exist yields an empty list.
                lstData.add(mFile.getPath());
            }
        }
        return lstData;
    }
}
