/*
 * Lists complaints fetched from the server and opens a detail page when a row is tapped. The query
 * type and category come from the fragment arguments under key1 and key2. Both are sent with each
 * request, and query_type also picks the action label on each row. initData runs on every
 * onResume, posts getCompaintListAndInfo and replaces both valuess and the adapter's data with the
 * reply. The fragment registers with EventBus in initList and unregisters in onDestroy.
 */
package com.dalritor.wymc.fragment.the_new_fr;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritor.wymc.R;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.CompaintInfo;
import com.dalritor.wymc.bean.SimpleBackPage;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.bean.new_branch.CompaintInfoListBean;
import com.dalritor.wymc.fragment.BaseFragment;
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
 * 投诉咨询信息的界面
 */
public class NewComplaintAccpteListFragment extends BaseFragment {
    private RecyclerView companit_rlv;
    /**
     * Read from argument key1 in initList; "0" gives each row the handle label and "2" the view
     * label.
     */
    private String query_type;
    private String category;
    private ThisAdapter thisAdapter;
    /**
     * Holds the adapter's rows in the same order, so a tapped position can be mapped to its item.
     */
    List<CompaintInfoListBean.CompaintListBean> valuess = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getViews(inflater, R.layout.new_fragment_pull_refresh_listview, container, false);
        companit_rlv = (RecyclerView) view.findViewById(R.id.companit_rlv);
        initList();//初始化列表
        addListener();
        return view;
    }

    private void initList() {
        companit_rlv.setLayoutManager(new LinearLayoutManager(mContext));
        thisAdapter = new ThisAdapter(R.layout.item_comm_list_no_title, valuess);
        companit_rlv.setAdapter(thisAdapter);
        // getArguments() must not be null here, so the fragment has to be created with a Bundle
        // carrying key1 and key2.
        query_type = getArguments().getString("key1");
        category = getArguments().getString("key2");
        // This is paired with unregister in onDestroy; a view made again (back stack) keeps the
        // registration it already has.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here refreshes the list each time the page comes back into view, for example
        // after returning from a detail page.
        initData();
    }

    private void addListener() {
        thisAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes valuess, which the success callback fills with the same items
                // in the same order as the adapter.
                CompaintInfoListBean.CompaintListBean complaint = valuess.get(position);
                Bundle bundle = new Bundle();
                // The whole item is passed to the detail page as a Serializable under key1.
                bundle.putSerializable("key1", complaint);
                UIHelper.showSimpleBack(mContext, SimpleBackPage.COMPLAINT_ACCEPT_DETAIL, bundle);
            }
        });
    }

    /**
     * EventBus calls this on the main thread. It is also the subscriber method that register() in
     * initList needs this class to declare.
     */
    public void onEventMainThread(CompaintInfo complaint) {
        if ("0".equals(query_type)) {
        } else if ("2".equals(query_type)) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        UserInfo userinfo = CommUtils.getUserInfo(mContext);
        JSONObject object = new JSONObject();
        // With no user info the request is still sent, with an empty JSON object.
        if (userinfo != null) {
            JsonHelper.put(object, "vallage_id", userinfo.vallage_id);
            JsonHelper.put(object, "userid", userinfo.user_id);
            JsonHelper.put(object, "uuid", CustomApplication.getDeviceId_2());
            JsonHelper.put(object, "query_type", query_type);
            JsonHelper.put(object, "category", category);
            JsonHelper.put(object, "operate_type", "default");
            JsonHelper.put(object, "start_time", "");
            JsonHelper.put(object, "end_time", "");
        }
        CustomApplication.HttpClient.networkHelper2("getCompaintListAndInfo", object, new NetworkHelper.HttpCallback2() {
            @Override
            public void onSuccess(String responseString, int id) throws JSONException {
                Log.d("lsccc", responseString);
                CompaintInfoListBean jsonBean = GsonUtils.jsonToBean(responseString, CompaintInfoListBean.class);
                // valuess is emptied first so that repeated loads from onResume replace the rows
                // instead of adding to them.
                valuess.clear();
                valuess.addAll(jsonBean.getCompaintList());
                // After this the adapter holds the reply's own list, and valuess holds the same
                // items in a separate list.
                thisAdapter.setNewData(jsonBean.getCompaintList());
                thisAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onFailure(int id) {
                return false;
            }
        });
    }

    class ThisAdapter extends BaseQuickAdapter<CompaintInfoListBean.CompaintListBean, BaseViewHolder> {
        public ThisAdapter(int layoutResId, @Nullable List<CompaintInfoListBean.CompaintListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CompaintInfoListBean.CompaintListBean item) {
            helper.setText(R.id.item_content, CommUtils.decode(item.getCompaint_content()));
            // query_type is the same for every row, so every row gets the same label.
            if ("0".equals(query_type)) {
                helper.setText(R.id.tv_go, "前往处理 >");
            } else if ("2".equals(query_type)) {
                helper.setText(R.id.tv_go, "前往查看 >");
            }
            // The row caption is the decoded creator name, a space, and then a description of the
            // creation time made from its timestamp string.
            helper.setText(R.id.item_time, CommUtils.decode(item.getCompaint_create_user_name()) + " " + TimeTools.getDescriptionTimeFromTimestampStrTime(item.getCompaint_create_time()));
            // Only the first picture's max_pic_path is shown; when there are no pictures, an empty
            // URL is passed to the loader.
            String url = item.getPic_path().size() <= 0 ? "" : item.getPic_path().get(0).max_pic_path;
            ImageLoader.getInstance().displayImage(url, (ImageView) helper.getView(R.id.item_picture), BitmapTools.options_list_item_picture);
        }
    }
}
