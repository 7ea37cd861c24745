/*
 * Binds a bank card to the current user: the user types a real name, card number and branch, picks
 * a bank from a dialog built from the type list loaded in onCreate, and the binding button
 * validates the input and posts an "addfirmbank" request. bankInfoList and currChooseBankPosition
 * are shared by the dialog, the validation and the request builder, so the list must be loaded
 * before the dialog opens and a bank must be picked before the request is built. After the server
 * succeeds a confirmation dialog appears, and tapping it updates CustomApplication.moneyRecordInfo
 * and routes onward according to the "from" extra.
 */
package com.dalritor.wymc.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.TypeCode;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CommUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定银行卡
 */
public class CashOutBankcardbindActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText etRealname; // 真实姓名
	private EditText etBankcard; // 银行账号
	private EditText etBankname; // 银行名称(代码)
	private EditText etBankdetailes; // 开户行(账户)
	private Button bntBinding;
	/**
	 * These three public values are the expected "from" extras; processResponse compares
	 * fromSource against them to decide where to go after binding.
	 */
	public static String fromApplyCashout = "CashOutApplyActivity";
	public static String fromMyMoney = "MyMoneyActivtiy";
	public static String fromNoCashout = "CashOutNoActivity";
	/**
	 * Read from the "from" extra in onCreate; if it is null or matches none of the three values,
	 * processResponse updates the record but neither navigates nor finishes.
	 */
	private String fromSource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankcard_bind);
		setTitle("绑定银行卡");
		fromSource = getIntent().getStringExtra("from");
		initView();
		addListener();
		dealLogic();
	}

	private void initView() {
		etRealname = (EditText) findViewById(R.id.et_real_name);
		etBankcard = (EditText) findViewById(R.id.et_bank_card);
		etBankname = (EditText) findViewById(R.id.et_bank_name);
		etBankdetailes = (EditText) findViewById(R.id.et_bank_detailes);
		bntBinding = (Button) findViewById(R.id.btn_binding);
	}

	private void addListener() {
		etBankname.setOnClickListener(this);
		bntBinding.setOnClickListener(this);
	}

	/**
	 * Fills bankInfoList, which both the bank dialog and the request builder read.
	 */
	private void dealLogic() {
		// 获取银行信息列表(代码)
		bankInfoList = CommUtils.getTypeList(this, 17);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_binding:
			doBindingAction();
			break;
		// The bank-name field is filled from the item chosen in the dialog rather than from
		// typing.
		case R.id.et_bank_name:
			chooseBankName();
		default:
			break;
		}
	}

	/**
	 * 设置选择银行名称
	 */
	private void chooseBankName() {
		showChooseBankNameDialog();
	}

	/**
	 * 弹出选择银行的对话框
	 */
	private void showChooseBankNameDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_common_choose, null);
		Dialog dialog = CommUtils.showDialog(this, view, true, 0.85, 1.26, Gravity.CENTER,
				R.style.dialogFloating);

		// Names are built in bankInfoList order, so a tapped position is also the index of its
		// TypeCode in bankInfoList.
		final List<String> bankNameList = typeCode2String();
		ListView lvBankList = (ListView) view.findViewById(R.id.lv_bank_names);
		lvBankList.setAdapter(new ArrayAdapter<String>(this, R.layout.item_common_choose, bankNameList));
		lvBankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Dismisses first, then shows the chosen name and records its position; tapping
				// the third row stores 2, which later reads bankInfoList.get(2).
				dialog.dismiss();
				etBankname.setText(bankNameList.get(position));
				currChooseBankPosition = position;
			}
		});
		dialog.show();
	}

	// -1 表示尚未选择银行
	private int currChooseBankPosition = -1;

	/**
	 * Decodes each type_name with CommUtils.decode, keeping list order; an empty bankInfoList
	 * gives an empty dialog list.
	 */
	private List<String> typeCode2String() {
		List<String> list = new ArrayList<String>();
		for (TypeCode typeCode : bankInfoList) {
			list.add(CommUtils.decode(typeCode.type_name));
		}
		return list;
	}

	/**
	 * Real name and branch go through CommUtils.encode, the trimmed card number is sent as typed,
	 * and the bank is sent as the chosen entry's type_code. bankInfoList is indexed with
	 * currChooseBankPosition directly, so this relies on validateParams having passed first.
	 */
	private JSONObject createBindingBankCardJsonParams() {
		JSONObject json = new JSONObject();
		try {
			json.put("userid", CustomApplication.getUserinfo().user_id);
			json.put("uuid", CustomApplication.getDeviceId_2());
			json.put("real_name", CommUtils.encode(getEditTextInputStr(etRealname)));
			json.put("bank_card", getEditTextInputStr(etBankcard));
			json.put("type_code", bankInfoList.get(currChooseBankPosition).type_code);
			json.put("bank_account", CommUtils.encode(getEditTextInputStr(etBankdetailes)));
			json.put("s_property_id", CustomApplication.getUserinfo().property_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	private List<TypeCode> bankInfoList; // 银行信息

	/**
	 * Checks run in a fixed order and stop at the first failure with a single toast: name, card
	 * number (empty, then CommUtils.validateBankNum), bank choice, branch. With the name blank and
	 * no bank picked, only the name prompt appears.
	 */
	private boolean validateParams() {
		String realname = getEditTextInputStr(etRealname);
		String bankcard = getEditTextInputStr(etBankcard);
		String bankdetailes = getEditTextInputStr(etBankdetailes);
		
		// Stays null when the list is missing or the position is out of range, such as the initial
		// -1, which the bank check below reports.
		TypeCode chooseTypeCode = null;
		if (bankInfoList != null && currChooseBankPosition >= 0
				&& currChooseBankPosition < bankInfoList.size()) {
			chooseTypeCode = bankInfoList.get(currChooseBankPosition);
		}

		if (TextUtils.isEmpty(realname)) {
			CommUtils.showToast(mContext, "请输入您的真实姓名");
			return false;
		}

		if (TextUtils.isEmpty(bankcard)) {
			CommUtils.showToast(mContext, "请输入您的银行卡号");
			return false;
		} else {
			if (!CommUtils.validateBankNum(bankcard)) {
				CommUtils.showToast(mContext, "请检查您的银行卡号是否正确");
				return false;
			}
		}

		if (null == chooseTypeCode) {
			CommUtils.showToast(mContext, "请选择您的银行名称");
			return false;
		}

		if (TextUtils.isEmpty(bankdetailes)) {
			CommUtils.showToast(mContext, "请输入您的开户行");
			return false;
		}

		return true;
	}

	private void doBindingAction() {
		if (validateParams()) {
			CustomApplication.HttpClient.networkHelper("addfirmbank", createBindingBankCardJsonParams(), 100,
					true, new HttpCallBackTask(), this);
		}
	}

	/**
	 * Only onSuccess acts; the other two callbacks do nothing and return false.
	 */
	private class HttpCallBackTask implements NetworkHelper.HttpCallback {

		@Override
		public boolean onSucessData(JSONObject data, int what) {
			return false;
		}

		@Override
		public void onSuccess(final JSONObject result, int what) {

			// The record update and navigation run only when the user taps the confirm button, not
			// when the response arrives.
			CommUtils.showDialog(mContext, -1, "您已成功绑定银行卡，现在可以申请提现了！", "确定", "",
					"#007aff", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							processResponse(result);
						}
					}, null);

		}

		@Override
		public boolean onFailure(int what) {
			return false;
		}

	}

	/**
	 * Copies the new card's id, number and bank name into the shared
	 * CustomApplication.moneyRecordInfo and raises banksun, the count CashOutNoActivity checks
	 * before allowing a withdrawal. A missing key makes getString throw; the catch then skips the
	 * routing, while fields set before it stay changed.
	 */
	private void processResponse(JSONObject obj) {
		try {
			
			CustomApplication.moneyRecordInfo.c_firm_bankcard_id = obj.getString("id");// 银行卡id
			CustomApplication.moneyRecordInfo.bank_card = obj.getString("bank_card");// 银行卡号
			CustomApplication.moneyRecordInfo.bank_name = obj.getString("bank_name");// 银行名称
			// banksun is kept as text, so it is parsed, incremented and turned back into a string:
			// "0" becomes "1".
			CustomApplication.moneyRecordInfo.banksun=String.valueOf(Integer.valueOf(CustomApplication.moneyRecordInfo.banksun)+1);
			
			if (fromApplyCashout.equals(fromSource)) {
				Intent i = new Intent();
				i.setClass(mContext, CashOutApplyActivity.class);
				startActivity(i);
				finish();
			} else if (fromMyMoney.equals(fromSource)) {
				// Coming from fromMyMoney, result code 101 goes back to the caller instead of
				// opening the apply screen.
				setResult(101);
				finish();
			}else if (fromNoCashout.equals(fromSource)) {
				Intent i = new Intent();
				i.setClass(mContext, CashOutApplyActivity.class);
				startActivity(i);
				finish();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Trimming makes input of only spaces count as empty in validateParams; a null field gives "".
	 */
	private String getEditTextInputStr(EditText et) {
		if (null != et) {
			return et.getText().toString().trim();
		} else {
			return "";
		}
	}

	public static void actionStartActivity( Activity ac, String from ) {
		Intent intent = new Intent(ac, CashOutBankcardbindActivity.class);
		intent.putExtra("from", from);
		ac.startActivity(intent);
	}
	
	/**
	 * Same as actionStartActivity but started for a result, so the caller can receive the code set
	 * in processResponse.
	 */
	public static void actionStartActivityForResult( Activity ac, int requestCode,String from ) {
		Intent intent = new Intent(ac, CashOutBankcardbindActivity.class);
		intent.putExtra("from", from);
		ac.startActivityForResult(intent, requestCode);
	}
}
