/*
 * Lists the positions the server reports for the current user and lets the user add new ones.
 * onCreate sets the EmptyLayout to type 2 and calls getHttp, which queries queryPositionInfo.
 * HttpBack either stores the reply in positionInfoList and pushes it to the adapter, or switches
 * the EmptyLayout to type 3 for an empty reply or type 1 on failure. The title bar's right button
 * opens LocationAddActivity, and the position it returns is added to the same positionInfoList.
 */
package com.dalritor.wymc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.LocationMarkerAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.PositionInfoList;
import com.dalritor.wymc.bean.QueryPositionInfoBean;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LocationMarkerActivity extends BaseActivity {

  @Bind(R.id.lv_keylist) ListView mLvKeylist;

  @Bind(R.id.error_layout) EmptyLayout mErrorLayout;
  private LocationMarkerAdapter adapter;
  /**
   * Shared by the network callback and onActivityResult. It stays null until a non-empty reply
   * arrives or a position is added.
   */
  private List<PositionInfoList> positionInfoList;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_location_marker, true, true);
    setTitle("定位巡逻", R.drawable.icon_add);
    ButterKnife.bind(this);
    mErrorLayout.setErrorType(2);
    adapter = new LocationMarkerAdapter(mContext);
    mLvKeylist.setAdapter(adapter);
    getHttp();
  }

  private void getHttp() {
    JSONObject params = new JSONObject();
    JsonHelper.put(params, "userid", CustomApplication.getUserinfo().user_id);
    JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
    CustomApplication.HttpClient
        .networkHelper("queryPositionInfo", params, 1, false, new HttpBack(), mContext);
  }

  @Override protected void handleTitleBarRightButtonEvent() {
    Intent intent = new Intent(LocationMarkerActivity.this, LocationAddActivity.class);
    startActivityForResult(intent, 1);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (data != null) {
      PositionInfoList info = (PositionInfoList) data.getExtras().getSerializable("data");
      // With no list yet, a new one is built and the EmptyLayout hidden. Otherwise the new
      // position is inserted at index 0 so it shows first.
      if (positionInfoList == null || positionInfoList.size() == 0) {
        positionInfoList = new ArrayList<>();
        positionInfoList.add(info);
        mErrorLayout.setVisibility(View.GONE);
      } else {
        positionInfoList.add(0, info);
      }
      adapter.setData(positionInfoList);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  private class HttpBack implements NetworkHelper.HttpCallback {
    @Override public void onSuccess(JSONObject result, int what) {
      // The layout is hidden before the list is checked. An empty reply only changes its error
      // type and returns, without touching positionInfoList or the adapter.
      mErrorLayout.setVisibility(View.GONE);
      QueryPositionInfoBean bean =
          GsonUtils.jsonToBean(result.toString(), QueryPositionInfoBean.class);
      if (bean.positionInfoList == null || bean.positionInfoList.size() == 0) {
        mErrorLayout.setErrorType(3);
        return;
      }
      positionInfoList = bean.positionInfoList;
      adapter.setData(positionInfoList);
    }

    @Override public boolean onFailure(int what) {
      mErrorLayout.setErrorType(1);
      return false;
    }

    @Override public boolean onSucessData(JSONObject result, int what) {
      return false;
    }
  }
}
