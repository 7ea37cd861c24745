/*
 * Offers two reminder types: click returns "20" or "21" under the "type" extra with result code
 * 101, then finishes.
 */
package com.dalritor.wymc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalritor.wymc.R;

public class PaymenOwnerTypectivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_type, false, true);
		setTitle("催缴类型");
	}

	public void click(View v) {
		Intent intent = new Intent();
		switch(v.getId()){
		case R.id.payment_pro_type:
			intent.putExtra("type", "20");
			break;
		case R.id.payment_park_type:
			intent.putExtra("type", "21");
			break;
		}
		// Any other view id still returns code 101, with no type extra.
		setResult(101, intent);
		finish();
	}
}
