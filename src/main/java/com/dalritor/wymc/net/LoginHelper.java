/*
 * Runs the account login for an activity. startLogin shows a waiting dialog and requests
 * getSysType for an area code, and its success stores the type info and calls login with the saved
 * credentials. On success, processResponse saves the credentials, user info and token, reconciles
 * the selected community, opens MainActivity and fetches a second token into TokenSingle. The
 * username and password fields, set in startLogin, carry the credentials across these callbacks.
 * Failures close the dialog, and a SplashActivity host is sent to LoginActivity instead.
 */
package com.dalritor.wymc.net;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.LoginActivity;
import com.dalritor.wymc.activity.MainActivity;
import com.dalritor.wymc.activity.SplashActivity;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.CurrentSellectedValalgeInfo;
import com.dalritor.wymc.bean.Token_back;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.test.TokenSingle;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.SPUtils;
import com.dalritor.wymc.view.DialogWaiting;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {

	/**
	 * The host activity; its concrete type decides whether the dialog is shown and whether a
	 * failure redirects to the login screen.
	 */
	private Activity mContext;
	private String username;
	private String password;
	private DialogWaiting waiting;

	public LoginHelper(Activity mContext) {
		this.mContext = mContext;
		waiting = DialogWaiting.build(mContext);
		waiting.setCanceledOnTouchOutside(false);
	}

	/**
	 * Entry point; login is only reached from the getSysType success callback, so a failed type
	 * request never sends the credentials.
	 */
	public void startLogin(String username, String password) {
		showDialog();
		this.username = username;
		this.password = password;
		JSONObject object = new JSONObject();
		try {
			// When app_name equals the literal above the area code is 4202, and for any other name
			// it is 420205.
			if ("黄冈物业".equals(mContext.getResources().getString(R.string.app_name))) {
				object.put("areaCode", "4202");
			} else {
				object.put("areaCode", "420205");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		CustomApplication.HttpClient.networkHelper("getSysType", object, 1, false,
				new NetworkHelper.HttpCallback() {
					@Override
					public void onSuccess(JSONObject response, int tag) {
						try {
							// ParseTask stores typeInfo in the background and login does not wait
							// for it; a missing typeInfo only prints the exception and login still
							// runs.
							new ParseTask().execute(response.getString("typeInfo"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						login();
					}

					@Override
					public boolean onFailure(int tag) {
						canceDialog();
						return false;
					}

					@Override
					public boolean onSucessData(JSONObject response, int tag) {
						canceDialog();
						return false;
					}
				}, mContext);
	}

	private String responseText;

	/**
	 * Writes the type info string to the type_info preference off the main thread; nothing else is
	 * done when it finishes.
	 */
	class ParseTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			SPUtils.put(CustomApplication.context, "type_info", params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

	}

	private void login() {
		try {
			JSONObject object = new JSONObject();
			// Only the login name goes through CommUtils.encode; the password is sent as given.
			object.put("login_name", CommUtils.encode(username));
			object.put("password", password);// 密码
			object.put("registration_id", JPushInterface.getRegistrationID(mContext));
			object.put("login_device_type", "1");
			object.put("uuid", CustomApplication.getDeviceId_2());
			object.put("app_version", "2");
			CustomApplication.HttpClient.networkHelper("userLogin", object, 1, false,
					new NetworkHelper.HttpCallback() {
						@Override
						public void onSuccess(JSONObject response, int tag) {
							Log.e("login", "11111111111");
							// Only dismisses the dialog, unlike canceDialog, so a successful login
							// from SplashActivity does not open LoginActivity.
							canceDailogSingle();
							processResponse(response);
						}

						@Override
						public boolean onFailure(int tag) {
							canceDialog();
							return false;
						}

						@Override
						public boolean onSucessData(JSONObject response, int tag) {
							canceDialog();
							return false;
						}
					}, mContext);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存登录，到本地
	 *
	 * @param response
	 */
	private void processResponse(JSONObject response) {
		try {
			// A JSONException from a missing propertyInfo or token_community skips every later
			// step, so MainActivity is not opened; the credentials are saved before either lookup.
			CommUtils.saveUsernameAndPassword(username, password);
			SPUtils.put(mContext, "property_user_info", response.get("propertyInfo").toString());
			SPUtils.put(mContext, "property_user_token", response.get("token_community").toString());
			// The cached user info is cleared only after property_user_info is written and before
			// saveCurrentVallageInfo calls getUserinfo.
			CustomApplication.setUserinfo(null);
			saveCurrentVallageInfo();
			Intent intent = new Intent(mContext, MainActivity.class);
			mContext.startActivity(intent);
			// Runs after MainActivity is started, so that screen may open before TokenSingle
			// receives the new token.
			requestNetForGet();
			System.out.println("cc");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 从网络中获取结果
	 */
	private void requestNetForGet() {
		RequestParams params = new RequestParams();
		params.put("username", "YOUR_USERNAME");
		params.put("password", "YOUR_PASSWORD");
		AsyncHttpClient client = new AsyncHttpClient();
		// The address passes through HttpConstants.url, so the wymc.server property can point it
		// at another host.
		client.post(HttpConstants.url("https://cms.example/cms/common/login"), params,

				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						System.out.println(statusCode+"查询成功");
						// Only status 200 is handled; any other success code leaves TokenSingle
						// unchanged.
						if (statusCode == 200) {
							try {
								// Decodes the body as ISO-8859-1 and stores data.token in
								// TokenSingle, which HttpUtils.get sends as its Authorization
								// header; any parse error is printed and the old token stays.
								responseText = new String(responseBody, "ISO-8859-1");
								Token_back json = GsonUtils.jsonToBean(responseText, Token_back.class);
								TokenSingle.getToken().setTokens(json.getData().getToken());
							} catch (Exception e) {
								System.out.println(e);
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						System.out.println("bb连接" + statusCode);
						System.out.println("查询不到");
					}
				});

	}

	private void requestFor() {
	}

	/**
	 * 保存当前选中的小区信息
	 */
	private void saveCurrentVallageInfo() {
		// Applies only to user_role 3. With no saved choice it saves the user's own community, and
		// a choice saved for another user_id is replaced. For the same user it copies the saved
		// community into the user info and rewrites property_user_info.
		UserInfo userInfo = CustomApplication.getUserinfo();
		if (userInfo != null) {
			if ("3".equals(userInfo.user_role)) {
				if ("".equals(SPUtils.get(mContext, "current_sellected_vallage", ""))) {
					CurrentSellectedValalgeInfo current = new CurrentSellectedValalgeInfo(
							userInfo.vallage_id, userInfo.vallage_name,
							String.valueOf(userInfo.user_id));
					String json = GsonUtils.createGsonString(current);
					SPUtils.put(mContext, "current_sellected_vallage", json);
				} else {
					String haveStr = (String) SPUtils.get(mContext, "current_sellected_vallage", "");
					if (!TextUtils.isEmpty(haveStr)) {
						CurrentSellectedValalgeInfo smallCurr = GsonUtils.jsonToBean(haveStr,
								CurrentSellectedValalgeInfo.class);
						// 判断这个账号是否和之前的账号相符合
						if (!smallCurr.user_id.equals(String.valueOf(userInfo.user_id))) {
							CurrentSellectedValalgeInfo newCurrent = new CurrentSellectedValalgeInfo(
									userInfo.vallage_id, userInfo.vallage_name,
									String.valueOf(userInfo.user_id));
							String json = GsonUtils.createGsonString(newCurrent);
							SPUtils.put(mContext, "current_sellected_vallage", json);
						} else { //覆盖小区选项
							// Same account as before, so the previously selected community
							// overrides the one from the user info.
							userInfo.vallage_id = smallCurr.current_id;
							userInfo.vallage_name = smallCurr.current_name;
							String json = GsonUtils.createGsonString(userInfo);
							// 重新保存用户信息
							SPUtils.put(mContext, "property_user_info", json);
						}
					}
				}
			}
		}
	}

	private void showDialog() {
		if (mContext instanceof LoginActivity) {
			if (waiting != null && !waiting.isShowing()) waiting.show();
		}

	}

	private void canceDailogSingle () {
		if (mContext instanceof LoginActivity) {
			if (waiting != null && waiting.isShowing()) waiting.dismiss();
		}

	}

	private void canceDialog() {
		if (mContext instanceof LoginActivity) {
			if (waiting != null && waiting.isShowing()) waiting.dismiss();
		}
		if (mContext instanceof SplashActivity) {
			goLoginActivity();
		}

	}

	/**
	 * Passes key1=appstart and finishes the current activity so it is not left below the login
	 * screen.
	 */
	public void goLoginActivity() {
		Intent intent = new Intent(mContext, LoginActivity.class);
		intent.putExtra("key1", "appstart");
		mContext.startActivity(intent);
		mContext.finish();
	}

}
