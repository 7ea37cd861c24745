/*
 * Fetches pages of list items over HTTP and keeps a pull-to-refresh list, its adapter and a
 * caller-owned item list in step, swapping the list's empty view between loading, no-network,
 * failed and no-data pages. A load starts with postDelayedLoadData, which calls getData after a
 * short delay. getData encrypts the caller's JSON parameters into a "biz" field and posts them.
 * The response handler routes success through onLoadDataSucc, which calls the subclass's parseData
 * and merges the result according to the operate type, and routes server errors to
 * processStatusCode toasts. The start_time and end_time values returned by the server are kept
 * between calls and sent back in the next request.
 */
package com.dalritor.wymc.net;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.dalritor.wymc.R;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.Des3Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联网加载列表数据的辅助类
 *
 * @param <T>
 */
public abstract class NetworkListViewHelper<T> {
	
	private Context mContext;
	private String mRequetUrl;
	
	private JSONObject mJsonRequetParams;
	/**
	 * Owned by the caller and shared with the adapter; this class clears and fills it in place and
	 * then notifies the adapter.
	 */
	private List<T> mListData;
	private PullToRefreshListView mListView;
	private BaseAdapter mAdapter;
	
	/**
	 * The four operate-type values are sent to the server as operate_type and select how results
	 * are merged in onLoadDataSucc.
	 */
	public static final String FirstLoadData = "default";//初始化加载
	public static final String PullDownRefreshData = "down";//下拉刷新
	public static final String PullUpLoadMoreData = "up";//上拉加载更多
	public static final String SearchFlushData = "search_flush";//检索加载刷新
	
	/** 无数据View */
	protected View emptyViewNoData;
	/** 加载失败View */
	protected View emptyViewFailed;
	/** 加载中View */
	protected View emptyViewLoading;
	/** 无网络View */
	protected View emptyViewNoNet;
	
	/**
	 * Created in init, so delayed loads run on the looper of the thread that built the helper.
	 */
	private Handler mHandler;//用于handle延时
	
	/**
	 * Cursor from the last successful response; it is cleared before every first load and sent
	 * back with later loads.
	 */
	private String start_time = "";//时间戳 首次为空
	private String end_time = "";//时间戳 首次为空
	
	/**
	 * @param mContext
	 * @param mRequetUrl
	 * @param mJsonRequetParams
	 * @param mListView
	 * @param mAdapter
	 * @param mListData
	 */
	public NetworkListViewHelper(Context mContext, String mRequetUrl, JSONObject mJsonRequetParams,
			PullToRefreshListView mListView, BaseAdapter mAdapter,
			List<T> mListData) {
		super();
		this.mContext = mContext;
		this.mRequetUrl = mRequetUrl;
		this.mJsonRequetParams = mJsonRequetParams;
		this.mListView = mListView;
		this.mAdapter = mAdapter;
		this.mListData = mListData;
		
		mListView.setAdapter(mAdapter);
		
		init();//初始化
	}

	/**
	 * @param mJsonRequetParams
	 */
	public void setJsonRequetParams(JSONObject mJsonRequetParams) {
		// Takes effect on the next request; the object is later modified in place by
		// createRequestParams.
		this.mJsonRequetParams = mJsonRequetParams;
	}

	/**
	 * 初始化
	 */
	private void init() {
		// 初始化emptyView
		emptyViewLoading = LayoutInflater.from(mContext).inflate(
				R.layout.page_loading_view, null);
		emptyViewNoData = LayoutInflater.from(mContext).inflate(
				R.layout.page_empty, null);
		emptyViewFailed = LayoutInflater.from(mContext).inflate(
				R.layout.page_failed, null);
		emptyViewNoNet = LayoutInflater.from(mContext).inflate(
				R.layout.page_no_network, null);

		// One shared listener, so tapping the no-data, failed or no-network page retries a first
		// load; the loading page gets no listener.
		MyOnClickListener mMyOnLinster = new MyOnClickListener();
		emptyViewNoData.setOnClickListener(mMyOnLinster);
		emptyViewFailed.setOnClickListener(mMyOnLinster);
		emptyViewNoNet.setOnClickListener(mMyOnLinster);
		
		mHandler = new Handler();
		// 下拉刷新
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// 设置empty视图
		mListView.setEmptyView(emptyViewLoading);
		 
		mListView.setAdapter(mAdapter);
	}
	
	/**
	 * 获取更多数据
	 */
	private void getMoreData() {
		// Does nothing while the list is empty, so a load-more cannot run before a load has filled
		// it.
		if(mListData.size() == 0){
			return ;
		}
		onLoadMoreData();
	}
	
	//---------------------------------------------------------------------------------------------------
	/**
	 * 延时 加载数据
	 * @param operate_type
	 */
	public void postDelayedLoadData(final String operate_type){
		// Example: PullUpLoadMoreData waits 200 ms and FirstLoadData waits 500 ms before the
		// request is started from the Handler's thread.
		long mDelayMillis = 200;
		if(operate_type.equals(FirstLoadData)){
			mDelayMillis = 500;
		}
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getData(operate_type);
				onLoad();
			}
		}, mDelayMillis);
	}

	/**
	 * http请求 联网获取请求数据
	 * @param operate_type
	 */
	protected void getData(final String operate_type) {
		// With no network, a first load shows the no-network page; other load types return
		// silently and leave the list as it is.
		if(CommUtils.isNetworkAvailable(mContext) == 0){
			if(operate_type == FirstLoadData){
				// 显示网络连接错误页面
				flushView(emptyViewNoNet);
			}
			return ;
		}
		// 显示加载中页面
		if(operate_type == FirstLoadData){
			flushView(emptyViewLoading);
			// Clearing the cursor makes the first load request from the start rather than
			// continuing from the last response.
			start_time = "";
			end_time = "";
		}
		
		createRequestParams(operate_type);
		HttpUtils.postWithNetCheckDelay(mRequetUrl, createRequestParams(operate_type), new StuTextHttpResponseHandler(mContext) {
			@Override
			public void requestSuccessOk(String responseString) throws JSONException {
				// 请求解析后返回的JSON
				onLoadDataSucc(responseString,operate_type);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// 联网失败
				if(operate_type == FirstLoadData){
					// A transport failure on a first load shows the failed page; every failure is
					// then passed to onRequestFail, which does nothing unless overridden.
					flushView(emptyViewFailed);
				}
				onRequestFail(statusCode,
						headers, responseString, throwable);
			}
			
			@Override
			public void requestSuccessFail(String responseString) throws JSONException {
				onLoadDataSuccFailed(new JSONObject(responseString));
			}

			@Override
			public boolean requestSuccess(String responseString) throws JSONException {
				// Runs before the status check in the base handler, and returning false lets that
				// check go on. On a first load it sets the failed page, which stays if status is
				// not "0" and is replaced by the no-data page if status is "0" and nothing comes
				// back.
				onRequetDataAfter(responseString,operate_type);
				return false;
			}
			
		},0L);
	}
	
	/**
	 * 请求参数
	 * @param operate_type
	 * @return RequestParams
	 */
	private RequestParams createRequestParams(String operate_type) {
		if (mJsonRequetParams != null) {
			// Fields are overwritten only when the caller's JSON already holds all three keys;
			// otherwise it is sent unchanged. The caller's object is modified in place.
			if(mJsonRequetParams.has("operate_type") && mJsonRequetParams.has("start_time") && mJsonRequetParams.has("end_time")){
				try {
					mJsonRequetParams.put("operate_type", operate_type);
					mJsonRequetParams.put("start_time", start_time);
					mJsonRequetParams.put("end_time", end_time);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			RequestParams params = new RequestParams();
			// The whole JSON text is encrypted with Des3Util and sent as the single form field
			// "biz".
			params.put("biz", Des3Util.encodeDES(mJsonRequetParams.toString()));
			return params;
		}
		// Without parameters, null is passed on to HttpUtils as the request params.
		return null;
	}
	
	/**
	 * 未加密的请求参数
	 * @param operate_type
	 * @return RequestParams
	 */
	private RequestParams createRequestParams(String operate_type,String start_time,String end_time) {
		if (mJsonRequetParams != null) {
			// Unlike the encrypted variant, only operate_type must already be present, and the
			// time fields come from the arguments rather than the stored cursor; "biz" carries
			// plain JSON text.
			if(mJsonRequetParams.has("operate_type")){
				try {
					mJsonRequetParams.put("operate_type", operate_type);
					mJsonRequetParams.put("start_time", start_time);
					mJsonRequetParams.put("end_time", end_time);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			RequestParams params = new RequestParams();
			params.put("biz", mJsonRequetParams.toString());
			return params;
		}
		return null;
	}
	
	/**
	 * 重新加载视图
	 */
	protected void flushView(View view) {
		// The list shows its empty view only while the adapter has no rows, so these pages are
		// hidden once items exist.
		mListView.setEmptyView(view);
	}

	/**
	 * 返回当前系统时间
	 * 
	 * @return
	 */
	private String createLastUpdateTime() {
		Date mDate = new Date(System.currentTimeMillis());
		// Formats the current time as month-day hour:minute in the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		return format.format(mDate);
	}
	
	/**
	 * Subclasses turn the response into items. Returning null leaves the list and views untouched,
	 * while an empty list drives the no-data handling in onLoadDataSucc.
	 */
	public abstract List<T> parseData(JSONObject josnObject);

	/**
	 * 加载更多
	 */
	public void onLoadMoreData() {
		postDelayedLoadData(PullUpLoadMoreData);
	}
	
	
	
	/**
	 * 加载数据下来
	 * 如果服务端status为0,会回调onLoadDataSucc
	 * @param response 服务器返回JSON
	 */
	protected void onLoadDataSucc(String response,String operate_type) throws JSONException{
		JSONObject mJSONObject = new JSONObject(response);
		// Both keys must be present for the cursor to advance; otherwise the previous values are
		// kept.
		if(mJSONObject.has("start_time") && mJSONObject.has("end_time")){
			start_time = mJSONObject.getString("start_time");// 获取服务器start_time时间戳
			end_time = mJSONObject.getString("end_time");//获取服务器时间戳end_time
		}
		
		List<T> mList_t = parseData(mJSONObject);
		if (mList_t != null) {
			
			// A search replaces the whole list, even with an empty result, and never shows the
			// no-data page.
			if(operate_type.equals(SearchFlushData)){//检索刷新 直接删除list刷新
				mListData.clear();
				mListData.addAll(mList_t);
				mAdapter.notifyDataSetChanged();
				return ;
			}
			
			if(operate_type.equals(FirstLoadData)){//删除以前数据 刷新
				mListData.clear();
			}
			//默认加载与上拉加载更多 都会走以下逻辑
			if (operate_type.equals(PullDownRefreshData)) {//下拉刷新
				// Example: with 10 items shown, a pull-down returning 3 puts them at positions 0
				// to 2, giving 13.
				mListData.addAll(0, mList_t);// 插入顶部
				mAdapter.notifyDataSetChanged();// 立刻刷新视图
			}else {
				// Example: a first load that returns no items after the clear shows the no-data
				// page. For other types, an empty result returns without notifying the adapter.
				if(operate_type == FirstLoadData && mListData.size() == 0 && mList_t.size() == 0){//第一次加载并且没有数据 显示无数据页面
					flushView(emptyViewNoData);
					return ;
				}else if(mListData.size() == 0 && mList_t.size() == 0){//首次加载无数据
					return ;
				}else if(mListData.size() > 0 && mList_t.size() == 0){//请求无更多数据
					return ;
				}
				
				if(operate_type == FirstLoadData && mListData.size() == 0 && mList_t.size() == 0){
				}
				
				if(mListData.size() > 0 && mList_t.size() == 0){
					
				}else {
					// Reached only with a non-empty result; a first load or pull-up of 5 items
					// onto 10 appends them at positions 10 to 14.
					mListData.addAll(mList_t);// 第一次加载或者上拉加载刷新
					mAdapter.notifyDataSetChanged();
				}
				
			}

		}
	}
	/**
	 * 联网返回后需要处理，首次加载时设置失败页面为空视图
	 */
	public void onRequetDataAfter(String responseString,String operate_type) {
		// Called for every successful HTTP reply before its status is checked, so the failed page
		// is the fallback if status handling leaves the list empty.
		if(operate_type.equals(FirstLoadData)){
			flushView(emptyViewFailed);
		}
	}
	/**
	 * 请求数据 Json的status返回失败，根据状态码转为相应的提示
	 * @param mjJsonObject
	 */
	public void onLoadDataSuccFailed(JSONObject mjJsonObject) throws JSONException{
		// getInt throws if status is absent or not numeric, and the exception is sent back to the
		// response handler's onFailure path.
		processStatusCode(mjJsonObject.getInt("status"));
	}
	
	/**
	 * 根据状态码转为相应的提示信息
	 * */
	protected void processStatusCode(int statucCode) {
		// Codes not listed here show nothing.
		switch (statucCode) {
		case 140000:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_verification_code_operate_more_140000));
			break;
		case 200101:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_sql_error_200101));
			break;
		case 200103:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_json_error_200103));
			break;
		case 100000:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_request_fail_100000));
			break;
		case 200102:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_db_conn_time_out_200102));
			break;
		case 200000:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_api_error_200000));
			break;
		case 138001:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_user_no_exist_138001));
			break;
		case 138002:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_user_existed_138002));
			break;
		case 138003:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_user_locked_138003));
			break;
		case 138004:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_user_pending_auditing_138004));
			break;
		case 138005:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_user_no_pass_auditing_138005));
			break;
		case 138000:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_request_params_fail_138000));
			break;
		case 300000://其他设备登录
			// The session is cleared before the toast for a login from another device.
			CommUtils.logoutOfProperty(mContext);
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_ohter_device_login_300000));
			break;
		case 138006:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_verification_code_138006));
			break;
		case 138008:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_username_error_138008));
			break;
		case 138009:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_verification_code_138009));
			break;
		case 138010:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_username_error_138010));
			break;
		case 138011:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_username_error_138011));
			break;
		case 150000:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_end_date_150000));
			break;
		case 150001:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_user_reported_150001));
			break;
			 
		}
	}
	
	
	//---------------------------------------------------------------------------------------------------
	/**
	 * 每次加载数据后调用一次
	 */
	private void onLoad() {
	}
	
	class MyOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Shows the loading page at once, then starts a first load after 500 ms, which
			// replaces the list when it succeeds.
			flushView(emptyViewLoading);
			postDelayedLoadData(FirstLoadData);
		}
		
	}
	
	/**
	 * 联网失败
	 * @param statusCode
	 * @param headers
	 * @param responseString
	 * @param throwable
	 */
	protected void onRequestFail(int statusCode,
			Header[] headers, String responseString, Throwable throwable) {
	}

	
}
