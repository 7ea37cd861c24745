/*
 * Gives BaseListActivity the three pieces it needs for the SOS list: a row adapter, the getSosInfo
 * request built from the logged-in user's village and ids, and the step that takes sosInfo out of
 * the parsed response. Each row shows the decoded content text of one call.
 */
package com.dalritor.wymc.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.ListBaseAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.BaseBeanWithList;
import com.dalritor.wymc.bean.RequestURLAndParamsBean;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.bean.UserSosInfo;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.JsonHelper;

import org.json.JSONObject;

import java.util.List;

/**
 * 业主求救: the owners' SOS calls of the current village, paged like the other lists.
 */
public class UserSosActivity extends BaseListActivity<UserSosInfo> {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("业主求救");
	}

	@Override
	protected ListBaseAdapter<UserSosInfo> getListAdapter() {
		return new ListBaseAdapter<UserSosInfo>() {

			// A holder local to this adapter; it is not the adapter package's ViewHolder that
			// CommAdapter uses.
			class ViewHolder {
				TextView textContent;
			}

			@Override
			protected View getRealView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				// A recycled row without a ViewHolder tag is inflated again instead of cast.
				if (convertView == null || convertView.getTag() == null) {
					holder = new ViewHolder();
					convertView = View.inflate(mContext, R.layout.item_list1, null);
					holder.textContent = (TextView) convertView.findViewById(R.id.tv_list1_text);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				UserSosInfo item = getItem(position);
				// getItem returns null outside the data rows, and a null item leaves the row's
				// earlier text in place.
				if (item != null) {
					holder.textContent.setText(CommUtils.decode(item.content));
				}
				return convertView;
			}
		};
	}

	@Override
	protected List<UserSosInfo> parseList(BaseBeanWithList mBeanWithList) {
		// Returns the response's sosInfo list itself, which is null when the response has none.
		return mBeanWithList.sosInfo;
	}

	@Override
	protected RequestURLAndParamsBean getRequestURLAndParams() {
		UserInfo userInfo = CustomApplication.getUserinfo();
		JSONObject params = new JSONObject();
		JsonHelper.put(params, "vallage_id", userInfo.vallage_id);
		JsonHelper.put(params, "userid", userInfo.user_id);
		// The same device id that the offline inspection records use.
		JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
		JsonHelper.put(params, "operate_type", "default");
		JsonHelper.put(params, "start_time", "");
		JsonHelper.put(params, "end_time", "");
		// mHandler is the Handler that BaseActivity creates with the activity, which for an
		// activity is on the main thread.
		return new RequestURLAndParamsBean("getSosInfo", params, mHandler);
	}
}
