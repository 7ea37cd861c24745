/*
 * Pull-to-refresh list of consultations for one tab, built on BaseListFragment.
 * getRequestURLAndParams supplies the getConsultationList request, parseList takes
 * consultationList from the response, and getListAdapter renders rows of title, time and content.
 * The tab is chosen by query_type from argument key1, which also splits the cache key. Only the
 * "1" instance registers on EventBus, so only it reloads when the add form posts its event.
 * Tapping a row opens the detail page with that row's consultation_id.
 */
package com.dalritor.wymc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.ListBaseAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.BaseBeanWithList;
import com.dalritor.wymc.bean.ConsultationInfo;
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

/**
 * 意见征集列表
 */
public class SuggestConsultationListFragment extends BaseListFragment<ConsultationInfo> {
    private static final String CACHE_KEY_PREFIX = "suggest_consulation_list";
    /**
     * Read from argument key1 in onCreate; SuggestConsultationlFragment passes "1" or "2", and the
     * value goes into both the request params and the cache key.
     */
    private String query_type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        query_type = getArguments().getString("key1");
        // Registration is limited to query_type "1"; onDestroy tests the same condition, so
        // register and unregister stay paired.
        if("1".equals(query_type)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getViews(inflater, R.layout.fragment_pull_refresh_listview, container, false);
        initTitle();
        return view;
    }

    @Override
    protected void initTitle() {

    }

    /**
     * 获取适配器
     */
    @Override
    protected ListBaseAdapter<ConsultationInfo> getListAdapter() {
        return new ListBaseAdapter<ConsultationInfo>() {
            @Override
            protected View getRealView(int position, View convertView, ViewGroup parent) {
                ViewHoler holer;
                // A row is reused only when it carries a ViewHoler tag; otherwise a new item
                // layout is inflated and its three TextViews are cached in the tag to avoid
                // repeated findViewById calls.
                if (convertView == null || convertView.getTag() == null) {
                    holer = new ViewHoler();
                    convertView = View.inflate(mContext, R.layout.item_suggest_conslation, null);
                    holer.textTitle = (TextView) convertView.findViewById(R.id.item_title);
                    holer.textTime = (TextView) convertView.findViewById(R.id.item_time);
                    holer.textContent = (TextView) convertView.findViewById(R.id.item_content);
                    convertView.setTag(holer);
                } else {
                    holer = (ViewHoler) convertView.getTag();
                }
                ConsultationInfo consultationInfo = getItem(position);
                // A null item leaves a reused row showing the texts it already had.
                if (consultationInfo != null) {
                    holer.textTitle.setText(CommUtils.decode(consultationInfo.consultation_title));
                    holer.textTime.setText(TimeTools.strTimeToString(consultationInfo.create_date));
                    holer.textContent.setText(CommUtils.decode(consultationInfo.consultation_content));
                }
                return convertView;
            }

            class ViewHoler {
                public TextView textTitle;
                public TextView textTime;
                public TextView textContent;
            }
        };
    }

    /**
     * 解析数据
     */
    @Override
    protected List<ConsultationInfo> parseList(BaseBeanWithList entity) {
        return entity.consultationList;
    }

    /**
     * 请求数据
     */
    @Override
    protected RequestURLAndParamsBean getRequestURLAndParams() {
        UserInfo userInfo = CommUtils.getUserInfo(mContext);
        JSONObject params = new JSONObject();
        // Without user info the params stay empty, yet a request is still built and returned.
        if (userInfo != null) {
            JsonHelper.put(params, "vallage_id", userInfo.vallage_id);
            JsonHelper.put(params, "userid", userInfo.user_id);
            JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
            JsonHelper.put(params, "query_type", query_type);
            // Every request sends operate_type "default" and empty start_time and end_time, so
            // only vallage_id and query_type narrow the list.
            JsonHelper.put(params, "operate_type", "default");
            JsonHelper.put(params, "start_time", "");
            JsonHelper.put(params, "end_time", "");
        }
        return new RequestURLAndParamsBean("getConsultationList", params, mHandler);
    }

    /**
     * 列表的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position) {
        super.onItemClick(parent, view, position);
        ConsultationInfo info = (ConsultationInfo) parent.getAdapter().getItem(position);
        Bundle bundle = new Bundle();
        // consultation_id is sent as a string under key1, which SuggestConsultationDetailFragment
        // reads back for its request.
        bundle.putString("key1", String.valueOf(info.consultation_id));
        UIHelper.showSimpleBack(mContext, SimpleBackPage.SUGGEST_CONSULTATION_DETAIL,bundle);
    }

    /**
     * 获取缓存前缀名
     */
    @Override
    public String getCacheKeyPrefix() {
        // Gives "suggest_consulation_list_1" or "suggest_consulation_list_2", so the two tabs
        // cache separately.
        return CACHE_KEY_PREFIX + "_"+query_type;
    }

    /**
     * 更新listview
     */
    public void onEventMainThread(String content) {
        // EventBus calls this on the main thread; only the string posted by
        // SuggestConsultationAddFragment after a successful submit triggers a reload, and other
        // String events are ignored.
        if ("SuggestConsultationListFragment".equals(content)) {
            sendRequestData("default");
        }
    }

    /**
     * 不在使用时调用
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if("1".equals(query_type)){
            EventBus.getDefault().unregister(this);
        }
    }

}
