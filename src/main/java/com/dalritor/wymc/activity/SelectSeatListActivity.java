/*
 * Lists the buildings of one village, given in the "key1" extra, and passes the tapped building on
 * to a unit picker. The list comes from the static AppCacheData cache when that cache already
 * holds this village. Otherwise it comes from the getVallageBuildInfozg request, whose result
 * replaces the cache. Row taps index into that cache, which is the same list the adapter shows.
 * With a "key5" extra, the unit picker is started for a result, and its answer is relayed back to
 * this screen's caller with result code 1120.
 */
package com.dalritor.wymc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.ListBaseAdapter;
import com.dalritor.wymc.application.AppCacheData;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.new_branch.vallageBuildInfoBean;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.view.EmptyLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectSeatListActivity extends  BaseActivity {
    @Bind(R.id.error_layout_selectseatlsit)
    EmptyLayout error_layout;

    @Bind(R.id.listview_selectseatlsit)
    ListView listview;

    /**
     * Village whose buildings are listed. It is sent with the request, compared against the cache
     * and forwarded to the unit picker as "key2".
     */
    private  String vallageId;

    MyAdapter myAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectseatlsit);
        setTitle("选择楼栋");
        ButterKnife.bind(this);

        vallageId = getIntent().getStringExtra("key1");
        // Type 2 is set before each request, both here and on retry. The callbacks then either
        // hide the layout or switch it to type 1.
        error_layout.setErrorType(2);
        // A failed request leaves the error state; tapping it asks again.
        error_layout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                error_layout.setErrorType(2);
                getChose();
            }
        });
        myAdapter = new MyAdapter(this);
        listview.setAdapter(myAdapter);

        // The cache is static and shared. When it holds this village's buildings, no request is made.
        if (AppCacheData.vallageBuildInfoBeans!= null&&AppCacheData.vallageBuildInfoBeans.size()>0&&vallageId.equals(AppCacheData.vallageBuildInfoBeans.get(0).getVallage_id())) {
            error_layout.setVisibility(View.GONE);
            myAdapter.setDatas(AppCacheData.vallageBuildInfoBeans);
        }else{
            getChose();
        }
        addlistener();
    }

    private void addlistener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the static cache directly. This works because setDatas was
                // handed that same list, so the rows line up with it.
                vallageBuildInfoBean.VallageBuildInfoBean buildInfoBean = AppCacheData.vallageBuildInfoBeans.get(position);
                // With no "key5", or an empty one, the plain unit picker is opened and nothing
                // comes back. Any other value opens SelectUnitActivitiy2 for a result under
                // request code 1120. Both receive the building under "key1" and the village id
                // under "key2".
                String chooseMode = getIntent().getStringExtra("key5");
                if (chooseMode==null||"".equals(chooseMode)) {
                    Intent intent = new Intent(mContext, SelectUnitActivitiy.class);
                    intent.putExtra("key1",buildInfoBean);
                    intent.putExtra("key2",vallageId);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext, SelectUnitActivitiy2.class);
                    intent.putExtra("key1",buildInfoBean);
                    intent.putExtra("key2",vallageId);
                    startActivityForResult(intent,1120);
                }
            }
        });
    }

    /**
     * 获取所有的楼栋
     */
    private void getChose() {
        JSONObject params = new JSONObject();

        try {
            params.put("userid", CustomApplication.getUserinfo().user_id);
            params.put("uuid", CustomApplication.getDeviceId_2());
            params.put("vallage_id", vallageId);
            // The type value is passed to the server exactly as written.
            params.put("type", 3);
            CustomApplication.HttpClient.networkHelper("getVallageBuildInfozg", params, 0, false, new NetworkHelper.HttpCallback() {
                @Override
                public void onSuccess(JSONObject data, int way) throws JSONException {
                    String str = CommUtils.decode(data.toString());
                    vallageBuildInfoBean buildInfoBean = GsonUtils.jsonToBean(str, vallageBuildInfoBean.class);
                    System.out.println("==getChose==" + str);
                    // Storing the list in the shared cache lets a later visit for the same village
                    // skip this request. The adapter is given the same reference.
                    AppCacheData.vallageBuildInfoBeans = buildInfoBean.getVallageBuildInfo();
                    myAdapter.setDatas(AppCacheData.vallageBuildInfoBeans);
                    error_layout.setVisibility(View.GONE);
                }

                @Override
                public boolean onFailure(int way) {
                    // A failed request leaves the layout in type 1, and tapping it runs the
                    // listener set in onCreate.
                    error_layout.setErrorType(1);
                    return false;
                }

                @Override
                public boolean onSucessData(JSONObject data, int way) {
                    // Data that is not treated as a success is handled the same way as a failure.
                    error_layout.setErrorType(1);
                    return false;
                }
            }, mContext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only answers to the 1120 request that carry data are handled. A return with no data,
        // such as backing out of the picker, leaves this screen open. result, seat and resultName
        // are copied unchanged to this screen's caller, and finishing unwinds the chain back to
        // it.
        if (requestCode == 1120 && data!= null) {
            Intent intent = new Intent();
            intent.putExtra("result",data.getStringExtra("result"));
            intent.putExtra("seat",data.getStringExtra("seat"));
            intent.putExtra("resultName",data.getStringExtra("resultName"));
            setResult(1120,intent);
            finish();

        }
    }




    /**
     * Row adapter that holds the building list by reference. The list stays null until setDatas is
     * called, which also refreshes the list view.
     */
    class MyAdapter extends ListBaseAdapter{
        private List<vallageBuildInfoBean.VallageBuildInfoBean> seatlist;
        private Context mContext;
        public MyAdapter(Context mContext){
            this.mContext = mContext;
        }
        public void setDatas(List<vallageBuildInfoBean.VallageBuildInfoBean> seatlist){
            this.seatlist = seatlist;
            this.notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            // A null list counts as empty, so the list view can be drawn before any data arrives.
            return seatlist==null?0:(seatlist.size());
        }

        @Nullable
        @Override
        public CharSequence[] getAutofillOptions() {
            // Reports no autofill options.
            return new CharSequence[0];
        }

        @Override
        protected View getRealView(int position, View convertView, ViewGroup parent) {
            vallageBuildInfoBean.VallageBuildInfoBean seatBean = seatlist.get(position);
            ViewHolder viewHolder = null;
            // A recycled row is reused only if it carries a ViewHolder tag. Otherwise item_list1
            // is inflated and tagged, so later reuse skips the view lookup.
            if (convertView!=null && convertView.getTag()!=null) {
                viewHolder = (ViewHolder) convertView.getTag();
            }else{
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list1, null);
                viewHolder.textContent = (TextView) convertView.findViewById(R.id.tv_list1_text);
                convertView.setTag(viewHolder);
            }
            viewHolder.textContent.setText(CommUtils.decode(seatBean.getBuild_name()));
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply row positions.
            return position;
        }
        class ViewHolder{
            TextView textContent;
        }
    }
}
