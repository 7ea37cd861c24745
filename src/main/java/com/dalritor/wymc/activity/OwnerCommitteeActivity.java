package com.dalritor.wymc.activity;

import android.os.Bundle;

import com.dalritor.wymc.R;

/**
 * 业委会
 * 
 */
public class OwnerCommitteeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static page: only sets the layout and the title, and binds no views.
		setContentView(R.layout.activity_owner_committee,false,true);
		setTitle("业委会");
	}


}
