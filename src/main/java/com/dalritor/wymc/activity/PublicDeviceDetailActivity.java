/*
 * Shows one facility's details in three tabs: basic information, parameters and maintenance. The
 * VallageDeviceInfo passed under "key1" is handed to each of the three fragments under the same
 * key.
 */
package com.dalritor.wymc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalritor.wymc.adapter.ViewPageFragmentAdapter;
import com.dalritor.wymc.bean.VallageDeviceInfo;
import com.dalritor.wymc.fragment.PublicFacility01Fragment;
import com.dalritor.wymc.fragment.PublicFacility02Fragment;
import com.dalritor.wymc.fragment.PublicFacility03Fragment;

/**
 * 获取单个设施的信息列表
 */
public class PublicDeviceDetailActivity extends BaseViewPagerActivity {
	public VallageDeviceInfo facilityInfo;// 设施信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("设施设备");
	}

	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
		// The facility is read here rather than in onCreate, so it is set when the tabs are built.
		// A missing extra gives null to all three fragments.
		facilityInfo = (VallageDeviceInfo) getIntent().getSerializableExtra("key1");
		Bundle basicInfoArgs = new Bundle();
		basicInfoArgs.putSerializable("key1", facilityInfo);
		adapter.addTab("基本信息", "1", PublicFacility01Fragment.class, basicInfoArgs);
		Bundle parameterArgs = new Bundle();
		parameterArgs.putSerializable("key1", facilityInfo);
		adapter.addTab("设施参数", "2", PublicFacility02Fragment.class, parameterArgs);
		Bundle maintenanceArgs = new Bundle();
		maintenanceArgs.putSerializable("key1", facilityInfo);
		adapter.addTab("维保信息", "3", PublicFacility03Fragment.class, maintenanceArgs);
	}

	/**
	 * The facility is put into the intent as a Serializable extra under "key1", where
	 * onSetupTabAdapter reads it.
	 */
	public static void actionStartActivity(Context context, VallageDeviceInfo bean) {
		Intent intent = new Intent(context, PublicDeviceDetailActivity.class);
		intent.putExtra("key1", bean);
		context.startActivity(intent);
	}
}
