/*
 * Generic list adapter whose subclasses write only convert. getView gets a ViewHolder for a
 * recycled or new row of mItemLayoutId, passes it to convert with the item at that position, and
 * returns the holder's view. The list it holds may be the caller's own.
 */
package com.dalritor.wymc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Common adapter: every row is itemLayoutId, bound by convert through a ViewHolder.
 */
public abstract class CommAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    public CommAdapter(Context context, List<T> data, int itemLayoutId) {
        this.mContext = context;
        // A non-null list is kept by reference, so the caller's later changes show after
        // notifyDataSetChanged; null becomes a private empty list.
        this.mDatas = data == null ? new ArrayList<T>() : data;
        this.mItemLayoutId = itemLayoutId;
    }

    /**
     * Replaces the rows and refreshes the list.
     */
    public void setData(List<T> data) {
        this.mDatas = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * Appends the rows and refreshes the list.
     */
    public void addData(List<T> data) {
        if (data != null) {
            // Appends into mDatas, which is the caller's own list when one was passed in.
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // Positions outside 0 to getCount()-1 throw from List.get; unlike ListBaseAdapter there
        // are no footer rows.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item);
}
