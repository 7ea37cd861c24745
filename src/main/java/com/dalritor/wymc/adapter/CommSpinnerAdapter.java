/*
 * The same count, item and id logic as CommBaseAdapter, for any item type; the list is kept as
 * passed in.
 */
package com.dalritor.wymc.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the spinner adapters: holds the items; subclasses build the views.
 */
public abstract class CommSpinnerAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> data;

    public CommSpinnerAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero items, so getItem is never reached.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
