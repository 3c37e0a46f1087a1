/*
 * Drives FileManagerActivity in each way it is started: from the home storage card, and with the
 * OPEN_FILE, SINGLE_CHOOSE and MULTI_CHOOSE actions. Docs creates the files under external
 * storage; the screen lists folders first, then document files, leaving out others such as
 * photo.jpg, and every folder below the storage root begins with the parent entry, shown as "..".
 * shows reads the adapter's data and idles until it matches exactly, so it both checks and waits;
 * tap looks a name up in that same data and clicks its laid-out row, so the name must already be
 * listed. Title and menu come from the toolbar_deteail toolbar.
 */
package com.weldator.office.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import com.weldator.baseproject.utils.PreferencesUtils;
import com.weldator.office.reader.model.FileManagerModel;
import com.weldator.office.reader.screen.main.MainActivity;
import com.weldator.office.reader.screen.main.fileManager.FileManagerActivity;
import com.weldator.office.reader.screen.main.fileManager.FileManagerAdapter;
import com.weldator.office.reader.screen.main.fileManager.FileManagerViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import office.file.ui.OpenFileActivity;

/** The file manager: browsing storage, hidden files, and its open / single / multi choose modes. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    private static FileManagerActivity start(Intent intent) {
        return Robolectric.buildActivity(FileManagerActivity.class, intent).setup().get();
    }

    private static FileManagerActivity start(String mode) {
        // The mode is passed as the intent action.
        return start(new Intent(RuntimeEnvironment.getApplication(), FileManagerActivity.class).setAction(mode));
    }

    /** The rows shown, the parent row as "..", once they match. */
    private static RecyclerView shows(Activity screen, String... names) {
        RecyclerView rows = screen.findViewById(R.id.rcv_all_file);
        TestDevice.idleUntil(() -> entries(rows).equals(Docs.list(names)));
        return rows;
    }

    private static List<String> entries(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        for (FileManagerModel entry : ((FileManagerAdapter) rows.getAdapter()).getLstData()) {
            names.add(entry.isParentFolder ? ".." : entry.fileName);
        }
        return names;
    }

    private static void tap(Activity screen, String name) {
        RecyclerView rows = screen.findViewById(R.id.rcv_all_file);
        // indexOf gives -1 for a name not listed, which has no row, so callers call shows first.
        Docs.row(rows, entries(rows).indexOf(name)).performClick();
    }

    private static CharSequence title(Activity screen) {
        return ((Toolbar) screen.findViewById(R.id.toolbar_deteail)).getTitle();
    }

    private static Menu menu(Activity screen) {
        return ((Toolbar) screen.findViewById(R.id.toolbar_deteail)).getMenu();
    }

    @Test
    public void storageCardBrowsesFoldersOpensATappedFileAndBackGoesUp() throws Exception {
        Application app = TestDevice.start();
        File doc = Docs.file("Docs/a.pdf", 1);
        Docs.file("Docs/b.txt", 1);
        Docs.file("Docs/photo.jpg", 1);
        Docs.file("Docs/Sub/c.xlsx", 1);
        MainActivity main = Docs.main();
        main.findViewById(R.id.ll_select_storage).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The storage card starts the file manager for a result with request code 123.
        assertEquals(123, started.requestCode);
        // Cleared so the later wait for a started activity sees only the viewer.
        shadowOf(app).clearNextStartedActivities();
        FileManagerActivity screen = start(started.intent);
        shows(screen, "Docs");
        assertEquals("Internal storage", title(screen).toString());

        tap(screen, "Docs");
        // Folders come before files, and photo.jpg is left out.
        shows(screen, "..", "Sub", "a.pdf", "b.txt");
        assertEquals("Docs", title(screen).toString());
        tap(screen, "a.pdf");
        TestDevice.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(OpenFileActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Uri.fromFile(doc), viewer.getData());
        // Opening a file also stores it in the database with a recent time, which happens
        // asynchronously.
        TestDevice.idleUntil(() -> Docs.stored(doc) != null && Docs.stored(doc).getTimeRecent() > 0);

        tap(screen, "Sub");
        shows(screen, "..", "c.xlsx");
        // Back climbs one folder at a time; at the storage root it finishes the screen.
        screen.onBackPressed();
        shows(screen, "..", "Sub", "a.pdf", "b.txt");
        screen.onBackPressed();
        shows(screen, "Docs");
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void hiddenEntriesShowOnlyWhenAskedWhichIsRememberedAndHomeGoesToRoot() throws Exception {
        TestDevice.start();
        Docs.file("Docs/a.pdf", 1);
        Docs.file("Docs/.secret.pdf", 1);
        Docs.file("Docs/.cache/x.pdf", 1);
        FileManagerActivity screen = start(FileManagerActivity.OPEN_FILE);
        tap(screen, "Docs");
        // Entries whose names start with a dot, files and folders alike, are hidden by default.
        shows(screen, "..", "a.pdf");
        assertEquals("Show hidden files", menu(screen).findItem(R.id.action_show_hide_file).getTitle().toString());
        menu(screen).performIdentifierAction(R.id.action_show_hide_file, 0);
        shows(screen, "..", ".cache", ".secret.pdf", "a.pdf");
        // The choice is saved under "is show file hidden", so the next screen starts with hidden
        // entries shown and the menu offers to hide them.
        assertTrue(PreferencesUtils.getBoolean("is show file hidden", false));

        screen = start(FileManagerActivity.OPEN_FILE);
        assertEquals("Hide hidden files", menu(screen).findItem(R.id.action_show_hide_file).getTitle().toString());
        shows(screen, "Docs");
        tap(screen, "Docs");
        shows(screen, "..", ".cache", ".secret.pdf", "a.pdf");
        tap(screen, ".cache");
        shows(screen, "..", "x.pdf");
        // Home jumps from any depth straight to the storage root, titled "Internal storage".
        menu(screen).performIdentifierAction(R.id.action_home, 0);
        shows(screen, "Docs");
        assertEquals("Internal storage", title(screen).toString());
    }

    @Test
    public void singleChooseReturnsTheTappedPath() throws Exception {
        TestDevice.start();
        File doc = Docs.file("Docs/a.pdf", 1);
        FileManagerActivity screen = start(FileManagerActivity.SINGLE_CHOOSE);
        tap(screen, "Docs");
        shows(screen, "..", "a.pdf");
        // In single choose a tap on a file finishes at once with RESULT_OK and a one-element path
        // list under "list file select".
        tap(screen, "a.pdf");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(Docs.list(doc.getPath()), shadowOf(screen).getResultIntent().getStringArrayListExtra("list file select"));
    }

    @Test
    public void multiChooseCountsTheSelectionAndDoneReturnsEveryFileUnderIt() throws Exception {
        TestDevice.start();
        File a = Docs.file("Docs/a.pdf", 1);
        File b = Docs.file("Docs/b.txt", 1);
        File c = Docs.file("Docs/Sub/c.xlsx", 1);
        FileManagerActivity screen = start(FileManagerActivity.MULTI_CHOOSE);
        tap(screen, "Docs");
        shows(screen, "..", "Sub", "a.pdf", "b.txt");
        androidx.appcompat.widget.Toolbar selection = screen.findViewById(R.id.toolbar_select);
        View done = screen.findViewById(R.id.btn_done);
        // The title counts selected entries over the three besides "..": Sub, a.pdf and b.txt;
        // tapping a.pdf again unselects it, so 2/3 drops back to 1/3.
        for (String[] step : new String[][]{{"a.pdf", "1/3"}, {"b.txt", "2/3"}, {"a.pdf", "1/3"}}) {
            tap(screen, step[0]);
            assertEquals(step[1], selection.getTitle().toString());
        }
        TestDevice.idleUntil(() -> done.getVisibility() == View.VISIBLE);
        // Back first ends selection mode and hides Done, staying in the same folder.
        screen.onBackPressed();
        TestDevice.idleUntil(() -> done.getVisibility() == View.GONE);
        shows(screen, "..", "Sub", "a.pdf", "b.txt");

        // After the reset the count restarts, and Done returns the paths in tap order, b before a.
        tap(screen, "b.txt");
        tap(screen, "a.pdf");
        assertEquals("2/3", selection.getTitle().toString());
        done.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(Docs.list(b.getPath(), a.getPath()),
                shadowOf(screen).getResultIntent().getStringArrayListExtra("list file select"));
        // getAllFileWithUrl lists the files under a folder, here Sub's single c.xlsx.
        assertEquals(Docs.list(c.getPath()), FileManagerViewModel.getAllFileWithUrl(c.getParent()));
    }
}
