/*
 * Robolectric tests of the Dropbox browser against the local CloudServer, rooted per test in a
 * fresh temporary folder. setUp boots the app through TestDevice and grants storage writes, while
 * the CloudStandIn rule starts and stops the server around each test. Tests sign in either from
 * the home screen through AuthAccountActivity or by storing CloudServer.TOKEN directly, then open
 * DropboxActivity and read its list from the adapter's Metadata entries. Screen actions go through
 * the shared CloudScreens helpers, and each test checks both the screen and the server folder on
 * disk.
 */
package com.weldator.filecloudmanage;

import static com.weldator.filecloudmanage.CloudScreens.backAsksDuringADownload;
import static com.weldator.filecloudmanage.CloudScreens.downloadIsSavedThenReopened;
import static com.weldator.filecloudmanage.CloudScreens.enterName;
import static com.weldator.filecloudmanage.CloudScreens.lastNotification;
import static com.weldator.filecloudmanage.CloudScreens.option;
import static com.weldator.filecloudmanage.CloudScreens.renameDeleteNewFolderAndRefresh;
import static com.weldator.filecloudmanage.CloudScreens.rows;
import static com.weldator.filecloudmanage.CloudScreens.tap;
import static com.weldator.filecloudmanage.CloudScreens.uploadFromFileManager;
import static com.weldator.filecloudmanage.CloudScreens.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.dropbox.core.android.AuthActivity;
import com.dropbox.core.v2.files.Metadata;
import com.weldator.baseproject.utils.PreferencesUtils;
import com.weldator.filecloudmanage.activity.AuthAccountActivity;
import com.weldator.filecloudmanage.cloud.dropbox.DropboxActivity;
import com.weldator.filecloudmanage.cloud.dropbox.adapter.FileDropboxAdapter;
import com.weldator.office.reader.R;
import com.weldator.office.reader.TestDevice;
import com.weldator.office.reader.database.AppDatabase;
import com.weldator.office.reader.screen.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cloudstub.CloudServer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * The Dropbox browser (job 12a) against the cloud stand-in, whose folder is a fresh one per test.
 * Conscrypt off: as the first security provider it breaks the JDK's TLS that the stand-in uses.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DropboxBrowserTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    @Rule
    public CloudStandIn cloud = new CloudStandIn();
    private Application app;
    private File server;

    @Before
    public void setUp() throws Exception {
        app = TestDevice.start();
        // The server's root is replaced for this test; CloudStandIn puts the previous root back
        // afterward.
        server = tmp.newFolder("dropbox");
        CloudServer.setRoot(server);
        // Downloads are written to public external storage, so the permission is granted up front.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void homeEntrySignsInAndBrowsesFoldersAndDocuments() throws Exception {
        write(server, "Reports/b.docx", "b");
        write(server, "a.pdf", "a");
        write(server, "notes.txt", "n");
        // photo.png is seeded but must not be listed: the expected list holds only the folder and
        // the document files.
        write(server, "photo.png", "p");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen's Dropbox row is tapped, and the intent it starts is fed into
        // AuthAccountActivity.
        tap(main.getWindow().getDecorView(), "Dropbox");
        ActivityController<AuthAccountActivity> auth = Robolectric.buildActivity(AuthAccountActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // The auth screen first hands off to Dropbox's AuthActivity; pausing and resuming it plays
        // the return from there, after which the token must be stored and the screen closing.
        assertEquals(AuthActivity.class.getName(), shadowOf(auth.get()).getNextStartedActivity().getComponent().getClassName());
        auth.pause().resume();
        assertEquals(CloudServer.TOKEN, PreferencesUtils.getString(AuthAccountActivity.DROPBOX_TOKEN));
        assertTrue(auth.get().isFinishing());

        // The browser is built from the intent that the finishing auth screen started.
        DropboxActivity browser = open(shadowOf(auth.get()).getNextStartedActivity());
        assertEquals(Arrays.asList("Reports", "a.pdf", "notes.txt"), names(browser));
        tap(rows(browser), "Reports");
        TestDevice.idleUntil(() -> names(browser).equals(Arrays.asList("b.docx")));
        // Back from a subfolder returns to the parent, with its three entries again; back at the
        // root finishes the screen.
        browser.onBackPressed();
        TestDevice.idleUntil(() -> names(browser).size() == 3);
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void downloadIsSavedAndRecordedThenOpensFromTheDevice() throws Exception {
        byte[] content = new byte[300_000];
        Arrays.fill(content, (byte) 'x');
        // write makes the file, then 300,000 bytes of 'x' overwrite its empty text.
        Files.write(write(server, "report.pdf", "").toPath(), content);
        Robolectric.buildActivity(MainActivity.class).setup();
        DropboxActivity browser = open(signedIn());
        downloadIsSavedThenReopened(app, browser, "report.pdf", content);
        // Beyond the text checked by the shared helper, the notification's title must be the file
        // name.
        assertEquals("report.pdf", lastNotification(app).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void uploadTakesTheFilesChosenInTheFileManager() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // The local files sit in a folder "up", which the file manager must open before they can
        // be picked.
        write(storage, "up/one.pdf", "one");
        write(storage, "up/two.txt", "two");
        write(server, "a.pdf", "a");
        DropboxActivity browser = open(signedIn());
        uploadFromFileManager(browser, "up", "one.pdf", "two.txt");

        TestDevice.idleUntil(() -> names(browser).containsAll(Arrays.asList("one.pdf", "two.txt")));
        // Uploads land at the server root, the folder being browsed.
        assertEquals("one", new String(Files.readAllBytes(new File(server, "one.pdf").toPath())));
        assertEquals("two", new String(Files.readAllBytes(new File(server, "two.txt").toPath())));
    }

    @Test
    public void renameDeleteNewFolderAndRefreshChangeTheServerFolder() throws Exception {
        write(server, "report.pdf", "r");
        new File(server, "Old").mkdir();
        DropboxActivity browser = open(signedIn());

        // Renaming keeps the extension: entering q3 for report.pdf gives q3.pdf on screen and on
        // the server, and the old file is gone.
        option(browser, "report.pdf", R.id.menu_rename);
        enterName("q3");
        TestDevice.idleUntil(() -> names(browser).contains("q3.pdf"));
        assertTrue(new File(server, "q3.pdf").isFile());
        assertFalse(new File(server, "report.pdf").exists());
        // After the refresh the list must read New, added.xlsx, then q3.pdf; the renamed Old
        // folder has been deleted by then.
        renameDeleteNewFolderAndRefresh(browser, server, () -> names(browser), "New", "added.xlsx", "q3.pdf");
    }

    @Test
    public void refusedCallsAndAnEmptyFileEndAndTheScreenGoesOn() throws Exception {
        write(server, "readme.txt", "r");
        write(server, "notes.txt", "n");
        write(server, "empty.txt", "");
        write(server, "report.pdf", "p");
        new File(server, "Contracts").mkdir();
        List<Throwable> uncaught = new ArrayList<>();
        // Any error RxJava can't hand to a subscriber is collected instead of crashing, and the
        // collection must be empty at the end.
        RxJavaPlugins.setErrorHandler(uncaught::add);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            DropboxActivity browser = open(signedIn());
            List<String> listed = names(browser);

            // Notes.txt differs from the existing notes.txt only in case; the rename is refused, a
            // rename_fails toast appears and the list is unchanged.
            option(browser, "readme.txt", R.id.menu_rename);
            enterName("Notes");
            TestDevice.idleUntil(() -> browser.getString(R.string.rename_fails).equals(ShadowToast.getTextOfLatestToast()));
            // One more idle lets any list update that might follow the failure run first, so the
            // equality check isn't early.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(listed, names(browser));

            shadowOf(browser).clickMenuItem(R.id.menu_add_folder);
            // contracts differs from the existing folder Contracts only in case; the closing name
            // dialog marks the attempt as finished, and the list must be unchanged.
            enterName("contracts");
            shadowOf(Looper.getMainLooper()).idle();
            TestDevice.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(listed, names(browser));

            // Both downloads must land here under their own names.
            File downloads = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "OfficeReader");
            // Both are asked for at once: report.pdf waits in the queue, then starts.
            List<AlertDialog> asks = new ArrayList<>();
            for (String name : new String[]{"empty.txt", "report.pdf"}) {
                tap(rows(browser), name);
                asks.add(ShadowAlertDialog.getLatestAlertDialog());
            }
            // The held dialogs are answered one after the other without idling between them.
            for (AlertDialog ask : asks) {
                ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            for (String name : new String[]{"empty.txt", "report.pdf"}) {
                String saved = new File(downloads, name).getPath();
                TestDevice.idleUntil(() -> AppDatabase.getInstance(app).fileDao().checkFileExist(saved) != null);
            }
            // The zero-byte file still completes, gets recorded and is saved as an empty file.
            assertEquals(0, new File(downloads, "empty.txt").length());
            // Compared with an empty list, so a failure prints the collected errors.
            assertEquals(new ArrayList<>(), uncaught);
        } finally {
            // Resetting the handler keeps the collector out of later tests.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void backDuringADownloadAsksBeforeLeaving() throws Exception {
        // 1,000,000 zero bytes, large enough that the download is still running when back is
        // pressed.
        Files.write(write(server, "big.pdf", "").toPath(), new byte[1_000_000]);
        DropboxActivity browser = open(signedIn());
        backAsksDuringADownload(browser, "big.pdf");
        // Only the queues are cleared: the running download still ends.
        TestDevice.idleUntil(() -> "Download complete".equals(lastNotification(app).extras.getString(Notification.EXTRA_TEXT)));
    }

    @Test
    public void withoutNetworkTheScreenSaysSoAndCloses() {
        // With no active network, the auth screen toasts network_error and finishes without
        // starting any sign-in.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AuthAccountActivity auth = Robolectric.buildActivity(AuthAccountActivity.class,
                new Intent(app, AuthAccountActivity.class).setAction(AuthAccountActivity.DROPBOX)).setup().get();
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertTrue(auth.isFinishing());
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    /**
     * Skips the sign-in screens by storing the token the server accepts, then returns an intent
     * for the browser.
     */
    private Intent signedIn() {
        PreferencesUtils.putString(AuthAccountActivity.DROPBOX_TOKEN, CloudServer.TOKEN);
        return new Intent(app, DropboxActivity.class);
    }

    /**
     * Waits until the first listing arrives, then drains the main looper so posted UI work runs
     * before the tests tap rows.
     */
    private static DropboxActivity open(Intent intent) {
        DropboxActivity browser = Robolectric.buildActivity(DropboxActivity.class, intent).setup().get();
        TestDevice.idleUntil(() -> !names(browser).isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        return browser;
    }

    /**
     * Names come from the adapter's list field in displayed order, not from the row views, so rows
     * that are off screen count too.
     */
    private static List<String> names(DropboxActivity browser) {
        List<String> names = new ArrayList<>();
        for (Metadata metadata : ((FileDropboxAdapter) rows(browser).getAdapter()).list) {
            names.add(metadata.getName());
        }
        return names;
    }
}
