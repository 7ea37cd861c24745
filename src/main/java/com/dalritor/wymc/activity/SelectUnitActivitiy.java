/*
 * Lists the units of the building bean passed in extra "key1" and opens the owner-info page for
 * the tapped unit. onCreate sets the layout and title, then calls initParams and initView in that
 * order, because initView reads the seat field that initParams fills. When the building has no
 * units, initView shows the empty layout with error type 3 and returns, so no adapter or click
 * listener is attached. Otherwise each row shows a decoded unit name. A tap packs the decoded
 * building and unit ids, plus the logged-in user's village id, into a bundle for
 * UIHelper.showSimpleBack.
 */
package com.dalritor.wymc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.CommAdapter;
import com.dalritor.wymc.adapter.ViewHolder;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.SimpleBackPage;
import com.dalritor.wymc.bean.new_branch.vallageBuildInfoBean;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.UIHelper;
import com.dalritor.wymc.view.EmptyLayout;

import java.util.ArrayList;

/**
 * <p>文件描述：单元选择<p>
 */
public class SelectUnitActivitiy extends BaseActivity{
    private ListView listView;
    /**
     * Building bean read from extra "key1"; its unit list fills the rows and its build id goes
     * into every click bundle.
     */
    private vallageBuildInfoBean.VallageBuildInfoBean seat;
    /**
     * A new list that holds the same unit objects as the bean's list, filled by addAll in
     * initView.
     */
    private ArrayList<vallageBuildInfoBean.VallageBuildInfoBean.UnitInfoBean> mListData;
    private CommAdapter<vallageBuildInfoBean.VallageBuildInfoBean.UnitInfoBean> mAdapter;
    private String vallageId;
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
        // Empty case: the empty layout is shown with type 3, and the early return skips the
        // adapter and listener setup below.
        if (seat != null && seat.getUnitInfo().size() == 0) {
            emptyLayout.setErrorType(3);
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        mListData = new ArrayList<>();
        mListData.addAll(seat.getUnitInfo());
        mAdapter = new CommAdapter<vallageBuildInfoBean.VallageBuildInfoBean.UnitInfoBean>(mContext, mListData, R.layout.item_list1) {
            @Override
            public void convert(ViewHolder holder, vallageBuildInfoBean.VallageBuildInfoBean.UnitInfoBean item) {
                // Unit names are passed through CommUtils.decode before display, as the ids are
                // before they go into the bundle.
                holder.setText(R.id.tv_list1_text, CommUtils.decode(item.getUnit_name()));
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped unit is taken from the adapter by position, so it matches the row
                // that was drawn.
                vallageBuildInfoBean.VallageBuildInfoBean.UnitInfoBean item = (vallageBuildInfoBean.VallageBuildInfoBean.UnitInfoBean) parent.getAdapter().getItem(position);
                Bundle bundle = new Bundle();
                // "key1" is always the constant "1"; "key2" and "key3" carry the decoded building
                // and unit ids.
                bundle.putString("key1", "1");
                bundle.putString("key2", CommUtils.decode(seat.getBuild_id()));
                bundle.putString("key3", CommUtils.decode(item.getUnit_id()));
                // The village id comes from the user info held by CustomApplication, not from this
                // activity's intent.
                bundle.putString("key4",CustomApplication.getUserinfo().vallage_id);
                // Opens the PROPERTY_OWNER_INFO_LIST page through SimpleBackActivity's page
                // mechanism; this activity stays on the back stack.
                UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_OWNER_INFO_LIST, bundle);
            }
        });
    }
}
