/*
 * Shows residents waiting for audit in a pull-to-refresh list and pages through them using a time
 * cursor the server returns. Every load goes through getRegistrationLists, which sends
 * "queryAuditOwner" with the user, village, type "0", a mode ("default", "down" or "up") and the
 * start and end times. The reply is decoded, parsed by showData into RegistrationOwnerInfo, and
 * its rows either replace or extend the rows in MyAdapter. Each row's detail view opens
 * RegistrationAuditActivity with request code 1120, and onActivityResult reloads when that code
 * comes back. The record icon opens RegistrationRecords and the back icon finishes the activity.
 */
package com.dalritor.wymc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.new_branch.RegistrationRecords;
import com.dalritor.wymc.adapter.ListBaseAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.RegistrationOwnerInfo;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.SystemBarTintManager;
import com.dalritor.wymc.view.EmptyLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This extends Activity directly rather than BaseActivity, so it tints the bars, binds views and
 * finds its own title back key itself.
 */
public class RegistrationActivity extends Activity {
    PullToRefreshListView listview;
    ImageView titleBack_Key;
    private MyAdapter myAdapter;
    private EmptyLayout error_layout;
    private String projectId = "", validityType = "";
    /**
     * These three values are sent as the request's "operate_type"; showData treats only "up"
     * specially.
     */
    protected static final String operate_type_down = "down";
    protected static final String operate_type_up = "up";
    protected static final String operate_type_first = "default";
    protected String operate_type = "default";
    /**
     * This is the paging cursor: each successful reply overwrites it, and every later request
     * sends it back.
     */
    protected String end_time = "";
    protected String start_time = "";
    private ILoadingLayout mHeaderLoadingLayout;
    private ILoadingLayout mFooterLoadingLayout;
    private ImageView im_check_record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimaryDark);
        setContentView(R.layout.activity_registration);
        listview = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView_registration);
        titleBack_Key = (ImageView) findViewById(R.id.titleBack_Key);
        error_layout = (EmptyLayout) findViewById(R.id.error_layout);
        im_check_record = (ImageView) findViewById(R.id.iv_registration_record);
        // The first request is sent before myAdapter is assigned a few lines below, so showData
        // checks the adapter for null.
        getRegistrationLists(operate_type_first);
        addListener();
        listview.setPullToRefreshOverScrollEnabled(true);
        // Mode.BOTH enables both pull directions, and each direction drives one of the two
        // OnRefreshListener2 callbacks in addListener.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.getRefreshableView().setFooterDividersEnabled(true);
        myAdapter = new MyAdapter(this);
        listview.setAdapter(myAdapter);
        // The header proxy (true, false) gets the last-updated label on each pull-down; the footer
        // proxy (false, true) covers the bottom loading view.
        mHeaderLoadingLayout = listview.getLoadingLayoutProxy(true, false);
        mFooterLoadingLayout = listview.getLoadingLayoutProxy(false, true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("=requestCode=" + requestCode + "resultCode" + resultCode);
        // Request code 1120 matches the one set in MyAdapter.getRealView, and resultCode is not
        // checked, so any return from the audit screen reloads. getRegistrationLists reads only
        // its parameter, so the operate_type field still holds its initial "default" here.
        if (requestCode == 1120) {
            getRegistrationLists(operate_type);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void addListener() {
        im_check_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegistrationActivity.this, RegistrationRecords.class));
            }
        });
        titleBack_Key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The label is the current time with date and time in abbreviated form, shown in
                // the header as the last update.
                String label = DateUtils.formatDateTime(
                        RegistrationActivity.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                mHeaderLoadingLayout.setLastUpdatedLabel(label);
                getRegistrationLists(operate_type_down);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getRegistrationLists(operate_type_up);
            }
        });
    }

    private void showData(String data, String operate_type) {

        // The reply is expected to carry an ownInfoList; its size alone picks the branch below.
        RegistrationOwnerInfo registrationOwnerInfo = GsonUtils.jsonToBean(data, RegistrationOwnerInfo.class);
        List<RegistrationOwnerInfo.OwnInfoListBean> ownInfoList = registrationOwnerInfo.getOwnInfoList();
        // Both branches call onRefreshComplete so the pull indicator stops whether or not rows
        // arrived. An empty pull-up page (past the last resident) keeps the rows shown.
        if (ownInfoList.size() == 0) {
            // For a first load or a pull-down with no rows, the layout gets error type 3. Its
            // visibility is not changed here and the adapter keeps the rows it already had.
            if (!operate_type_up.equals(operate_type)) error_layout.setErrorType(3);
            listview.onRefreshComplete();
        } else {
            // The layout is hidden whenever any rows arrive, in any mode.
            error_layout.setVisibility(View.GONE);
            if (myAdapter != null) {
                // A pull-up page goes below the rows shown; any other reply replaces them.
                if (operate_type_up.equals(operate_type) && myAdapter.ownerInfos != null)
                    ownInfoList.addAll(0, myAdapter.ownerInfos);
                // Example: with 10 rows shown, a pull-up returning 5 hands the adapter a list of
                // 15 with the old 10 first. A pull-down returning 5 leaves exactly those 5.
                myAdapter.setData(ownInfoList);
            }
            listview.onRefreshComplete();
        }
    }

    /**
     * 获取住户信息-需要审核的住户
     */
    private void getRegistrationLists(String operate_type) {
        JSONObject param = new JSONObject();
        try {
            // start_time stays empty in this class, while end_time is empty until the first reply
            // sets it.
            param.put("userid", CustomApplication.getUserinfo().user_id);
            param.put("uuid", CustomApplication.getDeviceId_2());
            param.put("vallage_id", CustomApplication.getUserinfo().vallage_id);
            param.put("type", "0");
            param.put("operate_type", operate_type);
            param.put("start_time", start_time);
            param.put("end_time", end_time);
            CustomApplication.HttpClient.networkHelper("queryAuditOwner", param,
                    1, false, new NetworkHelper.HttpCallback() {
                        @Override
                        public void onSuccess(JSONObject object, int requestType) throws JSONException {
                            // The whole response is run through CommUtils.decode before parsing,
                            // so showData receives already-decoded text.
                            // Only the pull-up cursor is kept: a pull-down without start_time
                            // reloads the first page.
                            end_time = object.optString("end_time");
                            // operate_type here is the captured method parameter, not the field,
                            // so each reply is handled in the mode of the request that produced
                            // it.
                            showData(CommUtils.decode(object.toString()), operate_type);
                        }

                        @Override
                        public boolean onSucessData(JSONObject object, int requestType) {
                            System.out.println("==onSucessData==" + requestType + object.toString());
                            // The refresh indicator is stopped on this path and on onFailure too,
                            // so a failed pull does not leave the spinner running.
                            listview.onRefreshComplete();
                            return false;
                        }

                        @Override
                        public boolean onFailure(int code) {
                            System.out.println("==onFailure==" + code + "fail");
                            listview.onRefreshComplete();
                            return false;
                        }
                    }, RegistrationActivity.this);
        } catch (Exception e) {

        }
    }


    /**
     * The adapter keeps a reference to the list it is given rather than a copy, and that list is
     * what showData prepends to on the next pull-up.
     */
    class MyAdapter extends ListBaseAdapter {
        List<RegistrationOwnerInfo.OwnInfoListBean> ownerInfos;
        private Context mContext;

        public MyAdapter(Context context) {
            mContext = context;
        }

        public void setData(List<RegistrationOwnerInfo.OwnInfoListBean> ownerInfos) {
            // Replacing the reference and then calling notifyDataSetChanged makes the ListView
            // rebind every visible row from the new list.
            this.ownerInfos = ownerInfos;
            notifyDataSetChanged();
        }

        @Nullable
        @Override
        public CharSequence[] getAutofillOptions() {
            // No autofill options are offered for this list's rows.
            return new CharSequence[0];
        }

        @Override
        protected View getRealView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // ownerInfo is final so the click listener below opens this row's record. The listener
            // is set again on every bind, so a recycled view never keeps the previous row's
            // target.
            final RegistrationOwnerInfo.OwnInfoListBean ownerInfo = ownerInfos.get(position);
            // A recycled view is reused only if it carries a ViewHolder tag; otherwise a fresh row
            // is inflated and tagged.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_key_auth_view_item, null);
                holder.textName = (TextView) convertView.findViewById(R.id.pp_owner_info_name);
                holder.textAddress = (TextView) convertView.findViewById(R.id.pp_owner_info_address);
                holder.textDetail = (TextView) convertView.findViewById(R.id.pp_owner_info_detail_key);
                holder.textTime = (TextView) convertView.findViewById(R.id.pp_owner_info_date);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // creat_time must be a decimal millisecond timestamp, because Long.parseLong runs
            // during bind and throws NumberFormatException on any other text.
            String formatDateTime = DateUtils.formatDateTime(RegistrationActivity.this,
                    Long.parseLong(ownerInfo.getCreat_time()),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            holder.textTime.setText(CommUtils.decode(formatDateTime));
            holder.textName.setText(CommUtils.decode(ownerInfo.getName()));
            // Example: seat "3", unit "2" and house "501" give the village name followed by
            // "3栋2单元501", and the whole string is then decoded at once.
            String address = ownerInfo.getVallage_name() + ownerInfo.getSeat() + "栋" + ownerInfo.getUnit()
                    + "单元" + ownerInfo.getHouse();
            holder.textAddress.setText(CommUtils.decode(address));
            holder.textDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean goes in as the "data" extra, which this putExtra overload accepts
                    // only if it is Serializable or Parcelable. mContext is the activity passed to
                    // the constructor in onCreate, so the cast holds, and code 1120 brings control
                    // back to onActivityResult.
                    Intent intent = new Intent(mContext, RegistrationAuditActivity.class);
                    intent.putExtra("data", ownerInfo);
                    ((RegistrationActivity) mContext).startActivityForResult(intent, 1120);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView textName;
            TextView textAddress;
            TextView textDetail;
            TextView textTime;
        }

        @Override
        public int getCount() {
            // Before the first setData the list is null and the ListView shows no rows.
            return ownerInfos == null ? 0 : ownerInfos.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }
}
