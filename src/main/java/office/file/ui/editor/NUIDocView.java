package office.file.ui.editor;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.artifex.solib.SODoc;

import office.file.ui.MyLinearLayoutManager;
import office.file.ui.PagePreviewAdapter;

/**
 * The document view: the pages side by side in a RecyclerView through a PagePreviewAdapter. The
 * last one made (or resumed) is the current one the document handlers work on.
 */
public class NUIDocView extends LinearLayout {
    private static NUIDocView sCurrent;
    private final RecyclerView mRecycler;
    private PagePreviewAdapter mAdapter;
    private boolean mReloadAtResume = false;

    public NUIDocView(Context context) {
        super(context);
        mRecycler = new RecyclerView(context);
        mRecycler.setLayoutManager(new MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        addView(mRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        sCurrent = this;
    }

    public static NUIDocView currentNUIDocView() {
        return sCurrent;
    }

    public void openDocument(Activity host, String path, PagePreviewAdapter.LayoutListener layoutListener,
                             PagePreviewAdapter.DoneListener doneListener) {
        mAdapter = new PagePreviewAdapter(mRecycler, null, layoutListener, doneListener);
        mRecycler.setAdapter(mAdapter);
        mAdapter.openDocument(host, path);
    }

    public void scrollToPage(int pageIndex) {
        mRecycler.scrollToPosition(pageIndex);
    }

    public SODocSession getSession() {
        return mAdapter == null ? null : mAdapter.getSession();
    }

    /** Puts the image at path on the page in view. */
    public void doInsertImage(String path) {
        SODoc doc = mAdapter == null ? null : mAdapter.getDoc();
        if (doc != null)
            doc.insertImage(Math.max(0, mAdapter.getFirstVisible()), path);
    }

    /** Draws the pages again at the next onResume (the document was saved meanwhile). */
    public void forceReloadAtResume() {
        mReloadAtResume = true;
    }

    public void onResume() {
        sCurrent = this;
        if (mReloadAtResume && mAdapter != null) {
            mReloadAtResume = false;
            mAdapter.resetBitmaps();
        }
    }

    public void onDestroy() {
        if (mAdapter != null) {
            mAdapter.close();
            mAdapter.destroySession();
        }
        if (sCurrent == this)
            sCurrent = null;
    }
}
