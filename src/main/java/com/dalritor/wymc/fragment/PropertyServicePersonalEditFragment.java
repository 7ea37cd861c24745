/*
 * Shows one property staff record for editing and sends either an update or a delete request for
 * it. The record arrives as a serialized argument in onCreate, the views are bound in
 * onCreateView, and bindView fills them in onActivityCreated; that order is what makes the widget
 * fields non-null when they are filled. btnClick is the single entry for both buttons: it refuses
 * a record that belongs to the logged-in user, then dispatches to updatePersonalInfo, which
 * validates the form before building its JSON, or to deletePersonalInfo. On success both requests
 * post a refresh event for the staff list and close the host activity.
 */
package com.dalritor.wymc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalritor.wymc.bean.PropertyServicePersonalInfo;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.JsonHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业人员编辑
 */
public class PropertyServicePersonalEditFragment extends BaseFragment {
    @Bind(R.id.pp_psp_personal_name)
    EditText editPersonalName;  //服务人员姓名
    @Bind(R.id.pp_psp_sex)
    RadioGroup rgPersonalSex;   //服务人员性别
    @Bind(R.id.pp_psp_property_position)
    EditText editPosition;      //岗位
    @Bind(R.id.pp_psp_mobile)
    EditText editMobile;        //电话
    @Bind(R.id.pp_psp_property_age)
    EditText editAge;           //年龄
    @Bind(R.id.pp_psp_id_card)
    EditText editIdCard;        //身份证号
    @Bind(R.id.pp_psp_text_vallage)
    TextView textVallage;       //小区名字
    @Bind(R.id.pp_psp_address)
    EditText editAddress;       //住址
    @Bind(R.id.pp_psp_certificate)
    EditText editCertificate;   //学历
    @Bind(R.id.pp_psp_user_is_operation)
    CheckBox checkBoxUserIsOperation;   //是否能操作APP权限
    @Bind(R.id.pp_psp_user_is_login)
    CheckBox checkBoxUserIsLogin;       //是否能够登陆APP权限

    /**
     * The record being edited, read once from the arguments. Its id identifies the row in both
     * requests, and its mobile drives the self-edit check in btnClick.
     */
    PropertyServicePersonalInfo info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must supply arguments holding a PropertyServicePersonalInfo under "key1". The
        // list screen's edit button puts the tapped item there.
        info = (PropertyServicePersonalInfo) getArguments().getSerializable("key1");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = getViews(inflater, R.layout.fragment_pp_property_service_personal, container, true);
        CommUtils.getUserInfo(mContext);
        setTitleLeft("物业人员");
        // Binding here fills the widget fields that bindView later reads in onActivityCreated, so
        // bindView must not run before this.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog flag is set only when the host is a SimpleBackActivity; other hosts skip this
        // step and go straight to filling the form.
        if (mContext instanceof SimpleBackActivity) {
            ((SimpleBackActivity) mContext).setDialogIsShow(true);
        }
        bindView();
    }

    /**
     * 给视图绑定数据
     */
    void bindView() {
        // Text fields are passed through CommUtils.decode, the counterpart of the encode applied
        // to the same fields when saving. Age and ID card are shown and sent as plain text.
        editPersonalName.setText(CommUtils.decode(info.vallage_user_name));    //服务人员姓名
        editPosition.setText(CommUtils.decode(info.vallage_user_job)); //岗位
        // The mobile field is locked and greyed out, so the number sent on save is the one loaded
        // here rather than one the user typed.
        editMobile.setEnabled(false);
        editMobile.setTextColor(getResources().getColor(R.color.font_gray_666));
        editMobile.setText(CommUtils.decode(info.vallage_user_mobile));    //电话
        editCertificate.setText(CommUtils.decode(info.vallage_user_diploma_name));
        editAddress.setText(CommUtils.decode(info.vallage_user_address));  //住址
        // Only the string "1" selects the male button; any other value, including null, selects
        // the female one.
        rgPersonalSex.check("1".equals(info.user_sex) ? R.id.pp_psp_sex_man : R.id.pp_psp_sex_woman);
        editAge.setText(info.vallage_user_age); //年龄
        editIdCard.setText(info.vallage_user_id_card);    //身份证号
        textVallage.setText(CommUtils.decode(info.vallage_name));    //小区名字
        // A permission box is ticked only for the exact string "1", the same value
        // updatePersonalInfo writes back for a ticked box.
        checkBoxUserIsLogin.setChecked("1".equals(info.vallage_user_is_login));
        checkBoxUserIsOperation.setChecked("1".equals(info.vallage_user_is_operation));
    }

    @OnClick({R.id.pp_psp_save, R.id.pp_psp_delete})
    void btnClick(View view) {
        // Both buttons are refused when the logged-in user's mobile equals this record's, so users
        // cannot edit or delete their own entry. The comparison uses the stored mobile, not the
        // decoded text shown in the field.
        if (CustomApplication.getUserinfo().mobile.equals(info.vallage_user_mobile)) {
            CommUtils.showToast(mContext, "不能修改自己的信息");
            return;
        }
        switch (view.getId()) {
            case R.id.pp_psp_save:
                updatePersonalInfo();
                break;
            case R.id.pp_psp_delete:
                deletePersonalInfo();
                break;
        }
    }

    /**
     * 删除物业人员信息
     */
    void deletePersonalInfo() {
        UserInfo user = CommUtils.getUserInfo(mContext);

        JSONObject json = new JSONObject();
        // The delete request sends the record's stored login flag rather than the checkbox state,
        // so unsaved ticks on the form have no effect on it.
        JsonHelper.put(json, "userid", user.user_id);    //用户id
        JsonHelper.put(json, "uuid", CustomApplication.getDeviceId_2());
        JsonHelper.put(json, "vallage_user_id", info.vallage_user_id);//物业人员ID,view传过来的实体id
        JsonHelper.put(json, "user_is_login", info.vallage_user_is_login);
        // Only onSuccess is overridden. It shows a toast, posts the string that the list
        // fragment's onEventMainThread matches so the list reloads, and then finishes the host
        // activity.
        CustomApplication.HttpClient.networkHelper("deleteVallageUserInfo", json, 1, true, new HttpCallBackAdapter() {
            @Override
            public void onSuccess(JSONObject response, int requestCode) throws JSONException {
                super.onSuccess(response, requestCode);
                CommUtils.showToast(mContext, "删除信息成功");
                EventBus.getDefault().post("PropertyServicePersonalListFragment");
                mContext.finish();
            }
        }, mContext);
    }

    /**
     * 修改物业人员信息
     */
    void updatePersonalInfo() {
        UserInfo user = CommUtils.getUserInfo(mContext);
        int vallage_user_id = info.vallage_user_id;   //物业人员ID,view传过来的实体id

        String user_name = editPersonalName.getText().toString().trim();

        int sexId = rgPersonalSex.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when nothing is selected, and that falls into "2"
        // just as the female button does.
        String user_sex = (sexId == R.id.pp_psp_sex_man) ? "1" : "2";

        String user_job = editPosition.getText().toString().trim();
        String user_moblie = editMobile.getText().toString().trim();
        String user_diploma_name = editCertificate.getText().toString().trim();
        String user_address = editAddress.getText().toString().trim();
        // Checkboxes map to "1" or "0", mirroring how bindView read them.
        String user_is_login = checkBoxUserIsLogin.isChecked() ? "1" : "0";
        String user_is_operation = checkBoxUserIsOperation.isChecked() ? "1" : "0";
        String user_id_card = editIdCard.getText().toString().trim();   //身份证号
        String user_age = editAge.getText().toString().trim();      //年龄

        // Required fields are checked in the order name, position, mobile, age, address. The first
        // check that returns false ends the save, and the education field is never required.
        if (!CommUtils.validateValueEmpty(mContext, user_name, "请输入用户服务人员姓名"))
            return;

        if (!CommUtils.validateValueEmpty(mContext, user_job, "请输入用户服务人员岗位"))
            return;

        if (!CommUtils.validateValueEmpty(mContext, user_moblie, "请输入用户用户服务人员电话"))
            return;

        if (!CommUtils.validateValueEmpty(mContext, user_age, "请输入用户服务人员年龄"))
            return;

        if (!CommUtils.validateValueEmpty(mContext, user_address, "请输入用户服务人员地址"))
            return;

        // A non-empty ID number must pass validateIDCard. An empty one passes this rule and is
        // judged by the next one.
        if (!TextUtils.isEmpty(user_id_card) && !CommUtils.validateIDCard(user_id_card)) {
            CommUtils.showToast(mContext, "请输入正确的身份证号");
            return;
        }

        // Clearing the ID number is refused unless the stored value was exactly the empty string,
        // so a record that had an ID number must keep one.
        if (!"".equals(info.vallage_user_id_card) && TextUtils.isEmpty(user_id_card)) {
            CommUtils.showToast(mContext, "请输入用户服务人身份证号");
            return;
        }

        if (!TextUtils.isEmpty(user_id_card) && !CommUtils.validateIDCard(user_id_card)) {
            CommUtils.showToast(mContext, "请输入正确的身份证号");
            return;
        }

        /*****************上传参数实例*******************/

        JSONObject json = new JSONObject();
        JsonHelper.put(json, "userid", user.user_id);    //用户id
        JsonHelper.put(json, "uuid", CustomApplication.getDeviceId_2());
        JsonHelper.put(json, "vallage_user_id", vallage_user_id);//物业人员ID,view传过来的实体id
        // Name, position, education and address go through CommUtils.encode, while sex, mobile,
        // the permission flags, ID card and age are sent as collected.
        JsonHelper.put(json, "user_name", CommUtils.encode(user_name));//服务人员姓名
        JsonHelper.put(json, "user_sex", user_sex);//服务人员性别(1 代表男，2代表女)
        JsonHelper.put(json, "user_job", CommUtils.encode(user_job));//服务人员岗位
        JsonHelper.put(json, "user_mobile", user_moblie);//服务人员手机
        JsonHelper.put(json, "vallage_user_diploma_name", CommUtils.encode("" + user_diploma_name));//服务人员学历
        JsonHelper.put(json, "user_address", CommUtils.encode(user_address));//服务人员地址
        JsonHelper.put(json, "user_is_login", user_is_login);//服务人员APP登陆权限
        JsonHelper.put(json, "user_is_operation", user_is_operation);//服务人员操作权限
        JsonHelper.put(json, "vallage_user_id_card", user_id_card);//服务人员身份证号
        JsonHelper.put(json, "vallage_user_age", user_age);//服务人员年龄

        // The success path matches delete: a toast, the list refresh event, and finishing the host
        // activity.
        CustomApplication.HttpClient.networkHelper("updateVallageUserInfo", json, 1, true, new HttpCallBackAdapter() {
            @Override
            public void onSuccess(JSONObject response, int requestCode) throws JSONException {
                super.onSuccess(response, requestCode);
                CommUtils.showToast(mContext, "修改信息成功");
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
