/*
 * Tests run SplashActivity with all-files access refused or granted, covering the rebuild of the
 * document index from storage and documents sent in ACTION_VIEW intents. Access is set on the
 * AppOpsManager shadow before the activity is built. Storage scans and database writes run off the
 * main thread, so the tests wait with idleUntil, looper idling and short sleeps before checking
 * started activities and database rows.
 */
package com.weldator.office.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.weldator.office.reader.database.entity.FileModel;
import com.weldator.office.reader.model.Bookmark;
import com.weldator.office.reader.screen.main.MainActivity;
import com.weldator.office.reader.screen.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import office.file.ui.OpenFileActivity;

/** The splash: storage access, the document index, and documents sent by other apps. */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {

    /**
     * Without access, the splash opens the app-details settings screen for a result. A cancelled
     * result must start nothing but settings intents, leave the index empty and finish the splash.
     */
    @Test
    public void accessRefusedOnSettingsScreenOpensNothingAndCloses() throws Exception {
        Application app = TestDevice.start();
        TestDevice.setAllFilesAccess(app, false);
        Docs.file("Docs/a.pdf", 10);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent settings = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // Idling, sleeping and idling again lets delayed main-thread work and background work both
        // finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The queue of started activities is drained. Every entry must carry the settings action,
        // which rules out MainActivity or any other screen.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertEquals(settings.getAction(), next.getAction());
        }
        assertTrue(Docs.dao().getAllFile().isEmpty());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void indexIsRebuiltFromStorageKeepingWhatTheUserSetOnTheSamePath() throws Exception {
        Application app = TestDevice.start();
        TestDevice.setAllFilesAccess(app, true);
        // kept is 300 bytes. found is nested two folders deep with an upper-case extension. The
        // .jpg file must stay out of the index, which is why two rows are expected.
        File kept = Docs.file("Docs/report.pdf", 300);
        File found = Docs.file("Docs/Deep/notes.TXT", 20);
        Docs.file("Docs/photo.jpg", 5);
        // Only the first row, for kept, is stored, with values the user set plus a file type of
        // null.
        FileModel old = Docs.index(kept, new File(kept.getParentFile(), "gone.docx")).get(0);
        old.setName("My report");
        old.setTimeRecent(42);
        old.setFavorite(true);
        old.setFileType(null);
        old.setBookmarks(Collections.singletonList(new Bookmark(3, 7)));
        Docs.dao().insertListFile(Collections.singletonList(old));

        Robolectric.buildActivity(SplashActivity.class).setup();
        TestDevice.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The index is rebuilt after MainActivity starts, so the test waits for exactly two rows
        // and for the nested file's row.
        TestDevice.idleUntil(() -> Docs.dao().getAllFile().size() == 2 && Docs.stored(found) != null);

        FileModel row = Docs.stored(kept);
        assertEquals("My report", row.getName());
        assertEquals(42, row.getTimeRecent());
        assertTrue(row.isFavorite());
        // On the same path, the name, recent time, favorite flag and bookmarks survive the
        // rebuild, while the type and size are recomputed from the file: "pdf" and "300".
        assertEquals("pdf", row.getFileType());
        assertEquals("300", row.getSize());
        assertEquals(3, row.getBookmarks().get(0).getPage());
        row = Docs.stored(found);
        // A new row takes the name without its extension, maps TXT to "text", and starts with no
        // recent time and no favorite.
        assertEquals("notes", row.getName());
        assertEquals("text", row.getFileType());
        assertEquals(0, row.getTimeRecent());
        assertFalse(row.isFavorite());
    }

    @Test
    public void documentSentByAnotherAppOpensInViewerAndIsRecorded() throws Exception {
        Application app = TestDevice.start();
        TestDevice.setAllFilesAccess(app, true);
        File doc = Docs.file("Download/sent.docx", 50);
        // Not in the database yet, then known; a content URI with no file path opens as it is.
        Uri[] uris = {Uri.fromFile(doc), Uri.fromFile(doc),
                FileProvider.getUriForFile(app, app.getPackageName() + ".files.provider", doc)};
        for (int i = 0; i < uris.length; i++) {
            // The time before opening lets the first pass check that the open stamped a recent
            // time no older than this.
            long before = System.currentTimeMillis();
            Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, uris[i])).setup().get();
            if (i == 0) {
                // The splash rebuilds the index while it opens the document, and the rebuild
                // overwrites rows written meanwhile: the test lets the index land first.
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                for (int wait = 0; wait < 300 && Docs.stored(doc) == null; wait++) {
                    Thread.sleep(10);
                }
            }
            TestDevice.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent viewer = shadowOf(app).getNextStartedActivity();
            assertEquals(OpenFileActivity.class.getName(), viewer.getComponent().getClassName());
            // The viewer gets the very URI that was sent, with ALLOW_EDIT set, and the splash
            // finishes.
            assertEquals(uris[i], viewer.getData());
            assertTrue(viewer.getBooleanExtra("ALLOW_EDIT", false));
            assertTrue(splash.isFinishing());
            if (i == 0) {
                TestDevice.idleUntil(() -> Docs.stored(doc).getTimeRecent() >= before);
            }
        }
        // The row keeps the file's base name and the "word" type through all three opens.
        assertEquals("sent", Docs.stored(doc).getName());
        assertEquals("word", Docs.stored(doc).getFileType());
    }
}
