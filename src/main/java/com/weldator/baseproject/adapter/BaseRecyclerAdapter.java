/*
 * Keeps rows in a list the caller supplies and notifies the RecyclerView after each change, so
 * list and screen stay in step when edits go through these methods.
 */
package com.weldator.baseproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list it keeps by reference. Subclasses create and bind the rows.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    /**
     * Shared by reference: clear, add and addAll also change the caller's list, while setList
     * swaps in another one.
     */
    public List<T> list;
    protected LayoutInflater layoutInflater;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void add(T item) {
        list.add(item);
        notifyItemInserted(list.size() - 1);
    }

    public void addAll(List<T> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Inserts an ad row at the position, or at the end when the list is shorter.
     */
    public void addAds(T item, int position) {
        // Clamps the index, e.g. position 10 on a 3-item list inserts at 3; a negative position
        // makes list.add throw.
        int index = Math.min(position, list.size());
        list.add(index, item);
        notifyItemInserted(index);
    }
}
