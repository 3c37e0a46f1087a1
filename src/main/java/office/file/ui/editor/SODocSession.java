/*
 * Opens one document and renders its pages. open looks up or creates the path's file state and
 * gives it an internal path under the documents folder if it has none. It then copies the user's
 * file there and opens the copy; the listener hears the page count, completion and layout, or
 * error 1, all posted to the main thread. renderPage and createThumbnail draw pages
 * asynchronously, and abort or destroy drop any posted notifications not yet delivered.
 */
package office.file.ui.editor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.artifex.solib.SOBitmap;
import com.artifex.solib.SODoc;
import com.artifex.solib.SOFileUtils;
import com.artifex.solib.SOLibrary;
import com.artifex.solib.SOPage;
import com.weldator.baseproject.listener.EzItemListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * One opened document. open copies the file to the state's internal path and opens that copy;
 * the listener then hears, on the main thread, the page count, completion and layout, or an
 * error (1: the file cannot be read).
 */
public class SODocSession {
    public interface SODocSessionLoadListener {
        void onPageLoad(int count);

        void onDocComplete();

        void onLayoutCompleted();

        void onError(int error, int errorNum);

        void onSelectionChanged(int start, int end);

        void onCancel();
    }

    private static final int THUMBNAIL_HEIGHT = 200;
    private final Activity mActivity;
    private final String mUserName;
    /**
     * Bound to the main looper, so listener calls run on the main thread whatever thread calls
     * open.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SODocSessionLoadListener mListener;
    private String mUserPath;
    private SOFileState mFileState;
    private SODoc mDoc;
    private boolean mOpen = false;

    public SODocSession(Activity activity, String userName) {
        mActivity = activity;
        mUserName = userName;
    }

    public void setSODocSessionLoadListener(SODocSessionLoadListener listener) {
        mListener = listener;
    }

    public void open(String path) {
        mUserPath = path;
        mFileState = SOFileDatabase.getDatabase().stateForPath(path, false, true);
        if (!mFileState.isTemplate())
            mFileState.setUserPath(path);
        // The internal path is made only once per state, so reopening the same path reuses the
        // same copy location; the UUID folder keeps copies of files with the same name apart.
        if (mFileState.getInternalPath() == null)
            mFileState.setInternalPath(SOFileUtils.getDocumentsPath(mActivity) + File.separator + ".internal" + File.separator
                    + UUID.randomUUID() + File.separator + mUserName);
        mFileState.updateAccess();
        try {
            if (!SOFileUtils.copyFile(path, mFileState.getInternalPath(), true))
                throw new IOException("cannot copy " + path);
            mDoc = new SODoc(mFileState.getInternalPath());
        } catch (IOException e) {
            // Errors are posted too, and mListener is read when the post runs, so a listener set
            // on the main thread right after open still hears them.
            mHandler.post(() -> {
                if (mListener != null)
                    mListener.onError(1, 0);
            });
            return;
        }
        mOpen = true;
        mHandler.post(() -> {
            // mOpen guards against abort having run before this is delivered; the three calls
            // arrive in this order in one turn.
            if (!mOpen || mListener == null)
                return;
            mListener.onPageLoad(mDoc.getPageCount());
            mListener.onDocComplete();
            mListener.onLayoutCompleted();
        });
    }

    public boolean isOpen() {
        return mOpen;
    }

    public SODoc getDoc() {
        return mDoc;
    }

    public SOFileState getFileState() {
        return mFileState;
    }

    /** The path the document was opened from. */
    public String getUserPath() {
        return mUserPath;
    }

    /** Draws the first page small into a PNG in the documents folder and records it in state. */
    public void createThumbnail(final SOFileState state) {
        if (mDoc == null || state == null)
            return;
        // The key falls back to the opened path when there is no user path, as for a template. Its
        // hash in hex names the file, so a hash of 255 gives ff.png, and the same path always maps
        // to the same thumbnail.
        String key = state.getUserPath() != null ? state.getUserPath() : state.getOpenedPath();
        final File file = new File(SOFileUtils.getDocumentsPath(mActivity) + File.separator + "thumbnails",
                Integer.toHexString(key.hashCode()) + ".png");
        renderPage(0, THUMBNAIL_HEIGHT, bitmap -> {
            // The folder is created on first use; a failed write leaves the state's thumbnail
            // unchanged.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                state.setThumbnail(file.getPath());
            } catch (IOException e) {
                // no thumbnail this time
            }
        });
    }

    /** Draws page index height pixels high; the listener gets the bitmap on the main thread. */
    public void renderPage(int index, int height, final EzItemListener<Bitmap> listener) {
        final SOPage page = mDoc.getPage(index, null);
        Point size = page.sizeAtZoom(1.0);
        // Example: height 200 and a page of 600 by 800 at zoom 1 give scale 0.25 and a 150-pixel
        // width; Math.max keeps the width at least 1 for a very narrow page.
        double scale = (double) height / size.y;
        final SOBitmap bitmap = SOLibrary.createBitmap(mUserPath, Math.max(1, (int) (size.x * scale)), height);
        page.render(scale, new PointF(0, 0), bitmap, id -> {
            // The page is released only once rendering has finished, inside the render callback.
            page.release();
            listener.onListener(bitmap.getBitmap());
        }, SOLibrary.getConfigOptions(mActivity));
    }

    /** Stops loading: the listener hears nothing more. */
    public void abort() {
        mOpen = false;
        // Removes every pending post, the error and load notifications alike.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        abort();
        mListener = null;
        mDoc = null;
    }
}
