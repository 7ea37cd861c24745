/*
 * A plain Activity that runs the default onCreate and sets no content view.
 */
package com.dalritor.wymc.activity;

import android.app.Activity;
import android.os.Bundle;

public class PropertyAuthenDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
