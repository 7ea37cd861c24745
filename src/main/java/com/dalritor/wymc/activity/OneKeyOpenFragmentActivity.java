/*
 * Lists the user's door keys fetched from the server and opens doors through the Miaodou SDK.
 * onCreate binds views, then init builds the adapter and requests the key list, and HttpBack
 * either fills the adapter or shows the error layout. The activity registers itself as the SDK's
 * MDActionListener, so findAvaliableKey, onError and onComplete drive door opening, user feedback
 * and uploading an open-door record. onDestroy cancels the adapter's animation and unregisters
 * from the SDK.
 */
package com.dalritor.wymc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzblzx.miaodou.sdk.MiaodouKeyAgent;
import com.hzblzx.miaodou.sdk.core.bluetooth.MDActionListener;
import com.hzblzx.miaodou.sdk.core.model.MDVirtualKey;
import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.HttpCallBackAdapter;
import com.dalritor.wymc.adapter.OneKeyListAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.QueryKeyInfoBean;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.utils.SoundTool;
import com.dalritor.wymc.view.EmptyLayout;

import java.util.List;

import org.json.JSONObject;

public class OneKeyOpenFragmentActivity extends BaseActivity implements MDActionListener {

	@Bind(R.id.lv_keylist)
	ListView mLvKeylist;
	@Bind(R.id.error_layout)
	EmptyLayout mErrorLayout;
	OneKeyListAdapter adapter;
	SoundTool soundTool;// 音频播放

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_one_key_open_door, false, true);
		// Binding must precede init, because init and setListeners dereference mLvKeylist and
		// mErrorLayout.
		ButterKnife.bind(this);
		setTitle("一键通");
		init();
		// Runs after init so the adapter exists before SDK callbacks such as onError, which use
		// adapter without a null check, can arrive.
		initMiaodou(); // 初始化妙兜
	}

	void initMiaodou() {
		MiaodouKeyAgent.init(this);
		MiaodouKeyAgent.setNeedSensor(true); // 开启摇一摇功能
		MiaodouKeyAgent.registerBluetooth(this); // 注册蓝牙状态监听器
		MiaodouKeyAgent.setMDActionListener(this); // 注册监听器，监听蓝牙信息
	}

	@Override
	public void onDestroy() {
		// The adapter stays null if init never completed, hence the check.
		if (adapter != null) // 释放开门动画资源
			adapter.cancleAnimation();
		MiaodouKeyAgent.unregisterMiaodouAgent(); // 注销监听器
		super.onDestroy();
	}

	void init() {
		soundTool = new SoundTool(mContext);
		adapter = new OneKeyListAdapter(mContext);
		mLvKeylist.setAdapter(adapter);
		setListeners();
		getKeyList();
	}

	void setListeners() {
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches the layout to type 2 before re-sending the request.
				mErrorLayout.setErrorType(2);
				getKeyList();
			}
		});
	}

	void getKeyList() {
		JSONObject jsonObject = new JSONObject();
		JsonHelper.put(jsonObject, "userid", CustomApplication.getUserinfo().user_id);
		JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
		JsonHelper.put(jsonObject, "query_type", "2");
		JsonHelper.put(jsonObject, "vallage_id", CustomApplication.getUserinfo().vallage_id);
		// Passes request id 1; HttpBack serves only this request, so it never checks the id.
		CustomApplication.HttpClient.networkHelper("queryKeyInfo", jsonObject, 1, false, new HttpBack(), mContext);
	}

	/** 钥匙列表初始化错误 */
	void setErrorEmptyView() {
		mErrorLayout.setVisibility(View.VISIBLE);
		mErrorLayout.setErrorType(1);
	}

	/** 钥匙列表初始化成功 */
	void setSuccEmptyView(List list) {
		// An empty list shows error type 3, while a null list falls to the else branch and hides
		// the layout, the same as a non-empty list.
		if (list != null && list.size() == 0) { // 空列表
			mErrorLayout.setVisibility(View.VISIBLE);
			mErrorLayout.setErrorType(3);
		} else
			mErrorLayout.setVisibility(View.GONE);
	}

	/** 妙兜SDK找到可用的钥匙时回调，直接开门 */
	@Override
	public void findAvaliableKey(MDVirtualKey virtualKey) {
		MiaodouKeyAgent.openDoor(virtualKey); // 自动摇一摇开门
	}

	@Override
	public void scaningDevices() {
	}

	/**
	 * 开门过程中出现异常时会被调用
	 * 
	 * @param errorCode
	 *            错误代码
	 */
	@Override
	public void onError(int isZhima, int errorCode) {
		// Clears the animation first, whatever the error code.
		adapter.cleanRotateDoorOpenView(); // 清除正在开门的动画
		/* 通过错误码，做针对性处理 */
		if (errorCode != 0) {
			switch (errorCode) {
			case -2007:
			case -2006:
				break;
			case -2005:
			case -2004:
			case -2002:
			case -2001:
				openFailure(true); // 开门失败的提示
				return;
			case -2003:
				noAvaliableDevice(); // 没有可用的设备
				return;
			default:
				return;
			}
		}
		openFailure(false);
	}

	public void openFailure(boolean retryOpen) {
		// If Bluetooth is off, registering again lets the SDK prompt the user once more.
		if (!MiaodouKeyAgent.checkBluetoothEnable()) { // 重新检查蓝牙是否打开，万一未开可以再引导一下
			MiaodouKeyAgent.registerBluetooth(mContext);
		}
		if (retryOpen)
			showOpenFailure(); // 开门失败的提示
	}

	void noAvaliableDevice() { // 未扫描到附近可使用的门禁设备
		CommUtils.showToast(mContext, "未扫描到附近可使用的蓝牙设备");
	}

	protected void showOpenFailure() { // 开门失败，需要再摇
		CommUtils.showToast(mContext, "开门失败，请重试");
	}

	/**
	 * 功能开启成功后会被调用
	 * 
	 * @param resultCode
	 *            成功代码
	 * @param virtualKey
	 *            虚拟门禁卡实例
	 */
	@Override
	public void onComplete(int resultCode, MDVirtualKey virtualKey) {
		// Only result code 1008 triggers the sound, toast and record upload; other codes are
		// ignored.
		if (resultCode == 1008) {
			soundTool.playSound(R.raw.door, false); // 播放开门声音
			adapter.cleanRotateDoorOpenView(); // 清除正在开门的动画
			CommUtils.showToast(mContext, "开门成功," + virtualKey.name + "门已经打开");
			// The key's community value is sent as cell_fly_id.
			saveOpenDoorRecord(virtualKey.community); // 上传记录。
		}
	}

	/** 一键通开门成功后，需要将记录保存到服务器 */
	public void saveOpenDoorRecord(String cellFlyId) {
		JSONObject jsonObject = new JSONObject();
		JsonHelper.put(jsonObject, "userid", CustomApplication.getUserinfo().user_id);
		JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
		JsonHelper.put(jsonObject, "vallage_id", CustomApplication.getUserinfo().vallage_id);
		JsonHelper.put(jsonObject, "cell_fly_id", cellFlyId);
		JsonHelper.put(jsonObject, "role_type", CustomApplication.getUserinfo().user_role);
		JsonHelper.put(jsonObject, "property_id", CustomApplication.getUserinfo().property_id);
		JsonHelper.put(jsonObject, "mobile", CustomApplication.getUserinfo().mobile);
		// Uses request id 3 with a plain HttpCallBackAdapter, so this activity does not inspect
		// the response.
		CustomApplication.HttpClient.networkHelper("insertCellRecode", jsonObject, 3, false, new HttpCallBackAdapter(), mContext);
	}

	/** 钥匙列表请求 */
	public class HttpBack implements NetworkHelper.HttpCallback {

		@Override
		public void onSuccess(JSONObject jsonObject, int postion) {
			// bean.keyInfo goes unchanged to both the empty-view check and the adapter, even when
			// null.
			QueryKeyInfoBean bean = GsonUtils.jsonToBean(jsonObject.toString(), QueryKeyInfoBean.class);
			setSuccEmptyView(bean.keyInfo);
			adapter.setData(bean.keyInfo);
		}

		@Override
		public boolean onSucessData(JSONObject jsonObject, int postion) {
			// Shows error type 1, the same as onFailure; both return false.
			setErrorEmptyView();
			return false;
		}

		@Override
		public boolean onFailure(int postion) {
			setErrorEmptyView();
			return false;
		}
	};

}
