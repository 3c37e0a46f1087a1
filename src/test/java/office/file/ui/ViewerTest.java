/*
 * Robolectric tests that drive OpenFileActivity through ViewerKit, with native graphics and a
 * fixed screen size. Each test starts from TestDevice.start and writes its document to storage. It
 * then opens the viewer from the document list or with the explorer intent and waits for pages and
 * the database row. Taps follow, and the checks cover the one-based counter text "n / total",
 * selection states, dialogs and stored rows. The page counts passed to open are the ones the
 * viewer yields for these inputs: 3 for 100 text lines, 1 for 10, and 2 for a workbook of two
 * sheets.
 */
package office.file.ui;

import static office.file.ui.ViewerKit.click;
import static office.file.ui.ViewerKit.find;
import static office.file.ui.ViewerKit.progress;
import static office.file.ui.ViewerKit.row;
import static office.file.ui.ViewerKit.strip;
import static office.file.ui.ViewerKit.viewerIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.weldator.office.reader.R;
import com.weldator.office.reader.TestDevice;
import com.weldator.office.reader.screen.main.MainActivity;
import com.weldator.office.reader.screen.main.documentFile.ListFileDocumentActivity;
import com.weldator.office.reader.screen.main.favorite.FragmentFavorite;
import com.weldator.office.reader.screen.main.viewmodel.MainViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The viewer (OpenFileActivity): pages, toolbar, bookmarks, thumbnails, sheet tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class ViewerTest {

    @Test
    public void documentListOpensATextDocumentWithItsPages() throws Exception {
        Application app = TestDevice.start();
        File file = ViewerKit.textFile("notes.txt", 100, null);
        // Scanning through MainViewModel stores the file's row before the list screen reads it.
        // The list is filtered by its "data file type" extra and shows the name without its
        // extension.
        new MainViewModel(app).getAllFile();
        TestDevice.idleUntil(() -> row(file.getPath()) != null);
        ListFileDocumentActivity list = Robolectric.buildActivity(ListFileDocumentActivity.class,
                new Intent(app, ListFileDocumentActivity.class).putExtra("data file type", "text")).setup().get();
        TestDevice.idleUntil(() -> find(list.getWindow().getDecorView(), "notes") != null);
        click(list.getWindow().getDecorView(), "notes");

        // Tapping the list row started the viewer, and that started intent is what open receives.
        OpenFileActivity viewer = ViewerKit.open(shadowOf(list).getNextStartedActivity(), 3).get();
        assertEquals("1 / 3", progress(viewer));
        // The seek bar runs from 0 to page count minus one, 2 for 3 pages, while the counter
        // starts at 1.
        assertEquals(2, ((SeekBar) viewer.findViewById(R.id.sb_page)).getMax());
        assertEquals("notes.txt", ((TextView) viewer.findViewById(R.id.tv_file_name)).getText().toString());
        // Search and the sheet tabs stay hidden for a text document.
        assertFalse(viewer.findViewById(R.id.im_search).isShown());
        assertFalse(viewer.findViewById(R.id.ll_search).isShown());
        assertFalse(viewer.findViewById(R.id.sheet_bar).isShown());
        // a tap on a page makes it the current one
        ViewerKit.row(ViewerKit.pages(viewer), 1).performClick();
        assertEquals("2 / 3", progress(viewer));
    }

    @Test
    public void bookmarkedPageIsStoredAndTheListGoesBackToIt() throws Exception {
        Application app = TestDevice.start();
        File file = ViewerKit.textFile("notes.txt", 100, null);
        OpenFileActivity viewer = ViewerKit.open(viewerIntent(app, file, 0), 3).get();
        ViewerKit.tool(viewer, "Bookmarks");
        // With no bookmarks yet, the sheet shows its empty state.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.findViewById(R.id.ll_no_data).isShown());
        sheet.dismiss();

        // Strip row 1 is the second page, and the stored bookmark below records it as page 2,
        // one-based.
        ViewerKit.row(strip(viewer), 1).performClick();
        View bookmark = viewer.findViewById(R.id.im_bookmark);
        bookmark.performClick();
        TestDevice.idleUntil(() -> row(file.getPath()).getBookmarks() != null
                && row(file.getPath()).getBookmarks().size() == 1);
        assertEquals(2, row(file.getPath()).getBookmarks().get(0).getPage());
        assertTrue(bookmark.isSelected());
        // The bookmark icon follows the current page: it is cleared on page 1 and set again when
        // page 2 comes back.
        ViewerKit.row(strip(viewer), 0).performClick();
        assertEquals("1 / 3", progress(viewer));
        assertFalse(bookmark.isSelected());

        ViewerKit.tool(viewer, "Bookmarks");
        sheet = ShadowDialog.getLatestDialog();
        assertFalse(sheet.findViewById(R.id.ll_no_data).isShown());
        // Tapping the sheet entry both moves to the page and closes the sheet.
        click(sheet.getWindow().getDecorView(), "Page 2");
        assertEquals("2 / 3", progress(viewer));
        assertTrue(bookmark.isSelected());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void favouriteFromTheViewerShowsInTheFavoritePage() throws Exception {
        Application app = TestDevice.start();
        TestDevice.setAllFilesAccess(app, true);
        File file = ViewerKit.textFile("notes.txt", 10, null);
        OpenFileActivity viewer = ViewerKit.open(viewerIntent(app, file, 0), 1).get();
        ImageView star = viewer.findViewById(R.id.im_favorite);
        star.performClick();
        TestDevice.idleUntil(() -> row(file.getPath()).isFavorite());
        // Once the row is marked favorite, the star shows the big-on drawable.
        assertEquals(android.R.drawable.btn_star_big_on, shadowOf(star.getDrawable()).getCreatedFromResId());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.getWindow().getDecorView(), "Favorite");
        // The favorite fragment is found by scanning the fragment manager; if it were absent,
        // getView below would throw.
        Fragment favorite = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment instanceof FragmentFavorite)
                favorite = fragment;
        View page = favorite.getView();
        TestDevice.idleUntil(() -> find(page, "notes") != null);
    }

    @Test
    public void thumbnailsGoToTheirPageAndStartPageIsHonoured() throws Exception {
        Application app = TestDevice.start();
        File file = ViewerKit.textFile("notes.txt", 100, null);
        // Start page 2 counts from zero, so the viewer opens on "3 / 3" and marks thumbnail 2 with
        // the selected background.
        OpenFileActivity viewer = ViewerKit.open(viewerIntent(app, file, 2), 3).get();
        TestDevice.idleUntil(() -> "3 / 3".equals(progress(viewer)));
        View marked = ViewerKit.row(strip(viewer), 2).findViewById(R.id.iv_background);
        assertEquals(R.drawable.background_image_thumb_selected, shadowOf(marked.getBackground()).getCreatedFromResId());

        ViewerKit.row(strip(viewer), 0).performClick();
        assertEquals("1 / 3", progress(viewer));
        // The Pages tool opens a grid listing all 3 pages, and tapping its row 1 goes to page 2
        // and dismisses the grid.
        ViewerKit.tool(viewer, "Pages");
        Dialog grid = ShadowDialog.getLatestDialog();
        RecyclerView pages = grid.findViewById(R.id.rcv_thumbnail);
        assertEquals(3, pages.getAdapter().getItemCount());
        ViewerKit.row(pages, 1).performClick();
        assertEquals("2 / 3", progress(viewer));
        assertFalse(grid.isShowing());
    }

    @Test
    public void spreadsheetShowsItsSheetTabs() throws Exception {
        Application app = TestDevice.start();
        ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
        // Builds a minimal workbook zip in memory, listing two sheets. The escaped ampersand in
        // the XML becomes the tab label "Q&A". Closing the zip in try-with-resources finishes it
        // before toByteArray reads the bytes.
        try (ZipOutputStream zip = new ZipOutputStream(xlsx)) {
            String[][] entries = {
                    {"xl/workbook.xml", "<workbook><sheets><sheet name=\"Budget\" sheetId=\"1\"/>"
                            + "<sheet name=\"Q&amp;A\" sheetId=\"2\"/></sheets></workbook>"},
                    {"xl/worksheets/sheet1.xml", "<worksheet/>"}, {"xl/worksheets/sheet2.xml", "<worksheet/>"}};
            for (String[] entry : entries) {
                zip.putNextEntry(new ZipEntry(entry[0]));
                zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
            }
        }
        File file = ViewerKit.write("book.xlsx", xlsx.toByteArray());
        // One page per sheet gives 2 pages, and tapping the second tab moves the counter to "2 /
        // 2".
        OpenFileActivity viewer = ViewerKit.open(viewerIntent(app, file, 0), 2).get();
        View bar = viewer.findViewById(R.id.sheet_bar);
        assertTrue(bar.isShown());
        assertTrue(find(bar, "Budget") != null);
        click(bar, "Q&A");
        assertEquals("2 / 2", progress(viewer));
    }

    @Test
    public void unreadableFileTellsTheUserAndCloses() {
        Application app = TestDevice.start();
        // The file is never written, so opening it must fail.
        File missing = new File(Environment.getExternalStorageDirectory(), "Docs/gone.txt");
        OpenFileActivity viewer = Robolectric.buildActivity(OpenFileActivity.class, viewerIntent(app, missing, 0))
                .setup().get();
        TestDevice.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The file could not be read.", shadowOf(dialog).getMessage().toString());
        // The viewer stays open until the dialog's positive button is tapped, closes after the
        // looper idles, and leaves no database row for the path.
        assertFalse(viewer.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(viewer.isFinishing());
        assertNull(row(missing.getPath()));
    }
}
