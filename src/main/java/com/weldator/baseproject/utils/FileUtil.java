/*
 * Wraps a media scan request for a single path.
 */
package com.weldator.baseproject.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

public class FileUtil {

    /**
     * Asks the media scanner to index the file (or drop it from the index when it is gone).
     */
    public static void scanFile(Context context, String path) {
        // With null MIME types the type is inferred from the file extension, and the null callback
        // means completion is never reported.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
