/*
 * Wraps FileDao for the screens: LiveData queries pass through or, for the filtered list, are
 * built here as SQL with bound arguments, while one-off reads are wrapped in Rx types that query
 * only when subscribed. Writes run at once on the caller's thread.
 */
package com.weldator.office.reader.database.datasource;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.weldator.office.reader.database.dao.FileDao;
import com.weldator.office.reader.database.entity.FileModel;
import com.weldator.office.reader.model.FileFunctionType;
import com.weldator.office.reader.model.FilterModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

/**
 * The app's access to the stored documents.
 */
public class DataSource {

    private final FileDao fileDao;

    public DataSource(FileDao fileDao) {
        this.fileDao = fileDao;
    }

    /**
     * Documents of the filter's type ("all" or null: every type) whose name contains the search
     * text, in the filter's sort order. Values are bound, and % and _ in the text match only
     * themselves.
     */
    public LiveData<List<FileModel>> getLiveDataAllFile(FilterModel filter) {
        // 1 = 1 lets each optional filter append an AND clause without tracking whether a WHERE
        // already exists.
        StringBuilder sql = new StringBuilder("SELECT * FROM file_model WHERE 1 = 1");
        List<Object> args = new ArrayList<>();
        String type = filter.getTypeDocument();
        if (type != null && !type.equals("all")) {
            sql.append(" AND fileType = ?");
            args.add(type);
        }
        String text = filter.getTextSearch();
        if (!TextUtils.isEmpty(text)) {
            sql.append(" AND name LIKE ? ESCAPE '\\'");
            // Backslashes are doubled first so the escapes added for % and _ are not doubled too.
            // Example: a_b becomes %a\_b%, so only names containing the literal a_b match.
            args.add("%" + text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%");
        }
        // The sort column cannot be bound as an argument, so orderBy supplies it only from its
        // fixed choices.
        sql.append(" ORDER BY ").append(orderBy(FileFunctionType.getSortType(filter.getSortType())));
        return fileDao.getLiveDataAllFile(new SimpleSQLiteQuery(sql.toString(), args.toArray()));
    }

    /**
     * size is stored as text, so it is sorted as a number.
     */
    private static String orderBy(FileFunctionType sortType) {
        switch (sortType) {
            case SORT_BY_DATE:
                return "date ASC";
            case SORT_BY_SIZE:
                // Example: sizes "900" and "10000" compared as text put 10000 first; cast to
                // integers, 900 comes first.
                return "CAST(size AS INTEGER) ASC";
            case SORT_BY_NAME_DESC:
                return "name COLLATE NOCASE DESC";
            case SORT_BY_DATE_DESC:
                return "date DESC";
            case SORT_BY_SIZE_DESC:
                return "CAST(size AS INTEGER) DESC";
            // Any sort type not listed above falls back to name ascending, ignoring case.
            default:
                return "name COLLATE NOCASE ASC";
        }
    }

    /**
     * Opened documents, the latest first.
     */
    public LiveData<List<FileModel>> getLiveDataFileRecent() {
        return fileDao.getLiveDataFileRecent();
    }

    public LiveData<List<FileModel>> getLiveDataFileFavorite() {
        return fileDao.getLiveDataFileFavorite();
    }

    /**
     * Every stored row, emitted once, read when subscribed.
     */
    public Single<List<FileModel>> getAllFile() {
        // The query runs on whichever thread subscribes.
        return Single.fromCallable(fileDao::getAllFile);
    }

    /**
     * Stores the models, replacing rows with the same path.
     */
    public void insertListFile(List<FileModel> files) {
        fileDao.insertListFile(files);
    }

    public void deleteAllFile() {
        fileDao.deleteAllFile();
    }

    public void deleteFile(FileModel file) {
        fileDao.deleteFile(file);
    }

    /**
     * The stored model for the path, or completes empty; read when subscribed.
     */
    public Maybe<FileModel> checkFileExist(String path) {
        return Maybe.fromCallable(() -> fileDao.checkFileExist(path));
    }
}
