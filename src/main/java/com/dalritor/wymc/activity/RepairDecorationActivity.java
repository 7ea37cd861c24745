/*
 * Menu screen with two entries, tv_ts and tv_by, each opening ProRepairAcceptActivity with its own
 * mode value, 1 or 2. setListener must run after setContentView, because it looks both views up in
 * that layout and makes this activity their click handler.
 */
package com.dalritor.wymc.activity;

import android.os.Bundle;
import android.view.View;

import com.dalritor.wymc.R;

/**
 * 报修装修受理*/
public class RepairDecorationActivity extends BaseActivity implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_repair);
        setTitle("报修装修受理");
        setListener();
    }

    @Override
    public void onClick(View v) {
        // Only the two registered ids reach this handler; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_ts:
                ProRepairAcceptActivity.actionStartActivity(mContext, 1);
                break;
            case R.id.tv_by:
                ProRepairAcceptActivity.actionStartActivity(mContext, 2);
                break;
        }
    }

    private void setListener() {
        findViewById(R.id.tv_ts).setOnClickListener(this);
        findViewById(R.id.tv_by).setOnClickListener(this);
    }
}
