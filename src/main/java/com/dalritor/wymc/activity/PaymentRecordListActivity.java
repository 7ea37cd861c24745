/*
 * Shows one month of fee records in a pull-to-refresh list built on BaseListActivity, which calls
 * back here for the adapter, the request and the parsed records. The startFlag launch extra
 * chooses the record status sent to the server and is also handed to the adapter. A month header
 * starts at the current month. Picking a new month rewrites that header and re-posts the stored
 * request JSON with the new time, so requests built later by getRequestURLAndParams read the same
 * month from the header text.
 */
package com.dalritor.wymc.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.ListBaseAdapter;
import com.dalritor.wymc.adapter.ProPaymentRecordAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.BaseBeanWithList;
import com.dalritor.wymc.bean.ProPayRecordInfo;
import com.dalritor.wymc.bean.RequestURLAndParamsBean;
import com.dalritor.wymc.net.HttpUtils;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.DateUtil;
import com.dalritor.wymc.utils.DensityUtil;
import com.dalritor.wymc.utils.Des3Util;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.view.YMDatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 缴费记录
 * */
public class PaymentRecordListActivity extends BaseListActivity<ProPayRecordInfo> {
	
	/**
	 * Launch mode from the "startFlag" extra, or -1 when it is absent. A value of 1 requests
	 * status "20"; any other value requests "21".
	 */
	private int startFlag;
	private FrameLayout mLayoutRecordTime;
	private TextView mTextRecordTime;
	
	@Override
	public void setContentView(Bundle savedInstanceState) {
		// initParams runs first so startFlag is set before the adapter and the request read it.
		// initHeaderView fills the month text that getRequestURLAndParams sends as "time".
		initParams();
		setContentView(R.layout.activity_pro_pay_record, false, true);
		setTitle("缴费记录");
		initHeaderView();
		initView();
	}
	
	@Override
	protected void initView() {
		super.initView();
		// The divider and the list background share one color, so rows are separated by 5 dp bands
		// of that color.
		actualListView.setDivider(new ColorDrawable(Color.parseColor("#f5f5f5")));
		actualListView.setDividerHeight(DensityUtil.dip2px(mContext, 5));
		mPullRefreshListView.setBackgroundColor(Color.parseColor("#f5f5f5"));
	}
	
	private void initHeaderView(){
		mLayoutRecordTime = (FrameLayout) findViewById(R.id.layout_pay_record_date);
		mTextRecordTime = (TextView) findViewById(R.id.text_pay_record_date);
		mTextRecordTime.setText(DateUtil.getStringByFormat(new Date(System.currentTimeMillis()), DateUtil.dateFormatYM));
		mLayoutRecordTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!CommUtils.isFastDoubleClick()){
					return;
				}
				updateDate(mTextRecordTime);
			}
		});
	}
	
	//----------------
	private void initParams(){
		startFlag = getIntent().getIntExtra("startFlag", -1);
	}
	
	@Override
	protected ListBaseAdapter<ProPayRecordInfo> getListAdapter() {
		return new ProPaymentRecordAdapter(mContext, startFlag);
	}

	@Override
	protected List<ProPayRecordInfo> parseList(BaseBeanWithList result) {
		// Records come only from the response's feeinfolist.
		return result.feeinfolist;
	}

	@Override
	protected RequestURLAndParamsBean getRequestURLAndParams() {
		JSONObject params = new JSONObject();
		JsonHelper.put(params, "userid", CustomApplication.getUserinfo().user_id);
		JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
		JsonHelper.put(params, "propertyid", CustomApplication.getUserinfo().property_id);
		JsonHelper.put(params, "status", startFlag == 1 ? "20" : "21");
		JsonHelper.put(params, "time", mTextRecordTime.getText().toString());
		JsonHelper.put(params, "operate_type", "default");
		JsonHelper.put(params, "start_time", "");
		JsonHelper.put(params, "end_time", "");
		return new RequestURLAndParamsBean("getAllFeeInfo", params, mHandler);
	}
	//-------------------------------------------------------------------------------------------------
	public void updateDate(final TextView textView) {
		Calendar date ;
		// An empty header opens the picker on today. Otherwise the shown month is parsed back, so
		// the picker opens on the month the list currently shows.
		if("".equals(textView.getText().toString())){
			date = Calendar.getInstance(TimeZone.getDefault());
		}else{
			Date shownMonth = DateUtil.getDateByFormat(textView.getText().toString(), DateUtil.dateFormatYM);
			date = Calendar.getInstance();
			date.setTimeInMillis(shownMonth.getTime());
		}
		
		int year = date.get(Calendar.YEAR);
		int month = date.get(Calendar.MONTH);
		int day = date.get(Calendar.DAY_OF_MONTH);
		
		YMDatePickerDialog datePickDialog = new YMDatePickerDialog(mContext,new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,	int dayOfMonth) {
				StringBuffer date = new StringBuffer();
				date.append(year);
				date.append("-");
				// monthOfYear is zero-based, so 0 becomes "01" and 8 becomes "09". The picked day
				// is dropped, leaving the year, a dash and the two-digit month.
				date.append(String.format("%02d", monthOfYear+1));
				textView.setText(date.toString());
				// The header is updated before the request, so requests built later from the
				// header text use the same month.
				sendRequestData("default", date.toString());
			}
		}, year, month, day);
		datePickDialog.show();
	}
	
	/**
	 * 按所选月份重新请求缴费记录
	 */
	public void sendRequestData(String type, String time) {
		// Edits the request JSON kept by the base class in place: start and end times are cleared
		// and operate_type and time are set. The JSON is then sent to the same url as one
		// Des3Util-encoded "biz" form field.
		RequestParams requestParams = null;
		if (jsonRequestParams != null) {
			operate_type=type;
			requestParams = new RequestParams();
			JsonHelper.put(jsonRequestParams, "start_time", "");
			JsonHelper.put(jsonRequestParams, "end_time", "");
			JsonHelper.put(jsonRequestParams, "operate_type", type);
			JsonHelper.put(jsonRequestParams, "time", time);

			// 设置adapter的数据条数自定义
			mAdapter.setExtra_size(1);

			requestParams.add("biz", Des3Util.encodeDES(jsonRequestParams.toString()));
		}

		HttpUtils.post(url, requestParams, mHandler);

	}
	/**
	 * 贴合 intent启动Activity
	 * */
	public static void actionStartActivity(Context context,int startFlag){
		Intent intent = new Intent(context,PaymentRecordListActivity.class);
		intent.putExtra("startFlag", startFlag);
		context.startActivity(intent);
	}
}
