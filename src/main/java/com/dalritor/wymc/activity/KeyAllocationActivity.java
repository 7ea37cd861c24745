/*
 * Screen where a key application is reviewed. It shows the applicant passed in the intent, fetches
 * the key record for that applicant's uid, and lets the reviewer pick pass or reject, an expiry
 * date and a reason before sending the decision. onCreate binds the views, builds the result popup
 * and then calls bindView, which starts getKeyInfo. That request sets keyInfoUrl and, on success,
 * mkeyInfoBean, and uploadKeyInfos later reuses both for its PUT. The popup's buttons set isPass,
 * the date row fills textValidityTime, and the commit button runs qryKeyHttp's checks before
 * uploadKeyInfos.
 */
package com.dalritor.wymc.activity;

import com.dalritor.wymc.net.HttpConstants;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.DataBean;
import com.dalritor.wymc.bean.KeyInfoBean;
import com.dalritor.wymc.test.TokenSingle;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.SystemBarTintManager;
import com.dalritor.wymc.view.EditTextWithListenerLength;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;

/**
 * 钥匙申请审核
 */
public class KeyAllocationActivity extends Activity {
    @Bind(R.id.pp_owner_info_name_apply)
    TextView textApplyName;
    @Bind(R.id.pp_owner_info_mobile_apply)
    TextView textApplyMobile;
    @Bind(R.id.apply_time)
    TextView textApplyTime;
    @Bind(R.id.pp_owner_info_address_apply)
    TextView textApplyType;
    @Bind(R.id.iv_keyauthorize_commit)
    TextView iv_keyauthorize_commit;

    @Bind(R.id.tv_validity_time)
    TextView textValidityTime;
    @Bind(R.id.tv_validity_type)
    TextView textValidityType;
    @Bind(R.id.keyreuslt_chose_txt)
    TextView textValidityReuslt;
    @Bind(R.id.tv_validity_user_type)
    TextView textValidityUserType;
    @Bind(R.id.ll_keyallocation)
    LinearLayout ll_keyallocation_layout;

    @Bind(R.id.keyreuslt_reason_txt)
    EditTextWithListenerLength ditTextReason;

    /**
     * Applicant record taken from the intent's "data" extra; its uid selects the key record to
     * fetch.
     */
    private DataBean door;
    /**
     * Review result sent as status. It stays empty until a popup button is tapped, and qryKeyHttp
     * refuses to submit while it is empty.
     */
    private String isPass = "";


    /**
     * Key record parsed from getKeyInfo's reply. It stays null until that reply parses, and
     * uploadKeyInfos stops with a toast while it is null.
     */
    private KeyInfoBean mkeyInfoBean;

    /**
     * Set by getKeyInfo to the base URL plus "room_record/" and the uid; the later PUT goes to
     * this same address.
     */
    private String keyInfoUrl = "";
    private PopupWindow window = null;
    /**
     * Day-only format used by initTimeData; getStringToDate builds its own formatter from the
     * pattern it is given.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private String mCurrentTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);//状态栏着色
        tintManager.setNavigationBarTintEnabled(true);
        //设置通知栏颜色 设置系统栏颜色
        tintManager.setStatusBarTintResource(R.color.colorPrimaryDark);

        setContentView(R.layout.activity_key_allocation);
        // Binding must follow setContentView so the views exist, and initWindow must run before
        // any tap on the result row, because that tap shows window.
        ButterKnife.bind(this);

        initWindow();//初始化window

        Intent intent = getIntent();
        if (intent != null) {
            door = (DataBean) intent.getSerializableExtra("data");
            bindView(door);
        }
    }

    private void initTimeData() {
        // Defaults the expiry to six days ahead: 6 × 24 × 3600 × 1000 = 518,400,000 ms, which
        // still fits in an int. Six days clears the five-day minimum that qryKeyHttp checks.
        Date currentTime = new Date(System.currentTimeMillis() + 6 * 24 * 3600 * 1000);
        mCurrentTime = sdf.format(currentTime);
        textValidityTime.setText(mCurrentTime);
    }

    private void bindView(DataBean data) {
        String uid = data.getUid();//uid拼接
        textApplyName.setText(data.getReal_name());//钥匙申请人的用户名
        textApplyMobile.setText(data.getPhone());//申请人的电话号码
        textApplyType.setText(CommUtils.decode(data.getProject_name() + data.getBuilding_name() + data.getRoom_number()));//项目+楼宇+房号

        // created_at is in seconds, so it is multiplied by 1000 before formatting; for example
        // "1000" becomes 1,000,000 ms. A value that is not a number makes parseLong throw.
        String timeApply = DateUtils.formatDateTime(this, Long.parseLong(data.getCreated_at()) * 1000, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_TIME);
        textApplyTime.setText(timeApply);//用户申请时间

        textValidityUserType.setText(data.getIdentityTxt());//身份

        getKeyInfo(uid);
    }

    private void getKeyInfo(String uid) {
        AsyncHttpClient client = new AsyncHttpClient();
        // With URL encoding off, the uid is appended to the path as is.
        client.setURLEncodingEnabled(false);
        client.addHeader("Authorization", TokenSingle.getToken().getTokens());
        String keyInfoUrlSpare = "room_record/";
        keyInfoUrl = HttpConstants.url("https://service.example/cms/").concat(keyInfoUrlSpare).concat(uid);
        System.out.println("==请求URL====" + keyInfoUrl);

        client.get(keyInfoUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The reply bytes are read as UTF-8, the server's JSON charset, before Gson parses them.
                    String result = new String(responseBody, "UTF-8");
                    mkeyInfoBean = GsonUtils.jsonToBean(result, KeyInfoBean.class);
                    // The label is set through runOnUiThread because it changes a view; type 1
                    // shows 房屋申请 and any other value shows 续期申请.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(1 == mkeyInfoBean.getData().getType()) {
                                textValidityType.setText("房屋申请");
                            }else {
                                textValidityType.setText("续期申请");
                            }
                        }
                    });
                    System.out.println("==钥匙信息====" + result);
                } catch (Exception e) {
                    System.out.println("===解析出错===" + e.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                System.out.println("==钥匙信息获取失败！===");
            }
        });
    }

    @OnClick({R.id.rl_validity_time, R.id.iv_keyauthorize_commit, R.id.rl_keyreuslt_chose, R.id.titleBack_Key})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_validity_time://时间选择
                // Each tap first resets the field to the six-days-ahead default, then hands the
                // text view to CommUtils.updateDate.
                initTimeData();
                CommUtils.updateDate(KeyAllocationActivity.this, textValidityTime);
                break;
            case R.id.iv_keyauthorize_commit://提交
                qryKeyHttp();//钥匙分配请求
                break;
            case R.id.titleBack_Key://关闭
                finish();
                break;
            case R.id.rl_keyreuslt_chose:
                // Shows the pass/reject popup at the bottom of the root layout; its buttons fill
                // isPass and textValidityReuslt.
                window.showAtLocation(ll_keyallocation_layout, Gravity.BOTTOM, 0, 0);
                break;
        }
    }


    private void qryKeyHttp() {
        String time = textValidityTime.getText().toString().trim();
        String reason = ditTextReason.getEditTextContent().trim();
        // Checks run in this order, and each shows a toast and stops at the first failure: result
        // chosen, date present, date at least five days off, reason typed.
        if ("".equals(isPass)) {
            Toast.makeText(this, "未选择审核结果！", Toast.LENGTH_SHORT).show();
            return;
        }

        // A date in yyyy-MM-dd form always contains a dash, so text without one counts as no date
        // chosen.
        if (!time.contains("-")) {
            Toast.makeText(this, "时间未选择！", Toast.LENGTH_SHORT).show();
            return;
        }

        long time_stamp_user = getStringToDate(time, "yyyy-MM-dd");

        long time_local = System.currentTimeMillis();
        System.out.println("==时间戳====" + time_stamp_user + "当前时间" + time_local);

        // The picked date parses to its local midnight, so a date five days ahead can still fail.
        // At noon, midnight five days later is only 4.5 days (388,800,000 ms) away, which is under
        // the 432,000,000 ms limit. The six-day default gives 5.5 days and passes.
        if ((time_stamp_user - time_local) < 5 * 24 * 3600 * 1000) {
            Toast.makeText(this, "时间设置需大于五天！", Toast.LENGTH_SHORT).show();
            return;
        }

        if ("".equals(reason)) {
            Toast.makeText(this, "原因未填写！", Toast.LENGTH_SHORT).show();
            return;
        }
        uploadKeyInfos(time_stamp_user, reason);//上传信息
    }

    private void uploadKeyInfos(long time_user, String reason) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setURLEncodingEnabled(false);
        client.addHeader("Authorization", TokenSingle.getToken().getTokens());
        RequestParams params = new RequestParams();
        // Without the key record there are no ids to send, so the review stops here; this covers a
        // fetch that is still running, that failed or whose reply did not parse.
        if (mkeyInfoBean == null) {
            CommUtils.showToast(KeyAllocationActivity.this, "钥匙信息获取失败！无法审核");
            return;
        }

        KeyInfoBean.DataBean data = mkeyInfoBean.getData();

        params.put("project_id", data.getProject_id());
        params.put("building_id", data.getBuilding_id());
        params.put("room_id", data.getRoom_id());
        params.put("user_id", data.getUser_id());
        params.put("real_name", data.getReal_name());
        params.put("identity", data.getIdentity());
        params.put("type", data.getType());
        // This is the trimmed typed reason, as read in qryKeyHttp.
        params.put("audit_remark", reason);
        // The expiry goes out in whole seconds as text: the millisecond value is divided by 1000,
        // so for example 86,400,000 ms becomes "86400".
        params.put("expired", (time_user / 1000) + "");
        params.put("status", isPass);
        params.put("id_card", "");
        System.out.println("==上传信息====" + params.toString());
        // The decision is sent with PUT to the same room_record URL that the GET used.
        client.put(keyInfoUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, "ISO-8859-1");
                    System.out.println("==上传返回信息====" + result);
                    Toast.makeText(KeyAllocationActivity.this, "审核成功", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
                // The screen closes after any reply, success or failure, so a failed review needs
                // the screen to be opened again.
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(KeyAllocationActivity.this, "审核失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * 将字符串转为时间戳
     */
    public static long getStringToDate(String time, String dateFormat) {
        // Parses time with the given pattern and returns epoch milliseconds in the default time
        // zone; on a ParseException the trace is printed and the current time is returned instead.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Show authorized popu windows
     */
    @SuppressWarnings("deprecation")
    private void initWindow() {
        View pwView = getLayoutInflater().inflate(R.layout.keyauthorize_popuwindow, null);
        final TextView passAuthorize = (TextView) pwView.findViewById(R.id.keyauthorize_homeplease);
        final TextView rejectAuthorize = (TextView) pwView.findViewById(R.id.keyauthorize_renewal);

        // passAuthorize shows 通过 and sets isPass "2"; rejectAuthorize shows 拒绝 and sets "3".
        passAuthorize.setText("通过");
        rejectAuthorize.setText("拒绝");

        // Cancel only dismisses the popup and leaves any earlier choice in isPass.
        pwView.findViewById(R.id.keyauthorize_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // pass Authorize
        passAuthorize.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isPass = "2";
                textValidityReuslt.setText("通过");
                window.dismiss();
            }
        });
        // reject Authorize
        rejectAuthorize.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                textValidityReuslt.setText("拒绝");
                isPass = "3";
                window.dismiss();
            }
        });
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The popup height: one fifth of the screen height, e.g. 1920 px tall gives 384 px.
        int height = displayMetrics.heightPixels / 5;// the height of popuwindow
        window = new PopupWindow(pwView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        // set animations
        window.setAnimationStyle(R.style.popup_window_anim);
        // Focusable lets the popup take touches and the back key, while setOutsideTouchable(false)
        // keeps a tap outside from dismissing it.
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        window.setTouchable(true);
        window.update();
    }
}
