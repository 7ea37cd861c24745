/*
 * Shows the orders carried by a scanned code and hands them over to the signed-in user's property
 * company. initView parses the intent's JSON, whose fields are parallel comma-separated lists. It
 * turns them into OrderBean rows for the list and keeps the raw lists in fields. click later reads
 * those fields through getOrderWater to build the transfer request. The reply reaches
 * MyHttpCallback, which reports the outcome in a dialog and, on success, signals the order list
 * screen over EventBus before closing.
 */
package com.dalritor.wymc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.CommAdapter;
import com.dalritor.wymc.adapter.ViewHolder;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.OrderBean;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.JsonHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 正式人员 扫描 订单二维码结果
 */
public class EmsProOrderScanResultActivity extends BaseActivity {
    private ListView listView;

    private Button btnSave;

    /**
     * Raw comma-separated lists from the scanned JSON, aligned by index so that entry i of each
     * list belongs to the same order; set in initView and read by getOrderWater.
     */
    private String orderWater, vallageid, userId;

    /**
     * Request code sent with the transfer call and matched in MyHttpCallback to pick out replies
     * to it.
     */
    private static final int flag_order = 1;

    /**
     * Number of entries in orderWater; stays 0 when no JSON arrived, and getOrderWater then
     * returns an empty string.
     */
    private int orderCount;

    private CommAdapter<OrderBean> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ems_pro_order_scallresult, false, true);
        setTitle("订单详情"); // 设置标题
        ButterKnife.bind(this);
        initView();

    }

    public void initView() {
        listView = (ListView) findViewById(R.id.listview);
        listView.setDividerHeight(0); // 不显示分割线
        // Without the key1 extra the list gets no adapter and the order fields stay null.
        String json = getIntent().getStringExtra("key1");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject jo;
        try {
            jo = new JSONObject(json);
            System.out.println("jo==" + jo.toString());
            // getString throws if any of the four keys is absent; the catch below then leaves the
            // list empty.
            orderWater = jo.getString("order_water");
            String receviceName = jo.getString("recevice_name");
            userId = jo.getString("s_user_id");
            vallageid = jo.getString("vallageid");
            String jsonStr = "{\"order\":[";
            // Every list is indexed up to this count, so recevice_name, s_user_id and vallageid
            // must each hold at least as many comma-separated entries as order_water, or the split
            // lookup throws.
            orderCount = orderWater.split(",").length;
            for (int i = 0; i < orderCount; i++) {
                // quote turns each value into an escaped JSON string; e.g. order_water "A1,B2",
                // s_user_id "7,8" and recevice_name "x,y" give
                // {"order":[{"order_id":"7","order_num":"A1","recevice_name":"x"},{"order_id":"8","order_num":"B2","recevice_name":"y"}]}.
                jsonStr += "{\"order_id\":" + JSONObject.quote(userId.split(",")[i]) + ",\"order_num\":"
                        + JSONObject.quote(orderWater.split(",")[i]) + ",\"recevice_name\":"
                        + JSONObject.quote(receviceName.split(",")[i]) + "}";
                // A comma goes only between elements, so the array text stays valid JSON.
                if (i != orderWater.split(",").length - 1) {
                    jsonStr += ",";
                }
            }
            jsonStr += "]}";
            JSONObject jsonobject = new JSONObject(jsonStr);
            System.out.println("jsonStr:" + jsonStr);
            // Gson maps each array element onto an OrderBean by field name; the adapter then shows
            // order_num and recevice_name per row.
            List<OrderBean> orderInfo = GsonUtils.changeGsonToList(jsonobject.getString("order"), new TypeToken<List<OrderBean>>() {
            }.getType());
            mAdapter = new CommAdapter<OrderBean>(mContext, orderInfo, R.layout.item_ems_pro_order_scallresult) {
                @Override
                public void convert(ViewHolder holder, OrderBean item) {
                    holder.setText(R.id.text_order_num, item.order_num);
                    holder.setText(R.id.text_recevice_name, item.recevice_name);
                }
            };
            listView.setAdapter(mAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        } // 把字符串转为json
    }

    /**
     * 保存订单
     * 
     * @param view
     */
    @OnClick(R.id.pro_order_save)
    public void click(View view) {
        switch (view.getId()) {
        case R.id.pro_order_save:
            // Request body: current user, device id, the user's property as receiver, and the
            // encoded order list.
            JSONObject params = new JSONObject();
            // 登陆人员id
            JsonHelper.put(params, "userid", CustomApplication.getUserinfo().user_id);
            // 设备id
            JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
            // 订单交给物业公司
            JsonHelper.put(params, "propertyinfo", CustomApplication.getUserinfo().property_id);
            // 被交给订单的json
            JsonHelper.put(params, "order_water", getOrderWater());
            System.out.println("params==" + params.toString());
            // The reply is delivered to MyHttpCallback tagged with flag_order.
            CustomApplication.HttpClient.networkHelper("logisticstransferproperty", params, flag_order, true,
                    new MyHttpCallback(), mContext);
            break;
        default:
            break;
        }
    }

    /**
     * 拼结 订单流水号json字符串
     * 
     * @return
     */
    public String getOrderWater() {
        // Builds one 'water':village:user triple per order, joined by #; e.g. orderWater "A1,B2",
        // vallageid "3,4", userId "7,8" give 'A1':3:7#'B2':4:8. Like initView, it needs vallageid
        // and userId to hold at least orderCount entries.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < orderCount; i++) {
            buffer.append("'" + orderWater.split(",")[i] + "':" + vallageid.split(",")[i] + ":" + userId.split(",")[i]);
            if (i != orderCount - 1) {
                buffer.append("#");
            }
        }
        return buffer.toString();
    }

    class MyHttpCallback implements NetworkHelper.HttpCallback {
        @Override
        public void onSuccess(JSONObject data, int flag) {
            switch (flag) {
            case flag_order: {
                // Confirming posts the list screen's name as an EventBus event so that screen can
                // refresh, then closes this one.
                CommUtils.showDialog(mContext, R.drawable.icon_dialog_finish, "订单转交成功", "确认", "", "#007aff",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                /**
                                 * 通知前个界面刷新
                                 */
                                EventBus.getDefault().post("EmsProOrderListActivity");
                                finish();
                            }
                        }, null);
            }
                break;

            default:
                break;
            }
        }

        @Override
        public boolean onFailure(int flag) {

            // Nothing is shown here for a failed request; the method reports false.
            return false;
        }

        @Override
        public boolean onSucessData(JSONObject data, int flag) {
            // This path is treated as a refused transfer: it shows the failure dialog and leaves
            // the screen open.
            switch (flag) {
            case flag_order:
                CommUtils.showDialog(mContext, R.drawable.icon_dialog_error, "订单转交失败", "确认", "", "#007aff", null, null);
                break;

            default:
                break;
            }
            return false;
        }
    }
}
