/*
 * Drive view model: each action runs a blocking DriveServiceHelper call on the io scheduler and
 * handles its result on the main thread, where listFolder and the queues change. Listing, delete,
 * rename and folder creation go through call, which drives isLoading. Downloads and uploads skip
 * it and report through notifications instead, with one id per transfer. A finished download is
 * announced to ObserverUtils observers with the cached path, and each transfer ends by starting
 * the next queued one.
 */
package com.weldator.filecloudmanage.cloud.googleDrive;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.api.services.drive.model.File;
import com.weldator.baseproject.listener.EzItemListener;
import com.weldator.filecloudmanage.cloud.CloudViewModel;
import com.weldator.filecloudmanage.listener.ObserverUtils;
import com.weldator.filecloudmanage.listener.eventModel.EvbDowloadSuccess;
import com.weldator.filecloudmanage.utlis.NotificaionUtil;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Holds the Drive folder listing and runs downloads and uploads one at a time, each from its own
 * queue, as DropboxViewModel does for Dropbox.
 */
public class GoogleDriveViewModel extends CloudViewModel<File> {
    public GoogleDriveViewModel(@NonNull Application application) {
        super(application);
    }

    /** Runs a Drive call in the background behind the loading dialog; done gets null if it failed. */
    private <T> void call(Callable<T> work, EzItemListener<T> done) {
        // fromCallable treats a null result as an error, so done gets null only on failure and a
        // non-null value on success.
        compositeDisposable.add(Single.fromCallable(work)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> isLoading.setValue(true))
                .doFinally(() -> isLoading.setValue(false))
                .subscribe((result, throwable) -> done.onListener(result)));
    }

    @Override
    public void getFiles(String folderId) {
        call(() -> DriveServiceHelper.listFiles(folderId), files -> {
            // On failure the previous listing stays on screen.
            if (files != null) {
                listFolder.setValue(files);
            }
        });
    }

    @Override
    public void deleteFile(File file, EzItemListener<Boolean> listener) {
        call(() -> {
            DriveServiceHelper.deleteFile(file.getId());
            return true;
        }, deleted -> {
            if (deleted != null) {
                List<File> files = listFolder.getValue();
                // Removes by equals; setting the same list again makes observers redraw.
                files.remove(file);
                listFolder.setValue(files);
            }
            listener.onListener(deleted != null);
        });
    }

    @Override
    public void renameFile(File file, String fileName, EzItemListener<Boolean> listener) {
        call(() -> DriveServiceHelper.renameFile(file.getId(), fileName), renamed -> {
            if (renamed != null) {
                List<File> files = listFolder.getValue();
                // The file must still be in the listing, because indexOf gives -1 otherwise and
                // set throws.
                files.set(files.indexOf(file), renamed);
                listFolder.setValue(files);
            }
            listener.onListener(renamed != null);
        });
    }

    public void createFolder(String folderName, String parentId, EzItemListener<File> listener) {
        call(() -> DriveServiceHelper.createFolder(folderName, parentId), folder -> {
            // A failure calls nothing; only the loading dialog goes away.
            if (folder != null) {
                listener.onListener(folder);
            }
        });
    }

    /** Downloads into the cache folder under the file's name. */
    @Override
    protected void startDowload(File file) {
        NotificaionUtil notification = NotificaionUtil.getInstance(getApplication());
        int notificationId = notificationId();
        // A file of the same name already in the cache is overwritten.
        java.io.File local = new java.io.File(getApplication().getCacheDir(), file.getName());
        compositeDisposable.add(Single.fromCallable(() -> {
                    try (OutputStream out = new FileOutputStream(local)) {
                        DriveServiceHelper.downloadFile(file.getId(), out, progress -> {
                            // 100 is held back until the file is saved and observers are told, so
                            // the finished notification follows the success event.
                            if (progress < 100) {
                                notification.showNotificaionProgess(notificationId, true, progress, file.getName());
                            }
                        });
                    }
                    // try-with-resources closes the stream before the path is handed on.
                    return local;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((done, throwable) -> {
                    if (done != null) {
                        ObserverUtils.getInstance().notifyObservers(new EvbDowloadSuccess(done.getPath()));
                        notification.showNotificaionProgess(notificationId, true, 100, file.getName());
                    } else {
                        notification.showNotificationResultFail(notificationId, true, file.getName());
                    }
                    // Called on success and failure alike, so one bad file does not stall the
                    // queue.
                    dowloadFinish(file);
                }));
    }

    /** Uploads the queued paths one at a time into the folder; listener gets each new file. */
    public void uploadFile(String folderId, EzItemListener<File> listener) {
        // Returns if nothing is queued or a run is already going; files added during a run are
        // picked up when it reaches them, with that run's folder and listener.
        if (fileUpload.isEmpty() || isUploading) {
            return;
        }
        isUploading = true;
        java.io.File local = new java.io.File(fileUpload.get(0));
        int notificationId = notificationId();
        NotificaionUtil notification = NotificaionUtil.getInstance(getApplication());
        compositeDisposable.add(Single.fromCallable(() -> DriveServiceHelper.uploadFile(local, folderId,
                        progress -> notification.showNotificaionProgess(notificationId, false, progress, local.getName())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((uploaded, throwable) -> {
                    // Cleared before the recursive call below, which would otherwise return at
                    // once.
                    isUploading = false;
                    if (uploaded != null) {
                        listener.onListener(uploaded);
                    } else {
                        notification.showNotificationResultFail(notificationId, false, local.getName());
                    }
                    // The path is removed whatever the outcome, then the next head starts in the
                    // same folder.
                    fileUpload.remove(local.getPath());
                    uploadFile(folderId, listener);
                }));
    }
}
