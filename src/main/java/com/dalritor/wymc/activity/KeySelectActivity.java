/*
 * Lets the user choose one or more door keys and returns the choice to the caller. getKeyList
 * posts getDoorInfo. HttpBack keeps only the doors whose status is "2" in selectableDoorInfoBean,
 * seeds isChecked with false for each of them and gives them to the adapter. Row taps toggle
 * isChecked at that position, and the save button joins the checked doors into three strings and
 * finishes with result code 1.
 */
package com.dalritor.wymc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.KeySelectListAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.GetDoorInfoBean;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.JsonHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 功能：钥匙选择界面
 **/
public class KeySelectActivity extends BaseActivity {


    @Bind(R.id.lv_keylist)
    ListView mLvKeylist;
    @Bind(R.id.pp_psp_save)
    Button mBtnSave;

    /**
     * Keyed by row position in the filtered list selectableDoorInfoBean, not by position in the raw
     * response.
     */
    public SparseBooleanArray isChecked = new SparseBooleanArray();
    private KeySelectListAdapter adapter;
    /**
     * Holds the full reply before the status filter; display and saving use only
     * selectableDoorInfoBean.
     */
    private GetDoorInfoBean getDoorInfoBean;
    private GetDoorInfoBean selectableDoorInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_select_view, true, true);
        ButterKnife.bind(this);
        setTitle("钥匙选择");
        adapter = new KeySelectListAdapter(mContext);
        mLvKeylist.setAdapter(adapter);
        mLvKeylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position not yet in the array reads as false, so the first tap checks it.
                isChecked.put(position, !isChecked.get(position));
                adapter.notifyDataSetChanged();
            }
        });


        getKeyList();
    }

    private void getKeyList() {
        JSONObject jsonObject = new JSONObject();
        JsonHelper.put(jsonObject, "userid", CustomApplication.getUserinfo().user_id);
        JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
        JsonHelper.put(jsonObject, "vallage_id", CustomApplication.getUserinfo().vallage_id);
        CustomApplication.HttpClient.networkHelper("getDoorInfo", jsonObject, 1, true, new HttpBack(), mContext);
    }


    @OnClick(R.id.pp_psp_save)
    public void click(View v) {
        if (v.getId() == R.id.pp_psp_save) {
            String doorNames = "", pids = "", doorIds = "";
            // isChecked holds keys 0 to n-1 for the n selectable doors, so j walks the array and
            // the filtered list in step. Before any reply the array is empty, the loop is skipped
            // and the toast asks for a key.
            for (int j = 0; j < isChecked.size(); j++) {
                GetDoorInfoBean.DoorInfoList doorInfoList = selectableDoorInfoBean.doorInfo.get(j);
                if (isChecked.get(j)) {
                    doorNames += CommUtils.decode(doorInfoList.door_name) + "/";
                    pids += doorInfoList.pid + ",";
                    doorIds += doorInfoList.door_id + ",";
                }
            }

            // Empty names mean no row was checked.
            if (TextUtils.isEmpty(doorNames)) {
                CommUtils.showToast(mContext, "请选择钥匙");
                return;
            }
            // Drops the trailing separator: checked doors "A" and "B" with pids 5 and 7 give "A/B"
            // and "5,7", and the door ids are joined the same way.
            doorNames = doorNames.substring(0, doorNames.length() - 1);
            pids = pids.substring(0, pids.length() - 1);
            doorIds = doorIds.substring(0, doorIds.length() - 1);
            Intent intent = new Intent();
            intent.putExtra("data_name", doorNames);
            intent.putExtra("data_pid", pids);
            intent.putExtra("data_doorId", doorIds);
            // Result code 1 carries the names, pids and door ids as string extras.
            setResult(1, intent);
            finish();
        }
    }

    public class HttpBack implements NetworkHelper.HttpCallback {

        @Override
        public void onSuccess(JSONObject jsonObject, int status) {
            if (status == 1) {
                getDoorInfoBean = GsonUtils.jsonToBean(jsonObject.toString(), GetDoorInfoBean.class);
                selectableDoorInfoBean = new GetDoorInfoBean();
                selectableDoorInfoBean.doorInfo = new ArrayList<GetDoorInfoBean.DoorInfoList>();
                for (int i = 0; i < getDoorInfoBean.doorInfo.size(); i++) {
                    // Only status "2" doors are offered, and the string compare also skips entries
                    // whose status is null.
                    if ("2".equals(getDoorInfoBean.doorInfo.get(i).status)) {
                        selectableDoorInfoBean.doorInfo.add(getDoorInfoBean.doorInfo.get(i));
                    }
                }

                // Adds one false entry per selectable row, keyed by its position in the filtered
                // list.
                for (int j = 0; j < selectableDoorInfoBean.doorInfo.size(); j++) {
                    isChecked.put(j, false);
                }
                adapter.setData(selectableDoorInfoBean.doorInfo);
            }
        }

        @Override
        public boolean onFailure(int status) {
            return false;
        }

        @Override
        public boolean onSucessData(JSONObject data, int status) {
            return false;
        }
    }

}
