/*
 * Application subclass that stores itself in a static field when the framework creates it and sets
 * up PreferencesUtils.
 */
package com.weldator.office.reader;

import com.weldator.baseproject.utils.PreferencesUtils;

import office.file.ui.MyLibApplication;

public class OfficeApp extends MyLibApplication {
    private static OfficeApp instance;

    public OfficeApp() {
    }

    public static OfficeApp getInstance() {
        if (null == instance) {
            instance = new OfficeApp();
        }
        return instance;
    }

    private static void setInstance(OfficeApp inst) {
        instance = inst;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the first stored instance is kept; later calls leave the field unchanged.
        if (null == instance) {
            setInstance(this);
        }
        // Runs after super.onCreate so the library application is set up first.
        PreferencesUtils.init(this);
    }
}
