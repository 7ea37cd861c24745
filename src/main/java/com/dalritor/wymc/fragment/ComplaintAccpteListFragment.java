/*
 * Lists complaints for one query type and category, opens a detail page when a row is tapped, and
 * updates when a complaint is posted on the EventBus. The overridden hooks supply the
 * getCompaintList request, pull compaintList out of a reply, build the row views and name a cache
 * key per query type. onCreate reads query_type and category from the arguments before anything
 * uses them. It then sends an extra getCompaintListAndInfo request whose reply is only logged, and
 * registers for events that onDestroy unregisters.
 */
package com.dalritor.wymc.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.ListBaseAdapter;
import com.dalritor.wymc.adapter.ViewHolderWithPicture;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.BaseBeanWithList;
import com.dalritor.wymc.bean.CompaintInfo;
import com.dalritor.wymc.bean.RequestURLAndParamsBean;
import com.dalritor.wymc.bean.SimpleBackPage;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.bean.new_branch.CompaintInfoListBean;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.BitmapTools;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.utils.TimeTools;
import com.dalritor.wymc.utils.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉建议
 */
public class ComplaintAccpteListFragment
    extends
    BaseListFragment<CompaintInfo> {

  public static final int CATALOG_NO_ACCEPT = 1;
  public static final int CATALOG_ACCEPTED = 2;

  private static final String CACHE_KEY_PREFIX = "complaint_accept_list4";

  /**
   * Read from argument "key1". It is sent with every request, selects the cache key, and decides
   * how onEventMainThread reacts: "0" removes the item and "2" reloads.
   */
  private String query_type;

  /**
   * Read from argument "key2" and sent unchanged in both requests.
   */
  private String category;

  private MyAdapter myAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both arguments must be read before initData, which copies them into its request.
    this.query_type = getArguments().getString("key1");
    this.category = getArguments().getString("key2");
    initData();
    EventBus.getDefault().register(this);

  }

  @Override
  protected com.dalritor.wymc.adapter.ListBaseAdapter<CompaintInfo> getListAdapter() {
    myAdapter = new MyAdapter();
    return myAdapter;
  }

  /**
   * Most recent rows returned by parseList. The same list object is handed back to the caller.
   */
  private ArrayList<CompaintInfo> mListData;

  @Override
  protected List<CompaintInfo> parseList(BaseBeanWithList result) {
    this.mListData = result.compaintList;
    return mListData;
  }

  @Override
  protected RequestURLAndParamsBean getRequestURLAndParams() {
    UserInfo userInfo = CommUtils.getUserInfo(mContext);
    JSONObject params = new JSONObject();
    // Without a logged-in user, the request still goes out with an empty params object.
    if (userInfo != null) {
      JsonHelper.put(params, "vallage_id", userInfo.vallage_id);
      JsonHelper.put(params, "userid", userInfo.user_id);
      JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
      JsonHelper.put(params, "query_type", query_type);
      JsonHelper.put(params, "category", category);
      JsonHelper.put(params, "operate_type", "default");
      JsonHelper.put(params, "start_time", "");
      JsonHelper.put(params, "end_time", "");
    }

    return new RequestURLAndParamsBean("getCompaintList", params, mHandler);
  }

  /**
   * Sends the same parameters as getRequestURLAndParams to getCompaintListAndInfo. The reply is
   * parsed into CompaintInfoListBean only for logging, and a failure just returns false to the
   * helper.
   */
  private void initData() {
    UserInfo userInfo = CommUtils.getUserInfo(mContext);
    JSONObject params = new JSONObject();
    if (userInfo != null) {
      JsonHelper.put(params, "vallage_id", userInfo.vallage_id);
      JsonHelper.put(params, "userid", userInfo.user_id);
      JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
      JsonHelper.put(params, "query_type", query_type);
      JsonHelper.put(params, "category", category);
      JsonHelper.put(params, "operate_type", "default");
      JsonHelper.put(params, "start_time", "");
      JsonHelper.put(params, "end_time", "");
    }


    CustomApplication.HttpClient.networkHelper2("getCompaintListAndInfo", params,
        new NetworkHelper.HttpCallback2() {
          @Override
          public boolean onFailure(int paramCode) {
            return false;
          }

          @Override
          public void onSuccess(String result, int paramCode) throws JSONException {
            Log.d("lsccc",result);

            CompaintInfoListBean bean = GsonUtils.jsonToBean(result, CompaintInfoListBean.class);
            // 列表为空时没有可打印的人名
            if (bean != null && bean.getCompaintList() != null && !bean.getCompaintList().isEmpty()) {
              Log.d("lsccc","人名:"+bean.getCompaintList().get(0).getCompaint_create_user_name());
            }

          }
        });
  }

  @Override
  protected String getCacheKeyPrefix() {
    // For example, query_type "0" gives "complaint_accept_list4_0", keeping each query type's
    // cached list apart. A null query_type gives "complaint_accept_list4_null", since string
    // concatenation prints null as "null".
    return CACHE_KEY_PREFIX + "_" + query_type;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position) {
    // Takes the row from the adapter the list view holds, so the item matches the tapped row.
    CompaintInfo model = (CompaintInfo) parent.getAdapter()
        .getItem(position);
    Bundle bd = new Bundle();
    // Hands the row's model to the COMPLAINT_ACCEPT_DETAIL page under "key1".
    bd.putSerializable("key1", model);
    UIHelper.showSimpleBack(mContext,
        SimpleBackPage.COMPLAINT_ACCEPT_DETAIL, bd);
  }

  @Override
  protected void initTitle() {
  }

  /**
   * Builds each row from the item_comm_list_no_title layout, caching its three views in a
   * ViewHolderWithPicture tag.
   */
  class MyAdapter extends ListBaseAdapter<CompaintInfo> {
    @Override
    protected View getRealView(int position, View convertView,
                               ViewGroup parent) {
      final CompaintInfo model = getItem(position);
      ViewHolderWithPicture holder = null;
      // A recycled view without a holder tag is handled like a new one and inflated again.
      if (convertView == null || convertView.getTag() == null) {
        holder = new ViewHolderWithPicture();
        convertView = LayoutInflater.from(ComplaintAccpteListFragment.this.mContext).inflate(
            R.layout.item_comm_list_no_title, null);
        holder.textCreateDate = (TextView) convertView
            .findViewById(R.id.item_time);
        holder.textContent = (TextView) convertView
            .findViewById(R.id.item_content);
        holder.imgPicture = (ImageView) convertView
            .findViewById(R.id.item_picture);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolderWithPicture) convertView.getTag();
      }

      if (model != null) {
        holder.textContent.setText(CommUtils.decode(model.compaint_content));
        // The date line joins the decoded creator name, a space, and the relative time text that
        // TimeTools derives from the stored timestamp.
        holder.textCreateDate.setText(CommUtils
            .decode(model.compaint_create_user_name)
            + " "
            + TimeTools
            .getDescriptionTimeFromTimestampStrTime(model.compaint_create_time));
        // Only the first picture is shown. With no pictures an empty URI is passed, so the
        // recycled ImageView is still handed to the loader for this row.
        ImageLoader.getInstance().displayImage(
            model.pic_path.size() > 0 ? model.pic_path.get(0).max_pic_path : "",
            holder.imgPicture,
            BitmapTools.options_list_item_picture);
      }

      return convertView;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflated with attachToRoot false, so the view is returned unattached for the fragment
    // machinery to place.
    View view = getViews(inflater, R.layout.fragment_pull_refresh_listview,
        container, false);
    initTitle();
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Mirrors the register call in onCreate, so the bus holds no reference to this fragment after
    // it is destroyed.
    EventBus.getDefault().unregister(this);
  }

  /**
   * EventBus calls this on the main thread whenever a CompaintInfo is posted. For query type "0"
   * the posted complaint is removed from the adapter, and an empty adapter switches the error
   * layout. For "2" the list is requested again. Other query types ignore the event.
   */
  public void onEventMainThread(CompaintInfo complaintModel) {
    if ("0".equals(query_type)) {
      mAdapter.removeItem(complaintModel);
      if (mAdapter.getDataSize() == 0) {
        // 无数据
        mErrorLayout.setErrorType(3);
      }
    } else if ("2".equals(query_type)) {
      sendRequestData("down");
    }
  }

}
