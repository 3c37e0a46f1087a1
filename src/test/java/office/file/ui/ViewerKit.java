/*
 * Helpers the viewer tests share. They write documents under the Docs folder of external storage
 * and build the explorer intent for OpenFileActivity. open starts the viewer and idles until its
 * page list, thumbnail strip and database row are ready. The rest read and tap views by text or by
 * type. open must run before pages, strip, progress or pageImage return anything useful, and
 * export expects the viewer to have just started its export screen. Every tree search is depth
 * first and returns the first match, so a repeated label resolves to the earliest one in child
 * order.
 */
package office.file.ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldator.office.reader.R;
import com.weldator.office.reader.TestDevice;
import com.weldator.office.reader.adapter.ItemNavigationBarAdapter;
import com.weldator.office.reader.database.Injection;
import com.weldator.office.reader.database.entity.FileModel;
import com.weldator.office.reader.model.ItemTool;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** What the viewer tests share: documents on storage, opening the viewer, its views. */
final class ViewerKit {
    private ViewerKit() {
    }

    /** A text file in the Docs folder of storage: lines "line i", the first one firstLine if given. */
    static File textFile(String name, int lines, String firstLine) throws IOException {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines; i++)
            text.append(i == 0 && firstLine != null ? firstLine : "line " + i).append('\n');
        return write(name, text.toString().getBytes(StandardCharsets.UTF_8));
    }

    static File write(String name, byte[] data) throws IOException {
        // The path is always Docs/name under external storage, so writing the same name twice
        // replaces the earlier bytes. mkdirs creates the folder on first use, and its result is
        // ignored when the folder already exists.
        File file = new File(Environment.getExternalStorageDirectory(), "Docs/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        return file;
    }

    /** The intent BaseOfficeActivity.openFileDetail starts the viewer with. */
    static Intent viewerIntent(Context context, File file, int startPage) {
        // The data is a file Uri, and the extras are read by key, so these key strings must match
        // the ones the viewer reads.
        return new Intent(context, OpenFileActivity.class).setAction(Intent.ACTION_VIEW).setData(Uri.fromFile(file))
                .putExtra("STARTED_FROM_EXPLORER", true).putExtra("START_PAGE", startPage).putExtra("ALLOW_EDIT", true);
    }

    /** Starts the viewer and waits for its pages, their thumbnails in the strip and its database row. */
    static ActivityController<OpenFileActivity> open(Intent intent, int pages) {
        // setup drives the activity through create, start and resume before the wait begins.
        ActivityController<OpenFileActivity> viewer = Robolectric.buildActivity(OpenFileActivity.class, intent).setup();
        String path = intent.getData().getPath();
        // All three conditions must hold in the same pass: the page adapter holds pages items, the
        // database has a row for the path, and the strip has bound the last thumbnail, position
        // pages - 1. For example, with pages 3 it waits for position 2.
        TestDevice.idleUntil(() -> pages(viewer.get()).getAdapter().getItemCount() == pages
                && row(path) != null && strip(viewer.get()).findViewHolderForAdapterPosition(pages - 1) != null);
        return viewer;
    }

    static FileModel row(String path) {
        // Blocks for the data source's answer on this exact path string, so callers pass the same
        // form the viewer stores, as open does with getData().getPath().
        return Injection.providerNoteDataSource().checkFileExist(path).blockingGet();
    }

    static RecyclerView pages(Activity viewer) {
        // The page list is taken as the first child of doc_view and cast to RecyclerView, so any
        // other view placed first there makes the cast fail.
        return (RecyclerView) ((ViewGroup) viewer.findViewById(R.id.doc_view)).getChildAt(0);
    }

    static RecyclerView strip(Activity viewer) {
        // The lookup runs inside thumbnail_bar, so only the strip's rcv_thumbnail is matched.
        return viewer.findViewById(R.id.thumbnail_bar).findViewById(R.id.rcv_thumbnail);
    }

    /** The row of a list at position, once it is laid out. */
    static View row(RecyclerView list, int position) {
        // Idles until the holder is bound, so the item view read next is never taken from a null
        // holder.
        TestDevice.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String progress(Activity viewer) {
        return ((TextView) viewer.findViewById(R.id.tv_progress)).getText().toString();
    }

    /** The drawn image of a page in view, or null. */
    static Bitmap pageImage(Activity viewer, int page) {
        // A page that is off screen has no holder, and a page not yet drawn has no drawable; both
        // give null, and the cast assumes a BitmapDrawable.
        RecyclerView.ViewHolder holder = pages(viewer).findViewHolderForAdapterPosition(page);
        Drawable drawn = holder == null ? null : ((ImageView) holder.itemView.findViewById(R.id.preview_item_image)).getDrawable();
        return drawn == null ? null : ((BitmapDrawable) drawn).getBitmap();
    }

    /** Whether a drawn page shows color where the engine stand-in puts an inserted image. */
    static boolean showsImage(Bitmap page, int color) {
        // The sample point is scaled from a 595 by 842 grid, multiplying before dividing so
        // integer math keeps precision. For example, a 1190 by 1684 bitmap is read at pixel (200,
        // 1200).
        return page != null && page.getPixel(page.getWidth() * 100 / 595, page.getHeight() * 600 / 842) == color;
    }

    /**
     * Answers the save / export screen the viewer started: checks its title, opens folder (a row
     * of its list; null stays), types name (null keeps the one proposed), taps button and closes
     * it. Returns the name it proposed.
     */
    static String export(Activity viewer, String title, String folder, String name, String button) {
        // Takes the viewer's next started intent, so each call answers the screens in the order
        // the viewer started them.
        ActivityController<ExportFileActivity> screen = Robolectric.buildActivity(ExportFileActivity.class,
                shadowOf(viewer).getNextStartedActivity()).setup();
        View root = screen.get().getWindow().getDecorView();
        assertNotNull(find(root, title));
        if (folder != null) {
            ListView list = findType(root, ListView.class);
            // The folder row is found by its text in the adapter, and that position is passed as
            // both position and id.
            @SuppressWarnings("unchecked") int position = ((ArrayAdapter<String>) list.getAdapter()).getPosition(folder);
            list.performItemClick(null, position, position);
        }
        EditText field = findType(root, EditText.class);
        // Read before any setText, so the return value is the name the screen offered, not the
        // typed one.
        String proposed = field.getText().toString();
        if (name != null)
            field.setText(name);
        find(root, button, Button.class).performClick();
        // The screen is torn down after the tap, and the main looper then idles so that work
        // posted back to the viewer runs.
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return proposed;
    }

    static <T extends View> T findType(View root, Class<T> type) {
        // The root itself is checked before its children; null means no view of that type exists,
        // which makes export fail when it uses the result.
        if (type.isInstance(root))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findType(((ViewGroup) root).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Taps the tool of the tools bar with this label. */
    static void tool(Activity viewer, String label) {
        RecyclerView tools = viewer.findViewById(R.id.rcv_tool);
        // Scrolling the matching row into place lets click find its label among the laid-out rows.
        // If the label repeats, the last match decides the scroll.
        List<ItemTool> list = ((ItemNavigationBarAdapter) tools.getAdapter()).list;
        for (int i = 0; i < list.size(); i++)
            if (list.get(i).getName().equals(label))
                tools.scrollToPosition(i);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        click(tools, label);
    }

    /** Taps the view showing text (or the row holding it) under root. */
    static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        // Climbs from the matched text to the first ancestor with a click listener, so a label
        // inside a row taps the row. If none has one, the top view of the tree is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View)
            view = (View) view.getParent();
        view.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    static View find(View root, String text) {
        // Any TextView matches, which includes Buttons and EditTexts.
        return find(root, text, TextView.class);
    }

    static View find(View root, String text, Class<? extends TextView> type) {
        // The text must equal the whole label exactly and the view must be shown, so hidden copies
        // of the same text are skipped.
        if (type.isInstance(root) && text.equals(((TextView) root).getText().toString()) && root.isShown())
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text, type);
                if (found != null)
                    return found;
            }
        return null;
    }
}
