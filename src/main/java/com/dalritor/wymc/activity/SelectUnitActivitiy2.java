/*
 * Lets the user pick a unit of the building bean passed in extra "key1" and returns the choice to
 * the calling activity instead of opening a new page. initParams must run before initView, which
 * reads seat. An empty unit list shows the empty layout with type 3 and attaches no adapter. A tap
 * puts the unit uid, the decoded building name and the decoded unit name into a result Intent,
 * sets result code 1120 and finishes.
 */
package com.dalritor.wymc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.CommAdapter;
import com.dalritor.wymc.adapter.ViewHolder;
import com.dalritor.wymc.bean.new_branch.vallageBuildInfoBean;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.view.EmptyLayout;

/**
 * <p>文件描述：单元选择<p>
 */
public class SelectUnitActivitiy2 extends BaseActivity{
    private ListView listView;
    /**
     * Building bean from extra "key1"; it supplies both the rows and the building name returned on
     * a tap.
     */
    private vallageBuildInfoBean.VallageBuildInfoBean seat;
    private CommAdapter<vallageBuildInfoBean.VallageBuildInfoBean.UnitInfoBean> mAdapter;
    private EmptyLayout emptyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list, true, true);
        setTitle("选择单元");
        initParams();
        initView();
    }

    private void initParams() {
        seat = (vallageBuildInfoBean.VallageBuildInfoBean) getIntent().getSerializableExtra("key1");
    }

    public void initView() {
        listView = (ListView) findViewById(R.id.listview);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // Empty case: the empty layout with type 3 replaces the list, and the early return leaves
        // no adapter or click listener.
        if (seat != null && seat.getUnitInfo().size() == 0) {
            emptyLayout.setErrorType(3);
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        // The bean's own unit list is handed to the adapter directly, with no separate ArrayList
        // built first.
        mAdapter = new CommAdapter<vallageBuildInfoBean.VallageBuildInfoBean.UnitInfoBean>(mContext, seat.getUnitInfo(), R.layout.item_list1) {
            @Override
            public void convert(ViewHolder holder, vallageBuildInfoBean.VallageBuildInfoBean.UnitInfoBean item) {
                holder.setText(R.id.tv_list1_text, CommUtils.decode(item.getUnit_name()));
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                vallageBuildInfoBean.VallageBuildInfoBean.UnitInfoBean item = (vallageBuildInfoBean.VallageBuildInfoBean.UnitInfoBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                // "result" carries the unit uid as stored, without decode, while "seat" and
                // "resultName" are decoded strings.
                intent.putExtra("result", item.getUnit_uid());
                intent.putExtra("seat", CommUtils.decode(seat.getBuild_name()));
                intent.putExtra("resultName",CommUtils.decode(item.getUnit_name()));
                // The caller has to check for result code 1120 in its onActivityResult; finish()
                // right after setResult delivers that result and closes the picker.
                setResult(1120,intent);
                finish();
            }
        });
    }
}
