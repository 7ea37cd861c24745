/*
 * Lists the units of the SeatBean passed in extra "key1" under the title "缴费业主" and opens
 * PropertyPaymentOwnerInfoListActivity for the tapped unit. initParams reads the seat bean and a
 * village id from extras "key1" and "key2" before initView builds the list. An empty unit list
 * shows the empty layout with type 3 and returns before any adapter is set. Each row shows the
 * decoded unit id. A tap passes the decoded seat name and unit id to the next screen.
 */
package com.dalritor.wymc.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.CommAdapter;
import com.dalritor.wymc.adapter.ViewHolder;
import com.dalritor.wymc.bean.SeatBean;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.DensityUtil;
import com.dalritor.wymc.view.EmptyLayout;

import java.util.ArrayList;

/**
 * <p>文件描述：单元选择<p>
 */
public class SelectUnitPaymentActivitiy extends BaseActivity{
    private ListView listView;
    /**
     * Seat bean from extra "key1"; its unitInfo list feeds the rows and its seat field is passed
     * on when a row is tapped.
     */
    private SeatBean seat;
    private ArrayList<SeatBean.UnitBean> mListData;
    private CommAdapter<SeatBean.UnitBean> mAdapter;
    /**
     * Village id read from extra "key2" in initParams.
     */
    private String vallageId;
    private EmptyLayout emptyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list, true, true);
        setTitle("缴费业主");
        initParams();
        initView();
    }

    private void initParams() {
        seat = (SeatBean) getIntent().getSerializableExtra("key1");
        vallageId = getIntent().getStringExtra("key2");
    }

    public void initView() {
        listView = (ListView) findViewById(R.id.listview);
        listView.setDivider(new ColorDrawable(Color.parseColor("#e0e0e0")));
        listView.setDividerHeight(DensityUtil.dip2px(mContext,0.5f));
        listView.setFooterDividersEnabled(false);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // Empty case: shows the empty layout with type 3, and the early return skips the adapter
        // and click listener.
        if (seat != null && seat.unitInfo.size() == 0) {
            emptyLayout.setErrorType(3);
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        mListData = new ArrayList<>();
        mListData.addAll(seat.unitInfo);
        // Uses item_seat_unit rows, and the text shown is the decoded unit_id rather than a unit
        // name.
        mAdapter = new CommAdapter<SeatBean.UnitBean>(mContext, mListData, R.layout.item_seat_unit) {
            @Override
            public void convert(ViewHolder holder, SeatBean.UnitBean item) {
                holder.setText(R.id.tv_list1_text, CommUtils.decode(item.unit_id));
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SeatBean.UnitBean item = (SeatBean.UnitBean) parent.getAdapter().getItem(position);
                // Passes the decoded seat name and the decoded unit id; this list stays open
                // beneath the payment owner list.
                PropertyPaymentOwnerInfoListActivity.actionStartActivity(mContext,CommUtils.decode(seat.seat),CommUtils.decode(item.unit_id));
            }
        });
    }
}
