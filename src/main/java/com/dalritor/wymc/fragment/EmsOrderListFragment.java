/*
 * Lists property courier orders in a pull-to-refresh list. BaseListFragment drives the loading and
 * caching through the hooks overridden here: the request body, the list taken from the parsed
 * reply, the cache key and the row adapter. Each row shows the order number, recipient name,
 * mobile and address, and tapping the mobile dials it through CommUtils.callTel. The fragment
 * listens on the default EventBus from onViewCreated until onDestroy, and a posted
 * "EmsProOrderListActivity" string makes it request the list again. A completion request reports
 * back through MyHttpCallBack, which removes the row at mPosition from the adapter data.
 */
package com.dalritor.wymc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

/**
 * 物业快递员
 * 订单列表
 * 
 */
public class EmsOrderListFragment extends BaseListFragment<EmsOrderInfoList> {
	
	private static final int flag_completed_order = 1;  //完成订单
	
	/**
	 * Index of the row that MyHttpCallBack removes from the adapter data after a completion reply.
	 */
	private int mPosition;

	 @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        actualListView.setDividerHeight(0);
        // This registration pairs with the unregister in onDestroy; while it lasts,
        // onEventMainThread receives posted String events.
        EventBus.getDefault().register(this);
    }

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = getViews(inflater,R.layout.fragment_pull_refresh_listview, container, false); 
		initTitle();
		return v;
	}
	
	@Override
	protected boolean isNeedListViewFooter() {
		return false;
	}
	
	@Override
	protected void initTitle(){
		
	}
	
	@Override
	protected ListBaseAdapter<EmsOrderInfoList> getListAdapter() {
		return new ListBaseAdapter<EmsOrderInfoList>() {
	        @Override
	        protected View getRealView(int position, View convertView, ViewGroup parent) {
	        	final EmsOrderInfoList info = getItem(position);
	            ViewHolder holder = null;
	            // A recycled view without a ViewHolder tag is treated like a fresh one and
	            // inflated again, so the cast in the else branch only sees views built here.
	            if (convertView == null || convertView.getTag()==null) {
	                holder = new ViewHolder();
	                // Inflated with a null parent, so the layout params of the item layout's root
	                // are not resolved against the list.
	                convertView = LayoutInflater.from(EmsOrderListFragment.this.mContext).inflate(R.layout.item_ems_property_order, null);
	                holder.textOrderNum = (TextView) convertView.findViewById(R.id.text_order_num);
	                holder.textReceiveName = (TextView) convertView.findViewById(R.id.text_get_name);
	                holder.textReceiveMoblie = (TextView) convertView.findViewById(R.id.text_mobile);
	                holder.textReceiveAddress = (TextView)convertView.findViewById(R.id.text_address);
	                convertView.setTag(holder);
	            } else {
	                holder = (ViewHolder)convertView.getTag();
	            }
	            // When the adapter returns null for the position, a recycled holder keeps the
	            // texts of the row it showed before.
	            if(info!=null){
	            	holder.textOrderNum.setText(info.order_water);
	            	// Name and address pass through CommUtils.decode before display, while the
	            	// order number and mobile are shown as received.
	            	holder.textReceiveName.setText(CommUtils.decode(info.user_name));
	            	holder.textReceiveMoblie.setText(info.user_mobile);
	            	holder.textReceiveAddress.setText(CommUtils.decode(info.user_address));
	            }
	            
	            // The listener is replaced on every bind, so it dials the mobile of the row now
	            // shown and not the row the recycled view held before.
	            holder.textReceiveMoblie.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						CommUtils.callTel(EmsOrderListFragment.this.mContext, info.user_mobile);
					}
				});
	            return convertView;
	        }
	        
	        class ViewHolder {
	        	TextView textOrderNum, textReceiveName, textReceiveMoblie,textReceiveAddress;
		    }
			
		};
	}
	
	@Override
	protected List<EmsOrderInfoList> parseList(BaseBeanWithList model) {
		// The base class hands over the parsed reply, and this screen reads its rows from
		// orderInfoList.
		return model.orderInfoList;
	}

	@Override
	protected RequestURLAndParamsBean getRequestURLAndParams() {
		
		// Body for the "propertyorder" call: the current user and property, the device id as uuid,
		// operate_type "default" and empty start and end times, so no date range is sent.
		JSONObject params = new JSONObject();
		JsonHelper.put(params, "userid", CustomApplication.getUserinfo().user_id);
		JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
		JsonHelper.put(params, "propertyinfoid", CustomApplication.getUserinfo().property_id);
		JsonHelper.put(params, "operate_type", "default");
		JsonHelper.put(params, "start_time", "");
		JsonHelper.put(params, "end_time", "");
	
		return new RequestURLAndParamsBean("propertyorder",params,mHandler);
	}

	@Override
	protected String getCacheKeyPrefix() {
		// Adding the user id keeps each user's cached list under its own key; for example, user 42
		// gets "OrderListFragment42".
		return ("OrderListFragment"+CustomApplication.getUserinfo().user_id);
	}
	
	/**
	 * 完成订单
	 * @param order_water 订单号
	 */
	private void completeOrder(String order_water){
		JSONObject params = new JSONObject();
		JsonHelper.put(params, "userid", CustomApplication.getUserinfo().user_id);
		JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
		JsonHelper.put(params, "propertyinfo", CustomApplication.getUserinfo().property_id);
		JsonHelper.put(params, "order_water", order_water);
		// The request is tagged with flag_completed_order, and that flag is what
		// MyHttpCallBack.onSuccess checks before it touches the list.
		CustomApplication.HttpClient.networkHelper("propertycompleteorder", params, flag_completed_order, true, new MyHttpCallBack(), mContext);
	}
	
	class MyHttpCallBack implements NetworkHelper.HttpCallback{
		@Override
		public void onSuccess(JSONObject data, int flag) {
			// Only a reply tagged flag_completed_order changes the list: a toast is shown, the row
			// at mPosition is removed from the adapter's data, and notifyDataSetChanged redraws
			// the list without it.
			if(flag_completed_order==flag){
				CommUtils.showToast(mContext, "订单已完成");
				mAdapter.getData().remove(mPosition);
				mAdapter.notifyDataSetChanged();
			}
		}
		
		@Override
		public boolean onSucessData(JSONObject data, int flag) {
			return false;
		}
		
		@Override
		public boolean onFailure(int falg) {
			return false;
		}
	};
	
	/**
	 * EventBus calls this on the main thread for every posted String; only
	 * "EmsProOrderListActivity" triggers requestData(true, "default"), and any other string is
	 * ignored.
	 */
	public void onEventMainThread(String msg){
		if("EmsProOrderListActivity".equals(msg)){
			requestData(true,"default");
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering ends event delivery, so later posts no longer reach this destroyed
		// fragment.
		EventBus.getDefault().unregister(this);
	}
}
