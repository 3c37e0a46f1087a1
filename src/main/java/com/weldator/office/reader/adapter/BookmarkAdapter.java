/*
 * Shows bookmarks as rows in the shared file-item layout. Each row shows the bookmarked page
 * number and the time it was saved, and a tap on the row hands the bookmark to the listener given
 * at construction. The icon comes from one type string fixed when the adapter is built, so every
 * row of one adapter shows the same icon. The layout's per-row option button is hidden here.
 */
package com.weldator.office.reader.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldator.baseproject.adapter.BaseRecyclerAdapter;
import com.weldator.baseproject.listener.EzItemListener;
import com.weldator.baseproject.utils.DateUtils;
import com.weldator.office.reader.R;
import com.weldator.office.reader.databinding.ItemFileBinding;
import com.weldator.office.reader.model.Bookmark;
import com.weldator.office.reader.utils.FileUtils;

import java.util.List;

public class BookmarkAdapter extends BaseRecyclerAdapter<Bookmark, BookmarkAdapter.ViewHolder> {

    /**
     * Type string handed to FileUtils.getIconResId for every row; the three-argument constructor
     * leaves it null.
     */
    private String bookmarkType;
    private EzItemListener<Bookmark> itemListener;

    public BookmarkAdapter(Context context, List<Bookmark> list, String type, EzItemListener<Bookmark> itemListener) {
        super(context, list);
        this.bookmarkType = type;
        this.itemListener = itemListener;
    }

    /**
     * Leaves bookmarkType null, so rows get whatever icon getIconResId returns for a null type.
     */
    public BookmarkAdapter(Context context, List<Bookmark> list, EzItemListener<Bookmark> itemListener) {
        super(context, list);
        this.itemListener = itemListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads the bookmark at this position from the inherited list and binds it to the recycled
        // holder.
        holder.bindData(list.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_file, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemFileBinding bookmarkBinding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bookmarkBinding = ItemFileBinding.bind(itemView);
        }

        public void bindData(Bookmark bookmark) {
            bookmarkBinding.fileIcon.setImageResource(FileUtils.getIconResId(bookmarkType));
            // The file-item layout has an option button, but this adapter gives it no handler, so
            // it is removed from the row.
            bookmarkBinding.icFunc.setVisibility(View.GONE);

            // The page number is converted to text and filled into the page string resource; for
            // example, page 12 is passed as "12".
            bookmarkBinding.tvTitle.setText(mContext.getString(R.string.page, String.valueOf(bookmark.getPage())));
            // Formats the save time with a 24-hour clock, so hours run from 00 to 23.
            bookmarkBinding.tvCreateDate.setText(DateUtils.longToDateString(bookmark.getTimeSave(), "yyyy-MM-dd HH:mm:ss"));

            itemView.setOnClickListener(v -> {
                // When no listener was passed, taps on the row do nothing.
                if (itemListener != null) {
                    itemListener.onListener(bookmark);
                }
            });
        }
    }

}
