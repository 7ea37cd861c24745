/*
 * Fills the shared list base with Authen items. It gives the base an adapter built with a status
 * string from the arguments, and the request the base sends. That request is a "getAllFeeInfo"
 * call whose reply is routed to the base's mHandler.
 */
package com.dalritor.wymc.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dalritor.wymc.adapter.ListBaseAdapter;
import com.dalritor.wymc.adapter.ProperyAuthenAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.Authen;
import com.dalritor.wymc.bean.BaseBeanWithList;
import com.dalritor.wymc.bean.RequestURLAndParamsBean;
import com.dalritor.wymc.utils.JsonHelper;

import java.util.List;

import org.json.JSONObject;

public class PropertyAuthenFragment extends BaseListFragment<Authen>
{

    private String mStatus;
    private static final String ARG_PARAM1 = "param1";

    public static PropertyAuthenFragment newInstance(String param1)
    {
        PropertyAuthenFragment fragment = new PropertyAuthenFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The arguments are read without a null check, so instances must be created through
        // newInstance. The status string is passed unchanged to the adapter.
        mStatus = getArguments().getString(ARG_PARAM1);
    }

    @Override
    protected ListBaseAdapter<Authen> getListAdapter()
    {
        return new ProperyAuthenAdapter(mContext, mStatus);
    }

    @Override
    protected RequestURLAndParamsBean getRequestURLAndParams()
    {
        // The user id and property id come from the application's stored user info, and the uuid
        // from the device id. operate_type is fixed to "default", and both time fields are sent as
        // empty strings.
        JSONObject params = new JSONObject();
        JsonHelper.put(params, "userid", CustomApplication.getUserinfo().user_id);
        JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
        JsonHelper.put(params, "propertyid", CustomApplication.getUserinfo().property_id);
        JsonHelper.put(params, "operate_type", "default");
        JsonHelper.put(params, "start_time", "");
        JsonHelper.put(params, "end_time", "");
        return new RequestURLAndParamsBean("getAllFeeInfo", params, mHandler);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position)
    {
        // Item taps only get the base class behaviour.
        super.onItemClick(adapterView, view, position);
    }

    @Override
    protected String getCacheKeyPrefix()
    {
        return "";
    }

    @Override
    protected List<Authen> parseList(BaseBeanWithList bean)
    {
        return null;
    }

    @Override
    public boolean isHasTitle()
    {
        return false;
    }


}
