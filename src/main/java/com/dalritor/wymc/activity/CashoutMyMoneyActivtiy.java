/*
 * Shows the enterprise wallet: a header with the withdrawn amount, the balance and the number of
 * bound cards, above a list of cash-out records loaded page by page from the "firmwallet" request.
 * Every load goes through getCashoutRecord, and its success path runs processResult. That method
 * replaces the list for a "default" load or appends for an "up" load, keeps the returned
 * start_time and end_time for the next pull-up, caches the parsed record on CustomApplication and
 * redraws the header through flushView. Loads start on create, on a new intent, on return from the
 * card-list or cash-out screens, and on a tap of the error layout.
 */
package com.dalritor.wymc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.CommAdapter;
import com.dalritor.wymc.adapter.ViewHolder;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.MoneyRecord;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.DateUtil;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.view.EmptyLayout;

import java.util.ArrayList;

import org.json.JSONObject;

public class CashoutMyMoneyActivtiy extends BaseActivity implements View.OnClickListener {

	private PullToRefreshListView mPullRefreshListView;
	private ILoadingLayout mHeaderLoadingLayout;
	private ILoadingLayout mFooterLoadingLayout;
	private CommAdapter<MoneyRecord.CashOutRecoder> mAapter;
	private TextView mTextNoDraw;
	private TextView mTextDrawed;
	/**
	 * Last parsed response; it stays null until a request succeeds, and onClick checks it before
	 * opening the cash-out screen.
	 */
	private MoneyRecord info;
	protected String operate_type = "";
	/**
	 * Paging values copied from each response in processResult and sent back by the pull-up load;
	 * a "default" load sends empty strings instead.
	 */
	protected String end_time = "";
	protected String start_time = "";
	private TextView mTextCardNum;
	/**
	 * Request codes for the two screens opened from the header; onActivityResult reloads the first
	 * page for either one, whatever the result code.
	 */
	private static final int requestCodeBankCardList = 11;
	private static final int requestCodeCashoutNo = 12;
	private EmptyLayout errorLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_money);
		setTitle("企业钱包");
		init();
		// createCalled is true here, so a failed first load switches the error layout to type 1;
		// the retry tap also passes true.
		getCashoutRecord("default", "", "", false, true);
	}

	private void init() {
		initEmptyView();
		initListView();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Redraws the header from the record cached on CustomApplication before the fresh request
		// returns; before any request has succeeded there is none and the header waits for it.
		if (CustomApplication.moneyRecordInfo != null)
			flushView(CustomApplication.moneyRecordInfo);
		getCashoutRecord("default", "", "", false, false);
	}

	private void initListView() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		// Only pulling from the end is enabled, which is why the pull-down handler below is left
		// empty and further records come only from the pull-up handler.
		mPullRefreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
		mPullRefreshListView.setPullToRefreshOverScrollEnabled(false);

		mHeaderLoadingLayout = mPullRefreshListView.getLoadingLayoutProxy(true, false);
		mFooterLoadingLayout = mPullRefreshListView.getLoadingLayoutProxy(false, true);
		mFooterLoadingLayout.setPullLabel("上拉刷新");

		// The header is added before setAdapter, the order that older ListView versions require
		// for header views.
		mPullRefreshListView.getRefreshableView().addHeaderView(getListHeader());

		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Sends the start_time and end_time saved from the last response; createCalled is
				// false, so a failed page load leaves the error layout as it is.
				getCashoutRecord("up", start_time, end_time, false, false);
			}
		});

		mAapter = new CommAdapter<MoneyRecord.CashOutRecoder>(mContext, new ArrayList<MoneyRecord.CashOutRecoder>(), R.layout.item_my_money_list) {

			@Override
			public void convert(ViewHolder holder, MoneyRecord.CashOutRecoder item) {
				// create_time is parsed as a long before formatting, so a non-numeric value throws
				// here.
				holder.setText(R.id.withdraw_recoder_date, DateUtil.getStringByFormat(Long.valueOf(item.create_time), DateUtil.dateFormatYMD));
				holder.setText(R.id.withdraw_recoder_amount, "￥" + item.cash_money);
				// Status codes "0", "1" and "2" map to the in-progress, withdrawn and failed
				// labels.
				if ("0".equals(item.cashout_status))
					holder.setText(R.id.withdraw_recoder_status, "提现中");
				else if ("1".equals(item.cashout_status))
					holder.setText(R.id.withdraw_recoder_status, "已提现");
				else if ("2".equals(item.cashout_status))
					holder.setText(R.id.withdraw_recoder_status, "提现失败");
			}
		};
		mPullRefreshListView.setAdapter(mAapter);
	}

	private void initEmptyView() {
		errorLayout = (EmptyLayout) findViewById(R.id.error_layout);
		errorLayout.setErrorType(2);
		errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Puts the layout back to the type it starts with before retrying the first page.
				errorLayout.setErrorType(2);
				getCashoutRecord("default", "", "", false, true);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { // 重新刷新数据
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == requestCodeBankCardList)
			getCashoutRecord("default", "", "", false, false);
		else if (requestCode == requestCodeCashoutNo)
			getCashoutRecord("default", "", "", false, false);


	}

	private View getListHeader() {
		LayoutInflater inflater = LayoutInflater.from(mContext);

		final View rootView = inflater.inflate(R.layout.item_my_money_header, null);

		mTextNoDraw = (TextView) rootView.findViewById(R.id.money_no_draw_money);
		mTextDrawed = (TextView) rootView.findViewById(R.id.money_drawed_money);
		mTextCardNum = (TextView) rootView.findViewById(R.id.money_text05);

		// Both header rows send their clicks to this activity's onClick.
		rootView.findViewById(R.id.money_layou01).setOnClickListener(this);
		rootView.findViewById(R.id.money_layou02).setOnClickListener(this);

		return rootView;
	}

	/**
	 * @param operateType
	 *            up,default
	 * @param start_time
	 *            开始时间
	 * @param end_time
	 *            结束时间
	 */
	private void getCashoutRecord(final String operateType, String start_time, String end_time, boolean refresh,final boolean createCalled) {
		// The start_time and end_time parameters hide the fields of the same name. Every call site
		// passes false for refresh, and createCalled limits the type-1 error display to loads
		// started from onCreate or from the retry tap.
		UserInfo userinfo = CustomApplication.getUserinfo();
		JSONObject jsonObject = new JSONObject();
		JsonHelper.put(jsonObject, "userid", userinfo.user_id);
		JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
		JsonHelper.put(jsonObject, "s_property_id", userinfo.property_id);
		JsonHelper.put(jsonObject, "operate_type", operateType);
		JsonHelper.put(jsonObject, "start_time", start_time);
		JsonHelper.put(jsonObject, "end_time", end_time);
		// onSuccess parses the reply and fills the screen; onSucessData and onFailure both end the
		// pull-up spinner and return false.
		CustomApplication.HttpClient.networkHelper("firmwallet", jsonObject, 1, refresh, new NetworkHelper.HttpCallback() {
			@Override
			public void onSuccess(JSONObject json, int status) {
				errorLayout.setErrorType(4);
				processResult(json, operateType);
			}

			@Override
			public boolean onSucessData(JSONObject json, int status) {
				mPullRefreshListView.onRefreshComplete();
				if ("default".equals(operateType) && createCalled)
					errorLayout.setErrorType(1);
				return false;
			}

			@Override
			public boolean onFailure(int status) {
				mPullRefreshListView.onRefreshComplete();
				if ("default".equals(operateType) && createCalled)
					errorLayout.setErrorType(1);
				return false;
			}
		}, mContext);

	}

	private void processResult(JSONObject json, String operateType) {
		// The parsed record is also cached on CustomApplication, so onNewIntent can redraw the
		// header before its own request returns.
		info = GsonUtils.jsonToBean(json.toString(), MoneyRecord.class);
		CustomApplication.moneyRecordInfo = info;
		mPullRefreshListView.onRefreshComplete();

		start_time = info.start_time;
		end_time = info.end_time;

		// A "default" load replaces the list with the first page, and any other type appends. An
		// empty page only shows a toast and returns before flushView, so the header and list stay
		// as they were, although the saved times have already been updated.
		if ("default".equals(operateType)) {
			mAapter.setData(info.cashoutlist);
		} else {
			if (info.cashoutlist.size() == 0) {
				CommUtils.showToast(mContext, "已经没有数据了");
				return;
			}
			mAapter.addData(info.cashoutlist);
		}

		flushView(info);
	}

	private void flushView(MoneyRecord result) {
		// Each amount is wrapped in HTML so the unit after it is drawn in gray (#666666).
		mTextDrawed.setText(Html.fromHtml(result.cash_withdrawal + "<font color=\"#666666\">元</font>" ));
		mTextNoDraw.setText(Html.fromHtml(result.balance + "<font color=\"#666666\">元</font>"));
		mTextCardNum.setText(Html.fromHtml("已绑定"+result.banksun+"张"));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.money_layou01:// 可提现金额
			// Ignored until a load has succeeded.
			if (info == null) return;
			CashOutNoActivity.actionStartActivityForResult(mContext, requestCodeCashoutNo);
			break;
		case R.id.money_layou02:// 银行卡
			CashOutBankCardListActivity.actionStartActivityForResut(this, requestCodeBankCardList, CashOutBankCardListActivity.fromMyMoney);
			break;

		default:
			break;
		}

	}

	/**
	 * Launcher for other screens; it passes no extras.
	 */
	public static void actionStartAcitivty(Activity from) {
		from.startActivity(new Intent(from, CashoutMyMoneyActivtiy.class));
	}
}
