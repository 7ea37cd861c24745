/*
 * Shows the user's registration-audit records in a pull-to-refresh list backed by myList. init
 * sets up the list and adapter, loads the first batch through firstData and then registers the
 * pull listeners. Each pull starts GetDataTask, which waits three seconds off the main thread and
 * then calls firstData on a pull-down or loadMore otherwise. Both go through initData, which posts
 * a queryAuditOwner request and appends the parsed records in its callback. startTime and endTime
 * carry the time window from one response into the next request.
 */
package com.dalritor.wymc.activity.new_branch;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.BaseActivity;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.new_branch.RegistrationRecordsBean;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.TimeTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册认证记录
 */
public class RegistrationRecords extends BaseActivity {
    private int projectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_check_record, true, true);
        setTitle(true, "注册认证记录");
        ButterKnife.bind(this);
        // Order matters: initView must create mAdapter before firstData calls notifyDataSetChanged
        // on it.
        init();
    }

    private void init() {
        initView();
        firstData();
        setListener();
    }

    private void setListener() {
        // Both pull directions share GetDataTask; the flags set here tell onPostExecute which load
        // to run.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullDown = true;
                pullUp = false;
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullDown = false;
                pullUp = true;
                new GetDataTask().execute();
            }
        });
    }

    /**
     * Sends the audit query with the current user id, the device id, the vallage_id, type "3" and
     * the time window from the previous response. operateType is "default" for a fresh load and
     * "up" for loading more. The reply arrives later in onSuccess, so the caller's
     * notifyDataSetChanged runs before any new rows exist.
     */
    private void initData(String operateType) {
        JSONObject reqContent = new JSONObject();
        try {
            reqContent.put("userid", "" + CustomApplication.getUserinfo().user_id);
            reqContent.put("uuid", "" + CustomApplication.getDeviceId_2());
            reqContent.put("vallage_id", "" + CustomApplication.getUserinfo().vallage_id);
            reqContent.put("type", "3");
            reqContent.put("operate_type", operateType);
            reqContent.put("start_time", startTime);
            reqContent.put("end_time", endTime);

            // Request code 1 comes back as requestCode in every callback. The response is passed
            // through CommUtils.decode before it is logged and parsed.
            CustomApplication.HttpClient.networkHelper("queryAuditOwner", reqContent, 1, false, new NetworkHelper.HttpCallback() {
                @Override
                public void onSuccess(JSONObject data, int requestCode) throws JSONException {
                    System.out.println("uploadRegistrationAuditResult=" + CommUtils.decode(data.toString()));
                    try {
                        RegistrationRecordsBean model = GsonUtils.jsonToBean(CommUtils.decode(data.toString()), RegistrationRecordsBean.class);
                        // These are read from the raw response, and optString yields "" when a key
                        // is absent, so a reply without them empties the window for the next
                        // request.
                        startTime = data.optString("start_time");
                        endTime = data.optString("end_time");
                        if (model != null) {
                            // Appends rather than replaces. firstData clears myList beforehand and
                            // loadMore does not, so pull-up results accumulate.
                            myList.addAll(model.getOwnInfoList());
                        }
                        // mAdapter already holds myList, so setData mainly triggers a redraw.
                        mAdapter.setData(myList);
                    } catch (Exception e) {
                        // Any failure in decoding, parsing or adding ends here with a toast, for
                        // example a null record list; rows added before the failure stay in the
                        // list.
                        CommUtils.showToast(RegistrationRecords.this, "解析信息失败！");
                    }
                }

                // Both remaining callbacks only log and return false.
                @Override
                public boolean onFailure(int requestCode) {
                    System.out.println("==onFailure==" + requestCode + "fail");
                    return false;
                }

                @Override
                public boolean onSucessData(JSONObject data, int requestCode) {
                    System.out.println("==onSucessData==" + requestCode + data.toString());
                    return false;
                }
            }, RegistrationRecords.this);
        } catch (Exception e) {
        }
    }

    @Bind(R.id.pull_list_record)
    PullToRefreshListView mPullRefreshListView;

    private ListView actualListView;

    private RegistrationRecordAdapter mAdapter;

    /**
     * mAdapter holds this same list object, so clear and addAll on it change what the adapter
     * shows.
     */
    private List<RegistrationRecordsBean.OwnInfoListBean> myList = new ArrayList<RegistrationRecordsBean.OwnInfoListBean>();


    private void initView() {
        // Mode.BOTH enables both pull-down and pull-up, which map to onPullDownToRefresh and
        // onPullUpToRefresh.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        actualListView = mPullRefreshListView.getRefreshableView();
        actualListView.setDividerHeight(30);
        // view_error_layout appears whenever the adapter reports zero rows, for example right
        // after firstData clears the list.
        mPullRefreshListView.setEmptyView(View.inflate(this, R.layout.view_error_layout, null));
        mPullRefreshListView.setPullToRefreshOverScrollEnabled(false);
        // The two proxies address the header only (true, false) and the footer only (false, true),
        // so each gets its own labels.
        mHeaderLoadingLayout = mPullRefreshListView.getLoadingLayoutProxy(true, false);
        mFooterLoadingLayout = mPullRefreshListView.getLoadingLayoutProxy(false, true);
        mHeaderLoadingLayout.setPullLabel("下拉刷新");
        mHeaderLoadingLayout.setReleaseLabel("放开刷新数据");
        mHeaderLoadingLayout.setRefreshingLabel("刷新中");
        mFooterLoadingLayout.setPullLabel("上拉加载数据");
        mFooterLoadingLayout.setReleaseLabel("松开加载更多");
        mFooterLoadingLayout.setRefreshingLabel("加载中");

        mAdapter = new RegistrationRecordAdapter(RegistrationRecords.this, R.layout.item_registration_record, myList);
        mAdapter.notifyDataSetChanged();
        mPullRefreshListView.setAdapter(mAdapter);
    }

    private ILoadingLayout mHeaderLoadingLayout, mFooterLoadingLayout;
    private boolean pullDown; //true pull down should refresh ,false pull up should load more
    private boolean pullUp;

    /**
     * Launches the screen with no extras; the request data come from CustomApplication, not from
     * the intent.
     */
    public static void startActionActivity(Context context) {
        context.startActivity(new Intent(context, RegistrationRecords.class));
    }

    private int page = 1;
    private int size = 10;
    /**
     * Empty on the first request. Afterwards they hold the window returned by the last successful
     * response, and firstData does not reset them.
     */
    private String startTime = "", endTime = "";

    private class GetDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            // Simulates a background job.
            try {
                // The wait lasts three seconds. onPostExecute then runs on the main thread, and
                // the null result is not read.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {

            // Stamps the header with the current date and time in abbreviated form, shown on the
            // next pull.
            String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            mHeaderLoadingLayout.setLastUpdatedLabel(label);
            // Only pullDown is checked, so any pull that is not a pull-down loads more.
            if (pullDown) {
                firstData();
            } else {
                loadMore();
            }
            // The network reply has not arrived at this point. Rows appear later, when onSuccess
            // calls setData, while the refresh indicator is ended just below.
            mAdapter.notifyDataSetChanged();

            // Call onRefreshComplete when the list has been refreshed.
            mPullRefreshListView.onRefreshComplete();

            super.onPostExecute(result);
        }
    }

    private void loadMore() {
        initData("up");
        mAdapter.notifyDataSetChanged();
    }

    private void firstData() {
        page = 1;
        // Clearing first makes the reply replace the list instead of adding to it, and leaves the
        // empty view showing until the reply arrives.
        myList.clear();
        initData("default");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * List adapter over audit records. It reads the list it was last given, which in this class is
     * always myList.
     */
    class RegistrationRecordAdapter extends BaseAdapter {
        private Context context;
        private List<RegistrationRecordsBean.OwnInfoListBean> mList;
        private int resId;

        public RegistrationRecordAdapter(Context context, int resId, List<RegistrationRecordsBean.OwnInfoListBean> mList) {
            this.context = context;
            this.mList = mList;
            this.resId = resId;
        }

        public void setData(List<RegistrationRecordsBean.OwnInfoListBean> mList) {
            this.mList = mList;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View v;
            RegistrationRecordsBean.OwnInfoListBean model = mList.get(position);

            // Recycles rows: a new row is inflated and its TextViews cached in a ViewHolder tag
            // only when no convertView is offered.
            if (convertView == null) {
                holder = new ViewHolder();
                v = View.inflate(context, resId, null);
                holder.mTv_check_status = (TextView) v.findViewById(R.id.tv_check_status);
                holder.mTv_apply_address = (TextView) v.findViewById(R.id.tv_apply_address);
                holder.mTv_user_name = (TextView) v.findViewById(R.id.tv_user_name);
                holder.mTv_user_type = (TextView) v.findViewById(R.id.tv_user_type);
                holder.mTv_contact_way = (TextView) v.findViewById(R.id.tv_contact_way);
                holder.mTv_apply_date = (TextView) v.findViewById(R.id.tv_apply_date);

                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }
            if (holder != null) {
                // Status "1" shows 通过; any other value, null included, shows 未通过.
                if ("1".equals(model.getStatus())){
                    holder.mTv_check_status.setText("通过");
                }else{
                    holder.mTv_check_status.setText("未通过");
                }
                // Example: vallage name "X", seat 3, unit 2 and house 101 give "X3栋2单元101室".
                holder.mTv_apply_address.setText(model.getVallage_name()+model.getSeat()+"栋"+model.getUnit()+"单元"+model.getHouse()+"室");
                holder.mTv_user_name.setText(model.getName());
                // Owner type 0 shows 业主; every other number shows 租户.
                if (model.getOwner_type()==0) {
                    holder.mTv_user_type.setText("业主");
                } else {
                    holder.mTv_user_type.setText("租户");
                }
                holder.mTv_contact_way.setText(model.getMobile());
                // creat_time must be a numeric string: Long.parseLong throws NumberFormatException
                // on anything else, including null. The number is formatted with the pattern
                // "yyyy-MM-dd HH:mm".
                holder.mTv_apply_date.setText(TimeTools.longToString(Long.parseLong(model.getCreat_time()), "yyyy-MM-dd HH:mm"));
            }
            return v;
        }

        class ViewHolder {
            TextView mTv_apply_type;
            TextView mTv_check_status;
            TextView mTv_apply_address;
            TextView mTv_user_name;
            TextView mTv_user_type;
            TextView mTv_contact_way;
            TextView mTv_apply_date;
        }
    }
}
