/*
 * Lists door names in a choice column and remembers one selected index. setData replaces the list
 * and redraws. setItemSeleted only records an index, which getItemSelected and getItemSelectedId
 * then read back as that door's name and id. Row labels are decoded with CommUtils.decode, while
 * getItem and getItemSelected return the stored name as it is.
 */
package com.dalritor.wymc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.GetDoorInfoBean.DoorInfoList;
import com.dalritor.wymc.utils.CommUtils;

import java.util.ArrayList;
import java.util.List;

public class ChoiceLeftAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Selected index, 0 until setItemSeleted is called. It is not checked against the list size,
     * so it must point at an existing row when it is read.
     */
    private int mPosition;
    private List<DoorInfoList> list = new ArrayList<>();
    protected LayoutInflater inflater;

    public ChoiceLeftAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position).door_name;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(List<DoorInfoList> datas) {
        // The new list replaces the old one without copying, and the selected index keeps its old
        // value.
        this.list = datas;
        notifyDataSetChanged();
    }

    public void setItemSeleted(int position) {
        // Does not redraw the rows; the selection only affects the getters below.
        mPosition = position;
    }

    public String getItemSelected() {
        return list.get(mPosition).door_name;
    }

    public String getItemSelectedId() {
        return list.get(mPosition).door_id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        View view;
        if (convertView == null) {
            holder = new Holder();
            view = inflater.inflate(R.layout.adapter_left_choice, null);
            holder.layout = (LinearLayout) view.findViewById(R.id.choice_left_layout);
            holder.cateName = (TextView) view.findViewById(R.id.item_choice_cate_name);
            view.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            view = convertView;
        }
        DoorInfoList door = list.get(position);
        holder.cateName.setText(CommUtils.decode(door.door_name));
        return view;
    }

    class Holder {
        public LinearLayout layout;
        public TextView cateName;
    }
}
