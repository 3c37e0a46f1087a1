/*
 * Exercises the screen that lists documents of one type, fed by files that Docs creates and
 * indexes before the screen opens. Every check goes through rows, which idles until the adapter's
 * names equal the expected list, so each expectation is also the wait for the asynchronous reload
 * after a search, sort or file action. The sort popup, the row menu and dialogs are reached
 * through Robolectric's latest-popup and latest-dialog shadows, so each is fetched right after the
 * action that opens it. The chosen sort is saved under the sort_type preference and read back when
 * a screen opens again.
 */
package com.weldator.office.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.weldator.baseproject.adapter.BaseRecyclerAdapter;
import com.weldator.baseproject.utils.PreferencesUtils;
import com.weldator.office.reader.adapter.FunctionItemAdapter;
import com.weldator.office.reader.database.entity.FileModel;
import com.weldator.office.reader.dialog.DialogInputName;
import com.weldator.office.reader.model.FileFunctionType;
import com.weldator.office.reader.screen.main.MainActivity;
import com.weldator.office.reader.screen.main.documentFile.BottomSheetSort;
import com.weldator.office.reader.screen.main.documentFile.ListFileDocumentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import office.file.ui.OpenFileActivity;

/** The document list of one type: search, sort, ad row, the row menu's file actions, opening. */
@RunWith(RobolectricTestRunner.class)
public class DocumentListTest {

    private static ListFileDocumentActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListFileDocumentActivity.class);
        // The extra "data file type" picks the listed type, such as "pdf" or "all".
        return Robolectric.buildActivity(ListFileDocumentActivity.class, intent.putExtra("data file type", type)).setup().get();
    }

    private static RecyclerView rows(ListFileDocumentActivity screen, String... names) {
        RecyclerView rows = screen.findViewById(R.id.rcv_data);
        // Blocks until the names match exactly, order included; an ad row counts as "Ad".
        TestDevice.idleUntil(() -> Docs.names(rows).equals(Docs.list(names)));
        return rows;
    }

    private static PopupMenu sortMenu(ListFileDocumentActivity screen) {
        screen.findViewById(R.id.ic_filter).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static PopupMenu rowMenu(RecyclerView rows) {
        // Always uses the first row's menu button, laying the list out first so that row has a
        // view.
        Docs.row(rows, 0).findViewById(R.id.ic_func).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    @Test
    public void homeTypeRowListsThatTypeSearchesSortsAndBackClearsSearchFirst() throws Exception {
        TestDevice.start();
        Docs.index(Docs.file("b.pdf", 30), Docs.file("a.pdf", 10), Docs.file("c.pdf", 20), Docs.file("d.pdf", 5),
                Docs.file("w.docx", 1));
        MainActivity main = Docs.main();
        RecyclerView types = main.findViewById(R.id.layout_home_document_file).findViewById(R.id.rcv_data);
        // Position 1 of the home type list opens the PDF list, as the rows expected below contain
        // only PDFs.
        Docs.row(types, 1).performClick();
        ListFileDocumentActivity screen = Robolectric.buildActivity(ListFileDocumentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // In name order the ad row sits at index 3, here between c and d; with fewer than three
        // documents it comes last, as in the later tests.
        RecyclerView rows = rows(screen, "a", "b", "c", "Ad", "d");
        assertEquals(View.VISIBLE, Docs.row(rows, 3).findViewById(R.id.content_ads).getVisibility());

        EditText search = screen.findViewById(R.id.edt_search);
        // Search ignores case: "B" matches b.
        search.setText("B");
        // The ad row stays even when the filter leaves one document, and the sort button hides
        // while a search is active.
        rows(screen, "b", "Ad");
        assertEquals(View.GONE, screen.findViewById(R.id.ic_filter).getVisibility());
        // Back with text in the search box clears it and reloads the full list instead of leaving.
        screen.onBackPressed();
        assertEquals("", search.getText().toString());
        assertFalse(screen.isFinishing());
        rows(screen, "a", "b", "c", "Ad", "d");

        PopupMenu sort = sortMenu(screen);
        assertTrue(sort.getMenu().findItem(R.id.sort_name).isChecked());
        // Size order is ascending: d 5, a 10, c 20, b 30 bytes, with the ad still at index 3.
        sort.getMenu().performIdentifierAction(R.id.sort_size, 0);
        rows(screen, "d", "a", "c", "Ad", "b");
        // With the search empty, back now finishes the screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void allShowsEveryTypeAndSearchTakesQuotesAndWildcardsLiterally() throws Exception {
        TestDevice.start();
        // Names holding %, ' and _ check that each is matched as a plain character: "%" must find
        // only "50% off", not "500 off".
        Docs.index(Docs.file("50% off.pdf", 1), Docs.file("500 off.docx", 1), Docs.file("it's.txt", 1),
                Docs.file("its.xls", 1), Docs.file("a_b.pptx", 1), Docs.file("axb.pdf", 1));
        ListFileDocumentActivity screen = open("all");
        // All types together in name order; "50% off" precedes "500 off" because '%' orders before
        // '0', and "a_b" precedes "axb" because '_' orders before 'x'.
        rows(screen, "50% off", "500 off", "a_b", "Ad", "axb", "it's", "its");
        EditText search = screen.findViewById(R.id.edt_search);
        for (String[] hit : new String[][]{{"%", "50% off"}, {"'", "it's"}, {"_", "a_b"}}) {
            search.setText(hit[0]);
            rows(screen, hit[1], "Ad");
        }
        // With no match the list keeps only the ad row, is made INVISIBLE, and the empty view
        // shows.
        search.setText("zz");
        RecyclerView rows = rows(screen, "Ad");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_empty).getVisibility());
        assertEquals(View.INVISIBLE, rows.getVisibility());
    }

    @Test
    public void sortPickOfTheCheckedOneReversesIsRememberedAndSizeSortsAsNumber() throws Exception {
        TestDevice.start();
        File x = Docs.file("x.pdf", 100);
        File y = Docs.file("y.pdf", 9);
        File z = Docs.file("z.pdf", 10);
        // Dates in milliseconds: z is oldest, then x, then y.
        x.setLastModified(2000_000);
        y.setLastModified(3000_000);
        z.setLastModified(1000_000);
        Docs.index(x, y, z);
        ListFileDocumentActivity screen = open("pdf");
        // Sizes 9, 10 and 100 must sort as numbers even though they are stored as text, where
        // "100" would come before "9".
        sortMenu(screen).getMenu().performIdentifierAction(R.id.sort_size, 0);
        rows(screen, "y", "z", "x", "Ad");
        PopupMenu sort = sortMenu(screen);
        assertTrue(sort.getMenu().findItem(R.id.sort_size).isChecked());
        // Picking the sort that is already checked reverses it.
        sort.getMenu().performIdentifierAction(R.id.sort_size, 0);
        rows(screen, "x", "z", "y", "Ad");

        // A new screen starts with the reversed size sort, read from the saved preference.
        screen = open("pdf");
        rows(screen, "x", "z", "y", "Ad");
        // A different sort starts ascending, oldest first; picking it again gives newest first,
        // and that is the value saved.
        sortMenu(screen).getMenu().performIdentifierAction(R.id.sort_date, 0);
        rows(screen, "z", "x", "y", "Ad");
        sortMenu(screen).getMenu().performIdentifierAction(R.id.sort_date, 0);
        rows(screen, "y", "x", "z", "Ad");
        assertEquals(FileFunctionType.SORT_BY_DATE_DESC.getValue(), PreferencesUtils.getInteger("sort_type"));
    }

    @Test
    public void rowMenuSharesTogglesFavouriteAndShowsDetails() throws Exception {
        Application app = TestDevice.start();
        File doc = Docs.file("Docs/report.docx", 2048);
        Docs.index(doc);
        ListFileDocumentActivity screen = open("all");
        RecyclerView rows = rows(screen, "report", "Ad");

        // The first pass adds to favourites, the second removes; the menu title names the action
        // to come, and both the database row and the adapter's row must change.
        for (boolean favourite : new boolean[]{true, false}) {
            PopupMenu menu = rowMenu(rows);
            assertEquals(app.getString(favourite ? R.string.add_to_favorite : R.string.remove_from_favorite),
                    menu.getMenu().findItem(R.id.menu_favorite).getTitle());
            menu.getMenu().performIdentifierAction(R.id.menu_favorite, 0);
            TestDevice.idleUntil(() -> Docs.stored(doc).isFavorite() == favourite && first(rows).isFavorite() == favourite);
        }

        // Sharing sends a content URI from the app's own provider, whose authority is the package
        // name plus ".files.provider".
        rowMenu(rows).getMenu().performIdentifierAction(R.id.menu_share, 0);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".files.provider", uri.getAuthority());
        // The provider reports the file's name with extension and its exact byte size.
        try (Cursor file = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("report.docx", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(2048, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }

        rowMenu(rows).getMenu().performIdentifierAction(R.id.menu_detail, 0);
        String details = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // 2048 bytes are shown as 2.00 KB, i.e. divided by 1024 with two decimals.
        assertTrue(details, details.contains("Path: " + doc.getPath()) && details.contains("Size: 2.00 KB"));
    }

    private static FileModel first(RecyclerView rows) {
        return (FileModel) ((BaseRecyclerAdapter<?, ?>) rows.getAdapter()).list.get(0);
    }

    @Test
    public void renameKeepsTheExtensionAndDeleteRemovesFileAndRow() throws Exception {
        TestDevice.start();
        File doc = Docs.file("Docs/report.pdf", 10);
        Docs.index(doc);
        ListFileDocumentActivity screen = open("pdf");
        RecyclerView rows = rows(screen, "report", "Ad");

        rowMenu(rows).getMenu().performIdentifierAction(R.id.menu_rename, 0);
        DialogInputName rename = (DialogInputName) ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.edt_input);
        // The rename dialog opens with the name without its extension.
        assertEquals("report", name.getText().toString());
        // A name with a space; on disk the .pdf extension is added back.
        name.setText("Q3 plan");
        rename.findViewById(R.id.tv_ok).performClick();
        File renamed = new File(doc.getParentFile(), "Q3 plan.pdf");
        assertTrue(renamed.exists() && !doc.exists());
        // The file moves on disk at once but the database row changes later; afterwards the old
        // path has no row and the new row holds the name without extension.
        TestDevice.idleUntil(() -> Docs.stored(renamed) != null);
        assertNull(Docs.stored(doc));
        assertEquals("Q3 plan", Docs.stored(renamed).getName());
        rows(screen, "Q3 plan", "Ad");
        assertEquals(renamed.getPath(), first(rows).getPath());

        rowMenu(rows).getMenu().performIdentifierAction(R.id.menu_delete, 0);
        // Deleting waits for the confirm dialog's positive button; then the file, its row and its
        // list entry all go.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        rows(screen, "Ad");
        assertFalse(renamed.exists());
        assertNull(Docs.stored(renamed));
    }

    @Test
    public void tappedDocumentIsStampedRecentAndOpensInViewer() throws Exception {
        Application app = TestDevice.start();
        File doc = Docs.file("Docs/a.pdf", 1);
        Docs.index(doc);
        RecyclerView rows = rows(open("all"), "a", "Ad");
        // Taken before the tap, so the recent stamp written afterwards must be at least this
        // value.
        long before = System.currentTimeMillis();
        Docs.row(rows, 0).performClick();
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(OpenFileActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.fromFile(doc), viewer.getData());
        assertTrue(viewer.getBooleanExtra("STARTED_FROM_EXPLORER", false));
        // The viewer opens at page 0 with editing allowed.
        assertEquals(0, viewer.getIntExtra("START_PAGE", -1));
        assertTrue(viewer.getBooleanExtra("ALLOW_EDIT", false));
        TestDevice.idleUntil(() -> Docs.stored(doc).getTimeRecent() >= before);
    }

    @Test
    public void sortSheetRowsFollowTheStoredSortAndATapReportsAndFlipsIt() {
        TestDevice.start();
        // With date ascending saved, the sheet's date row should offer the other direction.
        PreferencesUtils.putInteger("sort_type", FileFunctionType.SORT_BY_DATE.getValue());
        ListFileDocumentActivity host = open("all");
        List<FileFunctionType> picked = new ArrayList<>();
        // The callback records each sort type the sheet reports.
        BottomSheetSort sheet = BottomSheetSort.newInstance(function -> picked.add(function.getType()));
        sheet.show(host.getSupportFragmentManager(), BottomSheetSort.TAG);
        ShadowLooper.idleMainLooper();
        RecyclerView rows = sheet.getDialog().findViewById(R.id.rcv_functions);
        FunctionItemAdapter adapter = (FunctionItemAdapter) rows.getAdapter();
        // Rows are name, date and size; the date row already shows the opposite of the saved sort.
        assertEquals(FileFunctionType.SORT_BY_NAME, adapter.list.get(0).getType());
        assertEquals(FileFunctionType.SORT_BY_DATE_DESC, adapter.list.get(1).getType());
        assertEquals(FileFunctionType.SORT_BY_SIZE, adapter.list.get(2).getType());

        // Tapping the date row reports SORT_BY_DATE_DESC, flips that row to SORT_BY_DATE and
        // closes the sheet.
        Docs.row(rows, 1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(FileFunctionType.SORT_BY_DATE_DESC), picked);
        assertEquals(FileFunctionType.SORT_BY_DATE, adapter.list.get(1).getType());
        assertFalse(sheet.isAdded());
    }
}
