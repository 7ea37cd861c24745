/*
 * Lists the owners of one seat and unit for payment staff, with a search box that re-queries the
 * list. The seat and unit come from the "key1" and "key2" extras. getRequestURLAndParams builds
 * the JSON request for "searchOwnerList". sendRequestData rewrites its operate_type, time and
 * searchTxt fields, then posts it as a single encoded "biz" parameter. Rows show the decoded owner
 * name and house. Tapping a row opens PaymentOwnerInfoAddActivity. Pull-to-refresh, end-of-list
 * loading and the list footer are all switched off, so each request returns the full list.
 */
package com.dalritor.wymc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.RequestParams;
import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.ListBaseAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.BaseBeanWithList;
import com.dalritor.wymc.bean.OwnerInfo;
import com.dalritor.wymc.bean.RequestURLAndParamsBean;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.bean.new_branch.OwnerInfoBean;
import com.dalritor.wymc.net.HttpUtils;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.Des3Util;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.view.TabSearchHeaderView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物管人员端缴费中主人档案
 */
public class PropertyPaymentOwnerInfoListActivity extends BaseListActivity<OwnerInfoBean> {
	private String mSeat;
	private String mUnit;
	private TabSearchHeaderView searchHeader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate, so mSeat and mUnit are set before the base
		// class may build the request.
		initParams();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_payment_owner_list, true, true);
		// The search header goes into R.id.search_viewgroup, which exists only after the layout
		// above is inflated.
		addSearchView();
		initView();
		setTitle("缴费业主");
	}

	@Override
	protected void initView() {
		super.initView();
		// Refresh by pulling is off, and the last-item listener does nothing, so no further pages
		// are requested.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
			}
		});
	}

	private void initParams() {
		Intent intent = getIntent();
		mSeat = intent.getStringExtra("key1");
		mUnit = intent.getStringExtra("key2");
	}

	@Override
	protected ListBaseAdapter<OwnerInfoBean> getListAdapter() {
		return new ListBaseAdapter<OwnerInfoBean>() {

			class ViewHolder {
				TextView textName;
				TextView textAddress;
			}

			@Override
			protected View getRealView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder = null;
				// A row is reused only when its tag holds a ViewHolder. Any other convertView is
				// inflated again.
				if (convertView == null || convertView.getTag() == null) {
					holder = new ViewHolder();
					convertView = View.inflate(PropertyPaymentOwnerInfoListActivity.this.mContext, R.layout.pp_item_payment_owner_info, null);
					holder.textName = (TextView) convertView.findViewById(R.id.pp_owner_info_name);
					holder.textAddress = (TextView) convertView.findViewById(R.id.pp_owner_info_address);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				OwnerInfoBean bean = getItem(position);
				if (bean != null) {
					holder.textName.setText(CommUtils.decode(bean.getName()));
					// The "室" suffix is appended before decoding, so it goes through
					// CommUtils.decode together with the house value.
					holder.textAddress.setText(CommUtils.decode(bean.getHouse() + "室"));
				}

				return convertView;
			}

		};
	}

	@Override
	protected List<OwnerInfoBean> parseList(BaseBeanWithList baseDateBean) {
		return baseDateBean.ownInfoList;
	}

	@Override
	protected RequestURLAndParamsBean getRequestURLAndParams() {
		UserInfo userinfo = CustomApplication.getUserinfo();
		JSONObject json = new JSONObject();
		// With no logged-in user, the JSON stays empty but the request is still built for
		// "searchOwnerList".
		if (userinfo != null) {
			JsonHelper.put(json, "propertyinfoid", userinfo.property_id);
			JsonHelper.put(json, "vallageid", userinfo.vallage_id);
			JsonHelper.put(json, "userid", userinfo.user_id);
			JsonHelper.put(json, "uuid", CustomApplication.getDeviceId_2());
			JsonHelper.put(json, "operate_type", "default");
			JsonHelper.put(json, "searchTxt", "");
			// Seat and unit are sent encoded through CommUtils.encode, the same way
			// sendRequestData encodes the search text.
			JsonHelper.put(json, "seat", CommUtils.encode(mSeat));
			JsonHelper.put(json, "unit", CommUtils.encode(mUnit));
			JsonHelper.put(json, "start_time", "");
			JsonHelper.put(json, "end_time", "");
		}

		return new RequestURLAndParamsBean("searchOwnerList", json, mHandler);
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position) {
		OwnerInfo bean = (OwnerInfo) adapter.getAdapter().getItem(position);
		PaymentOwnerInfoAddActivity.backStartActionActivity(mContext, bean);
	}

	@Override
	protected void sendRequestData(String operate_type) {
		RequestParams params = null;
		// If no JSON parameters exist, params stays null and the post goes out without a biz
		// field.
		if (jsonRequestParams != null) {
			params = new RequestParams();
			// The time fields are only rewritten when all three keys are already present. For
			// "default" the range is cleared. Any other operate_type copies start_time and
			// end_time into the request.
			if (jsonRequestParams.has("operate_type") && jsonRequestParams.has("start_time") && jsonRequestParams.has("end_time")) {
				JsonHelper.put(jsonRequestParams, "operate_type", operate_type);
				if ("default".equals(operate_type)) {
					JsonHelper.put(jsonRequestParams, "start_time", "");
					JsonHelper.put(jsonRequestParams, "end_time", "");
				} else {
					JsonHelper.put(jsonRequestParams, "start_time", start_time);
					JsonHelper.put(jsonRequestParams, "end_time", end_time);
				}
			}

			try {
				// searchHeader is null until addSearchView runs, so a request sent before then
				// carries empty search text.
				if (searchHeader == null) {
					jsonRequestParams.put("searchTxt", "");
				} else {
					jsonRequestParams.put("searchTxt", CommUtils.encode(searchHeader.getSearchKey()));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			this.operate_type = operate_type;
			// The whole JSON string is passed through Des3Util.encodeDES and sent as the one "biz"
			// form value.
			params.add("biz", Des3Util.encodeDES(jsonRequestParams.toString()));
		}
		HttpUtils.post(url, params, mHandler);
	}

	private void addSearchView() {
		searchHeader = new TabSearchHeaderView(mContext, actualListView) {

			@Override
			public void onSearchTextChange(CharSequence s) {
				// Every change to the search text sends a new "default" request, which also clears
				// any time range.
				PropertyPaymentOwnerInfoListActivity.this.sendRequestData("default");
			}
		};
		FrameLayout viewGroup = ((FrameLayout) findViewById(R.id.search_viewgroup));
		viewGroup.addView(searchHeader.getSearchView());
	}

	public static void actionStartActivity(Context context, String seat, String unit) {
		Intent intent = new Intent(context, PropertyPaymentOwnerInfoListActivity.class);
		intent.putExtra("key1", seat);
		intent.putExtra("key2", unit);
		context.startActivity(intent);
	}

	@Override
	protected String getCacheKeyPrefix() {
		return "12";
	}

	@Override
	protected boolean isNeedListViewFooter() {
		// There is no footer because this list never loads more pages.
		return false;
	}
}
