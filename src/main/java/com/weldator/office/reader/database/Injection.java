/*
 * Each call wraps the single database's FileDao in a new DataSource, using OfficeApp.getInstance()
 * as the context.
 */
package com.weldator.office.reader.database;

import com.weldator.office.reader.OfficeApp;
import com.weldator.office.reader.database.datasource.DataSource;

public class Injection {

    public static DataSource providerNoteDataSource() {
        return new DataSource(AppDatabase.getInstance(OfficeApp.getInstance()).fileDao());
    }
}
