/*
 * Shows repair or renovation requests in two tabs of RepairAccpteListFragment, chosen by the
 * "startFlag" extra. key1 is "0" for the first tab and "2" for the second. key2 is "0" when the
 * flag is 1 and "1" otherwise.
 */
package com.dalritor.wymc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalritor.wymc.adapter.ViewPageFragmentAdapter;
import com.dalritor.wymc.fragment.RepairAccpteListFragment;

/**
 * 报修受理(type=1)/装修受理(type=2)，均分为未受理、已受理两个tab
 */
public class ProRepairAcceptActivity extends BaseViewPagerActivity {
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The flag is read before super.onCreate, so onSetupTabAdapter sees it even if the base
		// class builds the tabs during that call.
		this.type = getIntent().getIntExtra("startFlag", -1);
		super.onCreate(savedInstanceState);
		// Only flags 1 and 2 set a title.
		if (type == 1) {
			setTitle("报修受理");
		} else if (type == 2) {
			setTitle("装修受理");
		}
	}

	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
		if (type == 1) {
			Bundle notAcceptedArgs = new Bundle();
			notAcceptedArgs.putString("key1", "0");
			notAcceptedArgs.putString("key2", "0");
			adapter.addTab("未受理", "accpeted", RepairAccpteListFragment.class, notAcceptedArgs);

			Bundle acceptedArgs = new Bundle();
			acceptedArgs.putString("key1", "2");
			acceptedArgs.putString("key2", "0");
			adapter.addTab("已受理", "no_accept", RepairAccpteListFragment.class, acceptedArgs);
		} else {
			Bundle notAcceptedArgs = new Bundle();
			notAcceptedArgs.putString("key1", "0");
			notAcceptedArgs.putString("key2", "1");
			adapter.addTab("未受理", "accpeted", RepairAccpteListFragment.class, notAcceptedArgs);

			Bundle acceptedArgs = new Bundle();
			acceptedArgs.putString("key1", "2");
			acceptedArgs.putString("key2", "1");
			adapter.addTab("已受理", "no_accept", RepairAccpteListFragment.class, acceptedArgs);
		}

	}

	/**
	 * startFlag 1 opens repair acceptance. 2 opens renovation acceptance.
	 */
	public static void actionStartActivity(Context context, int startFlag) {
		Intent intent = new Intent(context, ProRepairAcceptActivity.class);
		intent.putExtra("startFlag", startFlag);
		context.startActivity(intent);
	}

}
