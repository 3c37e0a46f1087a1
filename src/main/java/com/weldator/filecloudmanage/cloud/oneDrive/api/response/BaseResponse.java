package com.weldator.filecloudmanage.cloud.oneDrive.api.response;

/**
 * A Graph reply.
 */
public class BaseResponse {
}
