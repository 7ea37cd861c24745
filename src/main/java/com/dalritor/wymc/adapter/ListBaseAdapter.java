package com.dalritor.wymc.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of the pull-to-refresh lists (BaseListActivity, BaseListFragment). It holds the data
 * rows and, once a list screen has set a paging state, extra_size footer rows after them that show
 * that state: 0 idle (blank), 1 more can load, 2 no more data, 5 loading failed (the next
 * last-item-visible retries). Subclasses only build the data rows in getRealView.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
    /** No paging state set yet: no footer row; every row up to getCount() is a data row. */
    private static final int STATE_UNSET = -1;
    private static final int STATE_LOADING = 3;

    private final List<T> mDatas = new ArrayList<T>();
    private int state = STATE_UNSET;
    private int extra_size = 1;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getExtra_size() {
        return extra_size;
    }

    public void setExtra_size(int extra_size) {
        this.extra_size = extra_size;
    }

    /**
     * Shows the loading text in the footer while the next page is requested.
     */
    public void setFooterViewLoading() {
        state = STATE_LOADING;
        notifyDataSetChanged();
    }

    private int getFooterSize() {
        return state == STATE_UNSET ? 0 : extra_size;
    }

    @Override
    public int getCount() {
        return getDataSize() + getFooterSize();
    }

    public int getDataSize() {
        return mDatas.size();
    }

    /**
     * The live list: changes made through it show after notifyDataSetChanged.
     */
    public List<T> getData() {
        return mDatas;
    }

    /**
     * Null for a footer row.
     */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(int index, List<T> data) {
        if (data != null) {
            mDatas.addAll(index, data);
        }
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        mDatas.remove(item);
        notifyDataSetChanged();
    }

    private boolean isFooter(int position) {
        return position >= getCount() - getFooterSize();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isFooter(position)) {
            return getRealView(position, convertView, parent);
        }
        TextView footer = convertView instanceof TextView && convertView.getTag() == null
                ? (TextView) convertView : new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.GRAY);
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        switch (state) {
            case 1:
                footer.setText("上拉加载更多");
                break;
            case 2:
                footer.setText("没有更多数据了");
                break;
            case STATE_LOADING:
                footer.setText("正在加载...");
                break;
            case 5:
                footer.setText("加载失败，滑到底部重试");
                break;
            default:
                footer.setText("");
                break;
        }
        footer.setVisibility(state == 0 ? View.INVISIBLE : View.VISIBLE);
        return footer;
    }

    protected abstract View getRealView(int position, View convertView, ViewGroup parent);
}
