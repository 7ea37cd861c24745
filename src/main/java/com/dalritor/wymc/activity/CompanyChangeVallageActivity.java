/*
 * Lists the villages attached to the signed-in user and lets the user pick one as current. The
 * list is built in code and filled by MyAdapter from CustomApplication's user info. It marks the
 * row whose id matches the selection saved in preferences under "current_sellected_vallage".
 * Tapping a row saves the chosen id and name into both the stored user info and that selection
 * record, clears the cached user info on CustomApplication and closes the screen.
 */
package com.dalritor.wymc.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.CurrentSellectedValalgeInfo;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.SPUtils;

import java.util.ArrayList;

/** 切换小区 */
public class CompanyChangeVallageActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getContentView());
		setContentView(getContentView(), false, true);
		setTitle("切换小区");
	}
	
	private View getContentView(){
		ListView list = new ListView(this);
		list.setBackgroundColor(Color.WHITE);
		// Gives the code-built list the standard list id; single choice mode with a transparent
		// selector leaves the image in each row as the only visible mark of the current village.
		list.setId(android.R.id.list);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setCacheColorHint(Color.TRANSPARENT);
		list.setSelector(new ColorDrawable(Color.TRANSPARENT));
		list.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		list.setLayoutParams(params);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter's getItem returns the VallageInfo at the tapped position, which
				// supplies the id and name to save.
				UserInfo.VallageInfo info = (UserInfo.VallageInfo) parent.getAdapter().getItem(position);
				saveCurrentVallageInfo(info.vallage_id,info.vallage_name);// 保存当前选择小区
				finish();
			}
		});
		list.setAdapter(new MyAdapter());
		return list;
	}
	
	private void saveCurrentVallageInfo(String vallage_id, String vallage_name) {
		// The cached UserInfo object is changed and written to preferences before
		// setUserinfo(null) clears the application cache, so these steps keep this order.
		UserInfo userInfo = CustomApplication.getUserinfo();
		userInfo.vallage_id = vallage_id;
		userInfo.vallage_name = vallage_name;
		SPUtils.put(mContext, "property_user_info", GsonUtils.createGsonString(userInfo));
		// The selection record keeps the user id as a string next to the village id and name.
		CurrentSellectedValalgeInfo info = new CurrentSellectedValalgeInfo(vallage_id, vallage_name, String.valueOf(userInfo.user_id));
		SPUtils.put(mContext, "current_sellected_vallage", GsonUtils.createGsonString(info));
		CustomApplication.setUserinfo(null);

	}
	
	 
	private CurrentSellectedValalgeInfo getCurrentVallageInfo() {
		// The empty default means no selection was ever saved; null is returned and no row gets
		// marked.
		String current = (String) SPUtils.get(mContext, "current_sellected_vallage", "");
		if (!TextUtils.isEmpty(current)) {
			return GsonUtils.jsonToBean(current, CurrentSellectedValalgeInfo.class);
		}
		return null;
	}

 

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private class MyAdapter extends BaseAdapter{
		/**
		 * Both fields are read once, when the adapter is created in onCreate, so the list and the
		 * saved selection stay fixed while this screen is open.
		 */
		ArrayList<UserInfo.VallageInfo> mVallageInfos = (ArrayList<UserInfo.VallageInfo>) CustomApplication.getUserinfo().vallageInfoDetail;
		CurrentSellectedValalgeInfo currVallageInfo = getCurrentVallageInfo(); 

		@Override
		public int getCount() {
			return mVallageInfos.size();
		}

		@Override
		public UserInfo.VallageInfo getItem(int position) {
			return mVallageInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions serve as ids; the list has no stable ids of its own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_company_change_vallage, parent, false);
			}
			
			UserInfo.VallageInfo info = getItem(position);
			TextView textView  = (TextView) convertView.findViewById(android.R.id.text1);
			textView.setText(CommUtils.decode(info.vallage_name));
			// The marker is shown only when the row's vallage_id equals the saved current_id; with
			// no saved selection no row is marked. A recycled row is unmarked first.
			convertView.findViewById(R.id.imageview).setVisibility(View.GONE);
			if (currVallageInfo!=null) {
				if (info.vallage_id.equals(currVallageInfo.current_id)) {
					ImageView img = (ImageView) convertView.findViewById(R.id.imageview);
					img.setVisibility(View.VISIBLE);
				}
			}
				
			
			return convertView;
		}
		
	}
	
}
