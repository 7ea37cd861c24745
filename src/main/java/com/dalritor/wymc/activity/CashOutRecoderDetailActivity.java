/*
 * Lists the user's withdrawal records from a "cashmoneylist" request in a pull-to-refresh list
 * with pulling turned off. An EmptyLayout follows the request: errorType 2 is set before loading
 * and on each retry tap, 4 after a successful response, 3 when that response holds an empty list,
 * and 1 from either failure callback. Each row shows the date, amount, status text, masked card
 * number, bank name and expected date.
 */
package com.dalritor.wymc.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.CommAdapter;
import com.dalritor.wymc.adapter.ViewHolder;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.CashOutDetailBean;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.DateUtil;
import com.dalritor.wymc.utils.DensityUtil;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 提现详情(提现流水)
 */
public class CashOutRecoderDetailActivity extends BaseActivity {
	private PullToRefreshListView mPullRefreshListView;
	private EmptyLayout errorLayout;
	private CommAdapter<CashOutDetailBean.CashRecoder> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashout_recoder);
		setTitle("提现详情");
		init();
		getCashOutRecoder();
	}

	private void init() {
		initEmptyView();
		initListView();
	}

	private void initListView() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		// With pulling disabled the control acts as a plain list, and reloads happen only through
		// the empty-layout retry.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		// Items are separated by 8dp gaps in the same gray as the list background.
		actualListView.setDivider(new ColorDrawable(Color.parseColor("#F0f0f0")));
		actualListView.setDividerHeight(DensityUtil.dip2px(mContext, 8));
		mPullRefreshListView.setBackgroundColor(Color.parseColor("#F0f0f0"));
		List<CashOutDetailBean.CashRecoder> list = new ArrayList<CashOutDetailBean.CashRecoder>();
		mAdapter = new CommAdapter<CashOutDetailBean.CashRecoder>(mContext, list,
				R.layout.item_cashout_recoder) {
			@Override
			public void convert(ViewHolder helper, CashOutDetailBean.CashRecoder item) {
				helper.setText(R.id.cashout_date, DateUtil.getStringByFormat(
						item.create_time, DateUtil.dateFormatYMDPoint));
				TextView amount = (TextView) helper.getView(R.id.cashout_amount);
				amount.setText(Html.fromHtml("<font color=\"#e92525\">￥"
						+ item.cash_money + "</font>元"));
				// 0未处理的申请 1 已提现打款 2提现打款失败
				if ("0".equals(item.cashout_status)) {
					helper.setText(R.id.cashout_status, "处理中");
				} else if ("1".equals(item.cashout_status)) {
					helper.setText(R.id.cashout_status, "已提现");
				} else if ("2".equals(item.cashout_status)) {
					helper.setText(R.id.cashout_status, "提现失败");
				}
				helper.setText(R.id.cashout_bank_num,
						formatString(item.bank_card));
				helper.setText(R.id.cashout_bank_info,
						CommUtils.decode(item.type_name));
				helper.setText(R.id.cashout_expect_date, DateUtil
						.getStringByFormat(item.estimated_time,
								DateUtil.dateFormatYMD,
								DateUtil.dateFormatYMDGBK));
			}
		};
		mPullRefreshListView.setAdapter(mAdapter);
	}

	private void initEmptyView() {
		errorLayout = (EmptyLayout) findViewById(R.id.error_layout);
		errorLayout.setErrorType(2);
		// Tapping the layout resets it to type 2 and repeats the request.
		errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				errorLayout.setErrorType(2);
				getCashOutRecoder();
			}
		});
	}

	/**
	 * 获取提现流水
	 */
	private void getCashOutRecoder() {
		UserInfo user = CustomApplication.getUserinfo();
		JSONObject params = new JSONObject();
		JsonHelper.put(params, "userid", user.user_id);
		JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
		JsonHelper.put(params, "s_property_id", user.property_id);
		CustomApplication.HttpClient.networkHelper("cashmoneylist", params, 1,
				false, new NetworkHelper.HttpCallback() {

					@Override
					public void onSuccess(JSONObject response, int what) {
						// 走到这里就说明请求一次已完成
						CashOutDetailBean cashOutBean = GsonUtils.jsonToBean(
								response.toString(), CashOutDetailBean.class);
						// The list reaches the adapter before the checks; type 3 is set only when
						// the list is present with zero entries, and a null list leaves type 4.
						mAdapter.setData(cashOutBean.cashoutList);
						errorLayout.setErrorType(4);
						if (null != cashOutBean.cashoutList) {
							if (0 == cashOutBean.cashoutList.size()) {// 判空
								errorLayout.setErrorType(3);
							}
						}
					}

					@Override
					public boolean onSucessData(JSONObject response, int what) {
						// This callback sets the same error type as onFailure.
						errorLayout.setErrorType(1);
						return false;
					}

					@Override
					public boolean onFailure(int what) {
						errorLayout.setErrorType(1);
						return false;
					}

				}, mContext);
	}
	/**
	 * Masks a card number, then groups it into blocks of four. For 16 digits the first twelve
	 * become twelve stars, so "1234567812345678" gives "**** **** **** 5678"; 18 digits also give
	 * twelve stars plus the last four. A 19-character number instead keeps three: sixteen stars
	 * plus the last three, grouped as "**** **** **** **** 789". It expects a non-null string of
	 * at least four characters.
	 */
	public String formatString(String string) {
		StringBuffer sb = new StringBuffer();
		int len = string.length();
		String str = string.replace(string.substring(0, len - 4),
				"************");
		if (len == 19)
			str = string.replace(string.substring(0, len - 3),
					"****************");
		for (int i = 0; i < str.length(); i++) {
			// A space goes before indices 4, 8, 12 and so on, never before the first character.
			if (i != 0 && i % 4 == 0) {
				sb.append(" ");
			}
			sb.append(str.substring(i, i + 1));
		}
		return sb.toString().trim();
	}
}
