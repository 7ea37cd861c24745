/*
 * Lists patrol position records for one day. On start it queries today's date, and tapping the
 * header opens a calendar dialog whose picked date becomes the new query. getHttp puts
 * mErrorLayout into its loading type, stores the date on the adapter and posts
 * queryPositionInfoByVallageId; HttpBack then hides that layout and fills the adapter, or shows an
 * empty or error type. Every query date comes from the shared yyyy-MM-dd formatter.
 */
package com.dalritor.wymc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.LocationLineAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.QueryPositionInfoByVallageIdBean;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.view.EmptyLayout;
import com.dalritor.wymc.view.calendar.CaldroidFragment;
import com.dalritor.wymc.view.calendar.CaldroidListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 巡逻线路
 */
public class LocationLineActivity extends BaseActivity {

    @Bind(R.id.lv_keylist)
    ListView mLvKeylist;
    @Bind(R.id.ll_show_head)
    LinearLayout mLlHead;
    @Bind(R.id.tv_show_name)
    TextView tvShowCalendar;
    @Bind(R.id.error_layout)
    EmptyLayout mErrorLayout;

    private LocationLineAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_line_main, true, true);
        ButterKnife.bind(this);
        setTitle("巡逻线路");
        // Kept so that btnClick can pass it to restoreDialogStatesFromKey when the calendar opens.
        state = savedInstanceState;
        adapter = new LocationLineAdapter(mContext);
        mLvKeylist.setAdapter(adapter);

        //初始化日历
        String dateString = formatter.format(new Date());
        tvShowCalendar.setText(dateString);
        getHttp(dateString);
    }

    Bundle state;
    private CaldroidFragment dialogCaldroidFragment;
    /**
     * yyyy-MM-dd pads month and day to two digits, and this one pattern serves both the label and
     * query_time.
     */
    final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    final CaldroidListener listener = new CaldroidListener() {

        @Override
        public void onSelectDate(Date date, View view) {

            tvShowCalendar.setText(formatter.format(date));
            dialogCaldroidFragment.dismiss();
            getHttp(formatter.format(date));
        }

        @Override
        public void onChangeMonth(int month, int year) {

        }

        @Override
        public void onLongClickDate(Date date, View view) {

        }

        @Override
        public void onCaldroidViewCreated() {
        }

    };

    @OnClick(R.id.ll_show_head)
    public void btnClick(View view) {
        // A new fragment is built on every tap. With saved state it first tries to restore dialog
        // state under the two keys and adds an empty arguments bundle if none came back. Without
        // saved state it starts with empty arguments, so either way the fragment has arguments
        // before show.
        switch (view.getId()) {
            case R.id.ll_show_head:
                dialogCaldroidFragment = new CaldroidFragment();
                dialogCaldroidFragment.setCaldroidListener(listener);

                if (state != null) {
                    dialogCaldroidFragment.restoreDialogStatesFromKey(getSupportFragmentManager(),
                            state, "DIALOG_CALDROID_SAVED_STATE", "CALDROID_DIALOG_FRAGMENT");
                    Bundle bundle = dialogCaldroidFragment.getArguments();
                    if (bundle == null) {
                        bundle = new Bundle();
                        dialogCaldroidFragment.setArguments(bundle);
                    }

                } else {
                    Bundle bundle = new Bundle();
                    dialogCaldroidFragment.setArguments(bundle);
                }

                // The show tag matches the fragment key passed to restoreDialogStatesFromKey.
                dialogCaldroidFragment.show(getSupportFragmentManager(), "CALDROID_DIALOG_FRAGMENT");
                break;
        }
    }

    private class HttpBack implements NetworkHelper.HttpCallback {

        @Override
        public boolean onSucessData(JSONObject response, int RequestFrom) {
            return false;
        }

        @Override
        public void onSuccess(JSONObject response, int RequestFrom) {
            mErrorLayout.setVisibility(View.GONE);
            QueryPositionInfoByVallageIdBean obj = GsonUtils.jsonToBean(response.toString(), QueryPositionInfoByVallageIdBean.class);
            if (obj.positionRecordInfo == null || obj.positionRecordInfo.size() == 0) {
                mErrorLayout.setErrorType(3);
            } else
                adapter.setData(obj.positionRecordInfo);
        }

        @Override
        public boolean onFailure(int RequestFrom) {
            // Type 1 is shown when the request fails.
            mErrorLayout.setErrorType(1);
            return false;
        }
    }

    /**
     * Type 2 is set before the request and replaced when HttpBack runs. queryTime is stored on the
     * adapter before the reply arrives, so the rows use the date that was requested.
     */
    private void getHttp(String queryTime) {
        mErrorLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setErrorType(2);
        JSONObject params = new JSONObject();
        JsonHelper.put(params, "userid", CustomApplication.getUserinfo().user_id);
        JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
        JsonHelper.put(params, "s_vallage_property_id", CustomApplication.getUserinfo().vallage_id);
        JsonHelper.put(params, "query_time", queryTime);
        adapter.queryTime = queryTime;
        CustomApplication.HttpClient.networkHelper("queryPositionInfoByVallageId", params, 1, false, new HttpBack(), mContext);
    }
}
