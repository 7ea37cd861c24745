/*
 * Supplies BaseListFragment with what it needs for the owners' committee list: a row adapter,
 * extraction of vallageCommitteeInfo from the reply, the getVallageCommittee request, a title and
 * a cache key prefix. Each row shows a member's decoded name, mobile, job and address, with a
 * header image loaded by ImageLoader. Rows are not clickable here.
 */
package com.dalritor.wymc.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.ListBaseAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.BaseBeanWithList;
import com.dalritor.wymc.bean.OwnerCommitteeInfo;
import com.dalritor.wymc.bean.RequestURLAndParamsBean;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.utils.BitmapTools;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.JsonHelper;

import java.util.List;

import org.json.JSONObject;

public class OwnerCommitteeListFragment extends BaseListFragment<OwnerCommitteeInfo> {
    private static final String CACHE_KEY_PREFIX = "owner_committee_list";

    @Override
    protected ListBaseAdapter<OwnerCommitteeInfo> getListAdapter() {
        return new ListBaseAdapter<OwnerCommitteeInfo>() {
            @Override
            protected View getRealView(int position, View convertView, ViewGroup parent) {
                OwnerCommitteeInfo item = getItem(position);
                OwcHolderView vh;
                // Inflates a new row only when there is no recycled view or it carries no holder;
                // otherwise the holder from the tag is reused.
                if (convertView == null || convertView.getTag() == null) {
                    vh = new OwcHolderView();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.pp_item_owc, null);
                    vh.textName = (TextView) convertView.findViewById(R.id.pp_owc_name);
                    vh.textMobile = (TextView) convertView.findViewById(R.id.pp_owc_mobile);
                    vh.textJob = (TextView) convertView.findViewById(R.id.pp_owc_job);
                    vh.textAddress = (TextView) convertView.findViewById(R.id.pp_owc_address);
                    vh.imgHeader = (ImageView) convertView.findViewById(R.id.pp_owc_header);

                    // The tag is how a later getRealView call recovers the holder and skips
                    // findViewById.
                    convertView.setTag(vh);
                }else {
                    vh = (OwcHolderView) convertView.getTag();
                }
                // There is no null check here, unlike the manager box list, so every item the list
                // returns must be non-null.
                vh.textName.setText(CommUtils.decode(item.committee_user_name));
                // The mobile number is decoded here, while ManagerBoxDetailFragment shows the
                // creator's mobile as received.
                vh.textMobile.setText(CommUtils.decode(item.committee_user_mobile));
                vh.textJob.setText(CommUtils.decode(item.committee_user_job));
                vh.textAddress.setText(CommUtils.decode(item.committee_user_address));
                ImageLoader.getInstance().displayImage(
                        item.committee_user_head_pic
                        ,vh.imgHeader,
                        BitmapTools.options_header);

                return convertView;
            }

            // Holds the five row views found once per inflated row.
            class OwcHolderView {
                ImageView imgHeader;
                TextView textName;
                TextView textMobile;
                TextView textJob;
                TextView textAddress;
            }
        };
    }

    @Override
    protected List<OwnerCommitteeInfo> parseList(BaseBeanWithList baseBeanWithList) {
        // The committee list is read from vallageCommitteeInfo in the shared list bean.
        return baseBeanWithList.vallageCommitteeInfo;
    }

    @Override
    protected RequestURLAndParamsBean getRequestURLAndParams() {
        UserInfo userInfo = CommUtils.getUserInfo(mContext);
        JSONObject parmas =  new JSONObject();

        // Without stored user info the request goes out with an empty parameter object.
        if(userInfo!=null){
            JsonHelper.put(parmas, "vallage_id",userInfo.vallage_id);
            JsonHelper.put(parmas, "userid",userInfo.user_id);
            JsonHelper.put(parmas, "uuid",CustomApplication.getDeviceId_2());
        }
        return new RequestURLAndParamsBean("getVallageCommittee",parmas,mHandler);
    }

    @Override
    protected void initTitle() {
        // The title comes from a string resource, unlike the other lists here, which pass
        // literals.
        setTitleLeft(getResources().getString(R.string.actionbar_title_property_owner_committee));
    }

    @Override
    protected String getCacheKeyPrefix() {
        return CACHE_KEY_PREFIX;
    }
}
