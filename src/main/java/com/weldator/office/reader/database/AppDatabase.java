/*
 * Room database with the single file_model table, reached through one lazily built instance; its
 * fileDao is the only way in.
 */
package com.weldator.office.reader.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.weldator.office.reader.database.dao.FileDao;
import com.weldator.office.reader.database.entity.FileModel;
import com.weldator.office.reader.model.BookmarkConverter;

@Database(entities = {FileModel.class}, version = 1, exportSchema = false)
@TypeConverters(BookmarkConverter.class)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    // Room supplies the implementation of this abstract method.
    public abstract FileDao fileDao();

    /**
     * One database for the process. Main-thread access is allowed because a rename updates the
     * rows from its caller's thread.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the long-lived instance from holding an activity;
            // synchronized stops two threads from building two databases.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "office_reader.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
