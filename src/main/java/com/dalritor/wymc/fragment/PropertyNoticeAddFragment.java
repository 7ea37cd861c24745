/*
 * A form for publishing a property notice. onCreateView inflates the layout, sets a title with a
 * "提交" right button and binds the two fields. Pressing that button runs saveNotice, which checks
 * both fields and sends a "saveNotice" request. On success it posts an EventBus string event and
 * closes the host activity.
 */
package com.dalritor.wymc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.SimpleBackActivity;
import com.dalritor.wymc.adapter.HttpCallBackAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.view.EditTextWithListenerLength;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建物业通知的fragment
 */
public class PropertyNoticeAddFragment extends BaseFragment
{

    @Bind(R.id.pp_property_notice_title)
    EditText            editTitle;
    @Bind(R.id.pp_property_notice_describe)
    EditTextWithListenerLength editDesc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getViews(inflater, R.layout.fragment_pp_property_notice_add, null, true);
        setTitleRightString("发布物业通知", "提交");
        // Binding must follow inflation; the two fields stay null until this line and are nulled
        // again in onDestroy.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Only a SimpleBackActivity host gets the dialog flag; with any other host the call is
        // skipped.
        if (mContext instanceof SimpleBackActivity)
        {
            ((SimpleBackActivity) mContext).setDialogIsShow(true);
        }

        initView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public void initView()
    {
        editTitle.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Returning true consumes Enter key events in the title. Editor actions with no
                // key event (event is null) are not consumed.
                return  event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
    }

    @Override
    protected void handleTitleBarRightButtonEvent()
    {
        saveNotice();
    }

    /*
     * 保存通知
     */
    private void saveNotice()
    {
        // The village id and user id are read straight from the stored user info, so it must be
        // present here.
        UserInfo info = CommUtils.getUserInfo(mContext);
        String vallage_id = info.vallage_id;
        String title = editTitle.getText().toString().trim();
        String desc = editDesc.getEditTextContent();

        // The title is checked before the content, and the save stops at the first value that
        // validateValueEmpty rejects.
        if (!CommUtils.validateValueEmpty(mContext, title, "请填写通知标题")) return;
        if (!CommUtils.validateValueEmpty(mContext, desc, "请填写通知内容")) return;

        JSONObject _params = new JSONObject();
        JsonHelper.put(_params, "userid", info.user_id);
        JsonHelper.put(_params, "uuid", CustomApplication.getDeviceId_2());
        JsonHelper.put(_params, "vallage_id", vallage_id);
        // Title and content are sent through CommUtils.encode. PropertyNoticeDetailFragment reads
        // notice fields back through CommUtils.decode.
        JsonHelper.put(_params, "title", CommUtils.encode(title));
        JsonHelper.put(_params, "content", CommUtils.encode(desc));

        CustomApplication.HttpClient.networkHelper("saveNotice", _params, 1, true, new HttpCallBackAdapter() {

            @Override
            public void onSuccess(JSONObject jsonObject, int requestType) throws JSONException
            {
                super.onSuccess(jsonObject, requestType);
                CommUtils.showToast(mContext, "发布通知成功");
                // The posted string matches the list fragment's name, so a subscriber waiting for
                // it can reload the list before this page finishes.
                EventBus.getDefault().post("PropertyNoticeListFragment");
                mContext.finish();
            }

        }, mContext);
    }

    @Override
    protected boolean isShowDialogOnKeyBack()
    {
        return true;
    }
}
