/*
 * Gson serializes this object as the request body for a new folder; every field is fixed at
 * construction and none can be read back.
 */
package com.weldator.filecloudmanage.cloud.oneDrive.api.request;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a new folder: its name and an empty "folder" facet. A name already taken fails.
 */
public class CreateFolderRequest {
    @SerializedName("name")
    private final String name;
    /**
     * An empty JsonObject serializes as {}, which is the facet's whole content.
     */
    @SerializedName("folder")
    private final JsonObject folder = new JsonObject();
    @SerializedName("@microsoft.graph.conflictBehavior")
    private final String conflictBehavior = "fail";

    public CreateFolderRequest(String name) {
        this.name = name;
    }
}
