package office.file.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.artifex.solib.SODoc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import office.file.ui.editor.NUIActivity;
import office.file.ui.editor.NUIDocView;
import office.file.ui.editor.Utilities;

/**
 * The viewer: opens the document of the intent's data (a file, or content copied to the cache)
 * and shows its pages with its name and a page indicator, starting at the START_PAGE extra. The
 * document actions go through a DataLeakHandler.
 */
public class OpenFileActivity extends NUIActivity {
    private static final String TAG = "OpenFileActivity";
    protected NUIDocView mDocView;
    protected final DataLeakHandler mDataLeakHandler = new DataLeakHandler();
    private boolean mHandlersReady = false;
    private TextView mPageView;
    private int mStartPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageView = new TextView(this);
        mPageView.setGravity(Gravity.CENTER);
        mDocView = new NUIDocView(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mPageView);
        root.addView(mDocView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        String path = documentPath(getIntent().getData());
        if (path == null) {
            showOpenError(1);
            return;
        }
        final String name = new File(path).getName();
        setTitle(name);
        mPageView.setText(name);
        mStartPage = getIntent().getIntExtra("START_PAGE", 0);
        try {
            mDataLeakHandler.initDataLeakHandlers(this);
            mHandlersReady = true;
        } catch (IOException e) {
            Log.e(TAG, "document handlers unavailable", e);
        }
        mDocView.openDocument(this, path, (first, last, total) -> {
            mPageView.setText(first > 0 ? name + "   " + first + " / " + total : name);
            if (mStartPage > 0 && mStartPage < total) {
                final int page = mStartPage;
                mStartPage = 0;
                mDocView.post(() -> mDocView.scrollToPage(page));
            }
        }, new PagePreviewAdapter.DoneListener() {
            @Override
            public void onCancel2() {
                finish();
            }

            @Override
            public void onError2(int id, int arg) {
                showOpenError(id);
            }
        });
    }

    private void showOpenError(int code) {
        Utilities.showMessageAndWait(this, getString(IdController.getIntstring("sodk_editor_error")),
                Utilities.getOpenErrorDescription(this, code), this::finish);
    }

    /** The path of a file URI; a content URI's data is copied to the cache first. */
    private String documentPath(Uri uri) {
        if (uri == null)
            return null;
        if (!"content".equals(uri.getScheme()))
            return uri.getPath();
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null)
                name = cursor.getString(0);
        } catch (RuntimeException e) {
            // no display name: the last path segment is used
        }
        File file = new File(getCacheDir(), "opened" + File.separator + new File(name).getName());
        file.getParentFile().mkdirs();
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return file.getPath();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDocView.onResume();
        if (mHandlersReady)
            mDataLeakHandler.doInsert();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SODoc doc = mDocView.getSession() == null ? null : mDocView.getSession().getDoc();
        if (mHandlersReady && doc != null && mDocView.getSession().isOpen())
            mDataLeakHandler.pauseHandler(doc, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mHandlersReady)
            mDataLeakHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        mDocView.onDestroy();
        if (mHandlersReady)
            mDataLeakHandler.finaliseDataLeakHandlers();
        super.onDestroy();
    }
}
