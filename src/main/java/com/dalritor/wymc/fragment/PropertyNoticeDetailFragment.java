/*
 * Shows one notice passed in the arguments, where "key1" holds the NotificationInfo and "key2"
 * holds a request flag. After the views are bound in onCreateView, onViewCreated runs initData,
 * which fills in the title, time and content. Only for flag "2" does it also show the attachment
 * row and send a "watchNotice" request. Tapping the attachment row opens the notice's files in a
 * photo dialog, starting from the first file.
 */
package com.dalritor.wymc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.PhotoDetailDialogActivity;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.NotificationInfo;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyNoticeDetailFragment extends BaseFragment {

    private NotificationInfo mNotificationInfo;
    private String           request_flag;

    @Bind(R.id.tv_message_detail_title)
    TextView textTitle;
    @Bind(R.id.tv_message_detail_time)
    TextView textTime;
    @Bind(R.id.tv_message_detail_content)
    TextView textContent;
    @Bind(R.id.ll_file_count)
    LinearLayout layoutFileCount;
    @Bind(R.id.tv_message_filecount)
    TextView     textFileCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = getViews(inflater, R.layout.activity_community_notice_detail, null, true);
        setTitleLeft("通知详情");
        // Binding happens here, before onViewCreated, so the views exist when initData fills them.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public void initData()
    {
        // Both arguments are read without checks, so the caller must supply a Bundle whose "key1"
        // holds a NotificationInfo.
        mNotificationInfo = (NotificationInfo) getArguments().getSerializable("key1");
        request_flag = getArguments().getString("key2");

        bindView(mNotificationInfo);
        watchNotice();
    }

    private void bindView(final NotificationInfo info)
    {
        // Title, time and content are passed through CommUtils.decode before display.
        textTitle.setText(CommUtils.decode(info.mess_title));
        textTime.setText(CommUtils.decode(info.mess_create_date));
        textContent.setText(CommUtils.decode(info.mess_content));

        // The row is hidden first, so only flag "2" shows it; any other flag, null included,
        // leaves it hidden.
        layoutFileCount.setVisibility(View.GONE);
        if ("2".equals(request_flag))
        {
            layoutFileCount.setVisibility(View.VISIBLE);
            // An empty or null file_count is shown as "0".
            textFileCount.setText(TextUtils.isEmpty(info.file_count)? "0" : info.file_count);

            layoutFileCount.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (info != null && info.notice_file != null)
                    {
                        // Tapping with an empty file list does nothing.
                        if (info.notice_file.size() == 0) return;
                        // The scale-up animation starts from a zero-size rectangle at the tapped
                        // row's bottom-right corner, offset by its width and height.
                        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() , v.getHeight(), 0, 0);
                        Intent intent = new Intent(mContext, PhotoDetailDialogActivity.class);
                        intent.putStringArrayListExtra(PhotoDetailDialogActivity.PICURLLIST, info.notice_file);
                        intent.putExtra(PhotoDetailDialogActivity.CURRENTPAGE, 0);
                        ActivityCompat.startActivity(mContext, intent, optionsCompat.toBundle());
                    }
                }
            });
        }
    }

    private void watchNotice()
    {
        // Every flag other than "2", null included, skips the request.
        if (!"2".equals(request_flag)) return;

        JSONObject _params = new JSONObject();
        JsonHelper.put(_params, "s_property_id", CustomApplication.getUserinfo().property_id);
        JsonHelper.put(_params, "notice_id", mNotificationInfo.mess_id);
        JsonHelper.put(_params, "userid", CustomApplication.getUserinfo().user_id);
        JsonHelper.put(_params, "uuid", CustomApplication.getDeviceId_2());
        // Every callback does nothing or returns false, so the reply is ignored and nothing on
        // screen changes.
        CustomApplication.HttpClient.networkHelper("watchNotice", _params, 1, false, new NetworkHelper.HttpCallback() {
            @Override
            public boolean onSucessData(final JSONObject _data, int requestType) {
                return false;
            }

            @Override
            public boolean onFailure(int requestCode) {
                return false;
            }

            @Override
            public void onSuccess(JSONObject jsonObject, int requestType) throws JSONException {
            }

        }, mContext);
    }
}
