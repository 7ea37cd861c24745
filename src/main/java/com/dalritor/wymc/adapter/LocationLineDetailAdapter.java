/*
 * Lists the points of one patrol route. Each row shows a picture that the shared ImageLoader loads
 * from position_pic, plus decoded create_time and address text. Tapping a picture fills the
 * adapter's datas list with that one picture and opens PhotoDetailViewPagerBackActivity at index
 * 0.
 */
package com.dalritor.wymc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.PhotoDetailViewPagerBackActivity;
import com.dalritor.wymc.bean.PicturePath;
import com.dalritor.wymc.bean.PositionDetailInfo;
import com.dalritor.wymc.utils.BitmapTools;
import com.dalritor.wymc.utils.CommUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationLineDetailAdapter extends BaseAdapter{
	/**
	 * Typed as Activity. The tap handler passes it to
	 * PhotoDetailViewPagerBackActivity.actionStartActivity.
	 */
	private Activity mContext;
	List<PositionDetailInfo> positionRecordInfo;
	/**
	 * Every row's click handler shares this one list. Each tap clears it before adding, so it
	 * holds exactly one picture when the viewer starts.
	 */
	private ArrayList<PicturePath> datas = new ArrayList<PicturePath>();

	public LocationLineDetailAdapter(Activity context) {
		this.mContext = context;
	}

	public void setData(List<PositionDetailInfo> positionDetailInfo) {
		this.positionRecordInfo = positionDetailInfo;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		View view;
		if (convertView == null) {
			holder = new Holder();
			view = View.inflate(mContext, R.layout.item_location_details, null);
			holder.img_show = (ImageView) view.findViewById(R.id.img_show);
			holder.location_person_name = (TextView) view.findViewById(R.id.location_person_name);
			holder.location_time = (TextView) view.findViewById(R.id.location_time);
			view.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
			view = convertView;
		}
		final PositionDetailInfo detail = positionRecordInfo.get(position);
		// Called on every bind, recycled rows included, so the ImageView is pointed at this row's
		// URL each time.
		ImageLoader.getInstance().displayImage(detail.position_pic, holder.img_show, BitmapTools.options_list_item_picture);
		// create_time goes into the view named location_person_name, and address goes into
		// location_time.
		holder.location_person_name.setText(CommUtils.decode(detail.create_time));
		holder.location_time.setText(CommUtils.decode(detail.address));
		holder.img_show.setOnClickListener(new View.OnClickListener() {//浏览大图
			@Override
			public void onClick(View view) {
				datas.clear();
				// The same URL is given for both constructor arguments.
				PicturePath picturePath = new PicturePath(detail.position_pic,detail.position_pic);
				datas.add(picturePath);
				PhotoDetailViewPagerBackActivity.actionStartActivity(mContext, datas, 0);

			}
		});
		return view;
	}

	public class Holder {
		public ImageView img_show;
		public TextView location_person_name;
		public TextView location_time;
	}
}
