/*
 * Gson fills value from the reply's value array; the class adds nothing to BaseResponse but that
 * list.
 */
package com.weldator.filecloudmanage.cloud.oneDrive.api.response;

import com.google.gson.annotations.SerializedName;
import com.weldator.filecloudmanage.cloud.oneDrive.api.model.FileModel;

import java.util.List;

/**
 * The children of a folder, Graph's "value" collection.
 */
public class FileResponse extends BaseResponse {
    @SerializedName("value")
    private List<FileModel> value;

    /**
     * Null when the reply has no value key.
     */
    public List<FileModel> getValue() {
        return value;
    }
}
