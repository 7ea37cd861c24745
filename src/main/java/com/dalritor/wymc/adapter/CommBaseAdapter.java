/*
 * Count and item lookup for grids of GridViewItem cells, with the position as the item id;
 * subclasses build the views.
 */
package com.dalritor.wymc.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.dalritor.wymc.bean.GridViewItem;

import java.util.List;

/**
 * Base of the function grids: holds the GridViewItem cells; subclasses build the cell views.
 */
public abstract class CommBaseAdapter extends BaseAdapter {
    protected Context mContext;
    protected List<GridViewItem> mListData;

    public CommBaseAdapter(Context context, List<GridViewItem> listData) {
        this.mContext = context;
        this.mListData = listData;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid asks for no item.
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public GridViewItem getItem(int position) {
        // No null check: only reached for positions below a non-zero count.
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
