/*
 * Base for the per-service view models. Subclasses fill listFolder and report work through
 * isLoading. This class runs the download queue: it calls the subclass's startDowload for one file
 * at a time and waits for dowloadFinish before it starts the next. The LiveData fields are set on
 * the main thread by the subclasses' callbacks, and the plain fileUpload list and isUploading flag
 * are read and changed there too.
 */
package com.weldator.filecloudmanage.cloud;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.weldator.baseproject.listener.EzItemListener;
import com.weldator.baseproject.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * What a {@link CloudBrowserActivity} reads from its view model: the folder listing, the loading
 * state, and the download and upload queues, each run one at a time.
 */
public abstract class CloudViewModel<T> extends BaseViewModel {
    /**
     * Read through getIsLoading, which treats a null value as false.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public MutableLiveData<List<T>> listFolder = new MutableLiveData<>();
    public MutableLiveData<Boolean> isDowloading = new MutableLiveData<>(false);
    /**
     * Download queue; index 0 is the file now downloading, and equals decides what counts as a
     * duplicate.
     */
    public List<T> fileDowload = new ArrayList<>();
    /**
     * Upload queue of local paths; subclasses take index 0, remove it when done, and start the
     * next.
     */
    public List<String> fileUpload = new ArrayList<>();
    public boolean isUploading = false;

    protected CloudViewModel(@NonNull Application application) {
        super(application);
    }

    public boolean getIsLoading() {
        return Boolean.TRUE.equals(isLoading.getValue());
    }

    public boolean isDowloading() {
        return Boolean.TRUE.equals(isDowloading.getValue());
    }

    public abstract void getFiles(String folderId);

    public abstract void deleteFile(T file, EzItemListener<Boolean> listener);

    /** The renamed entry takes the old one's place in the list. */
    public abstract void renameFile(T file, String fileName, EzItemListener<Boolean> listener);

    /** Downloads the file into the cache folder; then {@link #dowloadFinish} must be called. */
    protected abstract void startDowload(T file);

    /**
     * Queues the file; the head of the queue downloads, and when it is complete the path goes to
     * the observers, which save and record it.
     */
    public void dowloadFile(T file) {
        // A file already queued, including the one in progress, is not added twice.
        if (!fileDowload.contains(file)) {
            fileDowload.add(file);
        }
        if (isDowloading()) {
            return;
        }
        // Set before starting, so further calls only queue.
        isDowloading.setValue(true);
        startDowload(file);
    }

    /** Takes the file off the queue and starts the next one. */
    protected void dowloadFinish(T file) {
        fileDowload.remove(file);
        // Cleared before the next start, because dowloadFile returns early while the flag is true.
        isDowloading.setValue(false);
        if (!fileDowload.isEmpty()) {
            dowloadFile(fileDowload.get(0));
        }
    }

    protected static int notificationId() {
        // Seconds since the epoch, kept below Integer.MAX_VALUE by the modulo; for example
        // 5,000,999 ms gives 5000.
        return (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
    }
}
