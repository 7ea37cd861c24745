/*
 * Builds a two-row, four-column grid of eight shortcut items and opens a screen for each tap by
 * matching the item's tag in a switch. The items, adapter and LineGridView are made in initView,
 * which the base constructor calls; getAdapter hands the adapter to callers, and refreshView is
 * empty, so the grid is fixed once built. Only the payment-record entry checks is_operation on the
 * current user before opening.
 */
package com.dalritor.wymc.holder;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.DoorOpenRecordActivity1;
import com.dalritor.wymc.activity.KeyDevicesActivity;
import com.dalritor.wymc.activity.OwnerCommitteeActivity;
import com.dalritor.wymc.activity.PaymentRecordListActivity;
import com.dalritor.wymc.activity.PublicDeviceTypeListActivity;
import com.dalritor.wymc.activity.TranslateActivity;
import com.dalritor.wymc.activity.UserSosActivity;
import com.dalritor.wymc.adapter.PropertyServiceFunctionAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.GridViewItem;
import com.dalritor.wymc.bean.SimpleBackPage;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.UIHelper;
import com.dalritor.wymc.view.LineGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页的底部的布局
 */
public class MainHomeLayout04Holder extends BaseHolder<List<GridViewItem>>{
	//设施设备
	public static final int property_public_facility = 1;
	//钥匙设备管理
	public static final int property_devices_key = 2;
	//开门记录  property_open_door_record
	public static final int property_open_door_record = 3;
	//业主求救
	public static final int property_user_sos = 4;
	//业委显示
	public static final int property_owc = 5;
	//缴费记录
	public static final int property_payment_record = 6;
	//催缴费用
	public static final int property_payment = 7;
	//订单管理
	public static final int property_order = 8;
	//语音翻译
	public static final int property_translate = 9;
	//物业人员
	public static final int property_employee = 10;
	//门禁管理
	public static final int property_mjmanager = 11;
	
	/**
	 * Filled in initView; its order sets grid position, but the tag constants decide which click
	 * branch runs.
	 */
	private ArrayList<GridViewItem> mGridViewListData;
	private PropertyServiceFunctionAdapter mAdapter;
	
	public MainHomeLayout04Holder(Context context) {
		super(context);
	}

	/**
	 * Marks initView as targeting API 9, the level that added View.setOverScrollMode used below.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public View initView(Context context) {
		//定义网格数据集合
		mGridViewListData = new ArrayList<GridViewItem>();
		//结构化管理（设施设备、平安管理）
		mGridViewListData.add(new GridViewItem(R.drawable.main_public_facility, "设施设备",property_public_facility));
		mGridViewListData.add(new GridViewItem(R.drawable.main_key_devices, "钥匙设备",property_devices_key));
		mGridViewListData.add(new GridViewItem(R.drawable.main_open_door_record, "开门记录",property_open_door_record));
		mGridViewListData.add(new GridViewItem(R.drawable.main_user_sos, "业主求救",property_user_sos));
		// Tags skip values: this fifth item carries tag 6 and the seventh carries tag 10, so
		// positions cannot stand in for tags.
		mGridViewListData.add(new GridViewItem(R.drawable.main_payment_record, "缴费记录",property_payment_record));
		mGridViewListData.add(new GridViewItem(R.drawable.main_payment, "催缴费用",property_payment));
		mGridViewListData.add(new GridViewItem(R.drawable.main_property_employee, "物业人员",property_employee));
		mGridViewListData.add(new GridViewItem(R.drawable.main_mjmanager, "门禁管理",property_mjmanager));
		// Built with the same 13 and 4 arguments as in MainHomeLayout02Holder, and shown in a
		// LineGridView rather than a plain GridView.
		mAdapter = new PropertyServiceFunctionAdapter(mContext, mGridViewListData, 13,4);
		LineGridView gridView = new LineGridView(mContext);
		gridView.setCacheColorHint(Color.TRANSPARENT);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//防点击色
		gridView.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
		// Eight items at four per row make exactly two rows.
		gridView.setNumColumns(4);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				GridViewItem item = (GridViewItem) parent.getAdapter().getItem(position);
				// Branches on the item's tag; a tag with no case falls through and the tap does
				// nothing.
				switch (item.getTag()) {
				case property_public_facility:
					mContext.startActivity(new Intent(mContext, PublicDeviceTypeListActivity.class));
					break;
				case property_devices_key:
					mContext.startActivity(new Intent(mContext, KeyDevicesActivity.class));
					break;
				case property_open_door_record: //开门记录  property_open_door_record
					mContext.startActivity(new Intent(mContext, DoorOpenRecordActivity1.class));
					break;
				case property_user_sos:
					mContext.startActivity(new Intent(mContext, UserSosActivity.class));
					break;
				case property_owc: //业委会
					mContext.startActivity(new Intent(mContext, OwnerCommitteeActivity.class));
					break;
				case property_payment_record: 
				
					// Only the exact string "0" blocks access; since the literal calls equals, a
					// null value opens the records like any other.
					if("0".equals(CustomApplication.getUserinfo().is_operation)){
						CommUtils.showToast(mContext, "您没有查看缴费记录的权限");
					}else{
						// Opens the payment records through the activity's own start helper,
						// passing 1.
						PaymentRecordListActivity.actionStartActivity(mContext, 1);
					} 
					break;
				case property_payment://催缴费
					// Payment-demand and staff pages open as SimpleBackPage entries through
					// UIHelper rather than through their own activities.
					UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_PAYMENT_LIST);
					break;
				case property_order:
					CommUtils.showToast(mContext, "敬请期待");
					break;
				case property_translate:
					mContext.startActivity(new Intent(mContext,TranslateActivity.class));
					break;
				case property_employee:
					UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_SERVICE_PERSONAL);
					break;
				case property_mjmanager:
					CommUtils.showToast(mContext, "还在研发中，请稍后");
					break;
				}
			}
		});
		
		return gridView;
	}

	/**
	 * Gives callers the adapter made in initView, for example to reach the grid's data source.
	 */
	public PropertyServiceFunctionAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * Empty, so setData only stores the list and the built-in items stay.
	 */
	@Override
	public void refreshView(List<GridViewItem> data) {
		
	}


}
