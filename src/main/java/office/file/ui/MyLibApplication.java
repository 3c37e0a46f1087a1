/*
 * Holds the running Application in a static field from onCreate on, so static helpers can reach a
 * Context; the field is null before that.
 */
package office.file.ui;

import android.app.Application;
import android.content.Context;

/**
 * The application of the viewer side: keeps the application context for the classes that look
 * resources up by name (IdController).
 */
public class MyLibApplication extends Application {
    private static MyLibApplication sInstance;

    public static Context getAppContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate, before any activity of the app is created.
        sInstance = this;
    }
}
