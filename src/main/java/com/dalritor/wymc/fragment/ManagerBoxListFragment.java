/*
 * Supplies BaseListFragment with what it needs for the manager hotline list: a row adapter,
 * extraction of manageBoxList from the reply, the getManageBoxList request, a title and a cache
 * key prefix. Each row shows the decoded content, the creator's name plus a relative time, and the
 * first picture. Tapping a row opens the MANAGER_BOX_DETAIL page with the entry's id under "key1",
 * which ManagerBoxDetailFragment reads to load that entry.
 */
package com.dalritor.wymc.fragment;

import android.os.Bundle;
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
import com.dalritor.wymc.bean.ManagerMailBoxInfo;
import com.dalritor.wymc.bean.RequestURLAndParamsBean;
import com.dalritor.wymc.bean.SimpleBackPage;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.utils.BitmapTools;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.utils.TimeTools;
import com.dalritor.wymc.utils.UIHelper;

import java.util.List;

import org.json.JSONObject;

public class ManagerBoxListFragment extends BaseListFragment<ManagerMailBoxInfo> {
    private static final String CACHE_KEY_PREFIX = "manager_box_list";

    @Override
    protected ListBaseAdapter<ManagerMailBoxInfo> getListAdapter() {
        return new ListBaseAdapter<ManagerMailBoxInfo>() {
            @Override
            protected View getRealView(int position, View convertView, ViewGroup parent) {
                ManagerMailBoxInfo item = getItem(position);
                ViewHolderWithPicture vh;
                if (convertView == null || convertView.getTag() == null) {
                    vh = new ViewHolderWithPicture();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comm_list_no_title, null);
                    vh.textCreateDate = (TextView) convertView.findViewById(R.id.item_time);
                    vh.textContent = (TextView) convertView.findViewById(R.id.item_content);
                    vh.imgPicture = (ImageView) convertView.findViewById(R.id.item_picture);
                    convertView.setTag(vh);
                }else {
                    vh = (ViewHolderWithPicture) convertView.getTag();
                }
                // A null item leaves a recycled row showing whatever it displayed before.
                if(item!=null){
                    vh.textContent.setText(CommUtils.decode(item.manageBox_content));
                    // Joins the creator name and the time text with one space, for example a name
                    // "Li" and a time text "3 hours ago" give "Li 3 hours ago".
                    vh.textCreateDate.setText(CommUtils.decode(item.manageBox_create_user_name)+" "+ TimeTools.getDescriptionTimeFromTimestampStrTime(item.manageBox_create_time));
                    ImageLoader.getInstance().displayImage(
                            item.pic_path.size()<=0?"":item.pic_path.get(0).max_pic_path,
                            vh.imgPicture,
                            BitmapTools.options_list_item_picture);
                }
                return convertView;
            }
        };
    }

    @Override
    protected List<ManagerMailBoxInfo> parseList(BaseBeanWithList baseBeanWithList) {
        return baseBeanWithList.manageBoxList;
    }

    @Override
    protected RequestURLAndParamsBean getRequestURLAndParams() {
        UserInfo userInfo = CommUtils.getUserInfo(mContext);
        JSONObject parmas =  new JSONObject();

        // If no user info is stored, the request is still sent, with an empty parameter object.
        if(userInfo!=null){
            JsonHelper.put(parmas, "vallage_id",userInfo.vallage_id);
            JsonHelper.put(parmas, "userid",userInfo.user_id);
            JsonHelper.put(parmas, "uuid",CustomApplication.getDeviceId_2());
            // The list request always asks for operate_type "default" with empty start and end
            // times.
            JsonHelper.put(parmas, "operate_type","default");
            JsonHelper.put(parmas, "start_time","");
            JsonHelper.put(parmas, "end_time","");
        }
        return new RequestURLAndParamsBean("getManageBoxList",parmas,mHandler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position) {
        // The item comes from the adapter attached to the view, so the position is resolved
        // against that adapter.
        ManagerMailBoxInfo item = (ManagerMailBoxInfo) parent.getAdapter().getItem(position);
        Bundle bundle = new Bundle();
        // The id is turned into a String because the detail fragment reads it with getString.
        bundle.putString("key1", String.valueOf(item.manageBox_id));
        UIHelper.showSimpleBack(mContext, SimpleBackPage.MANAGER_BOX_DETAIL, bundle);
    }

    @Override
    protected void initTitle() {
        setTitleLeft("经理热线");
    }

    @Override
    protected String getCacheKeyPrefix() {
        return CACHE_KEY_PREFIX;
    }
}
