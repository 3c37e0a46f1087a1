/*
 * Extends LinearLayoutManager with one optional listener, called by onLayoutCompleted after the
 * base class finishes each layout pass, so the owner can react once child views are placed. Only
 * one listener is held: setting another replaces it, and null stops the calls.
 */
package office.file.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A LinearLayoutManager that tells its listener after every layout. */
public class MyLinearLayoutManager extends LinearLayoutManager {
    private LayoutListener mLayoutListener;

    public interface LayoutListener {
        void onLayoutChanged();
    }

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LayoutListener getLayoutListener() {
        return mLayoutListener;
    }

    public void setLayoutListener(LayoutListener listener) {
        mLayoutListener = listener;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Called after super so the listener sees the finished layout; with no listener nothing
        // more happens.
        if (mLayoutListener != null)
            mLayoutListener.onLayoutChanged();
    }
}
