/*
 * Lists translate tasks, showing each task's line name and its start time as a formatted date, and
 * reuses rows through a ViewHolder tag. refData only swaps the list without notifying, so callers
 * must call notifyDataSetChanged afterwards for the rows to refresh.
 */
package com.dalritor.wymc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.db.bean.TranslateTaskBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TranslateAdapter extends BaseAdapter {
    private List<TranslateTaskBean> mList;
    private Context mContext;

    public TranslateAdapter(List<TranslateTaskBean> mList, Context context) {
        this.mList = mList;
        this.mContext = context;
    }

    public void refData(List<TranslateTaskBean> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // mList must not be null, either from the constructor or from refData.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.translate_item, parent, false);
            holder.tv_line = (TextView) convertView.findViewById(R.id.tv_line);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TranslateTaskBean bean = mList.get(position);
        holder.tv_line.setText(bean.getLine_name());
        // start_time is parsed as epoch milliseconds; a non-numeric value throws
        // NumberFormatException out of getView.
        Long startTime =Long.valueOf(bean.getStart_time());
        // A new formatter is built for each row, using the default locale and the device's time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String time = format.format(new Date(startTime));
        holder.tv_time.setText(time);

        return convertView;
    }

    static class ViewHolder {
        public TextView tv_line;
        public TextView tv_time;
    }
}
