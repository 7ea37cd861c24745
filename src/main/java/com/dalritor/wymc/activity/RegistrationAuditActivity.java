/*
 * Screen that reviews one owner registration, received through the intent, and submits a pass or
 * reject result. onCreate binds the views, builds a bottom popup with pass, reject and cancel
 * choices, fills in the owner's details and then wires up the clicks. A choice in the popup is
 * stored in isPass and shown in txtRegistration. The submit button refuses to send while isPass is
 * unset. Otherwise the upload posts the user id, device id, owner id and isPass to auditOwner, and
 * closes the screen on success.
 */
package com.dalritor.wymc.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalritor.wymc.R;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.RegistrationOwnerInfo;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CommUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册审核
 */
public class RegistrationAuditActivity extends BaseActivity {
    @Bind(R.id.registration_name_apply)
    TextView textRegistrationName;//姓名
    @Bind(R.id.registration_mobile_apply)
    TextView textRegistrationMobile;//手机号
    @Bind(R.id.registration_address_apply)
    TextView textRegistrationAddress;//地址
    @Bind(R.id.registration_audit_user_type)
    TextView textRegistrationUserType;//用户类型
    @Bind(R.id.registration_time)
    TextView textRegistrationTime;//时间
    @Bind(R.id.registration_chose_txt)
    TextView txtRegistration;//审核结果

    @Bind(R.id.ll_registration)
    LinearLayout ll_registration_layout;//弹窗的依附布局

    @Bind(R.id.registraion_audit_save)
    Button btnRegistraionAudit;//提交

    @Bind(R.id.ll_chose_registration)
    RelativeLayout rl_Registration_layout;//选择审核结果
    /**
     * Choice popup, built once in initWindow and reused on every tap of the choose row.
     */
    private PopupWindow window;
    /**
     * Registration under review, read from the "data" extra in initData. Its owner id is sent with
     * the result.
     */
    RegistrationOwnerInfo.OwnInfoListBean ownerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_audit, true, true);
        // Binding has to come after setContentView, because the views are found in that layout. It
        // also has to come before the three calls below, since each of them uses the bound fields.
        ButterKnife.bind(this);
        setTitle("注册审核");
        initWindow();
        initData();
        addListener();
    }

    private void addListener() {
        rl_Registration_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Anchors the popup to the outer layout and pins it to the bottom edge with no
                // offset.
                window.showAtLocation(ll_registration_layout, Gravity.BOTTOM, 0, 0);
            }
        });

        btnRegistraionAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isPass stays null until a popup choice is made. This check therefore blocks
                // submitting an unreviewed registration and shows a short toast instead.
                if (isPass == null || "".equals(isPass)) {
                    Toast.makeText(RegistrationAuditActivity.this, "请审核", Toast.LENGTH_SHORT).show();
                } else {
                    uploadRegistrationAuditResult();
                }
            }
        });
    }

    //上传注册审核结果
    private void uploadRegistrationAuditResult() {
        JSONObject params = new JSONObject();
        try {
            // Sent fields are the logged-in user's id, the device id, the reviewed owner's id and
            // the chosen status, "1" or "2".
            params.put("userid",  CustomApplication.getUserinfo().user_id);
            params.put("uuid",  CustomApplication.getDeviceId_2());
            params.put("owner_id", ownerInfo.getOwner_id());
            params.put("status", isPass);
            CustomApplication.HttpClient.networkHelper("auditOwner", params, 1, false, new NetworkHelper.HttpCallback() {
                @Override
                public void onSuccess(JSONObject data, int way) throws JSONException {
                    System.out.println("uploadRegistrationAuditResult=" + CommUtils.decode(data.toString()));
                    Toast.makeText(RegistrationAuditActivity.this, "审核成功！", Toast.LENGTH_SHORT).show();
                    // On success the screen closes and returns to whatever opened it. The failure
                    // callbacks below only print, so the screen stays open and submit can be
                    // pressed again.
                    finish();
                }

                @Override
                public boolean onFailure(int way) {
                    System.out.println("==onFailure==" + way + "fail");
                    return false;
                }

                @Override
                public boolean onSucessData(JSONObject data, int way) {
                    System.out.println("==onSucessData==" + way + data.toString());
                    return false;
                }
            }, this);
        } catch (Exception e) {
        }
    }

    private void initData() {
        // The caller must put an OwnInfoListBean under "data", because every line below reads from
        // it.
        ownerInfo = (RegistrationOwnerInfo.OwnInfoListBean) getIntent().getSerializableExtra("data");
        textRegistrationName.setText(ownerInfo.getName());
        textRegistrationMobile.setText(ownerInfo.getMobile());
        // Joins village name, building, unit and house with 栋 and 单元. For example, village "A",
        // seat "3", unit "2" and house "501" give "A3栋2单元501". The whole joined string then goes
        // through CommUtils.decode.
        String address = ownerInfo.getVallage_name() + ownerInfo.getSeat() + "栋" + ownerInfo.getUnit() + "单元" + ownerInfo.getHouse();
        textRegistrationAddress.setText(CommUtils.decode(address));
        // creat_time must be a numeric string. DateUtils reads it as milliseconds since the epoch
        // and formats it as an abbreviated date with time.
        String dateTime = DateUtils.formatDateTime(this, Long.parseLong(ownerInfo.getCreat_time()), DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
        textRegistrationTime.setText(dateTime);
        // Owner type 0 shows 业主; any other value shows 租户.
        if (ownerInfo.getOwner_type() == 0) {
            textRegistrationUserType.setText("业主");
        } else {
            textRegistrationUserType.setText("租户");
        }
    }

    /**
     * Review result. It is null until a choice is made, then "1" after pass or "2" after reject;
     * only the popup sets it.
     */
    private String isPass;//审核结果

    /**
     * Inflates the popup layout and relabels its two text choices as pass and reject. Each choice
     * writes isPass, mirrors its label in txtRegistration and dismisses the popup. Cancel only
     * dismisses, so any earlier choice is kept.
     */
    private void initWindow() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.keyauthorize_popuwindow, null);
        TextView keyauthorize_homeplease = (TextView) view.findViewById(R.id.keyauthorize_homeplease);
        TextView keyauthorize_renewal = (TextView) view.findViewById(R.id.keyauthorize_renewal);
        keyauthorize_homeplease.setText("通过");
        keyauthorize_renewal.setText("拒绝");

        keyauthorize_homeplease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPass = "1";
                txtRegistration.setText("通过");
                window.dismiss();
            }
        });

        keyauthorize_renewal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtRegistration.setText("拒绝");
                isPass = "2";
                window.dismiss();
            }
        });
        View keyauthorize_cancel = view.findViewById(R.id.keyauthorize_cancel);
        keyauthorize_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // Full screen width, and one fifth of the screen height by integer division. For example,
        // a 1920 px tall screen gives 384 px.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, dm.heightPixels / 5);
        window.setAnimationStyle(R.style.popup_window_anim);
        // Focusable lets the popup receive key events. Outside touches are not set to dismiss it,
        // so the three buttons are the intended way to close it.
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        window.setTouchable(true);
        window.update();

    }

}
