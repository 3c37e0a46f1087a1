/*
 * Declares the HTTP calls used for drive items, with each path resolved against the client's base
 * URL: listing root or folder children, downloading content, creating folders, uploading, renaming
 * and deleting. Each call returns an RxJava Observable of a Retrofit Response, so callers inspect
 * the HTTP status and body themselves instead of receiving non-2xx codes as errors.
 */
package com.weldator.filecloudmanage.cloud.oneDrive.api;

import com.weldator.filecloudmanage.cloud.oneDrive.api.model.FileModel;
import com.weldator.filecloudmanage.cloud.oneDrive.api.request.CreateFolderRequest;
import com.weldator.filecloudmanage.cloud.oneDrive.api.request.RenameFileRequest;
import com.weldator.filecloudmanage.cloud.oneDrive.api.response.BaseResponse;
import com.weldator.filecloudmanage.cloud.oneDrive.api.response.FileResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface OneDriveRequest {
    @GET("me/drive/items/{item-id}/children")
    Observable<Response<FileResponse>> getListFileInFolder(@Path("item-id") String folderID);
    @GET("me/drive/root/children")
    Observable<Response<FileResponse>> getListFileRoot();
    /**
     * With Streaming the body is not buffered into memory, so the caller reads the content from
     * the ResponseBody stream and must close it.
     */
    @GET("me/drive/items/{item-id}/content")
    @Streaming
    Observable<Response<ResponseBody>> dowloadFile(@Path("item-id") String fileID);

    @POST("me/drive/items/{parent-id}/children")
    Observable<Response<FileModel>> createFolder(@Path("parent-id") String folderID, @Body CreateFolderRequest createFolderRequest);
    /**
     * The colon-delimited segment addresses the file by name under the parent item, so the PUT
     * writes the raw request body as that file's content.
     */
    @PUT("me/drive/items/{parent-id}:/{filename}:/content")
    Observable<Response<FileModel>> uploadFile(@Path("parent-id") String parentID, @Path("filename") String fileName, @Body RequestBody file);

    /**
     * PATCH sends only the fields in the request body, which updates the item in place.
     */
    @PATCH("me/drive/items/{item-id}")
    Observable<Response<FileModel>> renameFile(@Path("item-id") String fileID, @Body RenameFileRequest renameFileRequest);

    @DELETE("me/drive/items/{item-id}")
    Observable<Response<BaseResponse>> deleteFile(@Path("item-id") String fileId);
}
