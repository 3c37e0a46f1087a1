/*
 * Runs the Dropbox requests behind the browsing screen on the io scheduler and reports back on the
 * main thread through LiveData and callbacks. Listing, delete, rename and create set isLoading
 * around the request, and delete and rename edit the cached listFolder list in place, so observers
 * redraw without a new listing. Downloads and uploads each run one at a time through a public
 * queue, fileDowload and fileUpload: a call made while one is running only enqueues, and each
 * completion removes its entry and starts the head of the queue. Transfer progress and results
 * appear as notifications, and ObserverUtils announces each finished download.
 */
package com.weldator.filecloudmanage.cloud.dropbox;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.files.CreateFolderResult;
import com.dropbox.core.v2.files.DeleteResult;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.RelocationResult;
import com.dropbox.core.v2.files.WriteMode;
import com.weldator.baseproject.listener.EzItemListener;
import com.weldator.baseproject.viewmodel.BaseViewModel;
import com.weldator.filecloudmanage.cloud.dropbox.authen.DropboxClientFactory;
import com.weldator.filecloudmanage.listener.ObserverUtils;
import com.weldator.filecloudmanage.listener.eventModel.EvbDowloadSuccess;
import com.weldator.filecloudmanage.utlis.NotificaionUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DropboxViewModel extends BaseViewModel {
    /**
     * Drives the screen's progress dialog. It is posted true when a request subscribes and false
     * when that request ends.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public MutableLiveData<List<Metadata>> listFolder = new MutableLiveData<>();
    private Application application;
    /**
     * Download queue, with index 0 started next. An entry stays in the queue while its download
     * runs, so the screen can refuse a second tap on the same file.
     */
    public List<FileMetadata> fileDowload = new ArrayList<>();
    /**
     * Local paths waiting to upload, head first. An entry is removed only when its upload
     * finishes, whether it succeeds or fails.
     */
    public List<String> fileUpload = new ArrayList<>();
    /**
     * Set and cleared on the main thread by uploadFile and its result callback. It is the guard
     * that keeps to one upload at a time.
     */
    public boolean isUploading = false;
    public MutableLiveData<Boolean> isDowloading = new MutableLiveData<>(false);

    public DropboxViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Null-safe read of isLoading that treats an unset value as not loading.
     */
    public boolean getIsLoading(){
        if (isLoading.getValue() == null){
            return false;
        } else {
            return isLoading.getValue();
        }
    }

    /**
     * Null-safe read of isDowloading. dowloadFile uses it as the guard that keeps to one download
     * at a time.
     */
    public boolean isDowloading(){
        if (isDowloading.getValue() == null){
            return false;
        } else {
            return isDowloading.getValue();
        }
    }

    /**
     * The listing replaces listFolder through setValue on the main thread. An error is only
     * printed, so the previous listing stays on screen.
     */
    public void getFileByPath(String path) {
        compositeDisposable.add(getAllFile(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    isLoading.postValue(true);
                })
                .doFinally(() -> {
                    isLoading.postValue(false);
                })
                .subscribe(datas -> {
                    listFolder.setValue(datas);
                }, Throwable::printStackTrace));
    }

    // Xóa file
    public void deleteFile(Metadata metadata, EzItemListener<Boolean> listener) {
        // A successful delete removes the entry with the same lower-case path from the cached
        // listing. The scan runs from the end, stops at the first match, and then sets the same
        // list again so observers rebuild. On an error the listener gets false before the error is
        // printed.
        compositeDisposable.add(callDeleteFile(metadata)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    isLoading.postValue(true);
                })
                .doFinally(() -> {
                    isLoading.postValue(false);
                })
                .doOnError(throwable -> {
                    if (listener != null) {
                        listener.onListener(false);
                    }
                })
                .subscribe(metadataResponse -> {
                    List<Metadata> entries = listFolder.getValue();
                    for (int i = entries.size() - 1; i >= 0; i--) {
                        if (entries.get(i).getPathLower().equals(metadata.getPathLower())) {
                            entries.remove(i);
                            break;
                        }
                    }
                    listFolder.setValue(entries);
                    if (listener != null) {
                        listener.onListener(true);
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * Emits the deleted entry's metadata, and a DbxException becomes onError. The isDisposed
     * checks skip emitting once the subscriber has gone.
     */
    private Single<Metadata> callDeleteFile(Metadata metadata) {
        return Single.create(emitter -> {
            try {
                DeleteResult deleteResult = DropboxClientFactory.getClient().files()
                        .deleteV2(metadata.getPathLower());
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(deleteResult.getMetadata());
                }
            } catch (DbxException e) {
                e.printStackTrace();
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });
    }

    // Đổi tên file
    public void renameFile(Metadata metadata, String fileName, EzItemListener<Boolean> listener) {
        compositeDisposable.add(callRenameFile(metadata, fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    isLoading.postValue(true);
                })
                .doFinally(() -> {
                    isLoading.postValue(false);
                })
                .doOnError(throwable -> {
                    if (listener != null) {
                        listener.onListener(false);
                    }
                })
                .subscribe(metadataResponse -> {
                    // The renamed entry takes the old entry's index, so a file in the third row
                    // stays third under its new name.
                    List<Metadata> entries = listFolder.getValue();
                    for (int i = entries.size() - 1; i >= 0; i--) {
                        if (entries.get(i).getPathLower().equals(metadata.getPathLower())) {
                            entries.remove(i);
                            entries.add(i, metadataResponse);
                            break;
                        }
                    }
                    listFolder.setValue(entries);
                    isLoading.postValue(false);
                    if (listener != null) {
                        listener.onListener(true);
                    }
                }, Throwable::printStackTrace));
    }

    private Single<Metadata> callRenameFile(Metadata metadata, String fileName) {
        return Single.create(emitter -> {
            try {
                String oldPath = metadata.getPathDisplay();
                // Keeps everything up to the last slash of the display path and appends the new
                // name. For example, "/Docs/report.pdf" renamed to "q3.pdf" becomes
                // "/Docs/q3.pdf".
                String newPath = oldPath.substring(0, oldPath.lastIndexOf("/") + 1) + fileName;

                RelocationResult relocationResult = DropboxClientFactory.getClient().files().moveV2(oldPath, newPath);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(relocationResult.getMetadata());
                }
            } catch (DbxException e) {
                e.printStackTrace();
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });
    }


    private Single<List<Metadata>> getAllFile(String path) {
        return Single.create(emitter -> {
            // Exceptions from listFolder are not caught here, and Single.create passes them to
            // onError, where getFileByPath prints them.
            ListFolderResult result = DropboxClientFactory.getClient().files().listFolder(path);
            emitter.onSuccess(result.getEntries());
        });
    }

    // Tải file dropbox về
    public void dowloadFile(FileMetadata fileMetadata) {
        // Downloads go to the app cache directory under the remote file name. FileOutputStream
        // truncates an existing file, so a later download of the same name replaces the earlier
        // one.
        File path = application.getCacheDir();
        File file = new File(path, fileMetadata.getName());
        // Seconds since the epoch, reduced modulo Integer.MAX_VALUE so that the int cast stays
        // non-negative. The progress, success and failure notifications of this download share
        // this id.
        int notificationId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);

        // The cache directory must exist, or be creatable, and must be a directory. Otherwise a
        // failure notification is shown and the file is not queued.
        if (!path.exists()) {
            if (!path.mkdirs()) {
                NotificaionUtil.getInstance(getApplication()).showNotificationResultFail(notificationId, true, fileMetadata.getName());
                return;
            }
        } else if (!path.isDirectory()) {
            NotificaionUtil.getInstance(getApplication()).showNotificationResultFail(notificationId, true, fileMetadata.getName());
            return;
        }

        // The file is queued before the running check, so a call made while another download runs
        // leaves this file for checkDowloadFinish to start.
        if (!fileDowload.contains(fileMetadata)) {
            fileDowload.add(fileMetadata);
        }

        if (isDowloading()){
            return;
        }

        // setValue needs the main thread, so dowloadFile must be called there. Setting the flag
        // before subscribing makes a second call return at the guard above.
        isDowloading.setValue(true);

        compositeDisposable.add(getProgressDowload(fileMetadata, file, notificationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Integer>() {
                    // Per-step progress is shown as notifications inside getProgressDowload, so
                    // this does nothing.
                    @Override
                    public void onNext(@NonNull Integer progress) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        NotificaionUtil.getInstance(getApplication()).showNotificationResultFail(notificationId, true, fileMetadata.getName());
                        checkDowloadFinish(fileMetadata);
                    }

                    @Override
                    public void onComplete() {
                        // Observers registered with ObserverUtils receive the local path of the
                        // finished file.
                        ObserverUtils.getInstance().notifyObservers(new EvbDowloadSuccess(file.getPath()));
                        NotificaionUtil.getInstance(getApplication()).showNotificaionProgess(notificationId, true, 100, fileMetadata.getName());
                        checkDowloadFinish(fileMetadata);
                    }
                }));
    }

    /**
     * Removes this exact object from the queue, matched by identity and not by equals, and then
     * lets the next head start.
     */
    private void checkDowloadFinish(FileMetadata fileMetadata) {
        for (int i = fileDowload.size() - 1; i >= 0; i--) {
            if (fileDowload.get(i) == fileMetadata) {
                fileDowload.remove(i);
            }
        }

        // The flag is cleared first, so that the next entry in the queue starts.
        isDowloading.setValue(false);
        if (!fileDowload.isEmpty()){
            // dowloadFile finds this head already queued, so it does not add it a second time and
            // starts it straight away.
            dowloadFile(fileDowload.get(0));
        }
    }

    /**
     * Emits no onNext values. It completes after the whole file has been written, or it errors
     * after showing a failure notification.
     */
    private Observable<Integer> getProgressDowload(FileMetadata fileMetadata, File file, int notificationId) {
        return Observable.create(emitter -> {
            long fileSizeDowload = fileMetadata.getSize();
            try (OutputStream outputStream = new FileOutputStream(file)) {
                DropboxClientFactory.getClient().files()
                        .download(fileMetadata.getPathLower(), fileMetadata.getRev())
                        .download(outputStream, totalSizeDowload -> {
                            // Percentage done; files under 100 bytes must not divide by zero
                            final int progress = fileSizeDowload > 0 ? (int) (totalSizeDowload * 100 / fileSizeDowload) : 100;
                            // Completion is signalled only once download() has returned and the
                            // file is closed. For example, 5,000 of 5,000 bytes gives 100.
                            if (progress < 100) {
                                NotificaionUtil.getInstance(getApplication()).showNotificaionProgess(notificationId, true, progress, fileMetadata.getName());
                            }
                        });
                outputStream.close();
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            } catch (Exception e) {
                NotificaionUtil.getInstance(getApplication()).showNotificationResultFail(notificationId, true, fileMetadata.getName());
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });
    }


    /**
     * Sends the head of fileUpload to urlFolderRemote, one file at a time. A call made while an
     * upload runs returns at the isUploading check. The running chain then goes on with its own
     * folder and listener for every queued path, so queued files land in the folder of the call
     * that started the chain.
     */
    public void uploadFile(String urlFolderRemote, EzItemListener<FileMetadata> listenerDone) {
        if (fileUpload.isEmpty()){
            return;
        }
        String urlFileLocal = fileUpload.get(0);
        if (!fileUpload.contains(urlFileLocal)){
            fileUpload.add(urlFileLocal);
        }
        if (isUploading){
            return;
        }
        isUploading = true;
        fileUpload.add(urlFileLocal);
        File fileLocal = new File(urlFileLocal);
        compositeDisposable.add(getProgressUpload(fileLocal, urlFolderRemote)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((fileMetadata, throwable) -> {
                    isUploading = false;
                    if (fileMetadata != null && listenerDone != null) {
                        listenerDone.onListener(fileMetadata);
                    }

                    for (int i = fileUpload.size() - 1; i >= 0; i--){
                        if (fileUpload.get(i).equals(urlFileLocal)){
                            fileUpload.remove(i);
                        }
                    }
                    if (!fileUpload.isEmpty()){
                        uploadFile(urlFolderRemote, listenerDone);
                    }
                }));
    }

    private Single<FileMetadata> getProgressUpload(File localFile, String urlFolderRemote) {
        return Single.create(emitter -> {
            if (localFile == null) {
                return;
            }
            String remoteFileName = localFile.getName();
            // Read before the upload so that each progress step becomes a percentage. For example,
            // 2,500 of 10,000 bytes sent gives 25.
            long fileSizeUpLoad = localFile.length();
            int notificationId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
            try (InputStream in = new FileInputStream(localFile)) {
                // The remote path is the folder plus "/" plus the local file name, so at the root
                // "" it is "/report.pdf" and in "/docs" it is "/docs/report.pdf". OVERWRITE
                // replaces a remote file of the same name instead of failing.
                FileMetadata metadata = DropboxClientFactory.getClient()
                        .files()
                        .uploadBuilder(urlFolderRemote + "/" + remoteFileName)
                        .withMode(WriteMode.OVERWRITE)
                        .uploadAndFinish(in, totalSizeUpload -> {
                            // Percentage done; files under 100 bytes must not divide by zero
                            final int progress = fileSizeUpLoad > 0 ? (int) (totalSizeUpload * 100 / fileSizeUpLoad) : 100;
                            NotificaionUtil.getInstance(getApplication()).showNotificaionProgess(notificationId, false, progress, remoteFileName);
                        });
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(metadata);
                }
            } catch (Exception e) {
                NotificaionUtil.getInstance(getApplication()).showNotificationResultFail(notificationId, false, remoteFileName);
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });
    }

    // Tạo thư mục
    public void createFolder(String folderName, String urlParent, EzItemListener<FolderMetadata> creteaFolderListener) {
        // The folder path is the parent plus "/" plus the name, so at the root "" it is "/name".
        // Failures are only printed, so the listener is called only with a folder that was
        // created.
        compositeDisposable.add(createFolderV2(urlParent + "/" + folderName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    isLoading.postValue(true);
                })
                .doFinally(() -> {
                    isLoading.postValue(false);
                })
                .subscribe(folderMetadata -> {
                    if (creteaFolderListener != null) {
                        creteaFolderListener.onListener(folderMetadata);
                    }
                }, Throwable::printStackTrace));
    }

    private Single<FolderMetadata> createFolderV2(String path){
        return Single.create(emitter -> {
            try {
                // Any exception, not only DbxException, becomes onError.
                CreateFolderResult createFolderResult = DropboxClientFactory.getClient().files().createFolderV2(path);
                emitter.onSuccess(createFolderResult.getMetadata());
            } catch (Exception e){
                emitter.onError(e);
            }
        });
    }
}
