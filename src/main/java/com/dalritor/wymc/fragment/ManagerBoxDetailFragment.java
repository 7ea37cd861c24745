/*
 * Shows one manager hotline entry and lets the user dial the person who created it. onCreateView
 * inflates and binds the layout, and onViewCreated sets up the empty/error layout and calls
 * initData. initData posts a getManageBoxInfo request for the id passed under "key1". On success a
 * ParseTast parses the reply off the main thread, stores it in managerInfo and fills the views
 * through bindView. The call button relies on managerInfo, so it does nothing until a load has
 * finished.
 */
package com.dalritor.wymc.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.HttpCallBackAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.ManagerMailBoxInfo;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.view.EmptyLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagerBoxDetailFragment extends BaseFragment {
    @Bind(R.id.pp_detail_content)
    TextView textContent;
    @Bind(R.id.pp_detail_create_user_name)
    TextView textCreateUserName;
    @Bind(R.id.pp_detail_create_user_mobblie)
    TextView textCreateUserMobblie;
    @Bind(R.id.pp_detail_create_user_address)
    TextView textCreateUserAddress;

    @Bind(R.id.picture_show)
    FrameLayout layoutPictureShow;//照片显示区域

    /**
     * Child fragment placed in picture_show. It is looked up before one is added, so loading again
     * reuses the existing child instead of stacking a second one.
     */
    Fragment pictureShow;
    /**
     * Assigned in initEmptyLayout; the network callbacks and ParseTast call into it, so it must be
     * set before initData runs.
     */
    EmptyLayout mEmptyLayout;
    /**
     * Stays null until a parse succeeds; click checks it before dialling.
     */
    ManagerMailBoxInfo managerInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getViews(inflater, R.layout.fragment_pp_manager_box_detail, null, true);
        setTitleLeft("热线详情");
        // Binding happens here, before the view is returned, so the annotated fields are filled by
        // the time onViewCreated calls initData.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before initData because the request callbacks call mEmptyLayout.setErrorType.
        // It also relies on getView(), which is only non-null once onCreateView has returned.
        initEmptyLayout();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views are unbound in onDestroy, so they stay referenced between onDestroyView and
        // onDestroy.
        ButterKnife.unbind(this);
    }

    void initEmptyLayout() {
        mEmptyLayout = (EmptyLayout)getView().findViewById(R.id.empty_layout);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty layout sets error type 2 and sends the same request again;
                // each retry can start another ParseTast.
                mEmptyLayout.setErrorType(2);
                initData();
            }
        });
    }

    public void initData() {
        JSONObject parmas =  new JSONObject();
        // getArguments() must be non-null and carry "key1"; ManagerBoxListFragment supplies it as
        // String.valueOf(manageBox_id).
        JsonHelper.put(parmas, "manageBox_id", getArguments().getString("key1"));
        JsonHelper.put(parmas, "userid", CommUtils.getUserInfo(mContext).user_id);
        JsonHelper.put(parmas, "uuid", CustomApplication.getDeviceId_2());

        CustomApplication.HttpClient.networkHelper("getManageBoxInfo", parmas, 1, false, new HttpCallBackAdapter(){

            @Override
            public void onSuccess(JSONObject json, int code) throws JSONException {
                super.onSuccess(json, code);
                // Each successful reply starts a new AsyncTask, so JSON parsing stays off the main
                // thread.
                new ParseTast().execute(json);
            }

            @Override
            public boolean onSucessData(JSONObject json, int code) {
                // Both this path and onFailure set error type 1; type 4 is set only after
                // ParseTast has bound the data.
                mEmptyLayout.setErrorType(1);
                return super.onSucessData(json, code);
            }
            @Override
            public boolean onFailure(int code) {
                mEmptyLayout.setErrorType(1);
                return super.onFailure(code);
            }
        } , mContext);
    }

    /**
     * If "manageBoxInfo" is missing, doInBackground returns null. onPostExecute then leaves the
     * screen, the empty layout and managerInfo untouched, as it does once the fragment is gone
     * (onDestroy has unbound the views).
     */
    class ParseTast  extends AsyncTask<JSONObject,String,ManagerMailBoxInfo>{
        @Override
        protected ManagerMailBoxInfo doInBackground(JSONObject... params) {
            // This local hides the fragment field of the same name; the field is only written
            // later, in onPostExecute.
            ManagerMailBoxInfo managerInfo = null;
            try {
                managerInfo = GsonUtils.jsonToBean(params[0].getString("manageBoxInfo"),ManagerMailBoxInfo.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return managerInfo;
        }

        @Override
        protected void onPostExecute(ManagerMailBoxInfo managerInfo) {
            if(managerInfo!=null && isAdded()){
                // managerInfo is stored before the views are filled, so the call button works as
                // soon as the text appears.
                ManagerBoxDetailFragment.this.managerInfo = managerInfo;
                bindView(managerInfo);
                ManagerBoxDetailFragment.this.mEmptyLayout.setErrorType(4);
            }
        }
    }

    /**
     * Requires managerInfo.pic_path to be non-null. The mobile number is shown as received, while
     * the other three texts go through CommUtils.decode.
     */
    void bindView(ManagerMailBoxInfo managerInfo){
        textContent.setText(CommUtils.decode(managerInfo.manageBox_content));
        textCreateUserName.setText(CommUtils.decode(managerInfo.manageBox_create_user_name));
        textCreateUserMobblie.setText(managerInfo.manageBox_create_user_mobile);
        textCreateUserAddress.setText(CommUtils.decode(managerInfo.manageBox_create_user_address));
        // With no pictures the frame keeps the visibility the layout gives it, and no child
        // fragment is added.
        if(managerInfo.pic_path.size()!=0)
        {
            layoutPictureShow.setVisibility(View.VISIBLE);

            pictureShow=getChildFragmentManager().findFragmentById(R.id.picture_show);
            // If a child already exists from an earlier bind, it is kept as it is and not rebuilt
            // with the new pic_path.
            if(pictureShow==null)
            {
                pictureShow=PictureShowFragment.newInstance(managerInfo.pic_path);
                FragmentTransaction fragmentTransaction=getChildFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.picture_show,pictureShow);
                fragmentTransaction.commit();
            }

        }
    }

    @OnClick({ R.id.pp_detail_btn_call})
    void click(View view){
        switch (view.getId()){
            case R.id.pp_detail_btn_call:
                // A user whose is_operation is "0" gets a toast and cannot dial. The check reads
                // CustomApplication.getUserinfo() rather than the CommUtils.getUserInfo(mContext)
                // that initData uses.
                if("0".equals(CustomApplication.getUserinfo().is_operation)){
                    CommUtils.showToast(mContext,"您没有操作此功能的权限");
                    return ;
                }
                // Before the detail has loaded, a permitted tap does nothing.
                if(managerInfo!=null)
                    CommUtils.callTel(mContext, managerInfo.manageBox_create_user_mobile);
                break;
        }
    }
}
