/*
 * Gson serializes this as a body whose only key is name; the value cannot change after
 * construction.
 */
package com.weldator.filecloudmanage.cloud.oneDrive.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a rename: the item's new name.
 */
public class RenameFileRequest {
    @SerializedName("name")
    private final String name;

    public RenameFileRequest(String name) {
        this.name = name;
    }
}
