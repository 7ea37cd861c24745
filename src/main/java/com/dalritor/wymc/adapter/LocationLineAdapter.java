/*
 * Lists patrol summaries, one row per person with a decoded name, a decoded job and a patrol
 * count. Tapping the count opens LocationLineDetailActivity with that row's record and the
 * adapter's queryTime. Callers therefore set queryTime and pass data through setData before rows
 * are tapped.
 */
package com.dalritor.wymc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.LocationLineDetailActivity;
import com.dalritor.wymc.bean.PositionRecordInfoList;
import com.dalritor.wymc.utils.CommUtils;

import java.util.List;

public class LocationLineAdapter extends BaseAdapter {

	private Context mContext;
	List<PositionRecordInfoList> positionRecordInfo;
	/**
	 * Read when a row is tapped, not when it is drawn, so a later change also affects rows already
	 * on screen. If it is never set, null is passed on as the extra.
	 */
	public String queryTime;

	public LocationLineAdapter(Context context) {
		this.mContext = context;
	}

	public void setData(List<PositionRecordInfoList> positionRecordInfo) {
		this.positionRecordInfo = positionRecordInfo;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return positionRecordInfo == null ? 0 : positionRecordInfo.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		View view;
		if (convertView == null) {
			holder = new Holder();
			view = View.inflate(mContext, R.layout.item_location_line, null);
			holder.location_person_name = (TextView) view.findViewById(R.id.location_person_name);
			holder.location_time = (TextView) view.findViewById(R.id.location_time);
			holder.total_time = (TextView) view.findViewById(R.id.total_time);
			view.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
			view = convertView;
		}
		final PositionRecordInfoList record = positionRecordInfo.get(position);
		holder.location_person_name.setText(CommUtils.decode(record.vallage_user_name));
		holder.location_time.setText(CommUtils.decode(record.vallage_user_job));
		// The count sits between a fixed prefix and suffix, so a count of 3 gives "共巡逻3次".
		holder.total_time.setText("共巡逻"+record.count+"次");
		// A new listener is attached on every bind and captures the final local record, so a
		// recycled row opens the record it currently shows.
		holder.total_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,LocationLineDetailActivity.class);
				intent.putExtra("data",record);
				intent.putExtra("query_time", queryTime);
				mContext.startActivity(intent);
			}
		});
		return view;
	}

	public class Holder {
		public TextView location_person_name;
		public TextView location_time;
		public TextView total_time;
	}
}
