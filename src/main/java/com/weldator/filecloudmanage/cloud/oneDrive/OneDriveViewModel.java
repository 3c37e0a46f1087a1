/*
 * OneDrive view model on the Retrofit service from OneDriveHelper. Item calls go through call,
 * which drives isLoading and reports success as a Boolean; on success they edit listFolder in
 * place and set it again so observers redraw. Downloads stream the reply body to the cache with
 * percent notifications. Uploads send a file's bytes with only start and end notifications. Both
 * free their queue head on every outcome, and shownFolder ties finished uploads to the folder on
 * screen.
 */
package com.weldator.filecloudmanage.cloud.oneDrive;

import android.app.Application;

import androidx.annotation.NonNull;

import com.weldator.baseproject.listener.EzItemListener;
import com.weldator.filecloudmanage.cloud.CloudViewModel;
import com.weldator.filecloudmanage.cloud.oneDrive.api.OneDriveRequest;
import com.weldator.filecloudmanage.cloud.oneDrive.api.model.FileModel;
import com.weldator.filecloudmanage.cloud.oneDrive.api.request.CreateFolderRequest;
import com.weldator.filecloudmanage.cloud.oneDrive.api.request.RenameFileRequest;
import com.weldator.filecloudmanage.listener.ObserverUtils;
import com.weldator.filecloudmanage.listener.eventModel.EvbDowloadSuccess;
import com.weldator.filecloudmanage.utlis.NotificaionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The OneDrive counterpart of DropboxViewModel: the folder listing, the item calls, and downloads
 * and uploads run one at a time from their queues. Folders are addressed by item id, "root" for
 * the drive's root.
 */
public class OneDriveViewModel extends CloudViewModel<FileModel> {
    public OneDriveViewModel(@NonNull Application application) {
        super(application);
    }

    private static OneDriveRequest api() {
        // Looked up on each call.
        return OneDriveHelper.getInstance().getService();
    }

    /** The body of a successful reply; an HTTP error status becomes onError. */
    private static <T> T body(Response<T> response) {
        if (!response.isSuccessful()) {
            // Thrown inside map, so the stream ends in onError with the response kept.
            throw new HttpException(response);
        }
        // A successful reply may have no body, so this can return null.
        return response.body();
    }

    /** Runs a call off the main thread behind the loading dialog; the listener hears whether it worked. */
    private <T> void call(Observable<Response<T>> request, EzItemListener<Boolean> listener, EzItemListener<T> onSuccess) {
        compositeDisposable.add(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> isLoading.postValue(true))
                .doFinally(() -> isLoading.postValue(false))
                .subscribe(response -> {
                    // An HTTP error status still arrives here as a response; only transport
                    // failures reach the error lambda, and both give the listener false.
                    if (response.isSuccessful()) {
                        onSuccess.onListener(response.body());
                    }
                    listener.onListener(response.isSuccessful());
                }, throwable -> listener.onListener(false)));
    }

    /** The folder whose listing is on screen. */
    private String shownFolder;

    @Override
    public void getFiles(String folderId) {
        // "root" goes to the root children call and any other id to that folder's children; the
        // Boolean listener is a no-op because the result shows up in listFolder.
        call(folderId.equals("root") ? api().getListFileRoot() : api().getListFileInFolder(folderId), ok -> { },
                response -> {
                    shownFolder = folderId;
                    // Graph returns the children under "value".
                    listFolder.setValue(response.getValue());
                });
    }

    @Override
    public void deleteFile(FileModel fileModel, EzItemListener<Boolean> listener) {
        // The success callback ignores the body and only removes the row by equals.
        call(api().deleteFile(fileModel.getId()), listener, response -> {
            List<FileModel> fileModels = listFolder.getValue();
            fileModels.remove(fileModel);
            listFolder.setValue(fileModels);
        });
    }

    @Override
    public void renameFile(FileModel fileModel, String fileName, EzItemListener<Boolean> listener) {
        call(api().renameFile(fileModel.getId(), new RenameFileRequest(fileName)), listener, renamed -> {
            List<FileModel> fileModels = listFolder.getValue();
            // The model must still be in the listing, because indexOf gives -1 otherwise and set
            // throws.
            fileModels.set(fileModels.indexOf(fileModel), renamed);
            listFolder.setValue(fileModels);
        });
    }

    public void createFolder(String folderName, String parentId) {
        // The result is added to the list on screen, which is the parent when the activity passes
        // the folder on top of its path.
        call(api().createFolder(parentId, new CreateFolderRequest(folderName)), ok -> { }, this::addOnTop);
    }

    /** A new folder or upload is put at the top of the list on screen, without reloading the folder. */
    private void addOnTop(FileModel fileModel) {
        List<FileModel> fileModels = listFolder.getValue();
        fileModels.add(0, fileModel);
        listFolder.setValue(fileModels);
    }

    /** Saves the file to the cache folder. */
    @Override
    protected void startDowload(FileModel fileModel) {
        File file = new File(getApplication().getCacheDir(), fileModel.getName());
        int notificationId = notificationId();
        NotificaionUtil notification = NotificaionUtil.getInstance(getApplication());
        // The body is written inside map, so saving runs on the io thread, and any failure, an
        // HTTP status included, reaches the error branch.
        compositeDisposable.add(api().dowloadFile(fileModel.getId())
                .map(response -> save(body(response), file, fileModel, notificationId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> {
                    ObserverUtils.getInstance().notifyObservers(new EvbDowloadSuccess(saved.getPath()));
                    notification.showNotificaionProgess(notificationId, true, 100, fileModel.getName());
                    dowloadFinish(fileModel);
                }, throwable -> {
                    notification.showNotificationResultFail(notificationId, true, fileModel.getName());
                    // Both branches free the queue head so the next download starts.
                    dowloadFinish(fileModel);
                }));
    }

    private File save(ResponseBody body, File file, FileModel fileModel, int notificationId) throws Exception {
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[64 * 1024];
            long done = 0;
            // Stops at end of stream, where read returns -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                // Percent is shown only below the full size. A 1,000,000-byte file after 655,360
                // bytes shows 65. A size of 0 shows nothing, so there is no division by zero.
                // done*100 is long arithmetic, and the final 100 comes from startDowload.
                if (done < fileModel.getSize()) {
                    NotificaionUtil.getInstance(getApplication()).showNotificaionProgess(notificationId, true,
                            (int) (done * 100 / fileModel.getSize()), fileModel.getName());
                }
            }
        }
        return file;
    }

    /** Uploads the queue's head into the folder, then the next one. */
    public void uploadFile(String folderId) {
        if (fileUpload.isEmpty() || isUploading) {
            return;
        }
        isUploading = true;
        String path = fileUpload.get(0);
        File fileLocal = new File(path);
        int notificationId = notificationId();
        NotificaionUtil notification = NotificaionUtil.getInstance(getApplication());
        // The upload gives no progress, so 0 is shown at the start and 100 at the end.
        notification.showNotificaionProgess(notificationId, false, 0, fileLocal.getName());
        // The whole file is the request body, sent as application/octet-stream under its own name.
        compositeDisposable.add(api().uploadFile(folderId, fileLocal.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), fileLocal))
                .map(OneDriveViewModel::body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs after the success or error callback, so the queue moves on
                    // after every outcome; the flag is cleared first because uploadFile returns at
                    // once while it is set.
                    isUploading = false;
                    fileUpload.remove(path);
                    uploadFile(folderId);
                })
                .subscribe(fileModel -> {
                    notification.showNotificaionProgess(notificationId, false, 100, fileLocal.getName());
                    // Added on top only if the folder on screen is still the one uploaded to.
                    if (folderId.equals(shownFolder)) {
                        addOnTop(fileModel);
                    }
                }, throwable -> notification.showNotificationResultFail(notificationId, false, fileLocal.getName())));
    }
}
