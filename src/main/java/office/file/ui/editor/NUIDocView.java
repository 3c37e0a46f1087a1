/*
 * Lays out a document's pages in a horizontal RecyclerView fed by a PagePreviewAdapter.
 * openDocument creates that adapter, and the later calls need it: until then they do nothing or
 * return null. An attach listener sizes each undrawn page before its bitmap arrives, and a height
 * change or a pending reload redraws every page through resetBitmaps. A static reference tracks
 * the current view: it is set on construction and in onResume, and onDestroy clears it only if it
 * still points here.
 */
package office.file.ui.editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.artifex.solib.SODoc;
import com.artifex.solib.SOPage;

import office.file.ui.IdController;
import office.file.ui.MyLinearLayoutManager;
import office.file.ui.PagePreviewAdapter;

/**
 * The document view: the pages side by side in a RecyclerView through a PagePreviewAdapter, and
 * which of them is the current page. The last one made (or resumed) is the current one the
 * document handlers work on.
 */
public class NUIDocView extends LinearLayout {
    private static NUIDocView sCurrent;
    private final RecyclerView mRecycler;
    private PagePreviewAdapter mAdapter;
    private boolean mReloadAtResume = false;
    /**
     * Only scrollToPage and setCurrentPage change this, so doInsertImage places images on this
     * page, not on whatever page the user has scrolled to.
     */
    private int mCurrentPage = 0;

    public NUIDocView(Context context) {
        this(context, null);
    }

    public NUIDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecycler = new RecyclerView(context);
        mRecycler.setLayoutManager(new MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        addView(mRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Runs for every page as it is attached, including recycled ones; sizePage itself
                // skips views that already hold a drawing.
                sizePage(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        sCurrent = this;
    }

    public static NUIDocView currentNUIDocView() {
        return sCurrent;
    }

    public void openDocument(Activity host, String path, PagePreviewAdapter.PageClickListener pageClickListener,
                             PagePreviewAdapter.LayoutListener layoutListener,
                             PagePreviewAdapter.DoneListener doneListener) {
        mAdapter = new PagePreviewAdapter(mRecycler, pageClickListener, layoutListener, doneListener);
        mRecycler.setAdapter(mAdapter);
        mAdapter.openDocument(host, path);
    }

    /** Makes pageIndex the current page and scrolls it into view. */
    public void scrollToPage(int pageIndex) {
        mCurrentPage = pageIndex;
        mRecycler.scrollToPosition(pageIndex);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int pageIndex) {
        mCurrentPage = pageIndex;
    }

    public SODocSession getSession() {
        return mAdapter == null ? null : mAdapter.getSession();
    }

    /** Puts the image at path on the current page. */
    public void doInsertImage(String path) {
        SODoc doc = mAdapter == null ? null : mAdapter.getDoc();
        if (doc != null)
            doc.insertImage(mCurrentPage, path);
    }

    /** The pages are drawn to the view's height: a new height draws them again. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only height matters because pages are drawn to it; post runs resetBitmaps on a later
        // main-thread turn, after this size-change callback returns.
        if (h != oldh && mAdapter != null)
            post(mAdapter::resetBitmaps);
    }

    /** A page not drawn yet takes the size it is drawn at, so the pages lie where they will stay. */
    private void sizePage(View item) {
        ImageView image = item.findViewById(IdController.getIntid("preview_item_image"));
        int position = mRecycler.getChildAdapterPosition(item);
        SODoc doc = mAdapter == null ? null : mAdapter.getDoc();
        // A negative position means the view has no adapter position yet; a set drawable means the
        // page is drawn and already has its size.
        if (image.getDrawable() != null || position < 0 || doc == null)
            return;
        SOPage page = doc.getPage(position, null);
        Point size = page.sizeAtZoom(1.0);
        // The page is only needed for its size, so it is released before the layout params change.
        page.release();
        // Example: a view 1000 px high and a page 595 by 842 give height 800 and width 595 * 800 /
        // 842 = 565; dividing first would give 595 / 842 = 0.
        image.getLayoutParams().height = getHeight() * 8 / 10;
        image.getLayoutParams().width = size.x * image.getLayoutParams().height / size.y;
    }

    /** Draws the pages again at the next onResume (the document was saved meanwhile). */
    public void forceReloadAtResume() {
        mReloadAtResume = true;
    }

    public void onResume() {
        sCurrent = this;
        // The flag is cleared only when an adapter exists to redraw, so a reload requested before
        // openDocument waits for a later onResume.
        if (mReloadAtResume && mAdapter != null) {
            mReloadAtResume = false;
            mAdapter.resetBitmaps();
        }
    }

    public void onDestroy() {
        if (mAdapter != null) {
            // close runs before destroySession; the static reference is cleared only if no newer
            // view has taken it over.
            mAdapter.close();
            mAdapter.destroySession();
        }
        if (sCurrent == this)
            sCurrent = null;
    }
}
