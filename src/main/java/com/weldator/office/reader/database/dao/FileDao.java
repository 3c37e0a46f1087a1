/*
 * Room queries for the file_model table: LiveData lists that refresh when the table changes, plus
 * plain calls that run on the caller's thread.
 */
package com.weldator.office.reader.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.weldator.office.reader.database.entity.FileModel;

import java.util.List;

@Dao
public interface FileDao {

    /**
     * The filtered list query DataSource builds, re-run whenever file_model changes.
     */
    @RawQuery(observedEntities = FileModel.class)
    LiveData<List<FileModel>> getLiveDataAllFile(SupportSQLiteQuery query);

    /**
     * Rows with timeRecent 0 were never opened and are left out.
     */
    @Query("SELECT * FROM file_model WHERE timeRecent > 0 ORDER BY timeRecent DESC")
    LiveData<List<FileModel>> getLiveDataFileRecent();

    /**
     * Room stores the boolean as 1 or 0; names are ordered ignoring case.
     */
    @Query("SELECT * FROM file_model WHERE favorite = 1 ORDER BY name COLLATE NOCASE")
    LiveData<List<FileModel>> getLiveDataFileFavorite();

    @Query("SELECT * FROM file_model")
    List<FileModel> getAllFile();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertListFile(List<FileModel> files);

    /**
     * Removes every row, favorites and bookmarks included.
     */
    @Query("DELETE FROM file_model")
    void deleteAllFile();

    @Delete
    void deleteFile(FileModel file);

    /**
     * Returns null when no row has the path.
     */
    @Query("SELECT * FROM file_model WHERE path = :path LIMIT 1")
    FileModel checkFileExist(String path);
}
