/*
 * Maps OneDrive FileModel onto CloudFileAdapter's row fields; only the date needs work, because
 * Graph sends it as text.
 */
package com.weldator.filecloudmanage.cloud.oneDrive.adapter;

import android.content.Context;

import com.weldator.baseproject.utils.DateUtils;
import com.weldator.filecloudmanage.cloud.CloudFileAdapter;
import com.weldator.filecloudmanage.cloud.oneDrive.api.model.FileModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Rows of a OneDrive folder listing.
 */
public class FileOneDriveAdapter extends CloudFileAdapter<FileModel> {

    public FileOneDriveAdapter(Context context, List<FileModel> list) {
        super(context, list);
    }

    @Override
    protected String getName(FileModel file) {
        return file.getName();
    }

    @Override
    protected boolean isFolder(FileModel file) {
        return file.isFolder();
    }

    @Override
    protected long getSize(FileModel file) {
        return file.getSize();
    }

    /** Graph's UTC time ("2023-05-01T10:20:30Z") shown in local time, as the Dropbox rows show it. */
    @Override
    protected String getDate(FileModel file) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // The text is read as UTC.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // parse reads from the start and ignores what follows the seconds, so a trailing Z or
            // a fraction of a second does no harm.
            return DateUtils.getStampByDate(format.parse(file.getLastModifiedDateTime()), DATE_FORMAT);
        } catch (ParseException e) {
            // Text that does not parse is shown as it came.
            return file.getLastModifiedDateTime();
        }
    }
}
