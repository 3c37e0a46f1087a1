/*
 * Holds one item from a Graph children listing, filled by Gson from the JSON keys named in each
 * @SerializedName; a key missing from the reply leaves its field null, or 0 for size.
 */
package com.weldator.filecloudmanage.cloud.oneDrive.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * A Graph driveItem: a file, or a folder when the "folder" facet is present.
 */
public class FileModel {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("size")
    private long size;
    @SerializedName("lastModifiedDateTime")
    private String lastModifiedDateTime;
    /**
     * Null when the reply has no folder key, which is how isFolder tells files from folders.
     */
    @SerializedName("folder")
    private Folder folder;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    /** ISO 8601, for example "2023-05-01T10:20:30Z". */
    public String getLastModifiedDateTime() {
        return lastModifiedDateTime;
    }

    public boolean isFolder() {
        return folder != null;
    }

    /** Graph's folder facet; only its presence is read. */
    public static class Folder {
    }
}
