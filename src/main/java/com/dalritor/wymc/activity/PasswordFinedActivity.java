/*
 * Recovers a password in two steps on one screen. Step one validates the mobile number and a
 * 6-character code and sends them with request flag 2. When MyHttpCallBack receives that flag
 * back, it checks the second tab and swaps in the second layout. Step two validates the new
 * password and sends it, together with the step-one mobile and code, under flag 3. Success shows a
 * dialog whose buttons both finish the activity. The verification-code button's touch listener
 * refuses the press until the mobile field holds a valid number.
 */
package com.dalritor.wymc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritor.wymc.R;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.DensityUtil;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.utils.ValidateUtils;
import com.dalritor.wymc.view.ValidateCodeButton;

import org.json.JSONObject;

/**
 * 密码找回
 * 
 */
public class PasswordFinedActivity extends BaseActivity {

	/** 更新密码 */
	private static final int flag_update_password = 3;
	/** 验证手机号 */
	private static final int flag_verification_moblie = 2;
	/**
	 * Package-private so the generated binder can assign these fields.
	 */
	@Bind(R.id.process_tab_group) RadioGroup radioGroup;
	@Bind(R.id.layout_first) LinearLayout layoutFirst;
	@Bind(R.id.pw_finded_moblile) EditText editMobblie;
	@Bind(R.id.pw_finded_verification_code) EditText editVerificationCode;
	@Bind(R.id.pw_finded_btn_verification_code) ValidateCodeButton btnVerificationCode;
	@Bind(R.id.pw_finded_btn_next) Button btnNext;
	@Bind(R.id.layout_second) LinearLayout layoutSecond;
	@Bind(R.id.pw_finded_pw) EditText editPassword1;
	@Bind(R.id.pw_finded_pw2) EditText editPassword2;
	@Bind(R.id.pw_finded_btn_save) Button btnSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_find, true, true);
		setTitle("密码找回");
		ButterKnife.bind(this);
		// Must follow ButterKnife.bind, because it reads radioGroup's layout params.
		initViewParams();
		initView();
	}

	/** 初始化控件布局 */
	private void initViewParams() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioGroup.getLayoutParams();
		// Horizontal margins scale with screen width using integer division: at SCREENWIDTH 720,
		// 720 * 90 / 640 = 101 px. Vertical margins are a fixed 15dp.
		params.setMargins(SCREENWIDTH * 90 / 640, DensityUtil.dip2px(mContext, 15), SCREENWIDTH * 90 / 640, DensityUtil.dip2px(mContext, 15));
		radioGroup.setLayoutParams(params);
	}

	private void initView() {
		btnVerificationCode.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On ACTION_DOWN with an invalid number, returning true consumes the touch so the
				// button never sees the press. A valid number sets the trimmed phone and type "2",
				// then returns false so the button handles the touch itself.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (!ValidateUtils.isMobile(editMobblie.getText().toString())) {
						Toast.makeText(mContext, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
						return true;
					} else {
						btnVerificationCode.setPhone(editMobblie.getText().toString().trim());
						btnVerificationCode.setType("2");
						return false;
					}
				}
				return false;
			}
		});
	}

	@Override
	public void onPause() {
		btnVerificationCode.setCurrentTime();
		super.onPause();
	}

	private void next() {
		// Checks run in order and stop at the first failure; the code must be exactly 6 characters
		// after trimming, so "12345" is rejected.
		if (TextUtils.isEmpty(editMobblie.getText().toString().trim())) {
			CommUtils.showToast(mContext, "请输入手机号码");
			return;
		}else if(!ValidateUtils.isMobile(editMobblie.getText().toString().trim())){
			CommUtils.showToast(mContext, "手机号码格式不正确，请核对后再输入");
			return;
		}else if (TextUtils.isEmpty(editVerificationCode.getText().toString().trim())) {
			CommUtils.showToast(mContext, "请输入验证码");
			return;
		} else if(editVerificationCode.getText().toString().trim().length()!=6){
			CommUtils.showToast(mContext, "验证码不正确，请核对后再输入");
			return;
		}
		JSONObject subJson = new JSONObject();
		JsonHelper.put(subJson, "mobile", editMobblie.getText().toString().trim());
		JsonHelper.put(subJson, "code", editVerificationCode.getText().toString().trim());
		JsonHelper.put(subJson, "validate_type", "2");
		JsonHelper.put(subJson, "app_version", "2");
		// flag_verification_moblie is echoed back as postion, which routes onSuccess to the tab
		// switch.
		CustomApplication.HttpClient
				.networkHelper("registedByVaildateCode", subJson, flag_verification_moblie, false, new MyHttpCallBack(), mContext);
	}

	private void updatePassword() {
		String pw = editPassword1.getText().toString();
		String pw2 = editPassword2.getText().toString();
		// Checks use the untrimmed text but the request sends trimmed text, so "abc123 " passes as
		// 7 characters and is sent as "abc123". Only pw's length is checked, which is enough since
		// pw2 must equal it.
		if (TextUtils.isEmpty(pw)) {
			CommUtils.showToast(getApplicationContext(), "新密码不能为空");
		} else if (TextUtils.isEmpty(pw2)) {
			CommUtils.showToast(getApplicationContext(), "确认密码不能为空");
		} else if (!pw.equals(pw2)) {
			CommUtils.showToast(getApplicationContext(), "两次密码不一致，请重新输入密码");
		} else if (pw.length() < 6 || pw.length() > 16) {
			CommUtils.showToast(getApplicationContext(), "确认密码格式不对，请输入6 - 16位的密码");
		} else {
			JSONObject subJson = new JSONObject();
			JsonHelper.put(subJson, "mobile", editMobblie.getText().toString().trim());
			JsonHelper.put(subJson, "password", editPassword1.getText().toString().trim());
			// Reuses step one's inputs, which remain in their fields because layoutFirst is only
			// hidden.
			JsonHelper.put(subJson, "code", editVerificationCode.getText().toString().trim());
			JsonHelper.put(subJson, "app_version", "2");
			CustomApplication.HttpClient
					.networkHelper("retrievePassword", subJson, flag_update_password, true, new MyHttpCallBack(), mContext);
		}
	}

	@OnClick({ R.id.pw_finded_btn_next, R.id.pw_finded_btn_save})
	public void click(View v) {
		switch (v.getId()) {
		case R.id.pw_finded_btn_next:
			next();
			break;
		case R.id.pw_finded_btn_save:
			updatePassword();
			break;
		}
	}

	class MyHttpCallBack implements NetworkHelper.HttpCallback {

		/**
		 * Failure and onSucessData leave the screen unchanged and return false.
		 */
		@Override
		public boolean onFailure(int postion) {
			return false;
		}

		@Override
		public void onSuccess(JSONObject jsonObject, int postion) {
			switch (postion) {
			case flag_verification_moblie:
				((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
				layoutFirst.setVisibility(View.GONE);
				layoutSecond.setVisibility(View.VISIBLE);
				layoutSecond.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
				break;
			case flag_update_password:
				ClickListener clickListener = new ClickListener();
				// The same listener serves both buttons, so confirm and cancel both finish the
				// activity.
				showDialog("提示", "密码找回成功，进入登陆界面", "确认", "取消", clickListener, clickListener);
				break;
			}
		}

		@Override
		public boolean onSucessData(JSONObject jsonObject, int postion) {
			return false;
		}
	}

	/** 完成密码找之后需要退出当前页面 */
	class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

}
