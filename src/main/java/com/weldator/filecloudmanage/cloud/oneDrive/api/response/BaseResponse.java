package com.weldator.filecloudmanage.cloud.oneDrive.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * A Graph reply; error is set only when the call failed.
 */
public class BaseResponse {
    @SerializedName("error")
    private Error error;

    public Error getError() {
        return error;
    }

    public static class Error {
        @SerializedName("code")
        private String code;
        @SerializedName("message")
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
