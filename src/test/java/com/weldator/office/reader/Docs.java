/*
 * Gives the reader tests the device files, database rows and list contents they assert on. Tests
 * call file to create documents under external storage, index to insert matching rows through the
 * app's FileDao, and only then open a screen, since the screens read the database as they load.
 * names and row read a RecyclerView by its adapter's data and by its laid-out views respectively.
 */
package com.weldator.office.reader;

import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weldator.baseproject.adapter.BaseRecyclerAdapter;
import com.weldator.office.reader.database.AppDatabase;
import com.weldator.office.reader.database.dao.FileDao;
import com.weldator.office.reader.database.entity.FileModel;
import com.weldator.office.reader.screen.main.MainActivity;
import com.weldator.office.reader.utils.FileUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Documents on the test device's storage, their rows in the app's database, and list rows. */
final class Docs {

    private Docs() {
    }

    /** A file under external storage holding the given number of bytes. */
    static File file(String relative, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relative);
        // Parent folders are created as needed; the content is all zero bytes, as only the size
        // matters to the tests.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    static FileDao dao() {
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication()).fileDao();
    }

    /** Stores a row for each file as the index would, named after the file. */
    static List<FileModel> index(File... files) {
        List<FileModel> rows = new ArrayList<>();
        for (File file : files) {
            FileModel row = new FileModel();
            row.setPath(file.getPath());
            // The stored name drops the extension, so "report.docx" becomes "report"; every file
            // passed must have a dot in its name, or lastIndexOf gives -1 and substring throws.
            row.setName(file.getName().substring(0, file.getName().lastIndexOf('.')));
            // Size is stored as the text of the byte count, e.g. "2048".
            row.setSize(String.valueOf(file.length()));
            row.setDate(file.lastModified());
            row.setFileType(FileUtils.getFileType(file.getPath()));
            rows.add(row);
        }
        // All rows go into the database through one insertListFile call.
        dao().insertListFile(rows);
        return rows;
    }

    static FileModel stored(File file) {
        // Looks a row up by full path; the tests read a null result as no row.
        return dao().checkFileExist(file.getPath());
    }

    /** The names a list shows in order; an ad row shows as "Ad". */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object row : ((BaseRecyclerAdapter<?, ?>) list.getAdapter()).list) {
            // Every row is cast to this FileModel; a row whose ads value is set counts as an ad
            // whatever its name.
            names.add(((FileModel) row).getAds() != null ? "Ad" : ((FileModel) row).getName());
        }
        return names;
    }

    static List<String> list(String... names) {
        return Arrays.asList(names);
    }

    /** The main screen as the splash opens it. */
    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains posted work so the home lists are filled before a test reads them.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The laid-out view of a list row. */
    static View row(RecyclerView list, int position) {
        // Rows get holders only during layout, so the list is measured and laid out at a fixed
        // 1080 by 2400 pixels first; a position with no laid-out holder makes this throw on
        // itemView.
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
