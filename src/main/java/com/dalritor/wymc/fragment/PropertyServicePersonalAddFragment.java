/*
 * Lets a user add a new property service staff member. The form views are bound in onCreateView,
 * add mode is set up in onViewCreated, and a tap on save runs addPersonalInfo. That method reads
 * every input and validates required fields, the phone number and an optional ID card in a fixed
 * order, stopping at the first failure. It then sends an addVallageUserInfo request built from the
 * form and the logged-in user's info. On success it posts an EventBus event naming the staff list
 * fragment and finishes the host activity.
 */
package com.dalritor.wymc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.SimpleBackActivity;
import com.dalritor.wymc.adapter.HttpCallBackAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.utils.ValidateUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增物业服务人员
 */
public class PropertyServicePersonalAddFragment extends BaseFragment {

    @Bind(R.id.pp_psp_personal_name)
    EditText editPersonalName;//姓名
    @Bind(R.id.pp_psp_sex)
    RadioGroup rgPersonalSex;//性别
    @Bind(R.id.pp_psp_property_position)
    EditText editPosition;//岗位
    @Bind(R.id.pp_psp_mobile)
    EditText editMobile;//移动电话
    @Bind(R.id.pp_psp_property_age)
    EditText editAge;//年龄
    @Bind(R.id.pp_psp_id_card)
    EditText editIdCard;//身份证号
    @Bind(R.id.pp_psp_text_vallage)
    TextView textVallage;//所属小区
    @Bind(R.id.pp_psp_address)
    EditText editAddress;//现住地址
    @Bind(R.id.pp_psp_certificate)
    EditText editCertificate;//证书（选填）
    @Bind(R.id.pp_psp_save)
    Button btnSave;//保存
    @Bind(R.id.pp_psp_delete)
    Button btnDelete;//删除此人
    @Bind(R.id.pp_psp_password_hint)
    TextView textPasswordHint;//密码提示
    @Bind(R.id.pp_psp_user_is_operation)
    CheckBox checkBoxUserIsOperation;//是否可以进行操作
    @Bind(R.id.pp_psp_user_is_login)
    CheckBox checkBoxUserIsLogin;//是否可以登录

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mView = getViews(inflater, R.layout.fragment_pp_property_service_personal, container, true);
        CommUtils.getUserInfo(mContext);
        setTitleLeft("物业人员");
        // Must run before onViewCreated, because bindView there reads textVallage, btnDelete and
        // textPasswordHint, which stay null until this binds them.
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //返回时显示提示对话框
        if (mContext instanceof SimpleBackActivity) {
            ((SimpleBackActivity) mContext).setDialogIsShow(true);
        }
    }

    /**
     * 新增模式：显示所属小区，隐藏删除按钮，显示密码提示
     */
    private void bindView() {
        // The village name comes from the application-wide user info and is decoded before
        // display, while the vallage_id sent on save is read from CommUtils.getUserInfo instead.
        textVallage.setText(CommUtils.decode(CustomApplication.getUserinfo().vallage_name));
        btnDelete.setVisibility(View.GONE);
        textPasswordHint.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.pp_psp_save, R.id.pp_psp_delete})
    public void btnClick(View v) {
        // Only the save id has a case; a delete click also reaches this switch but matches
        // nothing, so it has no effect here.
        switch (v.getId()) {
            case R.id.pp_psp_save://保存
                addPersonalInfo();
                break;
        }
    }

    /*
    * 添加新人员信息
    * */
    private void addPersonalInfo() {
        UserInfo userInfo = CommUtils.getUserInfo(mContext);
        String name = editPersonalName.getText().toString().trim();
        int sexId = rgPersonalSex.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when nothing is checked, so every state except the
        // man button being checked, including no selection, is sent as "2".
        String sex = (sexId == R.id.pp_psp_sex_man) ? "1" : "2";
        String post = editPosition.getText().toString().trim();
        String mobile = editMobile.getText().toString().trim();
        String diploma = editCertificate.getText().toString().trim();
        String address = editAddress.getText().toString().trim();
        String age = editAge.getText().toString().trim();
        String vallage_id = userInfo.vallage_id;
        String cardId = editIdCard.getText().toString().trim();
        // Checkbox states become the strings "1" and "0" for the request, and an unchecked box
        // sends "0".
        String isLogin = (checkBoxUserIsLogin.isChecked()) ? "1" : "0";
        String isOperation = (checkBoxUserIsOperation.isChecked()) ? "1" : "0";

        //信息校验
        if (!CommUtils.validateValueEmpty(
                mContext,
                name,
                "请输入物业服务人员姓名")) {
            return;
        }
        if (!CommUtils.validateValueEmpty(
                mContext,
                post,
                "请输入物业服务人员岗位")) {
            return;
        }
        if (!CommUtils.validateValueEmpty(
                mContext,
                mobile,
                "请输入物业服务人员电话"
        )) {
            return;
        }
        if (!CommUtils.validateValueEmpty(
                mContext,
                address,
                "请输入物业服务人员地址")) {
            return;
        }
        if (!CommUtils.validateValueEmpty(
                mContext,
                age,
                "请输入物业服务人员年龄")) {
            return;
        }
        // The format check runs only once mobile is known to be non-empty, and a badly formed
        // number gets the same prompt text as an empty one.
        if (!ValidateUtils.isPhone(mobile)) {
            CommUtils.showToast(
                    mContext,
                    "请输入物业服务人员电话"
            );
            return;
        }
        // The ID card is optional. An empty value skips both checks, while a non-empty one must
        // pass CommUtils.validateIDCard and then ValidateUtils.IDCardValid, with the same toast
        // for either failure.
        if (!TextUtils.isEmpty(cardId)) {
            if (!CommUtils.validateIDCard(cardId)) {
                CommUtils.showToast(mContext, "请输入正确的身份证号");
                return;
            }
            if (!ValidateUtils.IDCardValid(cardId)) {
                CommUtils.showToast(mContext, "请输入正确的身份证号");
                return;
            }
        }

        //加载json数据
        JSONObject params = new JSONObject();
        // Identity fields come from the stored user info and the device id. Free-text values
        // (name, post, certificate, address) pass through CommUtils.encode, while mobile, age,
        // sex, card id and the two flags go as entered.
        JsonHelper.put(params, "userid", userInfo.user_id);
        JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
        JsonHelper.put(params, "property_id", userInfo.property_id);
        JsonHelper.put(params, "vallage_id", vallage_id);
        JsonHelper.put(params, "user_name", CommUtils.encode(name));
        JsonHelper.put(params, "user_sex", sex);
        JsonHelper.put(params, "user_job", CommUtils.encode(post));
        JsonHelper.put(params, "user_mobile", mobile);
        JsonHelper.put(params, "vallage_user_diploma_name", CommUtils.encode("" + diploma));
        JsonHelper.put(params, "user_address", CommUtils.encode(address));
        JsonHelper.put(params, "vallage_user_age", age);
        JsonHelper.put(params, "user_type", userInfo.user_type);
        JsonHelper.put(params, "vallage_user_id_card", cardId);
        JsonHelper.put(params, "user_is_login", isLogin);
        JsonHelper.put(params, "user_is_operation", isOperation);
        // Request id 1 is passed here and returned to the callback as requestid. Only onSuccess is
        // overridden, so failures are left to HttpCallBackAdapter's own handling.
        CustomApplication.HttpClient.networkHelper("addVallageUserInfo", params, 1, true, new HttpCallBackAdapter() {
            @Override
            public void onSuccess(JSONObject obj, int requestid) throws JSONException {
                super.onSuccess(obj, requestid);
                CommUtils.showToast(mContext, "增加物业服务人员成功");
                // The posted string names the staff list fragment so a subscriber waiting for it
                // can reload. It is posted before finish, so the event goes out before this screen
                // closes.
                EventBus.getDefault().post("PropertyServicePersonalListFragment");
                mContext.finish();
            }
        }, mContext);
    }

    @Override
    protected boolean isShowDialogOnKeyBack() {
        return true;
    }

}
