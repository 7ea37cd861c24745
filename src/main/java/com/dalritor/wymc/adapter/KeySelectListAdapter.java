/*
 * Lists the doors a user may pick keys for, one row per door with its decoded name and a checkbox.
 * Check state is not kept here. Each row reads it by position from the hosting KeySelectActivity's
 * isChecked, so the activity must keep that collection aligned with the list passed to setData.
 */
package com.dalritor.wymc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.KeySelectActivity;
import com.dalritor.wymc.bean.GetDoorInfoBean;
import com.dalritor.wymc.utils.CommUtils;

import java.util.List;

/**
 * 选择要申请的钥匙
 */
public class KeySelectListAdapter extends BaseAdapter {

	private Context mContext;
	List<GetDoorInfoBean.DoorInfoList> keyInfo;

    /**
     * The context must be a KeySelectActivity, because getView casts it to read isChecked.
     */
    public KeySelectListAdapter(Context context) {
		this.mContext = context;
	}

	public void setData(List<GetDoorInfoBean.DoorInfoList> keyInfo) {
		this.keyInfo = keyInfo;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return keyInfo == null ? 0 : keyInfo.size();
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
			view = View.inflate(mContext, R.layout.item_key_select_view, null);
			holder.pc_tv_account = (TextView) view.findViewById(R.id.pc_tv_account);
			holder.cb = (CheckBox) view.findViewById(R.id.cb_select);
			view.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
			view = convertView;
		}
		//keyInfo中包涵了要申请的每个钥匙的信息，包含id，name等
		holder.pc_tv_account.setText(CommUtils.decode(keyInfo.get(position).door_name));
		// Both branches set the checkbox, since a recycled row would otherwise keep the tick of
		// the row it showed before.
		if(((KeySelectActivity)mContext).isChecked.get(position)){
			holder.cb.setChecked(true);
		}
		else {
			holder.cb.setChecked(false);
		}
		return view;
	}

	public class Holder {
		public TextView pc_tv_account;
		public CheckBox cb;
	}
}
