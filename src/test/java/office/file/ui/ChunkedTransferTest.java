/*
 * Tests run ChunkedDownloader and ChunkedUploader against CloudServer, which serves a temporary
 * folder and accepts a fixed token. Conscrypt is turned off, so Robolectric uses the JVM's own TLS
 * provider. Volley works on its own threads and answers on the main looper, which idleUntil runs
 * until the Listener has recorded the expected event. The Listener records every callback as a
 * string, and progress builds the sequence a download should report for a size. Transfers are
 * checked both by byte-for-byte content and by the exact order of events.
 */
package office.file.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.weldator.office.reader.TestDevice;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import cloudstub.CloudServer;

/**
 * OneDrive chunked transfers (job 16) on Volley against the Graph stand-in. Volley works on its
 * own threads and answers on the main looper, which the tests run.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChunkedTransferTest {
    /**
     * Chunk size in bytes, passed to both the downloader and the uploader.
     */
    private static final int CHUNK = 1000;
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private File server;

    @Before
    public void setUp() throws Exception {
        // TestDevice.start must come before the server starts. Each test gets a fresh server
        // folder, so files never carry over.
        app = TestDevice.start();
        CloudServer.start();
        server = tmp.newFolder("onedrive");
        CloudServer.setRoot(server);
    }

    @Test
    public void downloadArrivesWholeWhateverTheSizeAgainstTheChunk() throws Exception {
        // The sizes are exactly one chunk, less than one, two and a half, and one byte over two.
        // With 2500 the events are 1000/2500, 2000/2500, complete.
        for (int size : new int[]{CHUNK, 600, 2500, 2 * CHUNK + 1}) {
            byte[] content = bytes(size);
            Files.write(new File(server, "data.pdf").toPath(), content);
            File local = tmp.newFile();
            Listener listener = new Listener();
            new ChunkedDownloader(app, CloudServer.TOKEN, "root:/data.pdf:", local.getPath(), CHUNK, listener).fetchDownloadUrl();
            TestDevice.idleUntil(() -> listener.events.contains("complete"));
            assertArrayEquals(content, Files.readAllBytes(local.toPath()));
            assertEquals(progress(size), listener.events);
        }
        Listener missing = new Listener();
        // A path with no file on the server must report an error as its first event.
        new ChunkedDownloader(app, CloudServer.TOKEN, "root:/none.pdf:", tmp.newFile().getPath(), CHUNK, missing).fetchDownloadUrl();
        TestDevice.idleUntil(() -> !missing.events.isEmpty());
        assertTrue(missing.events.get(0).startsWith("error"));
    }

    @Test
    public void cancelledDownloadStopsAfterTheChunkInFlight() throws Exception {
        Files.write(new File(server, "big.pdf").toPath(), bytes(5 * CHUNK));
        File local = tmp.newFile();
        Listener listener = new Listener();
        ChunkedDownloader downloader = new ChunkedDownloader(app, CloudServer.TOKEN, "root:/big.pdf:", local.getPath(), CHUNK, listener);
        // cancel runs inside the first progress callback. The download must then stop with exactly
        // one chunk, 1000 bytes, written locally.
        listener.onFirstProgress = downloader::cancel;
        downloader.fetchDownloadUrl();
        TestDevice.idleUntil(() -> listener.events.contains("cancelled"));
        assertEquals(List.of("1000/5000", "cancelled"), listener.events);
        assertEquals(CHUNK, local.length());
    }

    @Test
    public void uploadArrivesWholeWhateverTheSizeAgainstTheChunk() throws Exception {
        for (int size : new int[]{CHUNK, 600, 2500, 2 * CHUNK + 1}) {
            byte[] content = bytes(size);
            File local = tmp.newFile();
            Files.write(local.toPath(), content);
            Listener listener = new Listener();
            new ChunkedUploader(app, CloudServer.TOKEN, local.getPath(), "/", "up.docx", CHUNK, listener).createUploadSession();
            TestDevice.idleUntil(() -> listener.events.contains("complete"));
            assertArrayEquals(content, Files.readAllBytes(new File(server, "up.docx").toPath()));
            List<String> expected = progress(size);
            // An upload also reports the full size just before complete. With 600 the events are
            // 600/600 then complete, and with 2500 they are 1000, 2000, 2500 (each over 2500) then
            // complete.
            expected.add(expected.size() - 1, size + "/" + size);
            assertEquals(expected, listener.events);
        }
    }

    @Test
    public void cancelledUploadDeletesItsSession() throws Exception {
        File local = tmp.newFile();
        Files.write(local.toPath(), bytes(5 * CHUNK));
        Listener listener = new Listener();
        ChunkedUploader uploader = new ChunkedUploader(app, CloudServer.TOKEN, local.getPath(), "/", "up.xlsx", CHUNK, listener);
        listener.onFirstProgress = uploader::cancel;
        uploader.createUploadSession();
        TestDevice.idleUntil(() -> listener.events.contains("cancelled"));
        assertEquals(List.of("1000/5000", "cancelled"), listener.events);
        // Cancelling an upload leaves no file on the server.
        assertFalse(new File(server, "up.xlsx").exists());
        // The session's address no longer takes the next chunk.
        Field session = ChunkedUploader.class.getDeclaredField("mUploadUrl");
        session.setAccessible(true);
        HttpURLConnection put = (HttpURLConnection) new URL((String) session.get(uploader)).openConnection();
        put.setRequestMethod("PUT");
        put.setRequestProperty("Authorization", "Bearer " + CloudServer.TOKEN);
        put.setRequestProperty("Content-Range", "bytes 1000-1999/5000");
        put.setDoOutput(true);
        put.getOutputStream().write(bytes(CHUNK));
        assertEquals(404, put.getResponseCode());
    }

    /** The progress a download reports: every chunk but the last, then "complete". */
    private static List<String> progress(int size) {
        List<String> events = new ArrayList<>();
        for (int done = CHUNK; done < size; done += CHUNK) {
            events.add(done + "/" + size);
        }
        events.add("complete");
        return events;
    }

    private static byte[] bytes(int size) {
        byte[] bytes = new byte[size];
        // The generator is seeded with the size, so content is the same on every run and differs
        // between sizes.
        new Random(size).nextBytes(bytes);
        return bytes;
    }

    /** Records what a transfer reports, in order. */
    private static class Listener implements ChunkedDownloader.DownloadListener, ChunkedUploader.UploadListener {
        final List<String> events = new ArrayList<>();
        Runnable onFirstProgress;

        @Override
        public void onComplete() {
            events.add("complete");
        }

        @Override
        public void onProgress(int bytes, int total) {
            events.add(bytes + "/" + total);
            // events.size() equals 1 only on the first event, so the hook runs once, from inside
            // the transfer's own callback.
            if (onFirstProgress != null && events.size() == 1) {
                onFirstProgress.run();
            }
        }

        @Override
        public void onError(Exception e) {
            // The exception's string form is appended, which is why tests check only the "error"
            // prefix.
            events.add("error " + e);
        }

        @Override
        public void onCancelled() {
            events.add("cancelled");
        }
    }
}
