/*
 * Shows a form where the user writes a suggestion and sends it to the server. onCreateView
 * inflates the layout, sets the title and the right title-bar text, then binds etwll, and
 * handleTitleBarRightButtonEvent runs commit. commit refuses empty text, builds a JSON body from
 * the current user's id and mobile, the device id and the URL-encoded text, and posts it as
 * saveResponseInfo. On success it shows a thank-you toast and finishes the host activity.
 */
package com.dalritor.wymc.fragment.the_new_fr;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dalritor.wymc.R;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.fragment.BaseFragment;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.view.EditTextWithListenerLength;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交建议模块
 */
public class CommitYjFragment extends BaseFragment {

    @Bind(R.id.etwll)
    EditTextWithListenerLength etwll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getViews(inflater, R.layout.activity_commit_jianyi, container, true);
        setTitleRightString("提点建议","提交");

        // Binding has to happen here, before any button press, because commit reads etwll and it
        // would still be null otherwise.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void handleTitleBarRightButtonEvent() {
        commit();
    }

    private void commit() {
        String content = etwll.getEditTextContent();
        // Only the exact empty string is refused; text made only of spaces is still sent.
        if ("".equals(content)) {
            Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Its return value is dropped; the fields below read CustomApplication.getUserinfo()
        // instead.
        CommUtils.getUserInfo(mContext);
        JSONObject jo = new JSONObject();
        JsonHelper.put(jo, "userid", CustomApplication.getUserinfo().user_id);
        JsonHelper.put(jo, "uuid", CustomApplication.getDeviceId_2());
        JsonHelper.put(jo, "mobile", CustomApplication.getUserinfo().mobile);
        try {
            // Java always supports UTF-8, so the catch is not reached here; for example "a b" is
            // sent as "a+b".
            JsonHelper.put(jo, "content", URLEncoder.encode(content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d("CommitYjFragment", new Gson().toJson(jo));
        CustomApplication.HttpClient.networkHelper2("saveResponseInfo", jo, new NetworkHelper.HttpCallback2() {
            @Override
            public void onSuccess(String responseString, int id) throws JSONException {
                Toast.makeText(mContext, "感谢您的建议！", Toast.LENGTH_SHORT).show();
                getActivity().finish();
                Log.d("CommitYjFragment", responseString);
            }

            @Override
            public boolean onFailure(int id) {
                return false;
            }
        });
    }

}
