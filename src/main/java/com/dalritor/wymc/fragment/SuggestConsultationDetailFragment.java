/*
 * Shows one consultation. initData requests getConsultationInfoByProperty with the consultation id
 * passed under "key1", plus the user and device ids. ParseTast parses a successful response into a
 * ConsultationInfo off the main thread. Its onPostExecute then fills the text views and the
 * agree/refuse CompareIndicator through bindView. An EmptyLayout tracks the load state and re-runs
 * initData when tapped.
 */
package com.dalritor.wymc.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allen.comparsechart.CompareIndicator;
import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.HttpCallBackAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.ConsultationInfo;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.utils.TimeTools;
import com.dalritor.wymc.view.EmptyLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见征集详情
 */
public class SuggestConsultationDetailFragment extends BaseFragment {
    @Bind(R.id.pp_suggest_title)
    TextView textTitle;
    @Bind(R.id.pp_suggest_time)
    TextView textTime;
    @Bind(R.id.pp_suggest_content)
    TextView textContent;
    @Bind(R.id.CompareIndicator3)
    CompareIndicator compareIndicator;
    /**
     * Looked up in initEmptyLayout rather than by ButterKnife; it must be assigned before initData
     * because the network callbacks and ParseTast write to it.
     */
    EmptyLayout mEmptyLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getViews(inflater, R.layout.fragment_pp_suggest_consultation_detail, null, true);
        setTitleLeft("意见征集");
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initEmptyLayout must run first so mEmptyLayout is already set when any callback fires.
        initEmptyLayout();
        initData();
    }

    public void initData() {
        JSONObject params = new JSONObject();
        // key1 carries the consultation_id string that SuggestConsultationListFragment.onItemClick
        // puts there.
        JsonHelper.put(params, "consultation_id", getArguments().getString("key1"));
        JsonHelper.put(params, "userid", CommUtils.getUserInfo(mContext).user_id);
        JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
        CustomApplication.HttpClient.networkHelper("getConsultationInfoByProperty", params,
                1, false, new HttpCallBackAdapter() {
                    @Override
                    public void onSuccess(JSONObject response, int id) throws JSONException {
                        super.onSuccess(response, id);
                        new ParseTast().execute(response);
                    }

                    @Override
                    public boolean onSucessData(JSONObject response, int id) {
                        // Both this and onFailure set error type 1 before deferring to the base
                        // adapter; only ParseTast moves the layout on to type 4.
                        mEmptyLayout.setErrorType(1);
                        return super.onSucessData(response, id);
                    }

                    @Override
                    public boolean onFailure(int id) {
                        mEmptyLayout.setErrorType(1);
                        return super.onFailure(id);
                    }
                }, mContext);
    }

    /**
     * 解析详情数据
     */
    class ParseTast extends AsyncTask<JSONObject, String, ConsultationInfo> {
        @Override
        protected ConsultationInfo doInBackground(JSONObject... params) {
            try {
                // Reads the nested "consultationInfo" string and maps it with Gson; a missing key
                // throws JSONException, which is printed and becomes a null result.
                return GsonUtils.jsonToBean(params[0].getString("consultationInfo"), ConsultationInfo.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ConsultationInfo info) {
            // A null result skips binding and leaves the layout in whatever state the callbacks
            // set.
            if (info != null) {
                bindView(info);
                mEmptyLayout.setErrorType(4);
            }
        }
    }

    /**
     * 没网络的加载布局
     */
    void initEmptyLayout() {
        mEmptyLayout = (EmptyLayout) getView().findViewById(R.id.empty_layout);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 is set before initData sends the request again, so each tap starts a
                // fresh load.
                mEmptyLayout.setErrorType(2);
                initData();
            }

        });
    }

    /**
     * 绑定信息
     */
    void bindView(ConsultationInfo info) {
        textTitle.setText(CommUtils.decode(info.consultation_title));
        textTime.setText(TimeTools.strTimeToString(info.create_date));
        textContent.setText(CommUtils.decode(info.consultation_content));
        // agreeNum and refuse must be decimal integer strings; Integer.parseInt throws
        // NumberFormatException on anything else, including null.
        compareIndicator.updateView(Integer.parseInt(info.agreeNum), Integer.parseInt(info.refuse));
    }
}
