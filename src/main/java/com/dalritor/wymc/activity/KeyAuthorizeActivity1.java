/*
 * Shows room records awaiting key authorization in a pull-to-refresh list. onCreate calls
 * getSlecetKeys, whose selectAuditKeys reply supplies projectId and triggers the first
 * getListData. getListData then queries the room_record endpoint one page of 10 at a time,
 * filtered by that project, status 1 and the given type. The fields datas, page and projectId
 * carry state between the pull handlers, the HTTP callbacks and showData, and MyAdapter renders
 * the same datas list it is handed. Tapping a row's detail view opens KeyAllocationActivity for
 * result, and its return reloads page 1.
 */
package com.dalritor.wymc.activity;

import com.dalritor.wymc.net.HttpConstants;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.new_branch.KeyCheckRecordActivity;
import com.dalritor.wymc.adapter.ListBaseAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.DataBean;
import com.dalritor.wymc.bean.KeyAuthorizationInfo;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.test.TokenSingle;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.SystemBarTintManager;
import com.dalritor.wymc.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：钥匙授权界面
 */
public class KeyAuthorizeActivity1 extends Activity {
    ImageView titleBack_Key;
    PullToRefreshListView listview;
    private LinearLayout mainlayout;
    private EmptyLayout error_layout;
    private ILoadingLayout mHeaderLoadingLayout;
    private ILoadingLayout mFooterLoadingLayout;
    private MyAdapter myAdapter;
    /**
     * Holds the rows of the current page only, because each non-empty response clears it before
     * adding. After showData, MyAdapter keeps this same list instance.
     */
    private List<DataBean> datas = new ArrayList<>();
    /**
     * Empty until the selectAuditKeys reply sets it, so any list request made before then carries
     * an empty project_id condition.
     */
    private String projectId = "";
    /**
     * One-based page number, advanced by pull-up and stepped back by pull-down; showData(0) resets
     * it to 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // 激活状态栏
        tintManager.setStatusBarTintEnabled(true);
        // 激活导航栏
        tintManager.setNavigationBarTintEnabled(true);
        //设置状态栏颜色
        tintManager.setStatusBarTintResource(R.color.colorPrimaryDark);
        setContentView(R.layout.activity_keyauthorize);
        listview = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView_keyAuthorizeActivity1);
        mainlayout = (LinearLayout) findViewById(R.id.keyauthorize_layout);
        titleBack_Key = (ImageView) findViewById(R.id.titleBack_Key);
        error_layout = (EmptyLayout) findViewById(R.id.error_layout);
        getSlecetKeys();
        addListener();

        // BOTH enables pull-down (reload an earlier page) and pull-up (next page) on the same
        // list.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        mHeaderLoadingLayout = listview.getLoadingLayoutProxy(true, false);
        mFooterLoadingLayout = listview.getLoadingLayoutProxy(false, true);
        mHeaderLoadingLayout.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        mHeaderLoadingLayout.setReleaseLabel("放开刷新数据");// 下拉到一定距离时，显示的提示
        mHeaderLoadingLayout.setRefreshingLabel("刷新中");// 刷新时
        mFooterLoadingLayout.setPullLabel("上拉加载数据");// 刚上拉时，显示的提示
        mFooterLoadingLayout.setReleaseLabel("松开加载更多");// 上拉到一定距离时，显示的提示
        mFooterLoadingLayout.setRefreshingLabel("加载中");// 加载时
        listview.setPullToRefreshOverScrollEnabled(false);
        myAdapter = new MyAdapter(this);
        listview.setAdapter(myAdapter);
        mHeaderLoadingLayout = listview.getLoadingLayoutProxy(true, false);
        mFooterLoadingLayout = listview.getLoadingLayoutProxy(false, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("=requestCode=" + requestCode + "resultCode" + resultCode);
        // Request code 1 is the one used when a row opens KeyAllocationActivity. Any result code
        // then reloads page 1 of type 1.
        if (requestCode == 1) {
            getListData(1, 1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void addListener() {
        findViewById(R.id.iv_keyauthorize_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Passes the current projectId, which is still empty if the selectAuditKeys reply
                // has not yet set it.
                intent.putExtra("projectId", projectId);
                intent.setClass(KeyAuthorizeActivity1.this, KeyCheckRecordActivity.class);
                KeyAuthorizeActivity1.this.startActivity(intent);
            }
        });

        titleBack_Key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置刷新事件
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(KeyAuthorizeActivity1.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                mHeaderLoadingLayout.setLastUpdatedLabel(label);
                // Shown before the request. showData hides it again once a page with rows arrives
                // or the empty-page fallback runs.
                error_layout.setVisibility(View.VISIBLE);
                // Steps back one page but never below 1: from page 3 this requests page 2, and
                // from page 1 it requests page 1 again.
                getListData(1, page = Math.max(1, page - 1));
                // Call onRefreshComplete when the list has been refreshed.
                new GetDataTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Increments page before the request, so page 2 becomes 3. If page 3 is empty
                // while rows are already shown, those rows stay and page goes back to 1.
                getListData(1, ++page);
                new GetDataTask().execute();
            }
        });
    }

    private void getListData(int type, int pageNumber) {
        // With projectId "p", type 1 and pageNumber 2, the appended part reads
        // room_record?condition[project_id]=p&condition[status]=1&condition[type]=1&page=2&size=10.
        // Status 1 and size 10 are fixed.
        String url = HttpConstants.url("https://api.example/cms/").concat("room_record" + new StringBuffer().append("?condition[project_id]=").append(projectId).append("&condition[status]=").append(1).append("&condition[type]=").append(type).append("&page=").append(pageNumber).append("&size=").append(10).toString());
        System.out.println(url);
        AsyncHttpClient client = new AsyncHttpClient();
        // Turns off URL encoding so the square brackets in the condition keys go out as written.
        client.setURLEncodingEnabled(false);
        // Sends the stored token as the Authorization header on every page request.
        client.addHeader("Authorization", TokenSingle.getToken().getTokens());
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The reply is UTF-8 JSON, so the applicants' Chinese names decode whole.
                    String result = new String(responseBody, "UTF-8");
                    System.out.println("==onSuccess===="+result);
                    // Gson maps the reply into KeyAuthorizationInfo, and the rows sit two levels
                    // deep. Any parse failure or missing level lands in the catch below with error
                    // type 1.
                    KeyAuthorizationInfo keyAuthorizationInfo = GsonUtils.jsonToBean(result, KeyAuthorizationInfo.class);
                    List<DataBean> dataBeen = keyAuthorizationInfo.getData().getData();
                    // On an empty page: if nothing is shown yet or page 1 was reloaded, the rows go
                    // and the empty state (type 3) appears. Otherwise the old rows stay and
                    // showData(0) resets page to 1.
                    if (dataBeen.size() == 0) {
                        if (datas.size() == 0 || pageNumber == 1) {
                            datas.clear();
                            myAdapter.notifyDataSetChanged();
                            error_layout.setErrorType(3);
                            return;
                        }
                        showData(0);

                    } else {
                        // A non-empty page replaces whatever rows were shown, and showData(1)
                        // leaves page unchanged.
                        datas.clear();
                        datas.addAll(dataBeen);
                        showData(1);
                    }
                } catch (Exception e) {
                    error_layout.setErrorType(1);
                    System.out.println("===解析出错===" + e.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                System.out.println("===onFailed===" + error.toString());
                // A network failure shows the same type 3 state as an empty first page.
                error_layout.setErrorType(3);
            }
        });

    }

    /**
     * Passing 0 also resets page to 1. Either way the error layout is hidden and the adapter is
     * given datas.
     */
    private void showData(int i) {
        if (i == 0) {
            page = 1;
        }
        error_layout.setVisibility(View.GONE);
        if (myAdapter != null) {
            // Hands over the datas instance itself, so later clear and addAll calls change what
            // the adapter counts and renders.
            myAdapter.setData(datas);
        }
    }



    private void getSlecetKeys() {
        JSONObject json = new JSONObject();
        try {
            // The request body carries the user id, device id, vallage_id and a fixed type "3",
            // all as strings.
            json.put("userid",""+ CustomApplication.getUserinfo().user_id);
            json.put("uuid",""+ CustomApplication.getDeviceId_2());
            json.put("vallage_id",""+ CustomApplication.getUserinfo().vallage_id);
            json.put("type","3");
            CustomApplication.HttpClient.networkHelper("selectAuditKeys", json, 1, false,
                    new NetworkHelper.HttpCallback() {
                        @Override
                        public void onSuccess(JSONObject jsonObject, int status) throws JSONException {
                            System.out.println("==onSuccess=="+jsonObject.toString());
                            try {
                                // Reads project_uid only when the reply text contains that key.
                                // Otherwise projectId stays empty and no list request is made.
                                if (jsonObject.toString().contains("project_uid")) {
                                    Object project_uid = jsonObject.get("project_uid");
                                    if (project_uid == null) {
                                        return;
                                    }
                                    // The value is cast to String, so a non-string project_uid
                                    // throws and the catch shows error type 3.
                                    KeyAuthorizeActivity1.this.projectId = (String) jsonObject.get("project_uid");
                                    // The first list load happens here, after projectId is set.
                                    getListData(1, 1);
                                }
                            } catch (Exception e) {
                                error_layout.setErrorType(3);
                                System.out.println("==getSlecetKeys=="+e.toString());
                            }
                        }

                        @Override
                        public boolean onFailure(int status) {
                            System.out.println("==onFailure=="+status+"fail");
                            return false;
                        }

                        @Override
                        public boolean onSucessData(JSONObject jsonObject, int status) {
                            System.out.println("==onSucessData=="+status+jsonObject.toString());
                            return false;
                        }
                    },
                    KeyAuthorizeActivity1.this);
        } catch (Exception e) {
        }
    }

    /**
     * Sleeps 500 ms off the UI thread. Then, on the UI thread, it stamps the last-updated label,
     * notifies the adapter and ends the refresh gesture.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // Call onRefreshComplete when the list has been refreshed
            String label = DateUtils.formatDateTime(KeyAuthorizeActivity1.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            // Update the LastUpdatedLabel
            mHeaderLoadingLayout.setLastUpdatedLabel(label);
            myAdapter.notifyDataSetChanged();
            // Without this call the pull header or footer stays in its refreshing state.
            listview.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Renders DataBean rows through ListBaseAdapter's getRealView and reuses row views through a
     * tagged ViewHolder.
     */
    class MyAdapter extends ListBaseAdapter {

        private Context mContext;
        List<DataBean> doorInfos;
        public MyAdapter(Context context) {
            mContext = context;
        }

        public void setData(List<DataBean> data) {
            // Keeps the list reference it is given rather than a copy.
            doorInfos = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reports zero rows until setData has been called.
            return doorInfos == null ? 0 : doorInfos.size();
        }

        @Override
        @Nullable
        public CharSequence[] getAutofillOptions() {
            return new CharSequence[0];
        }

        @Override
        protected View getRealView(int position, View convertView, ViewGroup parent) {
            final DataBean doorInfo = doorInfos.get(position);
            ViewHolder vh = null;
            // A recycled view is reused only when it carries a ViewHolder tag; otherwise a new row
            // is inflated and tagged.
            if (convertView != null && convertView.getTag() != null) {
                vh = (ViewHolder) convertView.getTag();
            } else {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_key_auth_view_item, null);
                vh.textName = (TextView) convertView.findViewById(R.id.pp_owner_info_name);
                vh.textAddress = (TextView) convertView.findViewById(R.id.pp_owner_info_address);
                vh.textDetail = (TextView) convertView.findViewById(R.id.pp_owner_info_detail_key);
                vh.textTime = (TextView) convertView.findViewById(R.id.pp_owner_info_date);

                convertView.setTag(vh);
            }
            if (vh != null) {
                // created_at is a count of seconds held as a string, and multiplying by 1000 gives
                // milliseconds: "1500000000" becomes 1500000000000. A non-numeric value throws
                // NumberFormatException here.
                String label = DateUtils.formatDateTime(KeyAuthorizeActivity1.this, Long.parseLong(doorInfo.getCreated_at())*1000, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                vh.textTime.setText(CommUtils.decode(label));
                vh.textName.setText(CommUtils.decode(doorInfo.getReal_name()));
                // Project, building and room are joined with no separator before decoding.
                vh.textAddress.setText(CommUtils.decode(doorInfo.getProject_name() + doorInfo.getBuilding_name() + doorInfo.getRoom_number()));
                // The listener is set on every bind so that a recycled row opens the DataBean now
                // at this position.
                vh.textDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, KeyAllocationActivity.class);
                        // The row's DataBean travels as an extra, and the result comes back to
                        // onActivityResult with request code 1.
                        intent.putExtra("data", doorInfo);
                        ((KeyAuthorizeActivity1) mContext).startActivityForResult(intent, 1);
                    }
                });
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }
        class ViewHolder {
            TextView textName;
            TextView textAddress;
            TextView textDetail;
            TextView textTime;
        }
    }
}
