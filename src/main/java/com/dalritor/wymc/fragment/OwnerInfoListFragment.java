/*
 * Lists property owners filtered by status, seat, unit and village, all taken from the fragment
 * arguments "key1" to "key4". It plugs into BaseListFragment through a row adapter, extraction of
 * ownInfoList from the reply, and a getOwnerListByImport request built from those filters and the
 * paging fields. Pull-to-refresh is switched off once the base view exists. Each row shows the
 * decoded name, mobile and address with a head picture, and its phone icon dials the owner. The
 * cache key includes the status, so each status keeps its own cache.
 */
package com.dalritor.wymc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.ListBaseAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.BaseBeanWithList;
import com.dalritor.wymc.bean.RequestURLAndParamsBean;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.bean.new_branch.OwnerInfoBean;
import com.dalritor.wymc.utils.BitmapTools;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.view.CircleImageView;

import java.util.List;

import org.json.JSONObject;

public class OwnerInfoListFragment extends BaseListFragment<OwnerInfoBean> {
    private static final String CACHE_KEY_PREFIX = "owner_info_list";
    protected static final String operate_type_first = "default";
    protected static final String operate_type_down = "down";
    protected static final String operate_type_up = "up";

    public static final int CATALOG_NO_AUDIT = 1;
    public static final int CATALOG_AUDITED = 2;

    private String vallageid;//物业小区ID
    /**
     * status is sent with the request and also forms part of the cache key.
     */
    private String status;
    private String seat;
    private String unit;

    /**
     * Paging state sent with every request; it starts as "default" with empty times, and nothing
     * in this class changes it.
     */
    protected String operate_type = "default";
    protected String end_time = "";
    protected String start_time = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // Without arguments all four filters stay null, and the cache key then ends in "_null".
        if (bundle != null) {
            status = bundle.getString("key1");
            seat = bundle.getString("key2");
            unit = bundle.getString("key3");
            vallageid = bundle.getString("key4");

        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // super.initView must run first so mPullRefreshListView exists before its mode is set to
        // DISABLED.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected ListBaseAdapter<OwnerInfoBean> getListAdapter() {
        return new ListBaseAdapter<OwnerInfoBean>() {
            @Override
            protected View getRealView(int position, View convertView, ViewGroup parent) {
                // final because the phone icon's click listener captures this row's item.
                final OwnerInfoBean info = getItem(position);
                OwnerInfoHolderInfo vh;
                if (convertView == null || convertView.getTag() == null) {
                    vh = new OwnerInfoHolderInfo();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.pp_item_owner_info, null);
                    vh.textName = (TextView) convertView.findViewById(R.id.pp_owner_info_name);
                    vh.textMobile = (TextView) convertView.findViewById(R.id.pp_owner_info_mobile);
                    vh.textAddress = (TextView) convertView.findViewById(R.id.pp_owner_info_address);
                    vh.imgMobile = (ImageView) convertView.findViewById(R.id.pp_owner_info_img_mobile);
                    vh.imgHeader = (CircleImageView) convertView.findViewById(R.id.pp_owner_info_header);
                    convertView.setTag(vh);
                }else {
                    vh = (OwnerInfoHolderInfo) convertView.getTag();
                }

                vh.textName.setText(CommUtils.decode(info.getName()));
                vh.textMobile.setText(CommUtils.decode(info.getMobile()));
                vh.textAddress.setText(CommUtils.decode(info.getAddress()));
                ImageLoader.getInstance().displayImage(info.getOwner_head_pic(), vh.imgHeader , BitmapTools.options_header);
                // The listener is set again on every bind, so a recycled row dials the number of
                // the item it now shows.
                vh.imgMobile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dials the raw getMobile() value, while the row's text shows the decoded
                        // form.
                        CommUtils.callTel(mContext, info.getMobile());
                    }
                });
                return convertView;
            }

            class OwnerInfoHolderInfo{
                TextView textName;
                TextView textMobile;
                TextView textAddress;

                ImageView imgMobile;
                CircleImageView imgHeader;
            }
        };
    }

    @Override
    protected List<OwnerInfoBean> parseList(BaseBeanWithList baseBeanWithList) {
        return baseBeanWithList.ownInfoList;
    }

    @Override
    protected String getCacheKeyPrefix() {
        // For example, status "1" gives "owner_info_list_1".
        return CACHE_KEY_PREFIX + "_" + status;
    }

    @Override
    protected RequestURLAndParamsBean getRequestURLAndParams() {

        UserInfo userInfo = CommUtils.getUserInfo(mContext);
        JSONObject parmas = new JSONObject();
        // userInfo is only checked for null; the user id actually sent comes from
        // CustomApplication.getUserinfo().
        if (userInfo != null) {
            JsonHelper.put(parmas, "vallage_id", vallageid);
            // The key name comes from constant_status, which this class inherits rather than
            // writing it out.
            JsonHelper.put(parmas, constant_status, status);
            JsonHelper.put(parmas, "userid", CustomApplication.getUserinfo().user_id);
            JsonHelper.put(parmas, "uuid", CustomApplication.getDeviceId_2());
            // Seat and unit go through CommUtils.encode before sending; the row texts go through
            // CommUtils.decode on display.
            JsonHelper.put(parmas, "seat", CommUtils.encode(seat));
            JsonHelper.put(parmas, "unit", CommUtils.encode(unit));
            JsonHelper.put(parmas, "operate_type", operate_type);
            JsonHelper.put(parmas, "start_time", end_time);
            JsonHelper.put(parmas, "end_time", start_time);
        }
        // Prints the full request parameters to standard output on every request.
        System.out.println("业主请求信息：="+parmas.toString());
        return new RequestURLAndParamsBean("getOwnerListByImport", parmas, mHandler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position) {

    }

    @Override
    protected void initTitle() {
        setTitleLeft("业主信息");
    }
}
