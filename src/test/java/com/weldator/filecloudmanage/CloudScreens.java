/*
 * Robolectric helpers that drive the cloud browser screens the way a user would: find a view by
 * its text, climb to the ancestor that takes the click, click it, then answer the alert or name
 * dialog that follows. The scenario methods chain these steps and use TestDevice.idleUntil to wait
 * for background work to land. They then check both the screen's list, through a supplier the
 * caller passes, and the files on disk under the server folder. The dialog helpers always act on
 * the most recently shown dialog, so each call must come right after the step that opened it.
 */
package com.weldator.filecloudmanage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weldator.office.reader.R;
import com.weldator.office.reader.TestDevice;
import com.weldator.office.reader.database.AppDatabase;
import com.weldator.office.reader.screen.main.fileManager.FileManagerActivity;
import com.weldator.office.reader.screen.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/**
 * What the three cloud browser tests do on their screens: tap, pick, answer, type, refresh, and
 * the steps every browser takes alike.
 */
final class CloudScreens {
    private CloudScreens() {
    }

    /**
     * Missing parent folders are created first, so nested paths like "Reports/b.docx" work; the
     * file is returned so callers can overwrite it with raw bytes.
     */
    static File write(File folder, String path, String text) throws Exception {
        File file = new File(folder, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    /**
     * The file list that every browser screen shows under the shared rcv_file id.
     */
    static RecyclerView rows(Activity browser) {
        return browser.findViewById(R.id.rcv_file);
    }

    /** The last notification shown, or an empty one when none was. */
    static Notification lastNotification(Application app) {
        List<Notification> all = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // The last entry is the most recently posted notification; when there is none, a blank
        // Notification is returned, so callers need no null branch.
        return all.isEmpty() ? new Notification() : all.get(all.size() - 1);
    }

    /** Picks an entry of a row's more-menu. */
    static void option(Activity browser, String name, int itemId) {
        // The matched text sits inside a row; climbing parents until one contains ic_func reaches
        // the row that holds the more button.
        View row = find(rows(browser), name);
        while (row.findViewById(R.id.ic_func) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ic_func).performClick();
        // Robolectric records the popup that the click showed; the item is delivered by calling
        // its listener directly, because no real menu is drawn.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    /**
     * Downloads the file from the browser: it is saved under Downloads/OfficeReader, recorded and
     * notified as done; a second tap opens that copy in the viewer.
     */
    static void downloadIsSavedThenReopened(Application app, Activity browser, String name, byte[] content) throws Exception {
        // On a file not yet downloaded, the first tap asks for confirmation, and the positive
        // answer starts the download.
        tap(rows(browser), name);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Expected target: the public Downloads folder, subfolder OfficeReader, same file name.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "OfficeReader/" + name);
        // The database record marks the download as finished, so the byte and notification checks
        // wait on it.
        TestDevice.idleUntil(() -> AppDatabase.getInstance(app).fileDao().checkFileExist(saved.getPath()) != null);
        assertArrayEquals(content, Files.readAllBytes(saved.toPath()));
        assertEquals("Download complete", lastNotification(app).extras.getString(Notification.EXTRA_TEXT));

        // Once the file is recorded locally, the same tap opens it instead of asking again:
        // SplashActivity is started with the saved copy's file URI.
        tap(rows(browser), name);
        Intent viewer = shadowOf(browser).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Uri.fromFile(saved), viewer.getData());
    }

    /** Taps upload, then in the file manager each entry in turn (a folder opens), then Done. */
    static void uploadFromFileManager(Activity browser, String... entries) {
        browser.findViewById(R.id.im_upload).performClick();
        // Upload starts the file manager for a result with the "multi choose" action; that same
        // intent builds the real FileManagerActivity below.
        Intent pick = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals("multi choose", pick.getAction());

        FileManagerActivity files = Robolectric.buildActivity(FileManagerActivity.class, pick).setup().get();
        View list = files.getWindow().getDecorView();
        for (String entry : entries) {
            // Each entry is waited for because tapping a folder reloads the list asynchronously:
            // "up" must open before "one.pdf" can appear.
            TestDevice.idleUntil(() -> find(list, entry) != null);
            tap(list, entry);
        }
        files.findViewById(R.id.btn_done).performClick();
        // The picker's result code and intent are handed back to the browser as its activity
        // result, and that result starts the upload.
        shadowOf(browser).receiveResult(pick, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
    }

    /**
     * The folder steps each browser shares, each seen on the screen and on the server: the folder
     * Old renamed Older, then deleted, a new folder New listed first, and a refresh after
     * added.xlsx appeared on the server, which leaves the list as listed.
     */
    static void renameDeleteNewFolderAndRefresh(Activity browser, File server, Supplier<List<String>> names,
                                                String... listed) throws Exception {
        // Old must already exist on the server; each step waits for the list, then checks the
        // server folder directly.
        option(browser, "Old", R.id.menu_rename);
        enterName("Older");
        TestDevice.idleUntil(() -> names.get().contains("Older"));
        assertTrue(new File(server, "Older").isDirectory());

        option(browser, "Older", R.id.menu_delete);
        answer(DialogInterface.BUTTON_POSITIVE);
        TestDevice.idleUntil(() -> !names.get().contains("Older"));
        assertFalse(new File(server, "Older").exists());

        shadowOf(browser).clickMenuItem(R.id.menu_add_folder);
        enterName("New");
        // A new folder is expected at index 0, above every other entry.
        TestDevice.idleUntil(() -> names.get().get(0).equals("New"));
        assertTrue(new File(server, "New").isDirectory());

        // Written straight into the server folder without the screen knowing, so only the refresh
        // can make it appear.
        write(server, "added.xlsx", "x");
        refresh(browser);
        // listed is the whole expected order after the refresh, for example New, then added.xlsx,
        // then the caller's files.
        TestDevice.idleUntil(() -> names.get().equals(Arrays.asList(listed)));
    }

    /** Starts downloading the file; back then asks first: "no" stays, "yes" leaves. */
    static void backAsksDuringADownload(Activity browser, String name) {
        tap(rows(browser), name);
        answer(DialogInterface.BUTTON_POSITIVE);
        // The first back only asks, as the question_can_progress message shows; "no" keeps the
        // screen, and a second back answered "yes" finishes it.
        browser.onBackPressed();
        assertEquals(browser.getString(R.string.question_can_progress),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(browser.isFinishing());
        browser.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(browser.isFinishing());
    }

    /** Clicks a button of the last alert; the dialog hands the click on through the main looper. */
    static void answer(int button) {
        // Because of the idle that follows, callers can assert on the answer's effects immediately
        // after this returns.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void enterName(String name) {
        // The latest dialog must be the name dialog opened by the previous step, with its
        // edt_input field and tv_ok button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_input)).setText(name);
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    /** Pulls to refresh: calls the listener the screen gave its SwipeRefreshLayout. */
    static void refresh(Activity browser) throws Exception {
        // SwipeRefreshLayout has no public getter for its listener, so the private mListener field
        // is read by reflection.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(browser.findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }

    /** Taps the text as a finger does: the nearest view taking clicks gets it. */
    static void tap(View root, String text) {
        View view = find(root, text);
        // The text is the failure message, so a missing entry is named in the report.
        assertNotNull(text, view);
        // Text views in list rows usually carry no listener themselves, so the click goes to the
        // nearest ancestor that has one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth-first search in child order, so the first match in layout order wins; the match is
     * exact and case-sensitive on the whole text, and null means no TextView matched.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
