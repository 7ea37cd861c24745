/*
 * Lists the property's orders through BaseListActivity, which calls getRequestURLAndParams for the
 * "propertyorder" request and parseList for the rows. Each row can dial the customer or complete
 * the order; a confirmed completion posts "propertycompleteorder" with the order number, and on
 * success the remembered row is removed locally. A "EmsProOrderListActivity" string sent on
 * EventBus reloads the list, and the scan button opens CaptureActivity. The EventBus registration
 * made in onCreate is released in onDestroy.
 */
package com.dalritor.wymc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.ListBaseAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.BaseBeanWithList;
import com.dalritor.wymc.bean.EmsOrderInfoList;
import com.dalritor.wymc.bean.RequestURLAndParamsBean;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.view.camera.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

public class EmsProOrderListActivity extends BaseListActivity<EmsOrderInfoList> {

	/**
	 * Sent with the completion request and checked in MyHttpCallBack, so only that reply removes a
	 * row.
	 */
	private static final int flag_completed_order = 1;
	private RelativeLayout layoutContiner;
	/**
	 * Index of the row whose complete button was tapped last. It is read when the completion reply
	 * arrives, so it always refers to the most recent tap.
	 */
	private int mPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here lets onEventMainThread receive reload messages; onDestroy undoes it.
		EventBus.getDefault().register(this);
		setTitle(getResources().getString(R.string.app_name) + "订单",
				R.drawable.icon_ems_pro_scan);
		setRightButtonParams();
	}

	@Override
	protected void initView() {
		super.initView();
		actualListView.setDividerHeight(0);
	}

	@Override
	protected ListBaseAdapter<EmsOrderInfoList> getListAdapter() {
		return new ListBaseAdapter<EmsOrderInfoList>() {

			@Override
			protected View getRealView(final int position, View convertView,
					ViewGroup parent) {
				final EmsOrderInfoList info = getItem(position);
				ViewHolder holder = null;
				if (convertView == null || convertView.getTag() == null) {
					holder = new ViewHolder();
					convertView = LayoutInflater.from(EmsProOrderListActivity.this.mContext).inflate(
							R.layout.item_ems_property_order, null);
					holder.textOrderNum = (TextView) convertView
							.findViewById(R.id.text_order_num);
					holder.textReceiveName = (TextView) convertView
							.findViewById(R.id.text_get_name);
					holder.textReceiveMoblie = (TextView) convertView
							.findViewById(R.id.text_mobile);
					holder.textReceiveAddress = (TextView) convertView
							.findViewById(R.id.text_address);
					holder.layoutCompleteOrder = (RelativeLayout) convertView.findViewById(R.id.layout_complete_order);
					// The complete-order area is made visible once, when the row is first
					// inflated.
					holder.layoutCompleteOrder.setVisibility(View.VISIBLE);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				// When info is null, a reused row keeps whatever text it showed before.
				if (info != null) {
					holder.textOrderNum.setText(info.order_water);
					holder.textReceiveName.setText(CommUtils.decode(info.user_name));
					holder.textReceiveMoblie.setText(info.user_mobile);
					holder.textReceiveAddress.setText(CommUtils.decode(info.user_address));
				}
				// Listeners are set on every bind so they capture this row's info, not a recycled
				// row's.
				holder.textReceiveMoblie.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CommUtils.callTel(EmsProOrderListActivity.this.mContext, info.user_mobile);
					}
				});

				if (holder.layoutCompleteOrder != null) {
				holder.layoutCompleteOrder
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The position is saved before the dialog so the success callback
								// knows which row to drop.
								mPosition = position;
								CommUtils.showDialog(EmsProOrderListActivity.this.mContext, -1,
										"是否完成订单", "确认", "取消",
										"#007aff", new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												completeOrder(info.order_water);
											}
										}, null);
							}
						});
				}
				return convertView;
			}

			class ViewHolder {
				TextView textOrderNum;
				TextView textReceiveName;
				TextView textReceiveMoblie;
				TextView textReceiveAddress;
				RelativeLayout layoutCompleteOrder;
			}
		};
	}

	@Override
	protected List<EmsOrderInfoList> parseList(BaseBeanWithList baseBeanWithList) {
		// Rows come from the orderInfoList field of the parsed reply.
		return baseBeanWithList.orderInfoList;
	}

	/**
	 * 获取网络请求地址和参数
	 */
	@Override
	protected RequestURLAndParamsBean getRequestURLAndParams() {
		JSONObject params = new JSONObject();
		JsonHelper.put(params, "userid", CustomApplication.getUserinfo().user_id);
		JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
		JsonHelper.put(params, "propertyinfoid", CustomApplication.getUserinfo().property_id);
		// The list request sends operate_type "default" with empty start and end times;
		// onEventMainThread reloads with the same "default" value.
		JsonHelper.put(params, "operate_type", "default");
		JsonHelper.put(params, "start_time", "");
		JsonHelper.put(params, "end_time", "");
		return new RequestURLAndParamsBean("propertyorder", params, mHandler);
	}

	// 完成订单
	private void completeOrder(String order_id) {
		JSONObject params = new JSONObject();
		JsonHelper.put(params, "userid", CustomApplication.getUserinfo().user_id);
		JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
		// Completion sends the property id under the key propertyinfo, while the list request uses
		// propertyinfoid.
		JsonHelper.put(params, "propertyinfo", CustomApplication.getUserinfo().property_id);
		JsonHelper.put(params, "order_water", order_id);
		CustomApplication.HttpClient.networkHelper("propertycompleteorder", params,
				flag_completed_order, true, new MyHttpCallBack(), mContext);
	}

	@Override
	protected void handleTitleBarRightButtonEvent() {
		super.handleTitleBarRightButtonEvent();
		startActivity(new Intent(mContext, CaptureActivity.class));
	}

	public void onEventMainThread(String msg) {
		// EventBus delivers String events to this method on the main thread; only this exact text
		// triggers a full reload.
		if ("EmsProOrderListActivity".equals(msg)) {
			requestData(true, "default");
		}
	}

	@Override
	protected boolean isNeedListViewFooter() {
		// Turns off the base list's footer for this screen.
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	class MyHttpCallBack implements NetworkHelper.HttpCallback {

		@Override
		public void onSuccess(JSONObject object, int flag) {
			// On success the row at mPosition is removed from the adapter's data and redrawn
			// locally; the list is not fetched again.
			if (flag == flag_completed_order) {
				CommUtils.showToast(mContext, "订单已完成");

                mAdapter.getData().remove(mPosition);
                mAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public boolean onFailure(int flag) {
			// Failures and raw-data replies are not handled here and return false.
			return false;
		}

		@Override
		public boolean onSucessData(JSONObject object, int flag) {
			return false;
		}

	}

}
