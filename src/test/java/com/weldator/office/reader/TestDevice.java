/*
 * Shared setup for the Robolectric tests. start returns the test application after adding an
 * external storage directory and resetting the static fields of the listed classes, and it must be
 * the first call of each test. setAllFilesAccess answers the all-files-access check through the
 * AppOpsManager shadow. idleUntil pumps the main looper with short real-time pauses until a
 * condition holds or 30 seconds pass.
 */
package com.weldator.office.reader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What each test starts from: a device with external storage, and the app's process-wide
 * singletons cleared of the previous test's application (Robolectric keeps static fields between
 * tests, and OfficeApp keeps the first instance it sees).
 */
public final class TestDevice {

    /**
     * The class names are loaded with Class.forName. Each must be on the test classpath, or start
     * fails with an AssertionError.
     */
    private static final String[] SINGLETONS = {
            "com.weldator.office.reader.OfficeApp",
            "com.weldator.office.reader.database.AppDatabase",
            "office.file.ui.MyLibApplication",
            "office.file.ui.BaseOpenFileActivity",
            "office.file.ui.ExportFileActivity",
            "office.file.ui.editor.NUIDocView",
            "com.weldator.filecloudmanage.listener.ObserverUtils",
            "com.weldator.filecloudmanage.utlis.NotificaionUtil",
            "com.weldator.filecloudmanage.cloud.dropbox.authen.DropboxAuthen",
            "com.weldator.filecloudmanage.cloud.dropbox.authen.DropboxClientFactory",
            "com.dropbox.core.android.Auth",
            "com.weldator.filecloudmanage.cloud.oneDrive.OneDriveHelper",
            "office.file.ui.GraphApi",
            "com.google.android.gms.ads.ez.admob.AdmobOpenAdUtils",
            "com.google.android.gms.ads.ez.EzAdControl",
    };

    private TestDevice() {
    }

    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("storage");
        try {
            for (String name : SINGLETONS) {
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    int mod = field.getModifiers();
                    // Only static, non-final, non-primitive fields are touched. Final fields are
                    // left alone, and primitive statics keep whatever the previous test left in
                    // them.
                    if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        // A field whose type accepts the application, such as an Application-typed
                        // instance holder, gets the new app. Every other field is set to null.
                        field.set(null, field.getType().isInstance(app) ? app : null);
                    }
                }
            }
            // androidx FileProvider keeps each authority's folders (the previous test's) in a static map
            Field roots = Class.forName("androidx.core.content.FileProvider").getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes an AssertionError, so the test fails at setup instead
            // of running against stale state.
            throw new AssertionError(e);
        }
        return app;
    }

    /** The user's answer on the all-files-access settings screen. */
    public static void setAllFilesAccess(Application app, boolean allowed) {
        // A refusal is recorded as MODE_ERRORED for this app's uid and package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * Runs the main looper until the condition holds (background work included), or fails after
     * 30 s of real time (network work on a busy machine needs more than a fixed count of turns).
     */
    public static void idleUntil(BooleanSupplier condition) {
        // The condition is checked before each turn. A turn advances the main looper by 50 ms and
        // then sleeps 5 ms of real time so that background threads can progress. The assertion
        // re-checks once after the deadline.
        for (long end = System.currentTimeMillis() + 30_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
