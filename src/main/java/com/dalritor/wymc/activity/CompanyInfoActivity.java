/*
 * Loads the property company's details and shows them in two tabs. initData sends
 * "queryPropertyInfo" with the user id, device id and property id. A successful reply goes as a
 * string to ParseTast, which takes the "property_info" object and converts it to CompanyInfoBean
 * off the main thread. Only when that works does onPostExecute keep the bean in mCompanyInfoBean
 * and build the tab pager through intView, so the tabs don't exist until data is present. A
 * failure, a reply sent to onSucessData or a bad payload sets the empty layout to type 1; tapping
 * it sets type 2 and sends the request again.
 */
package com.dalritor.wymc.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.HttpCallBackAdapter;
import com.dalritor.wymc.adapter.ViewPageFragmentAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.CompanyInfoBean;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.fragment.CompanyCertificateFragment;
import com.dalritor.wymc.fragment.CompanyInfoFragment;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.view.EmptyLayout;
import com.dalritor.wymc.view.PagerSlidingTabStrip;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyInfoActivity extends BaseActivity {
    /**
     * Public so other code can read the parsed company data; it stays null until parsing succeeds.
     */
    public CompanyInfoBean mCompanyInfoBean;
    protected EmptyLayout mEmptyLayout;
    protected PagerSlidingTabStrip mTabStrip;
    protected ViewPageFragmentAdapter mTabsAdapter;
    protected ViewPager mViewPager;

    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
        adapter.addTab("物业公司", "company_info", CompanyInfoFragment.class, null);
        adapter.addTab("物业资质", "company_certificate", CompanyCertificateFragment.class, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info, true, true);
        setTitle("企业信息");
        initEmptyLayout();
        initData();
    }


    public void initData(){
        UserInfo userInfo = CommUtils.getUserInfo(mContext);
        JSONObject jsonObject = new JSONObject();
        JsonHelper.put(jsonObject, "userid", userInfo.user_id);
        JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
        JsonHelper.put(jsonObject, "property_id", userInfo.property_id);
        // Each override calls super, so HttpCallBackAdapter's default handling still runs.
        CustomApplication.HttpClient.networkHelper("queryPropertyInfo",jsonObject,1,false,new HttpCallBackAdapter(){
            @Override
            public void onSuccess(JSONObject json, int status) throws JSONException {
                super.onSuccess(json, status);
                new ParseTast().execute(json.toString());
            }

            @Override
            public boolean onFailure(int status) {
                mEmptyLayout.setErrorType(1);
                return super.onFailure(status);
            }
            @Override
            public boolean onSucessData(JSONObject json, int status) {
                // A reply that reaches onSucessData is handled like a failure for the empty
                // layout.
                mEmptyLayout.setErrorType(1);
                return super.onSucessData(json, status);
            }
        },mContext);
    }


    public void intView(){
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tabstrip);
        mViewPager = (ViewPager) findViewById(R.id.pager);

        // Built only after data has arrived; the adapter is given the tab strip and the pager
        // together.
        mTabsAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), mTabStrip, mViewPager);
        onSetupTabAdapter(mTabsAdapter);
        mTabsAdapter.notifyDataSetChanged();
        // With two tabs, a limit of 2 keeps both fragments alive while switching between them.
        mViewPager.setOffscreenPageLimit(2);
    }

    private void initEmptyLayout(){
        mEmptyLayout= (EmptyLayout) findViewById(R.id.empty_layout);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry resets the layout to type 2 and repeats the whole request.
                mEmptyLayout.setErrorType(2);
                initData();
            }
        });
    }

    class ParseTast extends AsyncTask<String,String,CompanyInfoBean>{

        @Override
        protected CompanyInfoBean doInBackground(String... params) {
            try {
                // A missing "property_info" key or malformed JSON throws JSONException, and the
                // task then returns null.
                String property_info= new JSONObject(params[0]).getString("property_info");
                return GsonUtils.jsonToBean(property_info,CompanyInfoBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(CompanyInfoBean companyInfoBean) {
            // A null bean, from a parse failure or from the conversion itself, shows the type 1
            // layout and leaves the tabs unbuilt.
            if (companyInfoBean==null){
                mEmptyLayout.setErrorType(1);
                return;
            }
            mCompanyInfoBean=companyInfoBean;
            intView();
            // The layout switches to type 4 only after the tabs are set up.
            mEmptyLayout.setErrorType(4);
        }
    }
}
