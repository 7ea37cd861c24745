/*
 * Lists position records, each row with a picture that the shared ImageLoader loads from
 * position_pic, the decoded position_disc text and create_time. Data arrives through setData,
 * which also triggers a redraw. Until then the list shows no rows.
 */
package com.dalritor.wymc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.PositionInfoList;
import com.dalritor.wymc.utils.BitmapTools;
import com.dalritor.wymc.utils.CommUtils;

import java.util.List;

public class LocationMarkerAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Null before setData, and getCount then returns zero.
	 */
	List<PositionInfoList> positionInfo;

	public LocationMarkerAdapter(Context context) {
		this.mContext = context;
	}

	public void setData(List<PositionInfoList> positionInfo) {
		this.positionInfo = positionInfo;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return positionInfo == null ? 0 : positionInfo.size();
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
			view = View.inflate(mContext, R.layout.item_location_marker, null);
			holder.img_show = (ImageView) view.findViewById(R.id.img_show);
			holder.pc_tv_account = (TextView) view.findViewById(R.id.pc_tv_account);
			holder.location_time = (TextView) view.findViewById(R.id.location_time);
			view.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
			view = convertView;
		}
		PositionInfoList info = positionInfo.get(position);
		// Requested on every bind, so a recycled row switches to this record's picture, using the
		// list-item options from BitmapTools.
		ImageLoader.getInstance().displayImage(info.position_pic, holder.img_show, BitmapTools.options_list_item_picture);
		holder.pc_tv_account.setText(CommUtils.decode(info.position_disc));
		// Unlike position_disc, create_time is shown as stored, without CommUtils.decode.
		holder.location_time.setText(info.create_time);
		return view;
	}

	/**
	 * Caches the three child views found at inflation. The holder is stored as the row's tag and
	 * read back when convertView is reused.
	 */
	public class Holder {
		public ImageView img_show;
		public TextView pc_tv_account;
		public TextView location_time;
	}
}
