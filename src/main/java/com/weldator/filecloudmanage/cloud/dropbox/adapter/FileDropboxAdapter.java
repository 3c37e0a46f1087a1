/*
 * Maps Dropbox Metadata onto the row fields CloudFileAdapter draws: name, folder flag, size and
 * server modification time.
 */
package com.weldator.filecloudmanage.cloud.dropbox.adapter;

import android.content.Context;

import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.weldator.baseproject.utils.DateUtils;
import com.weldator.filecloudmanage.cloud.CloudFileAdapter;

import java.util.List;

/**
 * Rows of a Dropbox folder listing: what is not a file is shown as a folder.
 */
public class FileDropboxAdapter extends CloudFileAdapter<Metadata> {

    public FileDropboxAdapter(Context context, List<Metadata> list) {
        super(context, list);
    }

    @Override
    protected String getName(Metadata metadata) {
        return metadata.getName();
    }

    @Override
    protected boolean isFolder(Metadata metadata) {
        return !(metadata instanceof FileMetadata);
    }

    @Override
    protected long getSize(Metadata metadata) {
        // The cast needs a FileMetadata; a folder entry would throw ClassCastException, so this
        // serves file rows only.
        return ((FileMetadata) metadata).getSize();
    }

    @Override
    protected String getDate(Metadata metadata) {
        // Takes the server modification time in milliseconds and formats it with the base class's
        // DATE_FORMAT; like getSize, it works only for file rows.
        return DateUtils.longToDateString(((FileMetadata) metadata).getServerModified().getTime(), DATE_FORMAT);
    }

    /**
     * Fixes MoreListener's item type to Dropbox Metadata.
     */
    public interface ItemMoreListener extends MoreListener<Metadata> {
    }
}
