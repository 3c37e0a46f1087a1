/*
 * Static wrapper over a Drive service that init sets once; every other method uses that service,
 * so init must run first. Listing, creating, renaming and deleting work on Drive File objects
 * limited to FIELDS, which are the fields the adapter and view model read. Transfers report
 * percent progress to an EzItemListener.
 */
package com.weldator.filecloudmanage.cloud.googleDrive;

import com.google.api.client.googleapis.media.MediaHttpDownloader;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.weldator.baseproject.listener.EzItemListener;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Drive calls the browser makes, on the service of the signed-in account. Every call blocks,
 * so run it off the main thread. "root" is the id of the top folder.
 */
public class DriveServiceHelper {
    public static final String ROOT = "root";
    public static final String FOLDER_MIME_TYPE = "application/vnd.google-apps.folder";
    /**
     * Only these fields come back, so any other getter on a returned File gives null.
     */
    private static final String FIELDS = "id, name, mimeType, size, modifiedTime, parents";
    /** Transfers go in parts of this size, so their progress shows on larger files. */
    private static final int CHUNK = 4 * MediaHttpUploader.MINIMUM_CHUNK_SIZE;
    private static Drive drive;

    public static void init(Drive driveService) {
        drive = driveService;
    }

    public static boolean isFolder(File file) {
        return FOLDER_MIME_TYPE.equals(file.getMimeType());
    }

    /** The folder's children that are not in the trash, every page of them. */
    public static List<File> listFiles(String folderId) throws IOException {
        List<File> files = new ArrayList<>();
        String pageToken = null;
        do {
            // For folder id "abc" the query is "'abc' in parents and trashed = false". The first
            // request has no page token and so gets the first page. nextPageToken must be named in
            // the fields, or it never comes back and the loop stops after one page.
            FileList result = drive.files().list()
                    .setQ("'" + folderId + "' in parents and trashed = false")
                    .setSpaces("drive")
                    .setFields("nextPageToken, files(" + FIELDS + ")")
                    .setPageToken(pageToken)
                    .execute();
            files.addAll(result.getFiles());
            // A null token means the last page has been read.
            pageToken = result.getNextPageToken();
        } while (pageToken != null);
        return files;
    }

    public static File createFolder(String name, String parentId) throws IOException {
        // The folder mime type is what makes the new item a folder.
        File metadata = new File()
                .setName(name)
                .setMimeType(FOLDER_MIME_TYPE)
                .setParents(Collections.singletonList(parentId));
        return drive.files().create(metadata).setFields(FIELDS).execute();
    }

    /** progress gets the percent sent after each part, 100 at the end. */
    public static File uploadFile(java.io.File localFile, String parentId, EzItemListener<Integer> progress) throws IOException {
        // Null for an unknown extension, in which case the content is sent as
        // application/octet-stream.
        String mimeType = URLConnection.guessContentTypeFromName(localFile.getName());
        File metadata = new File()
                .setName(localFile.getName())
                .setParents(Collections.singletonList(parentId));
        FileContent content = new FileContent(mimeType != null ? mimeType : "application/octet-stream", localFile);
        Drive.Files.Create create = drive.files().create(metadata, content).setFields(FIELDS);
        // getProgress is the fraction of bytes sent, so 0.375 reports 37; the completed state
        // reports 100 outright.
        create.getMediaHttpUploader().setChunkSize(CHUNK).setProgressListener(uploader -> progress.onListener(
                uploader.getUploadState() == MediaHttpUploader.UploadState.MEDIA_COMPLETE ? 100 : (int) (uploader.getProgress() * 100)));
        return create.execute();
    }

    /** progress gets the percent received after each part, 100 at the end. */
    public static void downloadFile(String fileId, OutputStream outputStream, EzItemListener<Integer> progress) throws IOException {
        Drive.Files.Get get = drive.files().get(fileId);
        // Same percent rule as the upload, counted on bytes received.
        get.getMediaHttpDownloader().setChunkSize(CHUNK).setProgressListener(downloader -> progress.onListener(
                downloader.getDownloadState() == MediaHttpDownloader.DownloadState.MEDIA_COMPLETE ? 100 : (int) (downloader.getProgress() * 100)));
        // Writes the content to the caller's stream; closing it is left to the caller.
        get.executeMediaAndDownloadTo(outputStream);
    }

    public static File renameFile(String fileId, String newName) throws IOException {
        // Only the name is set on the patch body, so the file's other properties stay as they are.
        return drive.files().update(fileId, new File().setName(newName)).setFields(FIELDS).execute();
    }

    public static void deleteFile(String fileId) throws IOException {
        // Removes the file outright rather than moving it to the trash.
        drive.files().delete(fileId).execute();
    }
}
