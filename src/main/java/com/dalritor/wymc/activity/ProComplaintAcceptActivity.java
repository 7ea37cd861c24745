/*
 * Shows complaint or praise records in two tabs, not accepted and accepted, both backed by
 * NewComplaintAccpteListFragment. The "startFlag" extra chooses the mode and the title. Each tab
 * gets its own Bundle: key1 carries the acceptance state and key2 carries the record kind.
 */
package com.dalritor.wymc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalritor.wymc.adapter.ViewPageFragmentAdapter;
import com.dalritor.wymc.fragment.the_new_fr.NewComplaintAccpteListFragment;

/**
 * 投诉受理(type=1)/表扬反馈(type=2)，均分为未受理和已受理两个tab
 */
public class ProComplaintAcceptActivity extends BaseViewPagerActivity {
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// type is set before super.onCreate runs. Any call the base class makes to
		// onSetupTabAdapter during that call therefore already sees the flag.
		this.type = getIntent().getIntExtra("startFlag", -1);
		super.onCreate(savedInstanceState);
		// Only 1 and 2 set a title. A missing flag (-1) leaves the title unset.
		if (type == 1) {
			setTitle("投诉受理");
		} else if (type == 2) {
			setTitle("表扬反馈");
		}
	}

	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
		if (type == 1) {

			Bundle notAcceptedArgs = new Bundle();
			notAcceptedArgs.putString("key1", "0");// 未受理
			notAcceptedArgs.putString("key2", "0");// 投诉
			adapter.addTab("未受理", "complaint_no_accept", NewComplaintAccpteListFragment.class, notAcceptedArgs);

			Bundle acceptedArgs = new Bundle();
			acceptedArgs.putString("key1", "2");// 已受理
			acceptedArgs.putString("key2", "0");// 投诉
			adapter.addTab("已受理", "complaint_accepted", NewComplaintAccpteListFragment.class, acceptedArgs);
		} else {
			// Any startFlag other than 1, including the default -1, gets the praise tabs.
			Bundle notAcceptedArgs = new Bundle();
			notAcceptedArgs.putString("key1", "0");
			notAcceptedArgs.putString("key2", "1");// 表扬
			adapter.addTab("未受理", "complaint_no_accept", NewComplaintAccpteListFragment.class, notAcceptedArgs);

			Bundle acceptedArgs = new Bundle();
			acceptedArgs.putString("key1", "2");
			acceptedArgs.putString("key2", "1");// 表扬
			adapter.addTab("已受理", "complaint_accepted", NewComplaintAccpteListFragment.class, acceptedArgs);
		}
	}

	/**
	 * startFlag 1 opens complaint acceptance. 2 opens praise feedback.
	 */
	public static void actionStartActivity(Context context, int startFlag) {
		Intent intent = new Intent(context, ProComplaintAcceptActivity.class);
		intent.putExtra("startFlag", startFlag);
		context.startActivity(intent);
	}
}
