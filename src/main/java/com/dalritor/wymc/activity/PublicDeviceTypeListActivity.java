/*
 * Lists the facility device categories of the current user's village and leads into the
 * per-category device list. On create it sets up the ListView and an adapter that starts out
 * empty, wires the listeners, and sends "mainVallageDevice" with device id, user id and village id
 * but no type filter. The reply's "vallageIndex" array is parsed into PublicDeviceInfo rows, each
 * showing a decoded type name and a count. Tapping a row passes that row's
 * p_device_l_one_type_code to PublicDeviceDetailListActivity, which sends it back to the server as
 * "one_type". EmptyLayout shows type 1 on failure callbacks and type 3 on an empty list; clicking
 * it sets type 2 and reloads.
 */
package com.dalritor.wymc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.CommAdapter;
import com.dalritor.wymc.adapter.ViewHolder;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.PublicDeviceInfo;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicDeviceTypeListActivity extends BaseActivity {

    private ListView mListView;
    private CommAdapter<PublicDeviceInfo> mAdapter;
    private EmptyLayout mEmptyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list, true, true);
        setTitle("设施设备");
        // Views must exist before setListeners attaches to them, and the adapter must exist before
        // the request's reply calls setData.
        initView();
        setListeners();
        getDeviceTypes();
    }



    public void initView() {
        mListView = (ListView) findViewById(R.id.listview);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        mAdapter = new CommAdapter<PublicDeviceInfo>(mContext, new ArrayList<PublicDeviceInfo>(), R.layout.item_device_type) {
            @Override
            public void convert(ViewHolder holder, PublicDeviceInfo item) {
                // Only the type name is decoded; the count is shown as received.
                holder.setText(R.id.device_name, CommUtils.decode(item.p_device_l_one_type_name));
                holder.setText(R.id.device_count, item.count);
            }
        };
        mListView.setAdapter(mAdapter);


    }

    private void setListeners() {
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting type 2 before the request means the layout changes state at once, and
                // the callbacks later replace it with type 1, type 3 or hidden.
                mEmptyLayout.setErrorType(2);
                getDeviceTypes();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                PublicDeviceInfo item = (PublicDeviceInfo) parent.getAdapter().getItem(position);

                // The code passed here is the category key; the detail list sends it as its
                // "one_type" request field.
                PublicDeviceDetailListActivity.actionStartActivity(mContext,item.p_device_l_one_type_code);
            }
        });

    }

    /**
     * 主页获取设施设备的种类
     */
    private void getDeviceTypes() {

        JSONObject param=new JSONObject();

        JsonHelper.put(param, "uuid", CustomApplication.getDeviceId_2());
        JsonHelper.put(param, "userid", CustomApplication.getUserinfo().user_id);
        JsonHelper.put(param, "vallage_id", CustomApplication.getUserinfo().vallage_id);

        // The fourth argument is false and the request code is 1, the same values the detail list
        // uses for its own call.
        CustomApplication.HttpClient.networkHelper("mainVallageDevice", param, 1, false, new NetworkHelper.HttpCallback() {
            @Override
            public void onSuccess(JSONObject object, int requestType) throws JSONException {

                List<PublicDeviceInfo> list = GsonUtils.changeGsonToList(object.getString("vallageIndex"), new TypeToken<List<PublicDeviceInfo>>() {
                }.getType());
                // The empty view is set before the rows, following the same order as the detail
                // list.
                setSuccEmptyView(list);
                mAdapter.setData(list);
            }

            @Override
            public boolean onSucessData(JSONObject object, int requestType) {
                // This callback and onFailure share one outcome: the layout becomes visible with
                // error type 1, and both return false.
                setErrorEmptyView();
                return false;
            }

            @Override
            public boolean onFailure(int code) {
                setErrorEmptyView();
                return false;
            }
        }, mContext);
    }


    private void setErrorEmptyView() {
        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setErrorType(1);
    }


    private void setSuccEmptyView(List list) {
        // Type 3 appears only for a non-null list of size 0; a null list hides the layout instead.
        if (list != null && list.size() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setErrorType(3);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }



}
