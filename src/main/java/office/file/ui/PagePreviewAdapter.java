/*
 * Shows a document's pages as thumbnail images in a RecyclerView, rendering them one at a time
 * through the document library. openDocument starts a session whose page-load callback appends one
 * SOPage and an empty bitmap slot per page. Binding a view that has no bitmap yet queues its page
 * index, and renderNextPage takes indices off the queue and renders each into a library bitmap.
 * Back on the UI thread it stores the result, refreshes the item and starts the next render.
 * Changes to the visible range are reported to a LayoutListener as 1-based page numbers.
 */
package office.file.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.artifex.solib.SOBitmap;
import com.artifex.solib.SODoc;
import com.artifex.solib.SOPage;
import com.artifex.solib.SOPageListener;
import com.artifex.solib.SORender;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import office.file.ui.editor.SODocSession;
import office.file.ui.editor.SOFileDatabase;
import office.file.ui.editor.SOFileState;
import office.file.ui.editor.Utilities;

import androidx.recyclerview.widget.RecyclerView;

public class PagePreviewAdapter extends RecyclerView.Adapter {
    private SODocSession mSession = null;
    /**
     * Parallel lists indexed by page: mPages holds the loaded pages and mBitmaps their finished
     * thumbnails, with null for a page not yet rendered.
     */
    private ArrayList<SOPage> mPages = new ArrayList<SOPage>();
    private ArrayList<Bitmap> mBitmaps = new ArrayList<Bitmap>();

    private Activity mActivity; // we will need this for invoking Runnables
    private boolean mOpen = false;

    private PageClickListener mPageClickListener = null;
    private LayoutListener mLayoutListener = null;
    private DoneListener mDoneListener = null;
    /**
     * Page indices waiting to be rendered, taken in FIFO order by renderNextPage.
     */
    private Queue<Integer> mRenderQueue = new LinkedList<Integer>();
    /**
     * The render in flight, or null when idle; while it is set renderNextPage returns at once, so
     * at most one render runs.
     */
    private SORender mRender;
    private final RecyclerView mRecycler;

    /**
     * Before scaling, a page side is clamped to at most this many times the other side.
     */
    private int PREVIEW_MAX_ASPECT = 6;
    /**
     * Thumbnails are rendered at 1/PREVIEW_DERES of their on-screen size and stretched back up by
     * this factor in bindPage.
     */
    private double PREVIEW_DERES = 2.0;

    /**
     * Last range handed to the layout listener, 0-based; used to suppress repeated reports and as
     * a fallback when no item is visible.
     */
    private int mFirst = 0, mLast = 0, mTotal = 0;

    public SODocSession getSession() {
        return mSession;
    }

    public interface PageClickListener {
        public void onPageClicked(SODocSession session, int pageNum);
    }

    public interface LayoutListener {
        public void onLayoutChanged(int first, int last, int total);
    }

    public interface DoneListener {
        public void onCancel();
        public void onError(int error, int errorNum);
    }

    public PagePreviewAdapter(RecyclerView recycler, PageClickListener pageClickListener, LayoutListener layoutListener,
                              DoneListener doneListener) {
        // The recycler's context must be an Activity; it is used to get render results back onto
        // the UI thread.
        mActivity = (Activity) recycler.getContext();
        mPageClickListener = pageClickListener;
        mLayoutListener = layoutListener;
        mRecycler = recycler;
        mDoneListener = doneListener;

        // disable animation of images that are changing
        mRecycler.getItemAnimator().setChangeDuration(0L);

        // get the images off the views that have just gone out of display
        mRecycler.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder vh) {
                PageViewHolder holder = (PageViewHolder)vh;
                ImageView iv = holder.image;
                // Dropping the bitmap stops a reused view from briefly showing another page's
                // thumbnail.
                iv.setImageBitmap(null);
            }
        });

        mRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View v) {
                // when a view is attached, report on updated layout
                reportLayoutChange();
            }

            @Override
            public void onChildViewDetachedFromWindow(View v) {
                // when a view is detached, report on updated layout
                reportLayoutChange();
            }
        });
    }

    // ViewHolder class for cached Views
    public class PageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public final ImageView image;

        public PageViewHolder(View v) {
            super(v);
            image = v.findViewById(IdController.getIntid("preview_item_image"));
            v.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // Adapter positions are 0-based, so position 0 is reported as page 1.
            int pos = getAdapterPosition();
            if (mPageClickListener != null)
                mPageClickListener.onPageClicked(mSession, pos + 1);
        }
    }

    /**
     * Snapshot of the 0-based first and last visible positions plus the item count.
     */
    private class VisibleRange {
        int first;
        int last;
        int total;
    }

    private VisibleRange getVisibleRange() {

        // Assumes the recycler uses MyLinearLayoutManager; the listener is installed on first use
        // so that later layout passes also trigger reportLayoutChange.
        MyLinearLayoutManager layoutManager = (MyLinearLayoutManager) mRecycler.getLayoutManager();
        if (layoutManager.getLayoutListener() == null) {
            layoutManager.setLayoutListener(new MyLinearLayoutManager.LayoutListener() {
                @Override
                public void onLayoutChanged() {
                    PagePreviewAdapter.this.reportLayoutChange();
                }
            });
        }
        // Prefers fully visible items, falls back to partly visible ones, and finally to the last
        // reported values when nothing is on display.
        int firstCompletelyVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (firstCompletelyVisiblePosition == -1) {
            // we can find one that is partially displayed
            firstCompletelyVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        }
        int lastCompletelyVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
        if (lastCompletelyVisiblePosition == -1) {
            // we can find one that is partially displayed
            lastCompletelyVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }
        int total = layoutManager.getItemCount();

        if (firstCompletelyVisiblePosition == -1) {
            firstCompletelyVisiblePosition = mFirst;
        }
        if (lastCompletelyVisiblePosition == -1) {
            lastCompletelyVisiblePosition = mLast;
        }

        if (firstCompletelyVisiblePosition >= 0 && lastCompletelyVisiblePosition >= 0) {
            // With exactly two adjacent items on screen, the one showing more width wins: if the
            // first shows 100 px and the second 300 px, first takes the second item's index, so
            // first and last become equal.
            if (lastCompletelyVisiblePosition == firstCompletelyVisiblePosition + 1) {
                // we have 2 entries being shown, we can do a sanity check and see
                // if one of them is "more shown" than the other. If so we believe
                // according to our algorithm that the more shown is the "current" page

                Rect r = new Rect(0,0,0,0);

                View v = layoutManager.findViewByPosition(firstCompletelyVisiblePosition);
                int firstWidth = 0;
                if (v != null) {
                    v.getGlobalVisibleRect(r);
                    firstWidth = r.width();
                }

                v = layoutManager.findViewByPosition(lastCompletelyVisiblePosition);
                int lastWidth = 0;
                if (v != null) {
                    v.getGlobalVisibleRect(r);
                    lastWidth = r.width();
                }

                if (lastWidth > firstWidth)
                    firstCompletelyVisiblePosition = lastCompletelyVisiblePosition;
            }
        }

        VisibleRange range = new VisibleRange();
        range.first = firstCompletelyVisiblePosition;
        range.last = lastCompletelyVisiblePosition;
        range.total = total;
        return range;
    }

    private void renderNextPage() {
        if (!mOpen) return;
        if (mRender != null)
            return; // busy

        Integer i = mRenderQueue.poll();
        if (i == null)
            return; // no more to do at the moment

        final int pageIndex = i.intValue();

        SOPage page = mPages.get(pageIndex);

        // get the page size
        Point size = page.sizeAtZoom(1.0);

        // Clamp extreme aspect ratios: with the limit of 6, a 100x1000 page becomes 100x600.
        if (size.y > (size.x * PREVIEW_MAX_ASPECT))
            size.y = size.x * PREVIEW_MAX_ASPECT;
        if (size.x > (size.y * PREVIEW_MAX_ASPECT))
            size.x = size.y * PREVIEW_MAX_ASPECT;

        // work out the ratio for the thumbnail
        double scale = ((double) ((LinearLayout)mRecycler.getParent()).getHeight()) * 8 / 10 / size.y / PREVIEW_DERES;
        // scale the size to match
        size.y *= scale;
        // The scale makes the bitmap 80% of the parent's height divided by PREVIEW_DERES: with a
        // 1000 px parent and a 612x792 page, scale is about 0.505, giving a 309x400 bitmap (the
        // compound assignment truncates to int) that bindPage shows at 618x800.
        size.x *= scale;

        // A zero size, as when the parent has zero height, puts the index back on the queue and
        // stops; a later call to renderNextPage picks it up again.
        if (size.x <= 0 || size.y <= 0) {
            System.out.println(String.format("PreviewAdapter encountered a bad page size for page %d, retrying.", pageIndex));
            mRenderQueue.add(i);
            return;
        }

        // The bitmap is sized exactly to the scaled page, which is rendered from the origin at the
        // same scale.
        final SOBitmap soBitmap = com.artifex.solib.SOLibrary.createBitmap(mSession.getUserPath(), size.x, size.y);

        mRender = page.render(scale, new PointF(0,0), soBitmap,
                new com.artifex.solib.SORenderListener() {

                    @Override
                    public void onRenderComplete(final int instanceID) {
                        // Results that arrive after close or abort are dropped.
                        if (!(mOpen)) return;

                        // note this completion handler is being called on a background thread,
                        // we need to get onto the UI thread
                        final Bitmap bitmap = soBitmap.getBitmap();

                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Pads with nulls so that set() cannot fail when the list is
                                // shorter than pageIndex+1.
                                mBitmaps.ensureCapacity(pageIndex+1);
                                while (mBitmaps.size()<pageIndex+1)
                                    mBitmaps.add(null);
                                mBitmaps.set(pageIndex, bitmap);
                                // Storing the bitmap, notifying the change and releasing mRender all
                                // happen on the UI thread, so the next render also starts there.
                                notifyItemChanged(pageIndex);
                                mRender = null;
                                // see if there is another page...
                                renderNextPage();
                            } });
                    } },
                    com.artifex.solib.SOLibrary.getConfigOptions(mActivity));

    }

    /**
     * Stops any render in flight, empties the queue and both lists, releases each page, clears the
     * document cache and tells the recycler that all former items are gone; taking from the front
     * count times releases every page exactly once.
     */
    private void clearPages() {
        mRenderQueue.clear();

        if (mRender != null) {
            mRender.abort();
            mRender.destroy();
            mRender = null;
        }

        for (int i=mBitmaps.size()-1; i >= 0; i--)
            mBitmaps.remove(i);

        int count = mPages.size();
        for (int i=0; i < count; i++) {
            mPages.get(0).release();
            mPages.remove(0);
        }
        if (getDoc() != null)
            getDoc().clearCache();
        notifyItemRangeRemoved(0,count);
    }

    public PageViewHolder createPageViewHolder(ViewGroup parent, int viewType) {
        // inflate a layout and return a ViewHolder for it
        View v = LayoutInflater.from(parent.getContext()).inflate(IdController.getIntlayout("sodk_preview_item"),null);
        return new PageViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int pageIndex) {
        PageViewHolder holder = (PageViewHolder)vh;
        bindPage(holder, pageIndex);
    }

    public void openDocument(final Activity host, String path) {
        // Fresh collections, so nothing from a previously opened document is reused.
        mPages = new ArrayList<SOPage>();
        mBitmaps = new ArrayList<Bitmap>();
        mRenderQueue = new LinkedList<Integer>();
        String shortname = path;
        shortname = com.artifex.solib.SOLibrary.getDisplayName(host, shortname);
        mSession = new SODocSession(host, shortname);
        mSession.setSODocSessionLoadListener(new SODocSession.SODocSessionLoadListener() {
            @Override
            public void onLayoutCompleted() {
            }

            @Override
            public void onError(int error, int errorNum) {
                if (mDoneListener != null)
                    mDoneListener.onError(error, errorNum);
            }
            @Override
            public void onPageLoad(final int count) {
                if (mOpen) {
                    int n = mPages.size();
                    // Appends only pages beyond those already held: with 3 pages held and a count
                    // of 5, indices 3 and 4 are fetched.
                    while (++n <= count) {
                        final int index = n-1;
                        // Each time the library reports an update for this page, its index is
                        // queued and the queue is run.
                        SOPage page = mSession.getDoc().getPage(index, new SOPageListener(){
                            @Override
                            public void update(RectF bounds) {
                                // we queue the page for rendering
                                mRenderQueue.add(index);
                                // run the queue
                                renderNextPage();
                            }});
                        // we put a blank into the bitmaps adapter for
                        // the page we provisionally got
                        mPages.add(index, page);
                        mBitmaps.add(index, null);
                        // the caller can now show a blank page in the document
                        reportLayoutChange();
                        notifyItemInserted(index);
                    }
                }
            }

            @Override
            public void onDocComplete() {
                if (!mOpen) return;

                // If no page loaded by completion, the open-error message for a fixed code is
                // shown.
                if (mPages.size() <= 0) {
                    // could not get anything - show an error
                    String msg = Utilities.getOpenErrorDescription(host, 17);
                    String title = host.getString(IdController.getIntstring("sodk_editor_error"));
                    Utilities.showMessage(host, title, msg );
                }
            }

            @Override
            public void onSelectionChanged(int start, int end) {
            }
            @Override
            public void onCancel() {
                // Pages are cleared before onCancel is called.
                abort();
                if (mDoneListener != null)
                    mDoneListener.onCancel();
            }
        });

        // open the document
        mSession.open(path);

        // Records whether the session actually opened; while false, binding, rendering and page
        // loading do nothing and the item count is 0.
        mOpen = mSession.isOpen();
    }

    public void bindPage(final PageViewHolder holder, final int pageIndex) {
        if (!(mOpen))
            return;

        reportLayoutChange();

        ImageView iv = holder.image;
        Bitmap bitmap = null;

        if (pageIndex < mBitmaps.size())
            bitmap = mBitmaps.get(pageIndex);

        // A ready bitmap is shown at PREVIEW_DERES times its pixel size.
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
            iv.getLayoutParams().width = (int) (bitmap.getWidth() * PREVIEW_DERES);
            iv.getLayoutParams().height = (int) (bitmap.getHeight() * PREVIEW_DERES);
        }
        else {
            // No bitmap yet: queue this page; notifyItemChanged refreshes the view once its render
            // finishes.
            mRenderQueue.add(pageIndex);
            // run the queue
            renderNextPage();

            // Binding the first page also asks the session to create a thumbnail, provided the
            // file database has a stored state for this path.
            if (pageIndex == 0 && mSession != null) {
                SOFileState fs = SOFileDatabase.getDatabase().stateForPath(mSession.getUserPath(), false);
                if (fs != null)
                    mSession.createThumbnail(fs);
            }
        }
    }

    public boolean isOpen() {
        return mOpen;
    }

    @Override
    public int getItemCount() {
        if (!(mOpen))
            return 0;
        return (mPages.size());
    }

    /**
     * Marks the adapter closed before clearing, so late render callbacks and page loads are
     * ignored, and also aborts the session.
     */
    public void abort() {
        mOpen = false;
        if (mSession != null)
            mSession.abort();
        clearPages();
    }

    /**
     * Like abort, but the session itself is left alone.
     */
    public void close() {
        mOpen = false;
        clearPages();
    }

    /**
     * After this, getSession and getDoc return null.
     */
    public void destroySession() {
        if (mSession != null) {
            mSession.abort();
            mSession.destroy();
            mSession = null;
        }
    }

    /**
     * 0-based; when two adjacent items show, this can be the more visible one rather than the
     * leftmost.
     */
    public int getFirstVisible() {
        VisibleRange visibleRange = getVisibleRange();
        return visibleRange.first;
    }

    public void reportLayoutChange() {

        VisibleRange visibleRange = getVisibleRange();

        // Nothing is reported when the range is unchanged; a first of -1 counts as unchanged as
        // long as last and total match.
        if ((visibleRange.first == -1 || visibleRange.first == mFirst) &&
                visibleRange.last == mLast && mTotal == visibleRange.total)
            return;

        mFirst = visibleRange.first;
        mLast = visibleRange.last;
        mTotal = visibleRange.total;

        // first and last can be -1 if none are on display
        // but this updates with whatever is in these vars
        mLayoutListener.onLayoutChanged(visibleRange.first + 1, visibleRange.last + 1, visibleRange.total);
    }

    /**
     * Drops all thumbnails and pending renders but keeps the pages; notifyDataSetChanged rebinds
     * visible items, and each rebind queues its page again. A render already in flight is not
     * cancelled, and its result is stored in the new list.
     */
    public void resetBitmaps() {
        mRenderQueue = new LinkedList<Integer>();
        mBitmaps = new ArrayList<Bitmap>();
        int count = mPages.size();
        if (count > 0) {
            mBitmaps.ensureCapacity(count);
            while (mBitmaps.size() < count)
                mBitmaps.add(null);
        }
        notifyDataSetChanged();
    }

    public SODoc getDoc() {
        if (mSession == null)
            return null;
        return mSession.getDoc();
    }
}
