/*
 * Payment step that lists the buildings of the logged-in user's own village and opens the unit
 * picker for the tapped one. onCreate sets up the list and its adapter, then the empty layout,
 * then asks getVallageInfoByFee for the buildings. This order matters because the request's
 * callbacks write to both views. The empty layout covers the list after the request is sent, on
 * any failure, and when no buildings come back. Tapping it repeats the request.
 */
package com.dalritor.wymc.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.dalritor.wymc.bean.SeatBean;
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
 * 缴费-》选择业主-》选择楼栋
 */
public class SelectSeatListPaymentActivity extends BaseActivity {

    private EmptyLayout emptyLayout;
    private ListView listView;
    private CommAdapter<SeatBean> mAdapter;
    private SeatBean seat;
    private String vallageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list, true, true);
        setTitle("缴费业主");
        initListView();
        initEmptyLayout();
        getVallageInfoByFee();
    }

    public void initListView() {
        listView = (ListView) findViewById(R.id.listview);
        listView.setDivider(new ColorDrawable(Color.parseColor("#e0e0e0")));
        // The 0.5 dp divider is converted to pixels for the current screen density.
        listView.setDividerHeight(DensityUtil.dip2px(mContext, 0.5f));
        listView.setFooterDividersEnabled(false);
        // The adapter starts with an empty list and shows nothing until the request fills it. Each
        // row shows its building's seat text, passed through CommUtils.decode.
        mAdapter = new CommAdapter<SeatBean>(mContext, new ArrayList<SeatBean>(), R.layout.item_seat_unit) {
            @Override
            public void convert(ViewHolder holder, SeatBean item) {
                holder.setText(R.id.tv_list1_text, CommUtils.decode(item.seat));
            }
        };
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read back from the list's own adapter and passed whole to the unit
                // picker as "key1".
                SeatBean item = (SeatBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(mContext, SelectUnitPaymentActivitiy.class);
                intent.putExtra("key1", item);
                startActivity(intent);
            }
        });
    }

    private void initEmptyLayout() {
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVallageInfoByFee();
            }
        });
    }

    /**
     * The village comes from the logged-in user's info, not from an intent extra, so the screen
     * needs no extras.
     */
    private void getVallageInfoByFee() {
        JSONObject params = new JSONObject();
        JsonHelper.put(params, "userid", CustomApplication.getUserinfo().user_id);
        JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
        JsonHelper.put(params, "vallage_id", CustomApplication.getUserinfo().vallage_id);
        CustomApplication.HttpClient.networkHelper("getVallageInfoByFee",
                params, 1, false, new NetworkHelper.HttpCallback() {
                    @Override
                    public void onSuccess(JSONObject data, int way) {
                        try {
                            // The "vallage" field is parsed as a JSON array of SeatBean. If the
                            // field is missing, getString throws, and the catch below shows type
                            // 1.
                            List<SeatBean> seats = GsonUtils.changeGsonToList(data.getString("vallage"), new TypeToken<List<SeatBean>>() {
                            }.getType());
                            // An empty list shows type 3 and a dialog asking for owner info to be
                            // imported through the web back end. Its confirm button closes this
                            // screen.
                            if (seats.size() == 0) {//获取的业主
                                emptyLayout.setErrorType(3);
                                emptyLayout.setVisibility(View.VISIBLE);
                                CommUtils.showDialog(mContext, -1, "请在web后台\n导入业主信息", "确定", "", "#007ab0",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                finish();
                                            }
                                        }, null);
                                // Returning here keeps the adapter empty and leaves the empty
                                // layout showing behind the dialog.
                                return;
                            }

                            emptyLayout.setVisibility(View.GONE);
                            mAdapter.setData(seats);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            emptyLayout.setErrorType(1);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public boolean onSucessData(JSONObject data, int way) {
                        emptyLayout.setErrorType(1);
                        emptyLayout.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onFailure(int way) {
                        emptyLayout.setErrorType(1);
                        emptyLayout.setVisibility(View.VISIBLE);
                        return false;
                    }
                }, mContext);
        // Type 2 is shown once the request has been issued. The callbacks then hide the layout or
        // switch it to type 1 or 3.
        emptyLayout.setErrorType(2);
        emptyLayout.setVisibility(View.VISIBLE);
    }
}
