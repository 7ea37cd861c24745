/*
 * Shows one position record's person name and job, and lists the detail entries the server returns
 * for that position. onCreate reads the serialized record from the intent's "data" extra and fills
 * the two text views. It then attaches an empty adapter and calls getHttp, which sends the
 * record's position_id and the intent's query_time to queryPositionInfoDetail. HttpBack parses the
 * reply and hands a non-empty detail list to the adapter.
 */
package com.dalritor.wymc.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.LocationLineDetailAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.PositionRecordInfoList;
import com.dalritor.wymc.bean.QueryPositionInfoDetailBean;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.JsonHelper;

import org.json.JSONObject;

public class LocationLineDetailActivity extends BaseActivity {


  @Bind(R.id.lv_keylist) ListView mLvKeylist;
  @Bind(R.id.tv_show_name_text) TextView mShowName;
  @Bind(R.id.tv_show_site_text) TextView mShowSite;

  private LocationLineDetailAdapter adapter;

  private PositionRecordInfoList recordInfo;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_location_line_detail,true,true);
    ButterKnife.bind(this);
    setTitle("巡逻线路");
    // The caller must put a PositionRecordInfoList under "data". recordInfo fills the header and
    // is read again by getHttp, so it must be set before getHttp runs.
    recordInfo = (PositionRecordInfoList)
        getIntent().getExtras().getSerializable("data");
    mShowName.setText(CommUtils.decode(recordInfo.vallage_user_name));
    mShowSite.setText(CommUtils.decode(recordInfo.vallage_user_job));
    adapter = new LocationLineDetailAdapter(mContext);
    mLvKeylist.setAdapter(adapter);
    getHttp();
  }

  private void getHttp() {
    JSONObject params = new JSONObject();
    JsonHelper.put(params, "userid", CustomApplication.getUserinfo().user_id);
    JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
    JsonHelper.put(params, "position_id", recordInfo.position_id);
    JsonHelper.put(params, "query_time", getIntent().getStringExtra("query_time"));
    CustomApplication.HttpClient
        .networkHelper("queryPositionInfoDetail", params, 1, false, new HttpBack(),
            mContext);
  }

  private class HttpBack implements NetworkHelper.HttpCallback {
    @Override public void onSuccess(JSONObject result, int what) {
      QueryPositionInfoDetailBean bean =
          GsonUtils.jsonToBean(result.toString(), QueryPositionInfoDetailBean.class);
      // A missing or empty list leaves the adapter untouched, so the list stays as it was.
      if (bean.positionDetailInfo != null && bean.positionDetailInfo.size() != 0) {
        adapter.setData(bean.positionDetailInfo);
      }
    }

    @Override public boolean onFailure(int what) {
      return false;
    }

    @Override public boolean onSucessData(JSONObject result, int what) {
      return false;
    }
  }
}
