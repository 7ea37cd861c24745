/*
 * Offers complaint and praise entries; each button opens ProComplaintAcceptActivity with a type
 * argument, 1 for the complaint button and 2 for the praise button.
 */
package com.dalritor.wymc.activity;

import android.os.Bundle;
import android.view.View;

import com.dalritor.wymc.R;

/**
 * 投诉表扬
 */
public class ComplaintPraiseActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_praise);
        setTitle("投诉表扬");
        setListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ts:
                //投诉
                ProComplaintAcceptActivity.actionStartActivity(mContext,1);
                break;
            case R.id.tv_by:
                //表扬
                ProComplaintAcceptActivity.actionStartActivity(mContext,2);
                break;
        }
    }

    /**
     * Must run after setContentView, since it looks up the two buttons in the inflated layout.
     */
    private void setListener() {
        //点击监听
        findViewById(R.id.tv_ts).setOnClickListener(this);
        findViewById(R.id.tv_by).setOnClickListener(this);
    }
}
