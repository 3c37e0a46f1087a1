/*
 * Maps Drive File objects onto CloudFileAdapter's row fields, using the folder mime type to tell
 * folders from files.
 */
package com.weldator.filecloudmanage.cloud.googleDrive.adapter;

import android.content.Context;

import com.google.api.services.drive.model.File;
import com.weldator.baseproject.utils.DateUtils;
import com.weldator.filecloudmanage.cloud.CloudFileAdapter;
import com.weldator.filecloudmanage.cloud.googleDrive.DriveServiceHelper;

import java.util.List;

/**
 * Rows of a Drive folder listing, drawn as the Dropbox rows are.
 */
public class FileDriveAdapter extends CloudFileAdapter<File> {

    public FileDriveAdapter(Context context, List<File> list) {
        super(context, list);
    }

    @Override
    protected String getName(File file) {
        return file.getName();
    }

    @Override
    protected boolean isFolder(File file) {
        return DriveServiceHelper.isFolder(file);
    }

    @Override
    protected long getSize(File file) {
        // Drive's Long size is unboxed here.
        return file.getSize();
    }

    @Override
    protected String getDate(File file) {
        // modifiedTime as milliseconds, formatted with DATE_FORMAT.
        return DateUtils.longToDateString(file.getModifiedTime().getValue(), DATE_FORMAT);
    }
}
