/*
 * Shows the key audit records of one project in a pull-to-refresh list that requests 10 records
 * per page. The project id arrives as an intent extra. initData GETs a room_record page for it,
 * drops records with status 1 and appends the rest to mList, which the activity and
 * KeyCheckRecordAdapter share. Pulling down reloads from page 1 and pulling up fetches the next
 * page. Both gestures go through GetDataTask, which waits three seconds before starting the
 * request. Rows appear only when the HTTP response arrives, not when the refresh indicator stops.
 */
package com.dalritor.wymc.activity.new_branch;

import com.dalritor.wymc.net.HttpConstants;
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

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.BaseActivity;
import com.dalritor.wymc.bean.new_branch.KeyCheckRecordItemBean;
import com.dalritor.wymc.test.TokenSingle;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.TimeTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 钥匙审核记录
 */

public class KeyCheckRecordActivity extends BaseActivity {

    @Bind(R.id.pull_list_record)
    PullToRefreshListView mPullRefreshListView;
    private ListView actualListView;
    private ILoadingLayout mHeaderLoadingLayout;// 刷新图标
    private ILoadingLayout mFooterLoadingLayout;
    /**
     * These flags are set by the refresh listener; GetDataTask reads pullDown to choose between
     * reloading and loading the next page.
     */
    private boolean pullDown;
    private boolean pullUp;
    private KeyCheckRecordAdapter mAdapter;
    private List<KeyCheckRecordItemBean> mList = new ArrayList<>();
    private String projectId;
    /**
     * 1-based page number sent with each request; firstData resets it to 1 and loadMore raises it
     * by one.
     */
    private int page = 1;
    /**
     * Rows requested per page; after the status filter a page can show fewer.
     */
    private int size = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_check_record,true,true);
        setTitle(true,"钥匙审核记录");
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Callers, startActionActivity among them, supply the project filter as a "projectId"
        // string extra.
        projectId  = getIntent().getStringExtra("projectId");
        // initView must run before firstData, because firstData and the response handler both use
        // mAdapter, which initView creates.
        initView();
        firstData();
        setListener();
    }

    private void setListener() {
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

    private void initData() {
        // With projectId "p1" and page 2, the suffix reads
        // room_record?condition[project_id]=p1&page=2&size=10. A missing extra puts the text null
        // in place of the id.
        String suburl = "room_record" + new StringBuffer()
                .append("?condition[project_id]=").append(projectId)
                .append("&page=").append(page)
                .append("&size=").append(size)
                .toString();
        String url = HttpConstants.url("https://cmsapi.example/cms/").concat(suburl);
        System.out.println(url);

        AsyncHttpClient client = new AsyncHttpClient();
        client.setURLEncodingEnabled(false);
        client.addHeader("Authorization", TokenSingle.getToken().getTokens());
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Any exception while decoding, parsing or filtering is swallowed, leaving mList
                // as it was.
                try {
                    String rs = new String(responseBody, "UTF-8");
                    JSONObject jsonObject = new JSONObject(rs);
                    // The record list sits as a JSON string under data.data and is reparsed by
                    // Gson into KeyCheckRecordItemBean objects.
                    List<KeyCheckRecordItemBean> list = GsonUtils.changeGsonToList
                            (jsonObject.getJSONObject("data").getString("data"),
                                    new TypeToken<List<KeyCheckRecordItemBean>>() {}.getType());
                    // For example, a page of 10 with three records at status 1 adds 7 rows.
                    List<KeyCheckRecordItemBean> kept = new ArrayList<>();
                    for (KeyCheckRecordItemBean item : list){
                        //过滤status=1的
                        if (item.getStatus() == 1)
                            continue;
                        kept.add(item);
                    }
                    // Appending rather than replacing lets pages accumulate; firstData clears the
                    // list before page 1 is requested.
                    mList.addAll(kept);
                    mAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the list is left unchanged, but loadMore has already advanced page,
                // so the next pull up asks for the page after it.
                System.out.println("===onFailed===" + error.toString());
            }
        });
    }

    private void initView() {

        // Shown in place of the list while mList is empty, for example right after firstData
        // clears it.
        mPullRefreshListView.setEmptyView(View.inflate(mContext, R.layout.page_empty, null));
        // BOTH enables pull-down from the top and pull-up from the bottom, which map to the two
        // listener methods.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        actualListView = mPullRefreshListView.getRefreshableView();
        actualListView.setDividerHeight(10);
        mPullRefreshListView.setPullToRefreshOverScrollEnabled(false);
        // (true, false) reaches only the header layout and (false, true) only the footer, so each
        // gets its own labels below.
        mHeaderLoadingLayout = mPullRefreshListView.getLoadingLayoutProxy(
                true, false);// 刷新图标
        mFooterLoadingLayout = mPullRefreshListView.getLoadingLayoutProxy(false,
                true);
        mHeaderLoadingLayout.setPullLabel("下拉刷新");
        mHeaderLoadingLayout.setReleaseLabel("放开刷新数据");
        mHeaderLoadingLayout.setRefreshingLabel("刷新中");
        mFooterLoadingLayout.setPullLabel("上拉加载数据");
        mFooterLoadingLayout.setReleaseLabel("松开加载更多");
        mFooterLoadingLayout.setRefreshingLabel("加载中");
        // The adapter is handed the same mList instance, so clear and addAll on the activity's
        // list are what it shows after a notify.
        mAdapter = new KeyCheckRecordAdapter(this,R.layout.item_key_check_record,mList);
        mAdapter.notifyDataSetChanged();
        mPullRefreshListView.setAdapter(mAdapter);
    }

    /**
     * Entry point for other screens; the extra key must match the one init reads.
     */
    public static void startActionActivity(Context context, String projectId){
        context.startActivity(new Intent(context,KeyCheckRecordActivity.class).putExtra("projectId", projectId));
    }

    /**
     * doInBackground only sleeps. onPostExecute then runs on the main thread, stamps the header's
     * last-updated time, starts the request and ends the refresh animation.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            try {
                // An interrupted sleep ends the wait early; the refresh still goes ahead in
                // onPostExecute.
                Thread.sleep(3000);
            } catch (InterruptedException e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            String label = DateUtils.formatDateTime(mContext,
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);

            // Update the LastUpdatedLabel
            mHeaderLoadingLayout.setLastUpdatedLabel(label);
            // Only pullDown is checked: true reloads page 1, false loads the next page.
            if (pullDown) {
                firstData();
            } else {
                loadMore();
            }
            // This notify and the onRefreshComplete call below both run before the response
            // arrives. The new rows are shown by the notify inside initData's handler.
            mAdapter.notifyDataSetChanged();
            // Call onRefreshComplete when the list has been refreshed.
            mPullRefreshListView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * The next page is appended to the rows already loaded; the notify here reflects only the list
     * as it stands before the response.
     */
    private void loadMore() {
        page++;
        initData();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Resetting page and clearing mList before initData makes the reload start from an empty list,
     * and the empty view shows until page 1 arrives.
     */
    private void firstData() {
        page = 1;
        mList.clear();
        initData();
        mAdapter.notifyDataSetChanged();

    }

    /**
     * BaseAdapter over the shared record list. It inflates resId for each new row and caches the
     * seven text views in a ViewHolder stored as the row's tag.
     */
    class KeyCheckRecordAdapter extends BaseAdapter {

        private Context context;
        private List<KeyCheckRecordItemBean> mList;
        private int resId;

        public KeyCheckRecordAdapter(Context context, int resId, List<KeyCheckRecordItemBean> data) {
            this.context = context;
            this.mList = data;
            this.resId = resId;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * When the list passes back a recycled convertView, its cached holder is read from the tag
         * instead of looking the views up again.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KeyCheckRecordItemBean item = mList.get(position);
            ViewHolder mViewHolder = null;
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = View.inflate(context, resId, null);
                mViewHolder.mTv_check_status = (TextView) convertView.findViewById(R.id.tv_check_status);
                mViewHolder.mTv_apply_address = (TextView) convertView.findViewById(R.id.tv_apply_address);
                mViewHolder.mTv_apply_type = (TextView) convertView.findViewById(R.id.tv_apply_type);
                mViewHolder.mTv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
                mViewHolder.mTv_user_type = (TextView) convertView.findViewById(R.id.tv_user_type);
                mViewHolder.mTv_contact_way = (TextView) convertView.findViewById(R.id.tv_contact_way);
                mViewHolder.mTv_apply_date = (TextView) convertView.findViewById(R.id.tv_apply_date);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            // 设置内容部分数据
            if (mViewHolder != null) {
                mViewHolder.mTv_check_status.setText(item.getStatusTxt());
                // Project and building names are joined with no separator.
                mViewHolder.mTv_apply_address.setText(item.getProject_name() + item.getBuilding_name());
                mViewHolder.mTv_apply_type.setText(item.getTypeTxt());
                mViewHolder.mTv_user_name.setText(item.getReal_name());
                mViewHolder.mTv_user_type.setText(item.getIdentityTxt());
                mViewHolder.mTv_contact_way.setText(item.getPhone());
                // created_at holds seconds as text and is scaled to milliseconds, so "60" becomes
                // 60000. Text that is not a whole number makes Long.parseLong throw
                // NumberFormatException out of getView.
                mViewHolder.mTv_apply_date.setText(TimeTools.getDescriptionTimeFromTimestamp(Long.parseLong(item.getCreated_at())*1000));

            }
            return convertView;

        }

        class ViewHolder {
            TextView mTv_check_status,mTv_apply_address,mTv_apply_type,mTv_user_name,mTv_user_type,mTv_contact_way,mTv_apply_date;
        }

    }
}
