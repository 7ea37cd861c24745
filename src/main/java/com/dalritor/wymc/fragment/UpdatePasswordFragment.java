/*
 * Screen that lets a logged-in user change their password. After the layout is inflated and bound,
 * the three entry fields are masked. A tap on submit runs local validation, then posts the user
 * id, a device id and the old and new passwords to the updatePassword request. On success a dialog
 * asks the user to log in again, and either of its buttons logs the user out; any failure shows a
 * toast and leaves the form as it is.
 */
package com.dalritor.wymc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.HttpCallBackAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：修改密码
 */
public class UpdatePasswordFragment extends BaseFragment {
    
    @Bind(R.id.update_pw_old_password)
    EditText editOldPassword;
    @Bind(R.id.update_pw_new_password)
    EditText editNewPassword;
    @Bind(R.id.update_pw_new_password_confirm)
    EditText editNewPasswordConfirm;
    @Bind(R.id.update_pw_btn_submit)
    Button btnSave;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getViews(inflater, R.layout.activity_update_password, container,true);
        setTitleLeft("修改密码");
        // Binding here, before the view is returned, fills the annotated fields that initView
        // later reads in onViewCreated; reversing that order would leave them null there.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView(){
        btnSave.setBackgroundResource(R.drawable.selecter_btn_bule);
        // Each field gets its own transformation instance, so its characters show as dots instead
        // of plain text.
        editOldPassword.setTransformationMethod(new PasswordTransformationMethod());
        editNewPassword.setTransformationMethod(new PasswordTransformationMethod());
        editNewPasswordConfirm.setTransformationMethod(new PasswordTransformationMethod());
    }

    @OnClick({R.id.update_pw_btn_submit})
    public void click(View view){
        switch (view.getId()){
            case R.id.update_pw_btn_submit:
                updatePassword();
                break;
        }
    }

    private void updatePassword(){
        // Validation shows its own toast, so a failed check just returns without sending any
        // request.
        if(validatePassword() == false){
            return;
        }
        UserInfo userInfo = CommUtils.getUserInfo(mContext);
        // With no stored user info there is no id to send, so the update is skipped without any
        // message.
        if(userInfo == null){
            return;
        }
        JSONObject jsonObject = new JSONObject();
        JsonHelper.put(jsonObject, "userid", userInfo.user_id);
        JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
        JsonHelper.put(jsonObject, "old_password", editOldPassword.getText().toString());
        JsonHelper.put(jsonObject, "new_password", editNewPassword.getText().toString());
        CustomApplication.HttpClient.networkHelper("updatePassword", jsonObject, 1, true, new HttpCallBackAdapter(){
            @Override
            public void onSuccess(JSONObject result, int code) throws JSONException {
                super.onSuccess(result, code);
                ClickListener listener = new ClickListener();
                // Both buttons share one listener, so confirming and cancelling alike log the user
                // out.
                showDialog("提示", "密码修改成功，请重新登录", "确认", "取消", listener, listener);
            }

            @Override
            public boolean onSucessData(JSONObject result, int code) {
                // Shows the same failure toast as onFailure and leaves the return value to the
                // adapter's default.
                CommUtils.showToast(mContext, "密码修改失败，请重新修改");
                return super.onSucessData(result, code);
            }

            @Override
            public boolean onFailure(int code) {
                CommUtils.showToast(mContext, "密码修改失败，请重新修改");
                return super.onFailure(code);
            }
        }, mContext);
    }

    private boolean validatePassword(){
        String oldPassword = editOldPassword.getText().toString();
        String newPassword = editNewPassword.getText().toString();
        String newPasswordConfirm = editNewPasswordConfirm.getText().toString();
        // Checks run in a fixed order and stop at the first failure, so only one toast appears:
        // empty fields first, then a mismatch, then the length.
        if(TextUtils.isEmpty(oldPassword)){
            CommUtils.showToast(mContext, "请输入原始密码");
            return false;
        }
        if(TextUtils.isEmpty(newPassword)){
            CommUtils.showToast(mContext, "请输入新密码");
            return false;
        }
        if(TextUtils.isEmpty(newPasswordConfirm)){
            CommUtils.showToast(mContext, "请再次输入新密码");
            return false;
        }
        if(newPassword.equals(newPasswordConfirm) == false){
            CommUtils.showToast(mContext, "两次密码输入不一致");
            return false;
        }

        // Length bounds are inclusive: a 6 or 16 character password passes, while 5 or 17 fails;
        // the old password is only checked for emptiness.
        if(newPassword.length() < 6 || newPassword.length() > 16){
            CommUtils.showToast(mContext, "密码格式不对，请输入6-16位的密码");
            return false;
        }
        return true;
    }

    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CommUtils.logoutOfProperty(mContext);
        }
    }

}
