/*
 * Feeds a list view with one row per door record. setData swaps the list and asks the view to
 * redraw, and getCount sizes the list. getView fills a new or recycled row through its Holder with
 * a 1-based index, the decoded door name, the pid and a registration label chosen from status.
 */
package com.dalritor.wymc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.GetDoorInfoBean;
import com.dalritor.wymc.utils.CommUtils;

import java.util.List;

/**
 * 设备管理adapter
 */
public class KeyDevicesListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Null until setData is called, and getCount then reports zero, so getView is not asked for a
	 * row.
	 */
	List<GetDoorInfoBean.DoorInfoList> doorInfo;

	public KeyDevicesListAdapter(Context context) {
		this.mContext = context;
	}

	public void setData(List<GetDoorInfoBean.DoorInfoList> doorInfo) {
		this.doorInfo = doorInfo;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return doorInfo == null ? 0 : doorInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		View view;
		if (convertView == null) {
			holder = new Holder();
			view = View.inflate(mContext, R.layout.item_keydoor_list_view, null);
			holder.key_site = (TextView) view.findViewById(R.id.key_site);
			holder.key_num = (TextView) view.findViewById(R.id.key_num);
			holder.key_status = (TextView) view.findViewById(R.id.key_status);
			holder.img_number = (TextView) view.findViewById(R.id.img_number);
			view.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
			view = convertView;
		}
		GetDoorInfoBean.DoorInfoList door = doorInfo.get(position);
		// Rows are numbered from one, so position 0 shows "1".
		holder.img_number.setText(""+(position+1));
		holder.key_site.setText(CommUtils.decode(door.door_name));
		holder.key_num.setText(""+door.pid);
		// Only the exact string "1" picks the unregistered label. Null, "0" or any other value
		// falls to the registered branch. Both branches set the text and colour, so a recycled row
		// never keeps the previous row's state.
		if (("1").equals(door.status)) {
			holder.key_status.setText("未登记");
			holder.key_status.setTextColor(0xfff77c71);
		}else {
			holder.key_status.setText("已登记");
			holder.key_status.setTextColor(0xff55c549);
		}
		return view;
	}

	public class Holder {
		public TextView key_site;
		public TextView key_num;
		public TextView key_status;
		public TextView img_number;
	}
}
