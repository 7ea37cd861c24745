/*
 * Loads one village's details and its public-benefit accounts over the network and shows them as
 * tabs of VallageInfoFragment pages. onCreate wires the empty layout, then initData posts
 * queryVallageInfo for the stored user and parses the reply into bean. intView then builds the
 * pager and three tabs, and initBenefitData adds a fourth. The benefit callback reads bean and
 * mTabsAdapter, so it depends on initData having set both first. A tap on the empty layout
 * restarts the same chain.
 */
package com.dalritor.wymc.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.HttpCallBackAdapter;
import com.dalritor.wymc.adapter.ViewPageFragmentAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.BenefitInfo;
import com.dalritor.wymc.bean.BenefitInfoDetail;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.bean.VillageInfoBean;
import com.dalritor.wymc.fragment.VallageInfoFragment;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.view.EmptyLayout;
import com.dalritor.wymc.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the village's info in three tabs, and a fourth with the benefit list once it arrives. The
 * tabs are built only after queryVallageInfo succeeds, because every tab's arguments carry
 * bean.vallageInfo.
 */
public class VillageInfoActivity extends BaseActivity {
    protected PagerSlidingTabStrip mTabStrip;
    protected ViewPageFragmentAdapter mTabsAdapter;
    protected ViewPager mViewPager;
    /**
     * Null until the first queryVallageInfo success. onSetupTabAdapter and the benefit callback
     * both dereference it without a check.
     */
    private VillageInfoBean bean;
    protected EmptyLayout mEmptyLayout;
    /**
     * These four objects live as long as the activity. Each benefit response appends to the lists,
     * and nothing in this class clears them.
     */
    private BenefitInfo benefitInfo = new BenefitInfo();
    private List<BenefitInfoDetail> list = new ArrayList<BenefitInfoDetail>();
    /**
     * Holds separate copies of the members whose type is "1". A member of type "0" goes to
     * typeZeroList, and one of any other type appears only in list.
     */
    private List<BenefitInfoDetail> typeOneList = new ArrayList<BenefitInfoDetail>();
    private List<BenefitInfoDetail> typeZeroList = new ArrayList<BenefitInfoDetail>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info, true, true);
        setTitle("小区信息");
        // Must run before initData, because every network callback writes to mEmptyLayout.
        initEmptyLayout();
        initData();
    }

    /**
     * Adds three tabs that share one fragment class and tag and differ only in the flag strings
     * "0", "1" and "2". Each tab receives the same bean.vallageInfo object.
     */
    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
        Bundle locationArgs = new Bundle();
        locationArgs.putString("flag", "0");
        locationArgs.putSerializable("data", bean.vallageInfo);
        adapter.addTab("项目方位", "company_info", VallageInfoFragment.class, locationArgs);
        Bundle buildingArgs = new Bundle();
        buildingArgs.putString("flag", "1");
        buildingArgs.putSerializable("data", bean.vallageInfo);
        adapter.addTab("建筑统计", "company_info", VallageInfoFragment.class, buildingArgs);
        Bundle otherArgs = new Bundle();
        otherArgs.putString("flag", "2");
        otherArgs.putSerializable("data", bean.vallageInfo);
        adapter.addTab("其他统计", "company_info", VallageInfoFragment.class, otherArgs);
    }

    /**
     * Unlike initData, the user comes from CustomApplication.getUserinfo() rather than CommUtils.
     * Only onSuccess is overridden, so if this request fails the pager simply keeps its three
     * tabs.
     */
    public void initBenefitData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", CustomApplication.getUserinfo().user_id);
            jsonObject.put("uuid", CustomApplication.getDeviceId_2());
            jsonObject.put("s_vallage_property_id", CustomApplication.getUserinfo().vallage_id);
            CustomApplication.HttpClient.networkHelper("getresidentialpublicbenefitslist", jsonObject, 1, false, new HttpCallBackAdapter() {
                @Override
                public void onSuccess(JSONObject object, int flag) throws JSONException {
                    // getJSONArray and getString throw JSONException on a missing key, and
                    // onSuccess lets it propagate. Members parsed before the bad one stay in the
                    // lists, and the fourth tab is never added.
                    JSONArray members = object.getJSONArray("memberlist");
                    for (int i = 0; i < members.length(); i++) {
                        JSONObject member = members.getJSONObject(i);
                        BenefitInfoDetail detail = new BenefitInfoDetail();
                        detail.setId(member.getString("id"));
                        detail.setType(member.getString("type"));
                        detail.setAmount(member.getString("amount"));
                        detail.setDetails(member.getString("details"));
                        detail.setRemark(member.getString("remark"));
                        detail.setTimes(member.getString("times"));
                        detail.setS_residential_public_benefits_id(member.getString("s_residential_public_benefits_id"));
                        list.add(detail);

                        // type is compared as a string. For example, a member {type:"1"} ends up
                        // in both list and typeOneList, while {type:"2"} ends up only in list.
                        if (member.getString("type").equals("1")) {
                            // A new object is built instead of reusing detail, so the typed lists
                            // never share instances with list.
                            BenefitInfoDetail typedDetail = new BenefitInfoDetail();
                            typedDetail.setId(member.getString("id"));
                            typedDetail.setType(member.getString("type"));
                            typedDetail.setAmount(member.getString("amount"));
                            typedDetail.setDetails(member.getString("details"));
                            typedDetail.setRemark(member.getString("remark"));
                            typedDetail.setTimes(member.getString("times"));
                            typedDetail.setS_residential_public_benefits_id(member.getString("s_residential_public_benefits_id"));
                            typeOneList.add(typedDetail);
                        } else if (member.getString("type").equals("0")) {
                            BenefitInfoDetail typedDetail = new BenefitInfoDetail();
                            typedDetail.setId(member.getString("id"));
                            typedDetail.setType(member.getString("type"));
                            typedDetail.setAmount(member.getString("amount"));
                            typedDetail.setDetails(member.getString("details"));
                            typedDetail.setRemark(member.getString("remark"));
                            typedDetail.setTimes(member.getString("times"));
                            typedDetail.setS_residential_public_benefits_id(member.getString("s_residential_public_benefits_id"));
                            typeZeroList.add(typedDetail);
                        }
                    }
                    // The summary fields come from "po". The full member list, not the typed ones,
                    // becomes benefitInfo's dlist.
                    JSONObject poObject = object.getJSONObject("po");
                    benefitInfo.setDlist(list);
                    benefitInfo.setYear(poObject.getString("year"));
                    benefitInfo.setStart_balance(poObject.getString("start_balance"));
                    benefitInfo.setNow_balance(poObject.getString("now_balance"));
                    benefitInfo.setS_vallage_property_id(poObject.getString("s_vallage_property_id"));
                    benefitInfo.setId(poObject.getString("id"));
                    Bundle benefitArgs = new Bundle();
                    benefitArgs.putString("flag", "3");
                    benefitArgs.putSerializable("data", bean.vallageInfo);
                    // These casts succeed because both fields were created as ArrayList.
                    // Bundle.putSerializable needs a Serializable type, which ArrayList is and
                    // List is not.
                    benefitArgs.putSerializable("datalist1", (ArrayList<BenefitInfoDetail>) typeOneList);
                    benefitArgs.putSerializable("datalist2", (ArrayList<BenefitInfoDetail>) typeZeroList);
                    benefitArgs.putSerializable("data2", benefitInfo);
                    // Works only because intView already ran inside initData's success callback
                    // and created mTabsAdapter.
                    mTabsAdapter.addTab("公共收益", "company_info", VallageInfoFragment.class, benefitArgs);
                    mTabsAdapter.notifyDataSetChanged();
                }
            }, mContext);
        } catch (JSONException e) {
            // JSONObject.put throws a checked JSONException while the request is being built. It
            // is reported here with a short toast and a stack trace.
            Toast.makeText(mContext, "catch", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * If no user is stored, this returns without sending a request and leaves the empty layout
     * unchanged.
     */
    public void initData() {
        UserInfo info = CommUtils.getUserInfo(mContext);
        if (info == null)
            return;
        JSONObject data = new JSONObject();
        JsonHelper.put(data, "vallage_id", info.vallage_id);
        JsonHelper.put(data, "userid", info.user_id);
        JsonHelper.put(data, "uuid", CustomApplication.getDeviceId_2());
        CustomApplication.HttpClient.networkHelper("queryVallageInfo", data, 1, false, new HttpCallBackAdapter() {
            @Override
            public void onSuccess(JSONObject object, int flag) throws JSONException {
                super.onSuccess(object, flag);
                // The empty layout is set to error type 4 before bean is parsed and the tabs are
                // built.
                mEmptyLayout.setErrorType(4);
                // Each success replaces bean, and intView builds a new adapter, so a retry
                // rebuilds all the tabs from the new data.
                bean = GsonUtils.jsonToBean(object.toString(), VillageInfoBean.class);
                intView();
                // The benefit tab is added once its list has arrived.
                initBenefitData();
            }

            @Override
            public boolean onFailure(int flag) {
                // The empty layout is set to error type 1, while the base adapter's result still
                // decides the return value.
                mEmptyLayout.setErrorType(1);
                return super.onFailure(flag);
            }

            @Override
            public boolean onSucessData(JSONObject object, int flag) {
                // Sets the same error type 1 as onFailure before deferring to the base adapter.
                mEmptyLayout.setErrorType(1);
                return super.onSucessData(object, flag);
            }
        }, mContext);
    }

    /**
     * Builds a fresh ViewPageFragmentAdapter bound to both the tab strip and the pager, then fills
     * it with the first three tabs.
     */
    public void intView() {
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tabstrip);
        // Applies 5 px of padding on the left and right of the tab strip.
        mTabStrip.setPadding(5, 0, 5, 0);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mTabsAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), mTabStrip, mViewPager);
        onSetupTabAdapter(mTabsAdapter);
        mTabsAdapter.notifyDataSetChanged();
        // The offscreen limit of 4 covers the largest distance between tabs, which is 3 once the
        // benefit tab exists. So every page stays alive after it is first created.
        mViewPager.setOffscreenPageLimit(4);
    }

    private void initEmptyLayout() {
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A tap on the empty layout retries initData, which then loads the benefit tab.
                mEmptyLayout.setErrorType(2);
                initData();
            }
        });
    }
}
