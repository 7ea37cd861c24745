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
		// Sets the layout, which hosts OwnerCommitteeListFragment (the members), and the title.
		setContentView(R.layout.activity_owner_committee,false,true);
		setTitle("业委会");
	}


}
