/*
 * Robolectric tests of the Google Drive browser against CloudServer, which setUp starts itself and
 * roots in a fresh temporary folder for each test. Browser tests sign in from the home screen's
 * row: AuthAccountActivity starts Google's SignInHubActivity for a result, that result is fed
 * back, and the browser the auth screen then starts is opened and waited on. Lists are read from
 * FileDriveAdapter's Drive File entries, and the shared CloudScreens steps check the screen and
 * the server folder together.
 */
package com.weldator.filecloudmanage;

import static com.weldator.filecloudmanage.CloudScreens.answer;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.SignInHubActivity;
import com.google.api.services.drive.model.File;
import com.weldator.filecloudmanage.activity.AuthAccountActivity;
import com.weldator.filecloudmanage.cloud.googleDrive.GoogleDriverActivity;
import com.weldator.filecloudmanage.cloud.googleDrive.adapter.FileDriveAdapter;
import com.weldator.office.reader.R;
import com.weldator.office.reader.TestDevice;
import com.weldator.office.reader.screen.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cloudstub.CloudServer;

/**
 * The Google Drive browser (job 12b) against the cloud stand-in, whose folder is a fresh one per
 * test; every test signs in from the home screen's cloud row. Conscrypt off, as for Dropbox.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GoogleDriveBrowserTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    /**
     * Written as java.io.File because File in this class is the Drive model type.
     */
    private java.io.File server;

    @Before
    public void setUp() throws Exception {
        app = TestDevice.start();
        // The server is started here and then rooted at this test's folder.
        CloudServer.start();
        server = tmp.newFolder("drive");
        CloudServer.setRoot(server);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void homeEntrySignsInAndBrowsesFoldersAndDocuments() throws Exception {
        write(server, "Reports/b.docx", "b");
        write(server, "a.pdf", "a");
        write(server, "notes.txt", "n");
        // As for Dropbox, photo.png is seeded but must be left out of the list.
        write(server, "photo.png", "p");
        GoogleDriverActivity browser = signIn();
        assertEquals(Arrays.asList("Reports", "a.pdf", "notes.txt"), names(browser));
        tap(rows(browser), "Reports");
        TestDevice.idleUntil(() -> names(browser).equals(Arrays.asList("b.docx")));
        browser.onBackPressed();
        TestDevice.idleUntil(() -> names(browser).size() == 3);
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void cancelledSignInSaysLoginFailedAndCloses() {
        AuthAccountActivity auth = Robolectric.buildActivity(AuthAccountActivity.class,
                new Intent(app, AuthAccountActivity.class).setAction(AuthAccountActivity.GOOGLE_DRIVE)).setup().get();
        ShadowActivity.IntentForResult signIn = shadowOf(auth).getNextStartedActivityForResult();
        // The sign-in request is answered with RESULT_CANCELED and no data, as when the user backs
        // out.
        shadowOf(auth).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(auth.isFinishing());
    }

    @Test
    public void downloadIsSavedAndRecordedThenOpensFromTheDevice() throws Exception {
        // Larger than one transfer part (1 MB), so it comes in two and shows its progress.
        byte[] content = new byte[1_500_000];
        Arrays.fill(content, (byte) 'x');
        // write makes report.pdf, then the bytes replace its empty text.
        Files.write(write(server, "report.pdf", "").toPath(), content);
        GoogleDriverActivity browser = signIn();
        downloadIsSavedThenReopened(app, browser, "report.pdf", content);
    }

    @Test
    public void uploadTakesTheFilesChosenInTheFileManager() throws Exception {
        java.io.File storage = Environment.getExternalStorageDirectory();
        // one.pdf is 1,200,000 zero bytes, so like the download it spans more than one part; its
        // full length is checked on the server.
        Files.write(new java.io.File(storage, "one.pdf").toPath(), new byte[1_200_000]);
        Files.write(new java.io.File(storage, "two.txt").toPath(), "two".getBytes());
        write(server, "Docs/a.pdf", "a");
        GoogleDriverActivity browser = signIn();
        // Opening Docs first makes it the upload target, hence the Docs/ paths below; the local
        // files are at the storage root, so no folder is tapped in the picker.
        tap(rows(browser), "Docs");
        TestDevice.idleUntil(() -> names(browser).equals(Arrays.asList("a.pdf")));
        uploadFromFileManager(browser, "one.pdf", "two.txt");

        TestDevice.idleUntil(() -> names(browser).containsAll(Arrays.asList("one.pdf", "two.txt")));
        assertEquals(1_200_000, new java.io.File(server, "Docs/one.pdf").length());
        assertEquals("two", new String(Files.readAllBytes(new java.io.File(server, "Docs/two.txt").toPath())));
        // Only this test checks the upload notification.
        assertEquals("Upload complete", lastNotification(app).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void renameDeleteNewFolderAndRefreshChangeTheServerFolder() throws Exception {
        write(server, "report.pdf", "r");
        // q3.pdf already exists, so the rename to q3 below must clash.
        write(server, "q3.pdf", "q");
        new java.io.File(server, "Old").mkdir();
        GoogleDriverActivity browser = signIn();

        option(browser, "report.pdf", R.id.menu_rename);
        enterName("q3");
        // Checked with no wait, so the folder_exsit toast must already be up when enterName
        // returns, and the list keeps report.pdf.
        assertEquals(app.getString(R.string.folder_exsit), ShadowToast.getTextOfLatestToast());
        option(browser, "report.pdf", R.id.menu_rename);
        enterName("q4");
        // After renaming to q4 the list reads Old, then the two files; the content "r" shows it is
        // the same file under a new name.
        TestDevice.idleUntil(() -> names(browser).equals(Arrays.asList("Old", "q3.pdf", "q4.pdf")));
        assertEquals("r", new String(Files.readAllBytes(new java.io.File(server, "q4.pdf").toPath())));
        // After the refresh the list must read New, added.xlsx, q3.pdf and q4.pdf.
        renameDeleteNewFolderAndRefresh(browser, server, () -> names(browser), "New", "added.xlsx", "q3.pdf", "q4.pdf");
    }

    @Test
    public void backDuringADownloadAsksBeforeLeaving() throws Exception {
        // 1,200,000 bytes, more than one part, so the download is still running when back is
        // pressed.
        Files.write(write(server, "big.pdf", "").toPath(), new byte[1_200_000]);
        GoogleDriverActivity browser = signIn();
        backAsksDuringADownload(browser, "big.pdf");
        // Only the queues are cleared: the running download still ends.
        TestDevice.idleUntil(() -> "Download complete".equals(lastNotification(app).extras.getString(Notification.EXTRA_TEXT)));
    }

    /** Home's Google Drive row, the sign-in screen's answer, and the browser it opens. */
    private GoogleDriverActivity signIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.getWindow().getDecorView(), "Google Drive");
        AuthAccountActivity auth = Robolectric.buildActivity(AuthAccountActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The request intent builds the real SignInHubActivity, and its result code and intent are
        // replayed to the auth screen as the user's answer.
        Intent signIn = shadowOf(auth).getNextStartedActivityForResult().intent;
        SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn).setup().get();
        shadowOf(auth).receiveResult(signIn, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        assertTrue(auth.isFinishing());
        // The browser comes from the intent the auth screen started before finishing.
        GoogleDriverActivity browser = Robolectric.buildActivity(GoogleDriverActivity.class, shadowOf(auth).getNextStartedActivity()).setup().get();
        // Waits for a first non-empty listing, then runs posted main-thread work so rows are ready
        // to tap.
        TestDevice.idleUntil(() -> !names(browser).isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        return browser;
    }

    /**
     * Names come from the adapter's list of Drive File entries, in displayed order.
     */
    private static List<String> names(GoogleDriverActivity browser) {
        List<String> names = new ArrayList<>();
        for (File file : ((FileDriveAdapter) rows(browser).getAdapter()).list) {
            names.add(file.getName());
        }
        return names;
    }
}
