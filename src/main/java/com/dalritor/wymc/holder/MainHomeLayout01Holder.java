/*
 * Builds a single-row, four-column grid of four fixed shortcut items and opens a matching screen
 * for each tap, chosen by the item's tag. The items, adapter and GridView are all made in
 * initView, which the base constructor calls, so they exist before the constructor returns;
 * refreshView is empty, so the grid never changes after that.
 */
package com.dalritor.wymc.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.CompanyInfoActivity;
import com.dalritor.wymc.activity.OneKeyOpenFragmentActivity;
import com.dalritor.wymc.activity.VillageInfoActivity;
import com.dalritor.wymc.adapter.PropertyServiceFunctionAdapter;
import com.dalritor.wymc.bean.GridViewItem;
import com.dalritor.wymc.bean.SimpleBackPage;
import com.dalritor.wymc.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MainHomeLayout01Holder extends BaseHolder<List<GridViewItem>>{
	//物业通知公告
	public static final int property_notice = 1;
	//一键通
	public static final int property_one_key_open = 2;
	//小区信息
	public static final int property_vallage_info = 3;
	//企业信息
	public static final int property_company = 4;
	/**
	 * Filled once in initView and handed to the adapter, which supplies the items the click
	 * handler reads back.
	 */
	private ArrayList<GridViewItem> mGridViewListData;
	private PropertyServiceFunctionAdapter mAdapter;
	
	public MainHomeLayout01Holder(Context context) {
		super(context);
	}

	@Override
	public View initView(Context context) {
		this.mGridViewListData = new ArrayList<GridViewItem>();
		//1---要跳转到通知公告
		mGridViewListData.add(new GridViewItem(R.drawable.main_property_notice, "通知公告", property_notice));
		//一键开门
		mGridViewListData.add(new GridViewItem(R.drawable.pp_one_open_door, "一键通", property_one_key_open));
		//小区信息
		mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_vallage_info, "小区信息",property_vallage_info));
		//企业信息
		mGridViewListData.add(new GridViewItem(R.drawable.pp_ps_company_info,"企业信息",property_company));
		
		// Anonymous subclass that lets the adapter build each cell, then swaps in a press-state
		// background and white title text.
		mAdapter = new PropertyServiceFunctionAdapter(mContext, mGridViewListData, 8, 4) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View ret = super.getView(position, convertView, parent);
				//更换点击样式
				ret.setBackgroundResource(R.drawable.selecter_gridview_click_bg);
				// The null checks skip the colour change when a cell has no ViewHolder tag or no
				// title view.
				PropertyServiceFunctionAdapter.ViewHolder holder = (PropertyServiceFunctionAdapter.ViewHolder)ret.getTag();
				if(holder!=null&& holder.tvItemTitle!=null){//设置颜色
					holder.tvItemTitle.setTextColor(Color.WHITE);
				}
				return ret;
			}
		};
		GridView gridView = new GridView(mContext);
		//取消默认点击色
		gridView.setCacheColorHint(Color.TRANSPARENT);
		// A transparent selector and cache hint remove the default highlight; the background set
		// in getView gives the press feedback.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//防点击色
		gridView.setOverScrollMode(GridView.OVER_SCROLL_NEVER);//防滑动色
		gridView.setNumColumns(4);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Dispatch uses the item's tag rather than its position, so reordering the list
				// keeps each item tied to its screen; an unmatched tag does nothing.
				GridViewItem item = (GridViewItem) parent.getAdapter().getItem(position);
				switch (item.getTag()) {
				case property_notice:
					UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_PROPERTY_NOTICE);
					break;
				case property_one_key_open://一键通
					mContext.startActivity(new Intent(mContext,OneKeyOpenFragmentActivity.class));
					break;
				case property_vallage_info://小区信息
					Intent intent = new Intent(mContext, VillageInfoActivity.class);
					mContext.startActivity(intent);
					break;
				case property_company:
					Intent intentCompanyInfoActivity = new Intent(mContext, CompanyInfoActivity.class);
					mContext.startActivity(intentCompanyInfoActivity);
					break;
				}
			}
		});
		return gridView;
	}
	
	/**
	 * Has no body, so setData only records the list in data.
	 */
	@Override
	public void refreshView(List<GridViewItem> data) {
		
	}

}
