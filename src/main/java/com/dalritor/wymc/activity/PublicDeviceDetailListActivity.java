/*
 * Shows the facility devices of one first-level type, given as the "one_type" extra that
 * actionStartActivity puts on the intent. On create it reads that code, builds the ListView with
 * an adapter that starts out empty, and sends "getVallageDevice" with the current device id, user
 * id, village id and type. The reply's "vallageDeviceInfo" array becomes the adapter's rows, and
 * tapping a row opens PublicDeviceDetailActivity for that device. EmptyLayout is shared state:
 * failure callbacks set error type 1, an empty list sets type 3, and clicking the layout sets type
 * 2 and repeats the request.
 */
package com.dalritor.wymc.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.CommAdapter;
import com.dalritor.wymc.adapter.ViewHolder;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.VallageDeviceInfo;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.DensityUtil;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设施设备
 */
public class PublicDeviceDetailListActivity extends BaseActivity {

    private String one_type ;
    private ListView mListView;
    private CommAdapter<VallageDeviceInfo> mAdapter;
    private EmptyLayout mEmptyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list, true, true);
        setTitle("设施设备");
        init();
    }

    /**
     * Order matters: initParams must run before getDeviceInfos so one_type is in the request, and
     * initView must run before setListeners because the listeners attach to the views it finds.
     */
    private void init() {
        initParams();
        initView();
        setListeners();
        getDeviceInfos();
    }

    private void initParams() {
        // This is the extra written by actionStartActivity; it goes unchanged into the request's
        // "one_type" field.
        one_type = getIntent().getStringExtra("one_type");
    }

    public void initView() {
        mListView = (ListView) findViewById(R.id.listview);
        mListView.setFooterDividersEnabled(false);
        // The divider uses the list background colour, so rows are separated by a 5dp gap of that
        // colour rather than a visible line.
        mListView.setDivider(new ColorDrawable(0xfff5f5f5));
        mListView.setDividerHeight(DensityUtil.dip2px(mContext,5.0F));
        mListView.setBackground(new ColorDrawable(0xfff5f5f5));
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // The adapter starts with an empty list and gets its rows only through setData in the
        // success callback.
        mAdapter = new CommAdapter<VallageDeviceInfo>(mContext, new ArrayList<VallageDeviceInfo>(), R.layout.item_device_detail) {
            @Override
            public void convert(ViewHolder holder, VallageDeviceInfo item) {
                holder.setText(R.id.text_device_code, item.b_device_no);
                // Name and install place go through CommUtils.decode, while device number and
                // install time are shown as received.
                holder.setText(R.id.text_device_name, CommUtils.decode(item.b_device_name));
                holder.setText(R.id.text_device_instal_place, CommUtils.decode(item.b_device_instal_place));
                holder.setText(R.id.text_device_instal_time, item.b_device_instal_time);
            }
        };
        mListView.setAdapter(mAdapter);
    }


    private void setListeners() {
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.setErrorType(2);
                getDeviceInfos();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is looked up through the parent's adapter at the clicked position, and
                // that same object is handed to the detail screen.
                VallageDeviceInfo item = (VallageDeviceInfo) parent.getAdapter().getItem(position);
                PublicDeviceDetailActivity.actionStartActivity(mContext, item);
            }
        });

    }

    /**
     * 一级设施设备
     */
    private void getDeviceInfos() {

        JSONObject param=new JSONObject();

        JsonHelper.put(param, "uuid", CustomApplication.getDeviceId_2());
        JsonHelper.put(param, "userid", CustomApplication.getUserinfo().user_id);
        JsonHelper.put(param, "vallage_id", CustomApplication.getUserinfo().vallage_id);
        JsonHelper.put(param, "one_type", one_type);

        // Every callback runs the empty-view logic, so a retry from the EmptyLayout click always
        // ends with the layout either hidden or showing a result type.
        CustomApplication.HttpClient.networkHelper("getVallageDevice", param, 1, false, new NetworkHelper.HttpCallback() {
            @Override
            public void onSuccess(JSONObject object, int requestType) {
                try {
                    // The anonymous TypeToken subclass keeps the generic type
                    // List<VallageDeviceInfo> at runtime, which Gson needs to build typed
                    // elements.
                    List<VallageDeviceInfo> list = GsonUtils.changeGsonToList(object.getString("vallageDeviceInfo"), new TypeToken<List<VallageDeviceInfo>>() {
                    }.getType());
                    // The empty view is decided before the data is set. If "vallageDeviceInfo" is
                    // missing, the JSONException is caught here and both the list and the layout
                    // stay as they were.
                    setSuccEmptyView(list);
                    mAdapter.setData(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onSucessData(JSONObject object, int requestType) {
                // This callback and onFailure both show error type 1 and return false.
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
        // Only a non-null empty list shows type 3. A null list falls to the else branch and hides
        // the layout.
        if (list != null && list.size() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setErrorType(3);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This is the entry point that supplies the type code initParams expects;
     * PublicDeviceTypeListActivity passes a category's one-type code here.
     */
    public static void actionStartActivity(Activity mActivity, String one_type) {
        Intent intent = new Intent(mActivity, PublicDeviceDetailListActivity.class);
        intent.putExtra("one_type", one_type);
        mActivity.startActivity(intent);
    }

}
