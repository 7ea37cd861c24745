/*
 * Shows a property courier's order statistics: a header with the total and today's order counts,
 * and a query area where a start and end date are picked and sent to get a count over that range.
 * ButterKnife fills the view fields in onCreateView, and that must happen before onViewCreated
 * sizes the views, sets the placeholders and sends the default query. Both queries go to
 * "reportFinshOrderByProperty" and return to MyHttpCallback, where the request flag decides
 * whether the header or the result area is filled. The start and end date TextViews hold the
 * chosen range, and the date dialogs, the query request and the result hint all read it from
 * there.
 */
package com.dalritor.wymc.fragment;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritor.wymc.R;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.DateUtil;
import com.dalritor.wymc.utils.JsonHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业快递员
 * 订单统计
 * 
 */
public class EmsOrderStatisticsFragment extends BaseFragment {
	
	@Bind(R.id.order_statistics_layout_top) 		//头部界面
	RelativeLayout layoutTop;
	
	@Bind(R.id.order_statistics_order_total) 
	TextView textOrderTotal;
	
	@Bind(R.id.order_statistics_order_today) 		//今日订单数量
	TextView textOrderToday;	
	
	@Bind(R.id.order_statistics_layout_query)		//查询界面
	LinearLayout layoutQuery;
	
	@Bind(R.id.order_statistics_start_date)		//开始日期
	TextView textStartDate;
	
	@Bind(R.id.order_statistics_end_date) 			//结束日期
	TextView textEndDate;
	
	@Bind(R.id.order_statistics_layout_empty) 		//无结果时界面
	RelativeLayout layoutEmpty;
	
	@Bind(R.id.order_statistics_query_result_hint01) 	//查询提示信息
	TextView textResultHint01;
	
	@Bind(R.id.order_statistics_query_result_hint02) 
	TextView textResultHint02;
	
	@Bind(R.id.order_statistics_query_result_total) 		//查询结果
	TextView textResultTotal;
	
	@Bind(R.id.order_statistics_btn_query) 			//查询
	Button btnQuery;
	
	/**
	 * Request flags echoed back to MyHttpCallback.onSuccess: 1 fills the header counts and 2 fills
	 * the query result area.
	 */
	final static int flag_default_query_order_statistics = 1;   //加载默认的订单统计数据
	final static int flag_query_order_statistics = 2;   //查询指定日期内的订单统计数据

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = getViews(inflater, R.layout.fragment_ems_order_statistics, null, false);
		ButterKnife.bind(this, v);
		return v;
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		adjustViewParams();
		bindView();
		
		// Query type "1" without a dialog loads the overall totals, with empty start and end
		// times, as soon as the view exists.
		queryOrderStatistics("1", flag_default_query_order_statistics, false);
	}
	
	/**
	 * 调整View参数
	 */
	void adjustViewParams(){
		//头部布局图片
		layoutTop.setBackgroundResource(R.drawable.ems_pro_order_statistics_top);
		
		RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams)layoutTop.getLayoutParams();
		relativeParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		// The header height keeps a 574:1080 ratio to the screen width; for example, 1080 px wide
		// gives 574, and 720 px gives 382 after integer division.
		relativeParams.height = SCREEN_WIDTH * 574 / 1080;
		layoutTop.setLayoutParams(relativeParams);
		
		btnQuery.setBackgroundResource(R.drawable.selecter_btn_bule_radius02);
		// measure(0, 0) is an UNSPECIFIED measure, which gives the date field's natural height
		// before layout so the query button can be set to the same height.
		textStartDate.measure(0, 0);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)btnQuery.getLayoutParams();
		layoutParams.height = textStartDate.getMeasuredHeight();
		btnQuery.setLayoutParams(layoutParams);
		
		textResultTotal.setTextColor(Color.parseColor("#2599fa"));
	}
	
	/**
	 * 界面赋值
	 */
	public void bindView(){
		// Placeholder count for today, shown until the default query reply replaces it.
		Spannable wordtoSpan = new SpannableString("今日0单");
		// Only the count between "今日" and "单" is doubled in size, from index 2 to length-1. For
		// "今日0单" that is the "0", and for "今日12单" it is "12".
		wordtoSpan.setSpan(new RelativeSizeSpan(2f), 2, wordtoSpan.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textOrderToday.setText(wordtoSpan);
		
		//赋默认日期
		String currentDate = DateUtil.getCurrentDate(DateUtil.dateFormatYMD);
		textStartDate.setText(currentDate);
		textEndDate.setText(currentDate);
		
		// Starts with the empty-result layout shown and the result texts hidden until a range
		// query answers.
		setViewVisble(false);
	}
	
	/**
	 * true shows the two hint texts and the total and hides layoutEmpty; false does the reverse.
	 */
	void setViewVisble(boolean isQueryOrder){
		if(isQueryOrder){
			textResultHint01.setVisibility(View.VISIBLE);
			textResultHint02.setVisibility(View.VISIBLE);
			textResultTotal.setVisibility(View.VISIBLE);
			layoutEmpty.setVisibility(View.GONE);
		}else{
			textResultHint01.setVisibility(View.GONE);
			textResultHint02.setVisibility(View.GONE);
			textResultTotal.setVisibility(View.GONE);
			layoutEmpty.setVisibility(View.VISIBLE);
		}
	}
	
	@OnClick({R.id.order_statistics_start_date,
			  R.id.order_statistics_end_date,
			  R.id.order_statistics_btn_query})
	void click(View v){
		
		switch (v.getId()) {
		
			case R.id.order_statistics_start_date:{		//开始日期
				
				// The dialog opens only when CommUtils.isFastDoubleClick returns true; otherwise
				// the click is dropped.
				if(!CommUtils.isFastDoubleClick()) return;
				
				Calendar c = null;
				// An empty field opens the picker on the current time in the default time zone;
				// otherwise it opens on the date parsed from the field.
				if("".equals(textStartDate.getText().toString())){
					c = Calendar.getInstance(TimeZone.getDefault());
				}else{
					Date date = DateUtil.getDateByFormat(textStartDate.getText().toString(), DateUtil.dateFormatYMD);
					c = Calendar.getInstance();
					c.setTimeInMillis(date.getTime());
				}
				int mYear = c.get(Calendar.YEAR); // 获取年份
				// Calendar months count from 0, which matches what DatePickerDialog takes and
				// hands back.
				int mMonth = c.get(Calendar.MONTH);// 获取月份
				int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取日期号码
				DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
						Calendar temp = Calendar.getInstance();
						temp.set(year, month, dayOfMonth);
						// 已选结束日期时，所选开始日期不能晚于结束日期
						long result = 0;
						// result stays 0 when no end date is set, so any start date is accepted in
						// that case.
						if(!"".equals(textEndDate.getText().toString())){
							Date date = DateUtil.getDateByFormat(textEndDate.getText().toString(), DateUtil.dateFormatYMD);
							result = DateUtil.getOffectDay(date.getTime(), temp.getTimeInMillis());
						}
						// A negative getOffectDay(end, picked start) rejects the pick with a toast
						// and leaves the start field unchanged.
						if (result < 0 && !"".equals(textEndDate.getText().toString())) {
							CommUtils.showToast(mContext, "开始日期不能大于结束日期");
						} else {
							StringBuffer sbDateStart = null;
							// The month is shifted by one and both month and day are zero-padded;
							// for example, month 0 and day 5 give "-01-05" after the year.
							sbDateStart = new StringBuffer().append(year).append("-")
									.append(String.format("%02d", month + 1)).append("-")
									.append(String.format("%02d", dayOfMonth));
							textStartDate.setText(sbDateStart.toString());
						}
					}
				}, mYear, mMonth, mDay);
				dialog.show();
			}break;
			
			case R.id.order_statistics_end_date:{		//结束日期
				
				if(!CommUtils.isFastDoubleClick()) return;
				
				// The end picker needs a start date, because it falls back to the start date when
				// the end field is empty and checks the pick against it.
				if("".equals(textStartDate.getText().toString().trim())) {
					CommUtils.showToast(mContext, "请先选择开始日期");
					return;
				}
				Calendar c = null;
				// With no end date yet, the picker opens one month after the start date.
				if ("".equals(textEndDate.getText().toString())) {
					Date date = DateUtil.getDateByFormat(textStartDate.getText().toString(), DateUtil.dateFormatYMD);
					c = Calendar.getInstance(TimeZone.getDefault());
					c.setTimeInMillis(date.getTime());
					c.add(Calendar.MONTH, +1);
				} else {
					Date date = DateUtil.getDateByFormat(textEndDate.getText().toString(), DateUtil.dateFormatYMD);
					c = Calendar.getInstance();
					c.setTimeInMillis(date.getTime());
				}
				int mYear = c.get(Calendar.YEAR); // 获取年份
				int mMonth = c.get(Calendar.MONTH);// 获取月份
				int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取日期号码
				DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
						Calendar temp = Calendar.getInstance();
						temp.set(year, month, dayOfMonth);
						Calendar start = Calendar.getInstance();
						Date date = DateUtil.getDateByFormat(textStartDate.getText().toString(), DateUtil.dateFormatYMD);
						start.setTime(date);

						// An end date earlier than the start date is refused with a toast;
						// otherwise it is written back in the same padded form as the start date.
						if (temp.before(start)) {
							CommUtils.showToast(mContext, "截止日期不能小于开始日期");
						} else {
							StringBuffer sbDateEnd = null;
							sbDateEnd = new StringBuffer().append(year).append("-")
									.append(String.format("%02d", month + 1)).append("-")
									.append(String.format("%02d", dayOfMonth));
							textEndDate.setText(sbDateEnd.toString());
						}
					}
				}, mYear, mMonth, mDay);
				dialog.show();
				
			}break;
			
			case R.id.order_statistics_btn_query:	 {	//查询
				// Query type "2" with a progress dialog sends the current text of both date fields
				// as start_time and end_time.
				queryOrderStatistics("2",flag_query_order_statistics,true);
			}break;
			
			default:
				break;
		}
	}
	

	class MyHttpCallback implements NetworkHelper.HttpCallback{
		
		@Override
		public void onSuccess(JSONObject data, int flag) {
			// A reply that arrives after the fragment is gone finds its views unbound; nothing is set.
			if (!isAdded()) {
				return;
			}
			// The request flag decides what to fill, and any other flag is ignored.
			switch (flag) {
			case flag_default_query_order_statistics:{
				try {
					// If a key is missing, getString throws, the catch logs it, and anything set
					// before the failing key stays on screen.
					textOrderTotal.setText("共"+data.getString("sum_order_total")+"单");
					
					// Today's count is enlarged with the same span range as the placeholder; for
					// example, in "今日7单" the "7" is enlarged.
					Spannable wordtoSpan = new SpannableString("今日"+data.getString("day_order_total")+"单");
					wordtoSpan.setSpan(new RelativeSizeSpan(2f), 2, wordtoSpan.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					textOrderToday.setText(wordtoSpan);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}break;
			
			case flag_query_order_statistics:{
				try {
					// The result area is made visible before the keys are read, so it stays shown
					// even if day_order_total is missing.
					setViewVisble(true);
					// The range in this hint is read from the date fields when the reply arrives,
					// not from the values that were sent.
					textResultHint01.setText(textStartDate.getText().toString()+"至"+textEndDate.getText().toString()+"查询结果如下");
					// The range count comes from day_order_total, the same key the default query
					// uses for today's count.
					textResultTotal.setText(data.getString("day_order_total"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}break;
			
			default:
				break;
			}
		}
		
		@Override
		public boolean onSucessData(JSONObject data, int flag) {
			return false;
		}
		
		@Override
		public boolean onFailure(int falg) {
			return false;
		}
	}
	
	/**
	 * 查询订单统计数据
	 * @param queryType 1 查询的数据是出默认的统计数据 2 查询的数据是查询之后的统计数据
	 * @param flag
	 * @param showDialog
	 */
	void queryOrderStatistics(String queryType,int flag,boolean showDialog){
		JSONObject params= new JSONObject();
		JsonHelper.put(params, "userid", CustomApplication.getUserinfo().user_id);
		JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
		JsonHelper.put(params, "property_id", CustomApplication.getUserinfo().property_id);
		JsonHelper.put(params, "query_type", queryType);
		JsonHelper.put(params, "vallage_id", CustomApplication.getUserinfo().vallage_id);
		// For type "1" both times are sent as empty strings; any other type sends the date fields'
		// text as it stands.
		JsonHelper.put(params, "start_time", "1".equals(queryType)?"":textStartDate.getText().toString());
		JsonHelper.put(params, "end_time", "1".equals(queryType)?"":textEndDate.getText().toString());
		// MyHttpCallback receives this flag back; showDialog is false for the default load and
		// true for a user query.
		CustomApplication.HttpClient.networkHelper("reportFinshOrderByProperty", params, flag, showDialog, new MyHttpCallback(), mContext);
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unbinding after super.onDestroy sets every bound view field to null through the
		// generated binder.
		ButterKnife.unbind(this);
	}
}
