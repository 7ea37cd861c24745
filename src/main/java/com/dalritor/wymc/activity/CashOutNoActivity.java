/*
 * Shows the user's pending and usable withdrawal amounts and today's withdrawal allowance from
 * CustomApplication.moneyRecordInfo, plus a help list filled first from a cached copy and then
 * from a "queryHelpInfo" request. ButterKnife.bind must run before initView, and initView creates
 * mAdapter before initData fills it. The apply button opens the apply screen when banksun shows at
 * least one bound card, and otherwise offers to open the card-binding screen.
 */
package com.dalritor.wymc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.CommAdapter;
import com.dalritor.wymc.adapter.ViewHolder;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.QuestionHelpBean;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CacheManager;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.JsonHelper;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 未提现金额
 */
public class CashOutNoActivity extends BaseActivity {
	/**
	 * Left package-private so the view binder can assign them directly.
	 */
	@Bind(R.id.cashout_drawing_amount)
	TextView mTextDrawingAmount;
	@Bind(R.id.cashout_usable_amount)
	TextView mTextDrawUsableAmount;
	@Bind(R.id.cashout_apply_num)
	TextView mTextApplyNum;
	@Bind(R.id.cashout_btn_apply)
	Button mBtnApply;
	@Bind(R.id.cashout_list_question)
	ListView mListQuestion;

	/**
	 * Request code passed when the apply dialog opens the card-binding screen.
	 */
	private static final int requestCodeForBindCard = 11;
	private static String CacheKey = "CashOutAboutQuestion";

	private CommAdapter<QuestionHelpBean.HelpInfo> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashout_money);
		setTitle("未提现金额");
		ButterKnife.bind(this);
		initView();
		initData();
	}

	@OnClick({ R.id.withdraw_drawing_layout01, R.id.cashout_btn_apply })
	public void click(View view){
		switch (view.getId()) {
		case R.id.withdraw_drawing_layout01:
			startActivity(new Intent(mContext,
					CashOutRecoderDetailActivity.class));
			break;
		case R.id.cashout_btn_apply:
			// banksun is set to "0" when null or empty so Integer.valueOf below does not throw; ""
			// thus becomes 0 and leads to the binding dialog, while "2" opens the apply screen.
			if (TextUtils.isEmpty(CustomApplication.moneyRecordInfo.banksun)) {
				CustomApplication.moneyRecordInfo.banksun = "0";
			}
			if (Integer.valueOf(CustomApplication.moneyRecordInfo.banksun) >= 1) {
				CashOutApplyActivity.actionStartActivity(mContext);
			} else {
				// Only the second listener is supplied; it opens the binding screen for a result
				// with fromNoCashout, which makes that screen open the apply screen after a
				// successful bind.
				CommUtils.showDialog(mContext, -1, "绑定银行卡后才能申请提现\n是否要绑定银行卡？", "确定", "去绑定", "#007aff", null,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CashOutBankcardbindActivity.actionStartActivityForResult(mContext,requestCodeForBindCard,CashOutBankcardbindActivity.fromNoCashout);
							}
						});
			}
			break;
		default:
			break;
		}
	}
	private void initView() {
		mTextDrawingAmount.setText(Html.fromHtml(CustomApplication.moneyRecordInfo.present + "<font color=\"#66666\">元</font>"));
		mTextDrawUsableAmount.setText(Html.fromHtml(CustomApplication.moneyRecordInfo.balance + "<font color=\"#66666\">元</font>"));
		// Only a cashtime of exactly "0" enables the button; any other value, including null,
		// shows zero withdrawals left and disables it.
		if ("0".equals(CustomApplication.moneyRecordInfo.cashtime)) {
			mTextApplyNum.setText(Html.fromHtml("<font color=\"#21cf1c\">今日可提现1次</font>"));
			mBtnApply.setEnabled(true);
		} else {
			mTextApplyNum.setText(Html.fromHtml("<font color=\"#e92525\">今日可提现0次</font>"));
			mBtnApply.setEnabled(false);
		}

		initListView();
	}

	private void initListView() {
		mAdapter = new CommAdapter<QuestionHelpBean.HelpInfo>(mContext,
				new ArrayList<QuestionHelpBean.HelpInfo>(), R.layout.item_withdraw_question) {
			@Override
			public void convert(ViewHolder helper, QuestionHelpBean.HelpInfo item) {
				// Each row shows the decoded title and decoded content joined by a line break.
				helper.setText(
						R.id.withdraw_question,
						CommUtils.decode(item.title) + "\n"
								+ CommUtils.decode(item.content));
			}
		};
		mListQuestion.setDividerHeight(0);
		mListQuestion.setAdapter(mAdapter);
	}

	/**
	 * 获取数据
	 */
	private void initData() {
		// Cached help is shown at once when present; the request below is always sent and replaces
		// it.
		Serializable cacheToObject = CacheManager.readObject(CacheKey);
		if (cacheToObject != null) {
			QuestionHelpBean cashOutBean = (QuestionHelpBean) cacheToObject;
			mAdapter.setData(cashOutBean.helpInfo);
		}
		// 网络请求
			getCashOutQuestioneInfo();
	}

	private void getCashOutQuestioneInfo() {
		UserInfo user = CustomApplication.getUserinfo();
		JSONObject params = new JSONObject();
		JsonHelper.put(params, "userid", user.user_id);
		JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
		JsonHelper.put(params, "query_type", "2");
		// 开始联网
		CustomApplication.HttpClient.networkHelper("queryHelpInfo", params, 1, false, new NetworkHelper.HttpCallback() {
			@Override
			public void onSuccess(JSONObject response, int what) {
				// 走到这里就说明请求一次已完成
				QuestionHelpBean cashOutBean = GsonUtils.jsonToBean(response.toString(), QuestionHelpBean.class);
				// The parsed helpInfo replaces the adapter data and the whole bean is saved under
				// CacheKey, so the next visit can show it before the network answers.
				mAdapter.setData(cashOutBean.helpInfo);
				// 缓存起来
				CacheManager.saveObject(cashOutBean, CacheKey);
			}

			@Override
			public boolean onSucessData(JSONObject response, int what) {
				return false;
			}

			@Override
			public boolean onFailure(int what) {
				return false;
			}

		}, mContext);

	}

	public static void actionStartActivity(Activity activity) {
		Intent intent = new Intent(activity, CashOutNoActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Same as actionStartActivity but lets the caller pass a request code.
	 */
	public static void actionStartActivityForResult(Activity activity,
			int requestCode) {
		Intent intent = new Intent(activity, CashOutNoActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}
}
