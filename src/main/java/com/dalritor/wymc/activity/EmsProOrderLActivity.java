/*
 * Two-tab screen that pairs the community order list with order statistics, with a title-bar scan
 * button that opens CaptureActivity.
 */
package com.dalritor.wymc.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.ViewPageFragmentAdapter;
import com.dalritor.wymc.fragment.EmsOrderListFragment;
import com.dalritor.wymc.fragment.EmsOrderStatisticsFragment;
import com.dalritor.wymc.view.camera.CaptureActivity;

public class EmsProOrderLActivity extends BaseViewPagerActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(true, "小区订单", R.drawable.icon_ems_pro_scan);
        setRightButtonParams();
    }

    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
        // Tabs appear in the order added; each gets a tag and its own empty Bundle.
        adapter.addTab("小区订单", "ems_order_list", EmsOrderListFragment.class, new Bundle());
        adapter.addTab("订单统计", "ems_order_statistics", EmsOrderStatisticsFragment.class, new Bundle());
    }

    @Override
    protected void handleTitleBarRightButtonEvent() {
        // Runs the base handling first, then opens the scanner.
        super.handleTitleBarRightButtonEvent();
        startActivity(new Intent(mContext, CaptureActivity.class));
    }
}
