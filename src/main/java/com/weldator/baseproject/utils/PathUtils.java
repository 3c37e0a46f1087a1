/*
 * Maps a Uri to a filesystem path. File Uris give their own path. Document Uris from the external
 * storage, downloads and media providers are decoded from their document id. Any other content Uri
 * is queried for the _data column.
 */
package com.weldator.baseproject.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class PathUtils {

    /**
     * The file path behind a file or content Uri, or null when the provider does not expose one
     * (the caller then opens the Uri itself).
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids look like "primary:Download/a.pdf", "image:42" or a bare number.
            String kind = docId.contains(":") ? docId.substring(0, docId.indexOf(':')) : docId;
            // With no colon, indexOf is -1 and the substring starts at 0, so rest is the whole id:
            // "42" gives kind and rest both "42", while "image:42" gives "image" and "42".
            String rest = docId.substring(docId.indexOf(':') + 1);
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    if ("primary".equalsIgnoreCase(kind)) {
                        return Environment.getExternalStorageDirectory() + "/" + rest;
                    }
                    // Other volumes map to /storage plus their id, e.g. "SD01:DCIM/a.jpg" becomes
                    // "/storage/SD01/DCIM/a.jpg".
                    return "/storage/" + kind + "/" + rest;
                case "com.android.providers.downloads.documents":
                    if ("raw".equals(kind)) {
                        // Raw ids carry the path itself, e.g.
                        // "raw:/storage/emulated/0/Download/a.pdf" returns the part after the
                        // colon.
                        return rest;
                    }
                    try {
                        // The whole id is parsed, so only bare numeric ids reach the downloads
                        // table; any other form throws and gives null.
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                        return getDataColumn(context, contentUri, null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                case "com.android.providers.media.documents":
                    Uri contentUri;
                    if ("image".equals(kind)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(kind)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(kind)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        contentUri = MediaStore.Files.getContentUri("external");
                    }
                    // The number after the colon is matched against _ID in the chosen media table.
                    return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{rest});
                default:
                    // Unknown document authorities fall through to the plain content query below.
                    break;
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        // Any other scheme gives null.
        return null;
    }

    /**
     * Reads the "_data" column. Providers without it (or that refuse the query) give null.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        // try-with-resources closes the cursor on every return path, and getColumnIndex returns -1
        // when the column is absent, which the next check catches.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
