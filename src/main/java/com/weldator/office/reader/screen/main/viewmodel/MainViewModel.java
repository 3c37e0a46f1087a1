/*
 * View model that connects the main screens to the file database through a DataSource and keeps
 * the current list filter. listAllFile re-runs the database query through switchMap each time
 * filterModel gets a new value. getAllFile rescans the device and replaces the whole table.
 * Single-file actions (save, rename, delete, bookmark, favorite) write their change back through
 * insertFileModel on the io scheduler.
 */
package com.weldator.office.reader.screen.main.viewmodel;

import android.app.Application;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.weldator.baseproject.listener.EzItemListener;
import com.weldator.baseproject.utils.FileUtil;
import com.weldator.baseproject.viewmodel.BaseViewModel;
import com.weldator.office.reader.database.Injection;
import com.weldator.office.reader.database.datasource.DataSource;
import com.weldator.office.reader.database.entity.FileModel;
import com.weldator.office.reader.model.Bookmark;
import com.weldator.office.reader.model.FilterModel;
import com.weldator.office.reader.utils.FileSaveManager;
import com.weldator.office.reader.utils.FileUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class MainViewModel extends BaseViewModel {

    /**
     * Holds the active filter; it stays null until a setter runs, and every setter sets a new
     * value so listAllFile queries again.
     */
    public MutableLiveData<FilterModel> filterModel = new MutableLiveData<>();
    private DataSource dataSource;
    public LiveData<List<FileModel>> listAllFile;

    public LiveData<List<FileModel>> getLiveDataFileRecent() {
        return dataSource.getLiveDataFileRecent();
    }

    public LiveData<List<FileModel>> getLiveDataFileFavorite() {
        return dataSource.getLiveDataFileFavorite();
    }

    public String getFileType() {
        if (filterModel.getValue() == null) {
            return "all";
        }
        return filterModel.getValue().getTypeDocument();
    }

    public MainViewModel(Application application) {
        super(application);
        dataSource = Injection.providerNoteDataSource();
        // Re-query the file list whenever the filter changes
        listAllFile = Transformations.switchMap(filterModel, filterModel -> dataSource.getLiveDataAllFile(filterModel));
    }

    public FilterModel getFilterModel() {
        // When no filter exists yet, a fresh FilterModel is returned without being stored, so a
        // caller's change takes effect only once it is passed to setValue.
        if (filterModel.getValue() == null) {
            return new FilterModel();
        }
        return filterModel.getValue();
    }

    /**
     * Each setter changes one field of the current filter and sets it again; setValue must be
     * called on the main thread.
     */
    public void setFileType(String typeDocument) {
        FilterModel filterUpdate = getFilterModel();
        filterUpdate.setTypeDocument(typeDocument);
        filterModel.setValue(filterUpdate);
    }

    public void setTextSearch(String textSearch) {
        FilterModel filterUpdate = getFilterModel();
        filterUpdate.setTextSearch(textSearch);
        filterModel.setValue(filterUpdate);
    }

    public void setTypeSort(int typeSort) {
        FilterModel filterUpdate = getFilterModel();
        filterUpdate.setSortType(typeSort);
        filterModel.setValue(filterUpdate);
    }

    /**
     * Loads the stored rows, then rescans the device. For each scanned file, a row with the same
     * path supplies name, recent time, favorite flag and bookmarks; if several match, the last one
     * wins. The file type is always recomputed from the path. Files no longer on the device lose
     * their rows.
     */
    public void getAllFile() {
        compositeDisposable.add(dataSource.getAllFile()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(fileInfos -> {
                    // Carry stored metadata over to the files found on the device, then replace the database content
                    List<FileModel> fileInfosInDevice = FileUtils.getPdfFileList(getApplication());
                    for (FileModel fileInDevice : fileInfosInDevice) {
                        for (FileModel fileInfo : fileInfos) {
                            if (fileInDevice.getPath().equals(fileInfo.getPath())) {
                                fileInDevice.setName(fileInfo.getName());
                                fileInDevice.setTimeRecent(fileInfo.getTimeRecent());
                                fileInDevice.setFavorite(fileInfo.isFavorite());
                                fileInDevice.setBookmarks(fileInfo.getBookmarks());
                            }
                        }
                        fileInDevice.setFileType(FileUtils.getFileType(fileInDevice.getPath()));
                    }
                    Log.e("LoadFile", fileInfosInDevice.size() + "");
                    pushToDB(fileInfosInDevice);
                }, Throwable::printStackTrace));
    }

    /**
     * Copies the file to storage on an io thread, then on the main thread passes the saved path to
     * FileUtil.scanFile and records it in the database.
     */
    public void saveFile(String filePath) {
        compositeDisposable.add(saveFileProgress(filePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uriSave -> {
                    File file = new File(uriSave.getPath());
                    FileUtil.scanFile(getApplication(), file.getPath());
                    insertFileByPathToDb(file.getPath());
                }, Throwable::printStackTrace));
    }

    public Single<Uri> saveFileProgress(String filePath) {
        // Emits the Uri returned by saveFileStorage; an exception thrown here reaches the
        // subscriber's error handler.
        return Single.create(emitter -> {
            emitter.onSuccess(FileSaveManager.INSTANCE.saveFileStorage(getApplication(), filePath, null, null));
        });
    }

    public void insertFileModel(List<FileModel> fileModels) {
        // Observable.just emits at once, and observeOn moves the insert onto the io scheduler, so
        // the database write stays off the calling thread.
        Observable.just(fileModels)
                .observeOn(Schedulers.io())
                .subscribe(files -> {
                    dataSource.insertListFile(fileModels);
                });
    }

    public void insertFileModel(FileModel fileModel) {
        List<FileModel> lstData = new ArrayList<>();
        lstData.add(fileModel);
        insertFileModel(lstData);
    }

    private void pushToDB(List<FileModel> fileInfosInDevice) {
        Observable.just(fileInfosInDevice)
                .observeOn(Schedulers.io())
                .subscribe(files -> {
                    // Deleting before inserting leaves the table holding exactly the scanned list.
                    dataSource.deleteAllFile();
                    dataSource.insertListFile(fileInfosInDevice);
                });
    }

    public boolean isBookmark(FileModel fileModel, int page) {
        if (fileModel.getBookmarks() == null) {
            return false;
        }
        for (Bookmark bookmark : fileModel.getBookmarks()) {
            if (bookmark.getPage() == page) {
                return true;
            }
        }
        return false;
    }

    /**
     * Toggles a bookmark on a page and saves the file. With bookmarks on pages 3 and 7, page 3
     * removes that entry, while page 5 adds one stamped with the current time.
     */
    public void updateBookmark(FileModel fileModel, int page) {
        if (fileModel.getBookmarks() == null) {
            fileModel.setBookmarks(new ArrayList<>());
        }
        if (isBookmark(fileModel, page)) {
            for (Bookmark bookmark : fileModel.getBookmarks()) {
                if (bookmark.getPage() == page) {
                    fileModel.getBookmarks().remove(bookmark);
                    // Breaking right after remove ends the for-each loop before its iterator
                    // advances again, which would otherwise throw ConcurrentModificationException.
                    break;
                }
            }
        } else {
            fileModel.getBookmarks().add(new Bookmark(page, System.currentTimeMillis()));
        }
        insertFileModel(fileModel);
    }

    public void renameFile(FileModel fileInfo, String newName) {
        File from = new File(fileInfo.getPath());

        // The status callback is ignored; on success, the old row is deleted and the model is
        // saved again with the new name and path.
        FileUtils.rename(getApplication(), from, newName, status -> {
        }, pathNew -> {
            dataSource.deleteFile(fileInfo);
            fileInfo.setName(newName);
            fileInfo.setPath(pathNew);
            insertFileModel(fileInfo);
        });
    }

    public void deleteFile(FileModel fileInfo) {
        Observable.just(fileInfo)
                .observeOn(Schedulers.io())
                .subscribe(model -> {
                    // The database row is removed only when the file deletion reports success; the
                    // callback returns null because its type requires a return value.
                    FileSaveManager.INSTANCE.deleteFile(getApplication(), model.getPath(), success -> {
                        if (success) {
                            dataSource.deleteFile(fileInfo);
                        }
                        return null;
                    });
                });
    }

    /**
     * Looks up a file by url on an io thread and answers on the main thread with the found model,
     * or with null when the lookup completes empty; errors are only printed.
     */
    public void checkFileExistDB(String url, EzItemListener<FileModel> listener) {
        compositeDisposable.add(dataSource.checkFileExist(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileModel -> {
                    if (listener != null) {
                        listener.onListener(fileModel);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                }, () -> {
                    if (listener != null) {
                        listener.onListener(null);
                    }
                }));
    }

    /**
     * Builds a model from the file on disk, inserts it and returns it before the insert has run.
     * For "/docs/report.pdf" the name becomes "report"; a missing file gives size "0" and date 0.
     */
    public FileModel insertFileByPathToDb(String path) {
        File file = new File(path);
        FileModel fileInfo = new FileModel();
        fileInfo.setPath(path);
        fileInfo.setName(FilenameUtils.getBaseName(path));
        fileInfo.setSize(String.valueOf(file.length()));
        fileInfo.setDate(file.lastModified());
        fileInfo.setFileType(FileUtils.getFileType(fileInfo.getPath()));
        insertFileModel(fileInfo);
        return fileInfo;
    }

    public void favoriteFile(FileModel fileModel) {
        // Flips the favorite flag in place, so the caller's model changes too, then saves it.
        fileModel.setFavorite(!fileModel.isFavorite());
        insertFileModel(fileModel);
    }

}
