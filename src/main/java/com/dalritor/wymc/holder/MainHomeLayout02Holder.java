/*
 * Builds a two-row, four-column grid of eight shortcut items and opens a screen for each tap by
 * matching the item's tag. Most entries read the current user from CustomApplication first: those
 * checking is_operation show a refusal toast when it is "0", and the owner-info entry instead
 * requires user_role "2" or "3". getAdapter exposes the adapter to callers, and refreshView is
 * empty, so the grid is fixed once built.
 */
package com.dalritor.wymc.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.ComplaintPraiseActivity;
import com.dalritor.wymc.activity.EmsProOrderLActivity;
import com.dalritor.wymc.activity.KeyAuthorizeActivity1;
import com.dalritor.wymc.activity.RegistrationActivity;
import com.dalritor.wymc.activity.RepairDecorationActivity;
import com.dalritor.wymc.activity.SelectVallageActivity;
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
public class MainHomeLayout02Holder extends BaseHolder<List<GridViewItem>>{
	//物业报修（装修）
	public static final int property_repair_accept = 1;
	//投诉表扬
	public static final int property_complaint_accept = 2;
	//经理信箱
	public static final int property_manager_box = 3;
	//意见征集
	public static final int property_suggest_box = 4;
	//钥匙授权
	public static final int property_key_authorize = 5;
	//注册认证  property_key_register
	public static final int property_key_register = 6;
	//小区订单
	public static final int property_company_money = 7;
	//小区业主
	public static final int property_owner_info = 8;
	
	
	/**
	 * Built in initView; list order sets grid position, while each item's tag sets which branch of
	 * the click switch handles it.
	 */
	private ArrayList<GridViewItem> mGridViewListData;
	private PropertyServiceFunctionAdapter mAdapter;
	
	public MainHomeLayout02Holder(Context context) {
		super(context);
	}

	@Override
	public View initView(Context context) {
		//定义网格数据集合
		mGridViewListData = new ArrayList<GridViewItem>();
		//监督管理（报修、表扬、入伙）
		mGridViewListData.add(new GridViewItem(R.drawable.main_repair_accept, "报修装修",property_repair_accept));
		mGridViewListData.add(new GridViewItem(R.drawable.main_complaint_accept, "投诉表扬",property_complaint_accept));
		mGridViewListData.add(new GridViewItem(R.drawable.mian_manager_box, "经理热线",property_manager_box));
		mGridViewListData.add(new GridViewItem(R.drawable.main_suggest_box, "意见征集",property_suggest_box));
		
		mGridViewListData.add(new GridViewItem(R.drawable.main_key_authorize, "钥匙授权",property_key_authorize));
		mGridViewListData.add(new GridViewItem(R.drawable.main_key_register, "注册认证",property_key_register));
		mGridViewListData.add(new GridViewItem(R.drawable.main_order, "小区订单",property_company_money));
		mGridViewListData.add(new GridViewItem(R.drawable.main_owner_info, "小区业主",property_owner_info));
		// Unlike MainHomeLayout01Holder, the adapter is used as-is, without a getView override,
		// and is shown in a LineGridView instead of a plain GridView.
		mAdapter = new PropertyServiceFunctionAdapter(mContext, mGridViewListData, 13,4);
		LineGridView gridView = new LineGridView(mContext);
		gridView.setCacheColorHint(Color.TRANSPARENT);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//防点击色
		gridView.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
		// Eight items at four per row fill exactly two rows.
		gridView.setNumColumns(4);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The adapter returns the GridViewItem at the tapped position; its tag, not the
				// position, picks the case.
				GridViewItem item = (GridViewItem) parent.getAdapter().getItem(position);
				switch (item.getTag()) {
				case property_repair_accept://物业报修（装修）
					 
					// The literal is the receiver of equals, so a null is_operation does not throw
					// here and, like any value other than "0", grants access.
					if("0".equals(CustomApplication.getUserinfo().is_operation)){
						CommUtils.showToast(mContext, "您没有查看报修受理的权限");
					}else{
						mContext.startActivity(new Intent(mContext,
								RepairDecorationActivity.class));
					} 
					break;
				case property_complaint_accept://投诉表扬
					
					if("0".equals(CustomApplication.getUserinfo().is_operation)){
						CommUtils.showToast(mContext, "您没有查看投诉受理的权限");
					}else{
						mContext.startActivity(new Intent(mContext,ComplaintPraiseActivity.class));
					}
					break;
				case property_manager_box://经理信箱
					 
					if("0".equals(CustomApplication.getUserinfo().is_operation)){
						CommUtils.showToast(mContext, "您没有查看经理信箱的权限");
					}else{
						UIHelper.showSimpleBack(mContext, SimpleBackPage.MANAGER_BOX_LIST);
					} 
					break;
				case property_key_authorize://钥匙授权
					 
					System.out.println("aac");
					if("0".equals(CustomApplication.getUserinfo().is_operation)){
						CommUtils.showToast(mContext, "您没有操作此功能的权限");
					}else{
						mContext.startActivity(new Intent(mContext,KeyAuthorizeActivity1.class));
					} 
					break;
				// Registration opens for every user, with no permission check.
				case property_key_register://注册认证
					mContext.startActivity(new Intent(mContext,RegistrationActivity.class));
					break;
				case property_owner_info://小区业主
					// This entry checks the role instead of is_operation: only "2" or "3" opens
					// the village selector, and a null or other role gets the toast.
					if ("2".equals(CustomApplication.getUserinfo().user_role) ||
						"3".equals(CustomApplication.getUserinfo().user_role)) {
						SelectVallageActivity.startActionActivity(mContext);
					}else{
						CommUtils.showToast(mContext, "您没有查看业主信息的权限");
					}
					break;
				case property_company_money://小区订单
					 
					if("0".equals(CustomApplication.getUserinfo().is_operation)){
						// The toast text embeds the app_name string resource, so it follows the
						// app's localized name.
						CommUtils.showToast(mContext, "您没有查看"+ mContext.getResources().getString(R.string.app_name) +"订单的权限");
					}else{
						mContext.startActivity(new Intent(mContext,EmsProOrderLActivity.class));
					}
					
					break;
				// Opens the suggestion page without any permission check.
				case property_suggest_box://意见征集
					UIHelper.showSimpleBack(mContext, SimpleBackPage.SUGGEST_CONSULTATION);
					break;
				}
			}
		});
		return gridView;
	}

	/**
	 * Exposes the adapter built in initView so callers can reach the grid's data source after
	 * construction.
	 */
	public PropertyServiceFunctionAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * Empty, so data passed to setData is only stored and the grid keeps its built-in items.
	 */
	@Override
	public void refreshView(List<GridViewItem> data) {
		
	}

}
