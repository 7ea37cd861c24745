/*
 * Builds and sends a payment reminder for one owner from three inputs kept in fields. The inputs
 * are the monthly SMS count passed as the "num" extra at launch, a charge type code returned by a
 * picker started for result, and an owner delivered to the running instance through onNewIntent.
 * Each time an input arrives, flushView redraws every label from the fields, so the order of
 * picking does not matter. Saving checks the type, the owner and the count in that order, then
 * posts "sendExpenses". The callback shows either a confirmation dialog that sets result 101 and
 * finishes, or a quota dialog for one response status.
 */
package com.dalritor.wymc.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.OwnerInfo;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentOwnerInfoAddActivity extends BaseActivity {
	
	private TextView mTextPayType, mTextPayOwner, mTextSmsNum;
	private OwnerInfo ownerInfo;
	/**
	 * Charge type code from the picker, which is null until a pick is returned; flushView labels
	 * only "20" and "21".
	 */
	private String type_coce;
	private String sms_num;//短信数量
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// sms_num must be read before flushView runs below. On first display ownerInfo and
		// type_coce are still null, so only the SMS line is drawn.
		initParams();
		setContentView(R.layout.activity_payment_info_add, false, true);
		
		setTitle("催缴费用");
		findViewByIds();
		flushView();
	}
	//-------------------------------------------------------------------------------------
	private void initParams(){
		sms_num = getIntent().getStringExtra("num");
	}
	
	
	private void findViewByIds() {
		mTextPayType = (TextView) findViewById(R.id.payment_add_type);
		mTextPayOwner = (TextView) findViewById(R.id.payment_add_owner);
		mTextSmsNum = (TextView) findViewById(R.id.payment_sms_num);
	}

	//-------------------------------------------------------------------------------------
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// This is the only place ownerInfo is set. A relaunch through backStartActionActivity
		// lands here instead of in onCreate, so the type and SMS count already held are kept.
		ownerInfo = (OwnerInfo) intent.getSerializableExtra("data");
		flushView();
	}

	
	
	
	private void flushView(){
		if(ownerInfo != null){
			mTextPayOwner.setText(CommUtils.decode(ownerInfo.owner_name));
		}
		
		if("20".equals(type_coce)){
			mTextPayType.setText("物业费");
		} else if("21".equals(type_coce)){
			mTextPayType.setText("停车费");
		}
		if(!TextUtils.isEmpty(sms_num)){
			// A positive count is shown as is, so "5" shows 5 in one color. "0" or a negative
			// value shows a fixed 0 in a second color.
			if(Integer.valueOf(sms_num)>0){
				mTextSmsNum.setText(Html.fromHtml("您本月剩余<font color=\"#6d9c0c\">"+sms_num+"</font>条短信"));
			}else{
				mTextSmsNum.setText(Html.fromHtml("您本月剩余<font color=\"#f74231\">0</font>条短信"));
			}
		
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Takes the type returned by the picker started with request code 11. When no intent comes
		// back, the previous choice stays.
		if(data != null && requestCode == 11){
			type_coce = data.getStringExtra("type");
			flushView();
		}
	}
	
	public void click(View v){
		switch(v.getId()){
		case R.id.payment_add_type :
			//催缴类型
			Intent intent = new Intent(mContext, PaymenOwnerTypectivity.class);
			startActivityForResult(intent, 11);
			break;
		case R.id.payment_add_owner :
			//催缴用户
			startActivity(new Intent(mContext, SelectSeatListPaymentActivity.class));
			break;
		case R.id.payment_btn_save :
			//保存催缴
			saveExpensesCall();
			break;
		}
	}
	
	//保存缴费催缴展示
	private void saveExpensesCall(){
		if(TextUtils.isEmpty(type_coce)){
			CommUtils.showToast(mContext, "请选择催缴类型");
			return;
		}
		if(ownerInfo == null){
			CommUtils.showToast(mContext, "请选择催缴用户");
			return;
		}
		// With no count (null or empty), saving does nothing and shows no message.
		if(TextUtils.isEmpty(sms_num)){
			return;
		}
		// Same threshold as the label: a count below 1, such as "0", shows the used-up dialog
		// instead of sending.
		if(Integer.valueOf(sms_num)<1){
			CommUtils.showDialog(mContext, -1, "您本月的短信已用完\n请联系客服，", "确定","","#007ab0",null, null);
			return;
		}
		
		JSONObject params = new JSONObject();
		JsonHelper.put(params, "propertyinfoid", CustomApplication.getUserinfo().property_id);
		JsonHelper.put(params, "userid", CustomApplication.getUserinfo().user_id);
		JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
		JsonHelper.put(params, "user_name", ownerInfo.owner_name);
		JsonHelper.put(params, "type_code", type_coce);
		// A missing mobile is sent as an empty string rather than left out.
		JsonHelper.put(params, "moblie", ownerInfo.mobile==null?"":ownerInfo.mobile);
		JsonHelper.put(params, "sms_num", sms_num);
		CustomApplication.HttpClient.networkHelper("sendExpenses", params, 1,true, new MyCallBack(), mContext);
	}
	
	@Override
	protected boolean isShowDialogOnKeyBack() {
		return true;
	}
	
	/**
	 * 贴合 intent启动Activity
	 * */
	public static void backStartActionActivity(Context context,OwnerInfo item){
		Intent intent = new Intent(context,PaymentOwnerInfoAddActivity.class);
		// CLEAR_TOP removes any activities above an existing instance, and SINGLE_TOP hands it
		// this intent through onNewIntent instead of creating a new one, so the values already
		// entered survive.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("data", item);
		context.startActivity(intent);
	}
	/**
	 * 贴合 intent启动Activity
	 * */
	public static void actionStartActionActivity(Context context,String num){
		Intent intent = new Intent(context,PaymentOwnerInfoAddActivity.class);
		intent.putExtra("num", num);
		context.startActivity(intent);
	}
	//----------------------------------------------------------------------------
	class MyCallBack implements NetworkHelper.HttpCallback{

		@Override
		public void onSuccess(JSONObject response, int taskId) {
			Dialog dialog = CommUtils.showDialog(mContext, -1, "已给业主发送短信通知", "确定","","#007ab0",new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setResult(101);
					finish();
				}
			}, null);
			// With back and outside touches disabled, the button is the only way out, so
			// setResult(101) and finish always follow a successful send.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		}

		@Override
		public boolean onFailure(int taskId) {
			return false;
		}
		
		@Override
		public boolean onSucessData(JSONObject response, int taskId) {
			try {
				// response.get returns an Object, so only a String status equal to "160004"
				// matches. A response without "status" throws JSONException, which is logged and
				// ignored.
				if("160004".equals(response.get("status"))){
					CommUtils.showDialog(mContext, -1, "您本月的短信已用完\n请联系客服","确定","","#007ab0",null, null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return false;
		}
		
		
	}
}
