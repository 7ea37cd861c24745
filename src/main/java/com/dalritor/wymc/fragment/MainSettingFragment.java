/*
 * Builds the settings screen as seven rows, inflated in a loop from textArray, idsArray and icons
 * matched by index, and handles their taps in onClick by view id. While building, the rows for the
 * cache, community and update labels keep their hint TextViews in fields. Version text is set
 * once; cache size and community name are refreshed on resume and when the page becomes visible.
 * The update row posts a request, and MyCallback passes the parsed reply to UpdateManager.
 * loadArray refills a caller's list from inspection entries in shared preferences.
 */
package com.dalritor.wymc.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.CompanyChangeVallageActivity;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.Inspection;
import com.dalritor.wymc.bean.SimpleBackPage;
import com.dalritor.wymc.bean.UpdateBean;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.net.UpdateManager;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.DensityUtil;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.utils.UIHelper;

import java.util.List;

import org.json.JSONObject;

public class MainSettingFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.oc_layout_container)
    LinearLayout mLayoutContainer;

    /**
     * Set in addView to the hint of the row whose label matches the sixth textArray entry, and
     * shows the app name and version.
     */
    TextView mTextShowVersion;

    /**
     * Hint of the second row (id 1); it shows the cache size and is refreshed after clearing.
     */
    TextView mTextCacheSize;

    /**
     * Hint of the third row (id 5); it shows CommUtils.decode of the user's vallage_name.
     */
    TextView mTextChangeVallage;


    // View ids of the rows, in the order of textArray; handled in onClick
    final int[] idsArray = new int[]{2,
            1,
            5,
            4,
            7,
            3,
            6
    };

    /**
     * Index i gives row i its label textArray[i], its id idsArray[i] and its icon icons[i], so all
     * three arrays must have seven entries. For example, index 5 gets id 3, which onClick sends to
     * checkAppUpdate.
     */
    final String[] textArray = new String[]{
            "修改密码", "清除缓存", "切换小区",
            "提点建议",
            "给个好评",
            "检查更新",
            "退出登录"};

    /**
     * Shown to the left of each label, and read as icons[i] for every row.
     */
    int icons[] = new int[]{
            R.drawable.icon_chg_pw,
            R.drawable.icon_clear_cache,
            R.drawable.icon_change_vallage,
            R.drawable.icon_bluess,
            R.drawable.icon_check_updates,
            R.drawable.icon_check_updates,
            R.drawable.icon_check_updates
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return getViews(inflater, R.layout.fragment_setting, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        addView();
    }

    /**
     * Holds the last parsed update reply from MyCallback.
     */
    UpdateBean update;

    public  void addView() {
        // Uses the same id the binder uses, so the container is found even if binding did not run;
        // getView must already be non-null.
        mLayoutContainer = (LinearLayout) getView().findViewById(R.id.oc_layout_container);
        CustomApplication.getUserinfo();

        for (int i = 0; i < textArray.length; i++) {
            // Inflated without a parent; its layout params are supplied when the row is added
            // below.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_our_company, null);

            // This id is the value onClick switches on.
            itemView.setId(idsArray[i]);
            itemView.setOnClickListener(this);

            TextView textCenter = (TextView) itemView.findViewById(R.id.oc_text_content);
            TextView textGray = (TextView) itemView.findViewById(R.id.oc_text_hint);
            TextView textLogOut = (TextView) itemView.findViewById(R.id.oc_text_logout);
            View imgGo = itemView.findViewById(R.id.oc_img_go);

            textCenter.setText(textArray[i]);

            textCenter.setCompoundDrawablesWithIntrinsicBounds(icons[i], 0, 0, 0);
            textCenter.setCompoundDrawablePadding(DensityUtil.dip2px(mContext, 5));

            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Every row gets a 7dp top margin, and the logout row also gets a 20dp bottom margin.
            ll.topMargin = DensityUtil.dip2px(mContext, 7);
            if ("检查更新".equals(textArray[i])) {
                textGray.setVisibility(View.VISIBLE);

                mTextShowVersion = textGray;

            } else if ("清除缓存".equals(textArray[i])) {
                textGray.setVisibility(View.VISIBLE);
                textGray.setTextColor(0xFF224B7E);
                mTextCacheSize = textGray;
            } else if ("切换小区".equals(textArray[i])) {
                textGray.setVisibility(View.VISIBLE);
                mTextChangeVallage = textGray;
            } else if ("退出登录".equals(textArray[i])) {
                // The logout row shows only its own text, hiding the label, hint and arrow.
                textLogOut.setVisibility(View.VISIBLE);
                textCenter.setVisibility(View.GONE);
                imgGo.setVisibility(View.GONE);
                textGray.setVisibility(View.GONE);

                ll.bottomMargin = DensityUtil.dip2px(mContext, 20);
            } else if ("提点建议".equals(textArray[i])) {
                textGray.setVisibility(View.VISIBLE);
                textGray.setTextColor(0xFF224B7E);
            } else if ("给个好评".equals(textArray[i])) {
                textGray.setVisibility(View.VISIBLE);
                textGray.setTextColor(0xFF224B7E);
            }

            mLayoutContainer.addView(itemView, ll);


        }

        // Depends on the loop having met the label that sets mTextShowVersion.
        mTextShowVersion.setText(CommUtils.getAppNameVersion(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only while the page is visible and after addView has set the hint fields.
        if (getUserVisibleHint()) {
            if (getView() == null) return;
            if (mTextCacheSize == null || mTextChangeVallage == null) {
                return;
            }
            mTextCacheSize.setText(CommUtils.getCacheSize());
            mTextChangeVallage.setText(CommUtils.decode(CustomApplication.getUserinfo().vallage_name));
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case 1:
                CommUtils.clearCache();
                // Reads the size again after clearing, so the hint shows the new value.
                mTextCacheSize.setText(CommUtils.getCacheSize());
                break;
            case 4:
                UIHelper.showSimpleBack(mContext, SimpleBackPage.COMMIT_YJ);
                break;

            case 6:
                // The confirm button logs out and finishes the activity; the cancel button gets no
                // listener.
                showDialog("提示", "确认要退出登录吗？", "确认", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommUtils.logoutOfProperty(mContext);
                        mContext.finish();
                    }
                }, null);

                break;
            case 2:
                UIHelper.showSimpleBack(mContext, SimpleBackPage.UPDATE_PASSWORD);
                break;
            case 3:
                // Asks the server; MyCallback answers from its reply.
                checkAppUpdate();
                break;
            case 7:
                // Opens the app's page in the store app, where it is rated; with no store app the
                // tap does nothing.
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;

            case 5:
                Intent intent = new Intent(mContext, CompanyChangeVallageActivity.class);
                // Started from mContext, so the result with request code 11 goes to that
                // activity's onActivityResult.
                mContext.startActivityForResult(intent, 11);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Same refresh as onResume, for a page change without a resume; it returns early before
        // the view or the hints exist.
        if (getUserVisibleHint()) {
            if (getView() == null) return;
            if (mTextCacheSize == null) {
                return;
            }
            mTextCacheSize.setText(CommUtils.getCacheSize());
            mTextChangeVallage.setText(CommUtils.decode(CustomApplication.getUserinfo().vallage_name));
        }
    }

    /**
     * Sends the platform, the current version from CommUtils and an app type, all as strings.
     */
    void checkAppUpdate() {

        JSONObject paramJson = new JSONObject();
        JsonHelper.put(paramJson, "platform_type", "1");
        JsonHelper.put(paramJson, "old_version", CommUtils.getAppNewVersion(mContext));
        JsonHelper.put(paramJson, "app_version", "2");
        CustomApplication.HttpClient.networkHelper("getAppVersion", paramJson, 1, false,
                new MyCallback(),mContext);

    }

    /**
     * An inner class, so it can reach mContext and store the parsed reply in update.
     */
    class MyCallback implements NetworkHelper.HttpCallback{

        @Override
        public boolean onSucessData(JSONObject responseBody, int sortCode) {
            return false;
        }

        @Override
        public boolean onFailure(int errorCode) {
            // The network helper tells of the failure.
            return false;
        }

        @Override
        public void onSuccess(JSONObject responseBody, int sortCode) {
            // checkAppUpdate passes 1 as the third argument, and only a reply with sortCode 1 is
            // acted on.
            if(sortCode == 1){
                update  = GsonUtils.jsonToBean(responseBody.toString(),UpdateBean.class);
                update.getIs_update();
                UpdateManager.getUpdateManager().checkAppUpdate(mContext, update, true);
            }
        }
    }
    public void loadArray(List<Inspection> list)
    {
        SharedPreferences sp=mContext.getSharedPreferences("set_"+"inspections",mContext.MODE_PRIVATE);

        // Clears the caller's list first, so a stored size of 0 leaves it empty.
        list.clear();
        int size= sp.getInt("Status_size",0);

        // Status_size gives the count. For example, a size of 2 reads cardid_0, time_0, place_0
        // and then the _1 keys, and a missing key gives a null field.
        for(int i=0;i<size;i++)
        {
            Inspection mInspection=new Inspection();
            mInspection.setCard_id(sp.getString("cardid_"+i, null));
            mInspection.setCard_time(sp.getString("time_"+i, null));
            mInspection.setCard_place(sp.getString("place_"+i,null));
            list.add(mInspection);
        }
    }
}
