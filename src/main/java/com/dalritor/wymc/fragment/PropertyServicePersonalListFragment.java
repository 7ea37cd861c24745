/*
 * Lists the property staff of the logged-in user's community and opens the add and edit screens
 * for them. The base list class sends the request built in getRequestURLAndParams and passes the
 * reply to parseList, and the adapter renders one row per returned item. The fragment registers on
 * EventBus in onCreate and unregisters in onDestroy. While it is registered, the matching string
 * event posted by the edit screen triggers a fresh load. Adding and editing are both blocked when
 * the user's operation permission is "0".
 */
package com.dalritor.wymc.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.ListBaseAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.BaseBeanWithList;
import com.dalritor.wymc.bean.PropertyServicePersonalInfo;
import com.dalritor.wymc.bean.RequestURLAndParamsBean;
import com.dalritor.wymc.bean.SimpleBackPage;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.utils.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

/**
 * 物业人员列表
 */
public class PropertyServicePersonalListFragment extends BaseListFragment<PropertyServicePersonalInfo> {
    /**
     * Key prefix handed to the base list class through getCacheKeyPrefix.
     */
    private static final String CACHE_KEY_PREFIX = "property_service_personal_list";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected ListBaseAdapter<PropertyServicePersonalInfo> getListAdapter() {
        return new ListBaseAdapter<PropertyServicePersonalInfo>() {
            @Override
            protected View getRealView(int position, View convertView, ViewGroup parent) {
                final PropertyServicePersonalInfo item = getItem(position);

                HolderView holder;
                // A recycled row is reused only if it already carries a holder tag. Otherwise the
                // row layout is inflated, its child views are looked up once, and the holder is
                // stored in the tag for later reuse.
                if (convertView == null || convertView.getTag() == null) {
                    holder = new HolderView();
                    // Inflated without a parent, so the list does not apply the layout parameters
                    // of the row's root.
                    convertView = LayoutInflater.from(PropertyServicePersonalListFragment.this.mContext).inflate(R.layout.pp_item_property_service_personal, null);
                    holder.textName = (TextView) convertView.findViewById(R.id.pp_psp_personal_name);
                    holder.textJob = (TextView) convertView.findViewById(R.id.pp_psp_postion);
                    holder.textMoblie = (TextView) convertView.findViewById(R.id.pp_psp_moblie);
                    holder.imgSex = (ImageView) convertView.findViewById(R.id.pp_psp_personal_sx);
                    holder.btnEdit = (Button) convertView.findViewById(R.id.pp_psp_edit);
                    convertView.setTag(holder);
                } else {
                    holder = (HolderView) convertView.getTag();
                }

                holder.textName.setText(CommUtils.decode(item.vallage_user_name));//服务人名字
                holder.textJob.setText(CommUtils.decode(item.vallage_user_job));//岗位
                holder.textMoblie.setText(item.vallage_user_mobile);//联系方式
                // Same rule as the edit screen: only "1" shows the male icon, and anything else,
                // null included, shows the female one.
                String sex = item.user_sex;
                Log.d("sx", String.valueOf(sex));
                if ("1".equals(sex)) {
                    holder.imgSex.setImageResource(R.drawable.man);

                } else {
                    holder.imgSex.setImageResource(R.drawable.woman);
                }

                //编辑事件
                holder.btnEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserInfo user = CommUtils.getUserInfo(PropertyServicePersonalListFragment.this.mContext);
                        // Only the exact string "0" blocks the edit; any other value, null
                        // included, lets the user through.
                        if ("0".equals(user.is_operation)) {   //判断是否有编辑信息权限
                            CommUtils.showToast(PropertyServicePersonalListFragment.this.mContext, "您没有操作权限，请联系您的管理员");
                            return;
                        }
                        Bundle bundle = new Bundle();
                        // The edit fragment reads this item from "key1" in its own onCreate.
                        bundle.putSerializable("key1", item);
                        UIHelper.showSimpleBack(PropertyServicePersonalListFragment.this.mContext, SimpleBackPage.PROPERTY_SERVICE_PERSONAL_EDIT, bundle);
                    }
                });
                return convertView;
            }

            class HolderView {
                TextView textName;    //物业人员姓名
                TextView textJob;    //物业人员岗位
                TextView textMoblie;    //物业人员电话
                ImageView imgSex;    //性别图标
                Button btnEdit;    //编辑按钮
            }
        };
    }

    @Override
    protected List<PropertyServicePersonalInfo> parseList(BaseBeanWithList baseBeanWithList) {
        // The staff rows come from the vallageUserInfo field of the parsed reply.
        return baseBeanWithList.vallageUserInfo;
    }

    @Override
    protected RequestURLAndParamsBean getRequestURLAndParams() {
        UserInfo user = CommUtils.getUserInfo(mContext);

        JSONObject json = new JSONObject();
        // The list is scoped to the user's community id and sent along with the user id and device
        // id. mHandler is passed with the request.
        JsonHelper.put(json, "vallage_id", user.vallage_id);    //小区id
        JsonHelper.put(json, "userid", user.user_id);    //用户id
        JsonHelper.put(json, "uuid", CustomApplication.getDeviceId_2());
        return new RequestURLAndParamsBean("getVallageUserInfo", json, mHandler);
    }

    @Override
    protected void setPullToRefreshMode(PullToRefreshListView listView) {
        // Only pull-down refresh is enabled, and isNeedListViewFooter below turns off the footer,
        // so there is no pull-up loading at the end of the list.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    protected boolean isNeedListViewFooter() {
        return false;
    }

    @Override
    protected void initTitle() {
        // The right-hand title button is the add entry that handleTitleBarRightButtonEvent reacts
        // to.
        setTitleRightString("物业人员", "添加");
    }

    @Override
    protected void handleTitleBarRightButtonEvent() {
        UserInfo user = CommUtils.getUserInfo(mContext);
        // Same permission rule as the row edit button: an exact "0" is refused with a toast.
        if ("0".equals(user.is_operation)) {   //判断是否有添加权限
            CommUtils.showToast(mContext, "您没有操作权限，请联系您的管理员");
            return;
        }
        UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_SERVICE_PERSONAL_ADD);
    }

    public void onEventMainThread(String eventType) {
        // The edit screen posts this exact string after a successful save or delete; any other
        // string event is ignored.
        if ("PropertyServicePersonalListFragment".equals(eventType)) {
            sendRequestData("default");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregister pairs with the register in onCreate, so the bus stops delivering refresh
        // events once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getCacheKeyPrefix() {
        return CACHE_KEY_PREFIX;
    }
}
