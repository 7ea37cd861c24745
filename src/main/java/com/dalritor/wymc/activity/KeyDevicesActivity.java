/*
 * Shows the door key devices of the signed-in user. onCreate binds the views with ButterKnife,
 * puts the empty layout in type 2, attaches KeyDevicesListAdapter and posts getDoorInfo with the
 * user id, device id and vallage_id. HttpBack handles the reply: a status 1 reply with an empty
 * doorInfo list shows type 3, and a non-empty one hides the layout and fills the adapter. A
 * failure shows type 1.
 */
package com.dalritor.wymc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.KeyDevicesListAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.GetDoorInfoBean;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.view.EmptyLayout;

import org.json.JSONObject;

public class KeyDevicesActivity extends BaseActivity {

    @Bind(R.id.lv_keylist)
    ListView mLvKeylist;
    KeyDevicesListAdapter adapter;
    @Bind(R.id.error_layout)
    EmptyLayout mErrorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_one_key_open_door, true, true);
        ButterKnife.bind(this);
        setTitle("钥匙设备");
        // Set before the request, so this state stays up until HttpBack replaces it.
        mErrorLayout.setErrorType(2);
        adapter = new KeyDevicesListAdapter(mContext);
        mLvKeylist.setAdapter(adapter);
        getKeyList();
    }

    private void getKeyList() {
        JSONObject jsonObject = new JSONObject();
        JsonHelper.put(jsonObject, "userid", CustomApplication.getUserinfo().user_id);
        JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
        JsonHelper.put(jsonObject, "vallage_id", CustomApplication.getUserinfo().vallage_id);
        CustomApplication.HttpClient.networkHelper("getDoorInfo", jsonObject, 1, false, new HttpBack(), mContext);
    }

    public class HttpBack implements NetworkHelper.HttpCallback {

        @Override
        public void onSuccess(JSONObject jsonObject, int status) {
            // Replies with any other status leave the layout in its earlier state.
            if (status == 1) {
                GetDoorInfoBean getDoorInfoBean = GsonUtils.jsonToBean(jsonObject.toString(), GetDoorInfoBean.class);
                if (getDoorInfoBean.doorInfo.size() == 0) {
                    mErrorLayout.setErrorType(3);
                } else {
                    // The layout is hidden only when there are rows to show.
                    mErrorLayout.setVisibility(View.GONE);
                    adapter.setData(getDoorInfoBean.doorInfo);
                }
            }
        }

        @Override
        public boolean onFailure(int status) {
            mErrorLayout.setErrorType(1);
            return false;
        }

        @Override
        public boolean onSucessData(JSONObject data, int status) {
            return false;
        }
    }

}
