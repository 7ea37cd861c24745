/*
 * Shows a pull-to-refresh list of notices for one notice type, which onCreate reads from the
 * "key1" argument. The base list fragment drives loading: it gets the "getNoticeList" call from
 * getRequestURLAndParams, the cache slot from getCacheKeyPrefix and the rows from parseList, and
 * the adapter draws each NotificationInfo as title, date and content. Tapping a row opens the
 * notice detail page with the item and its type. The fragment listens on EventBus only when the
 * type is "3", and a posted "PropertyNoticeListFragment" string then reloads the list.
 */
package com.dalritor.wymc.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.ListBaseAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.BaseBeanWithList;
import com.dalritor.wymc.bean.NotificationInfo;
import com.dalritor.wymc.bean.RequestURLAndParamsBean;
import com.dalritor.wymc.bean.SimpleBackPage;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.utils.TimeTools;
import com.dalritor.wymc.utils.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

public class PropertyNoticeListFragment extends BaseListFragment<NotificationInfo> {
    private static final String CACHE_KEY_PREFIX = "property_notice_list";
    /**
     * Notice type from the "key1" argument; it is sent as "type" in the request, keys the cache,
     * decides EventBus registration and is passed on to the detail page.
     */
    private String query_type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here or this line throws; a missing "key1" leaves
        // query_type null.
        query_type = getArguments().getString("key1");
        if ("3".equals(query_type)) {
            // Registration is paired with the same "3" check in onDestroy, so both checks must
            // change together.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = getViews(inflater, R.layout.fragment_pull_refresh_listview, container, false);
        // initTitle is empty in this class, so no title is set.
        initTitle();
        return mContentView;
    }

    @Override
    public void initView(View mRootView) {
        super.initView(mRootView);
        // Gap between rows in pixels; the opaque light grey background set next shows through
        // these gaps.
        actualListView.setDividerHeight(20);
        mPullRefreshListView.setBackgroundColor(0xfff5f5f5);
    }

    @Override
    protected ListBaseAdapter<NotificationInfo> getListAdapter() {
        return new ListBaseAdapter<NotificationInfo>() {
            @Override
            protected View getRealView(int position, View convertView, ViewGroup parent) {
                return getNoticeView(position, convertView);
            }

            @NonNull
            private View getNoticeView(int position, View convertView) {
                ViewHolderLine holder;
                // A recycled row is reused only when it carries a holder tag; a missing or
                // untagged view gets a freshly inflated layout and a new holder.
                if (convertView == null || convertView.getTag() == null) {
                    holder = new ViewHolderLine();
                    convertView = View.inflate(PropertyNoticeListFragment.this.mContext, R.layout.item_property_notice, null);
                    holder.textTitle = (TextView) convertView.findViewById(R.id.item_title);
                    holder.textTime = (TextView) convertView.findViewById(R.id.item_time);
                    holder.textContent = (TextView) convertView.findViewById(R.id.item_content);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolderLine) convertView.getTag();
                }

                NotificationInfo item = getItem(position);
                // A null item leaves a recycled row showing its previous text.
                if (item != null) {
                    holder.textTitle.setText(CommUtils.decode(item.mess_title));
                    // Keeps only the date part by reformatting a "yyyy-MM-dd HH:mm:ss" timestamp
                    // to "yyyy-MM-dd".
                    holder.textTime.setText(TimeTools.strTimeToString(item.mess_create_date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                    holder.textContent.setText(CommUtils.decode(item.mess_content));
                }
                return convertView;
            }

            class ViewHolderLine {
                public TextView textTitle;
                public TextView textContent;
                public TextView textTime;
                public TextView textFileCount;
            }
        };
    }

    @Override
    protected List<NotificationInfo> parseList(BaseBeanWithList tBeanList) {
        return tBeanList.messInfo;
    }

    @Override
    protected RequestURLAndParamsBean getRequestURLAndParams() {
        UserInfo userInfo = CommUtils.getUserInfo(mContext);
        JSONObject params = new JSONObject();
        // With no stored user the request is still built, but with an empty parameter object.
        if (userInfo != null) {
            JsonHelper.put(params, "vallage_id", userInfo.vallage_id);
            JsonHelper.put(params, "area_code", userInfo.areacode);
            JsonHelper.put(params, "userid", userInfo.user_id);
            JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
            JsonHelper.put(params, "type", query_type);
            JsonHelper.put(params, "operate_type", "default");
            JsonHelper.put(params, "start_time", "");
            JsonHelper.put(params, "end_time", "");
        }
        return new RequestURLAndParamsBean("getNoticeList", params, mHandler);
    }

    @Override
    protected String getCacheKeyPrefix() {
        // One cache slot per type: type "3" gives "property_notice_list_3", and a null type gives
        // "property_notice_list_null".
        return CACHE_KEY_PREFIX + "_" + query_type;
    }

    @Override
    protected void initTitle() {

    }

    /**
     * EventBus calls this on the main thread for each posted String; any other string is ignored.
     */
    public void onEventMainThread(String str) {
        if ("PropertyNoticeListFragment".equals(str)) {
            sendRequestData("down");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position) {
        // The clicked item is read from the AdapterView's own adapter and cast; it travels as a
        // Serializable under "key1", with the type under "key2".
        NotificationInfo notice = (NotificationInfo) parent.getAdapter().getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("key1", notice);
        bundle.putString("key2", query_type);
        UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_PROPERTY_NOTICE_DETAIL, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if ("3".equals(query_type)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
