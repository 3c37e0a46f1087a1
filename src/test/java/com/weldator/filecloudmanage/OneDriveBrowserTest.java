/*
 * Drives the OneDrive browser screen against a local CloudServer whose root is a fresh temporary
 * folder for each test, so every change the browser makes on the server can be checked by reading
 * files in that folder. setUp starts the test device, then the server, then points the server at
 * the folder and grants storage writing. Each test writes its remote files first and only then
 * calls open, because open waits for a non-empty listing. open signs in through
 * AuthAccountActivity before building OneDriveActivity. names reads the row adapter's backing list
 * rather than the row views, and the shared download, rename, delete and back flows come from
 * CloudScreens.
 */
package com.weldator.filecloudmanage;

import static com.weldator.filecloudmanage.CloudScreens.backAsksDuringADownload;
import static com.weldator.filecloudmanage.CloudScreens.downloadIsSavedThenReopened;
import static com.weldator.filecloudmanage.CloudScreens.enterName;
import static com.weldator.filecloudmanage.CloudScreens.option;
import static com.weldator.filecloudmanage.CloudScreens.renameDeleteNewFolderAndRefresh;
import static com.weldator.filecloudmanage.CloudScreens.rows;
import static com.weldator.filecloudmanage.CloudScreens.tap;
import static com.weldator.filecloudmanage.CloudScreens.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.weldator.filecloudmanage.activity.AuthAccountActivity;
import com.weldator.filecloudmanage.cloud.oneDrive.OneDriveActivity;
import com.weldator.filecloudmanage.cloud.oneDrive.OneDriveHelper;
import com.weldator.filecloudmanage.cloud.oneDrive.adapter.FileOneDriveAdapter;
import com.weldator.filecloudmanage.cloud.oneDrive.api.model.FileModel;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cloudstub.CloudServer;

/**
 * The OneDrive browser (job 12c) against the Graph stand-in, whose folder is a fresh one per test.
 * Conscrypt off, as for Dropbox.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OneDriveBrowserTest {
    /**
     * A new folder for each test holds both the server root and the local files the upload test
     * picks.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    /**
     * Root folder the CloudServer serves; files written here are the remote drive's contents.
     */
    private File server;

    @Before
    public void setUp() throws Exception {
        app = TestDevice.start();
        // The server is started before its root is set, and a new root per test keeps one test's
        // uploads and renames out of the next.
        CloudServer.start();
        server = tmp.newFolder("onedrive");
        CloudServer.setRoot(server);
        // Granted before any screen is built, so no test meets a request for storage writing.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void homeEntrySignsInAndBrowsesFoldersAndDocuments() throws Exception {
        write(server, "Reports/b.docx", "b");
        write(server, "a.pdf", "a");
        write(server, "notes.txt", "n");
        write(server, "photo.png", "p");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no stored account, tapping the home OneDrive entry starts the sign-in activity
        // rather than the browser.
        tap(main.getWindow().getDecorView(), "OneDrive");
        Intent signIn = shadowOf(main).getNextStartedActivity();
        // No account yet: sign-in; then the account gets its token silently.
        for (int i = 0; i < 2; i++) {
            Activity auth = Robolectric.buildActivity(AuthAccountActivity.class, signIn).setup().get();
            assertTrue(auth.isFinishing());
            assertEquals(OneDriveActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        }
        // The helper singleton now holds the token that CloudServer issues.
        assertEquals(CloudServer.TOKEN, OneDriveHelper.getInstance().getAccessToken());

        OneDriveActivity browser = open();
        // photo.png is on the server but not listed: the folder comes first, then only the
        // document files, in name order.
        assertEquals(Arrays.asList("Reports", "a.pdf", "notes.txt"), names(browser));
        tap(rows(browser), "Reports");
        // A folder's contents load asynchronously, so the test idles until the adapter list
        // changes instead of asserting at once.
        TestDevice.idleUntil(() -> names(browser).equals(Arrays.asList("b.docx")));
        // The first back returns to the parent listing; only the second back, at the root,
        // finishes the activity.
        browser.onBackPressed();
        TestDevice.idleUntil(() -> names(browser).size() == 3);
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void downloadIsSavedAndRecordedThenOpensFromTheDevice() throws Exception {
        byte[] content = new byte[300_000];
        // Filled with 'x' so the saved copy can be compared byte for byte with what the server
        // held.
        Arrays.fill(content, (byte) 'x');
        // write creates the file with empty text and returns it; the real bytes are written over
        // it afterwards.
        Files.write(write(server, "report.pdf", "").toPath(), content);
        Robolectric.buildActivity(MainActivity.class).setup();
        OneDriveActivity browser = open();
        downloadIsSavedThenReopened(app, browser, "report.pdf", content);
    }

    @Test
    public void uploadTakesTheFilesChosenInTheFileManager() throws Exception {
        File one = new File(tmp.getRoot(), "one.pdf");
        File two = new File(tmp.getRoot(), "two.txt");
        Files.write(one.toPath(), "one".getBytes());
        Files.write(two.toPath(), "two".getBytes());
        write(server, "Docs/a.pdf", "a");
        OneDriveActivity browser = open();
        tap(rows(browser), "Docs");
        TestDevice.idleUntil(() -> names(browser).equals(Arrays.asList("a.pdf")));
        // The upload button asks the file manager for several files with the "multi choose"
        // action; the reply is fed back under the same "list file select" key that
        // FileManagerActivity returns.
        browser.findViewById(R.id.im_upload).performClick();
        Intent pick = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals("multi choose", pick.getAction());
        shadowOf(browser).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("list file select", new ArrayList<>(Arrays.asList(one.getPath(), two.getPath()))));

        // Uploads go into the folder being browsed, Docs, and the listing refreshes to include
        // both files.
        TestDevice.idleUntil(() -> names(browser).containsAll(Arrays.asList("one.pdf", "two.txt")));
        assertEquals("one", new String(Files.readAllBytes(new File(server, "Docs/one.pdf").toPath())));
        assertEquals("two", new String(Files.readAllBytes(new File(server, "Docs/two.txt").toPath())));
    }

    @Test
    public void renameDeleteNewFolderAndRefreshChangeTheServerFolder() throws Exception {
        write(server, "report.pdf", "r");
        write(server, "taken.pdf", "t");
        new File(server, "Old").mkdir();
        OneDriveActivity browser = open();

        option(browser, "report.pdf", R.id.menu_rename);
        // The extension is kept, so "taken" means taken.pdf, which already exists; the rename is
        // refused with the folder_exsit toast and report.pdf stays.
        enterName("taken");
        assertEquals(browser.getString(R.string.folder_exsit), ShadowToast.getTextOfLatestToast());
        option(browser, "report.pdf", R.id.menu_rename);
        // The entered name has no extension; the browser adds .pdf back, giving q3.pdf on the
        // server.
        enterName("q3");
        TestDevice.idleUntil(() -> names(browser).contains("q3.pdf"));
        assertTrue(new File(server, "q3.pdf").isFile());
        assertFalse(new File(server, "report.pdf").exists());
        // The remaining file actions run through the shared CloudScreens flow, given this server
        // folder, a way to read the listing and the names it expects.
        renameDeleteNewFolderAndRefresh(browser, server, () -> names(browser), "New", "added.xlsx", "q3.pdf", "taken.pdf");
    }

    @Test
    public void backDuringADownloadAsksBeforeLeaving() throws Exception {
        // A large file, so the download is still running when the shared flow presses back.
        Files.write(write(server, "big.pdf", "").toPath(), new byte[1_000_000]);
        OneDriveActivity browser = open();
        backAsksDuringADownload(browser, "big.pdf");
    }

    /**
     * Signs in with the ONE_DRIVE action so the helper holds a token, then builds the browser and
     * waits for its first listing; callers must put at least one file on the server first.
     */
    private OneDriveActivity open() {
        Robolectric.buildActivity(AuthAccountActivity.class,
                new Intent(app, AuthAccountActivity.class).setAction(AuthAccountActivity.ONE_DRIVE)).setup();
        OneDriveActivity browser = Robolectric.buildActivity(OneDriveActivity.class).setup().get();
        TestDevice.idleUntil(() -> !names(browser).isEmpty());
        // Drains tasks still queued on the main looper so later taps act on a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        return browser;
    }

    /**
     * Reads the adapter's list field, so it reflects the data held even before rows are laid out.
     */
    private static List<String> names(OneDriveActivity browser) {
        List<String> names = new ArrayList<>();
        for (FileModel file : ((FileOneDriveAdapter) rows(browser).getAdapter()).list) {
            names.add(file.getName());
        }
        return names;
    }
}
