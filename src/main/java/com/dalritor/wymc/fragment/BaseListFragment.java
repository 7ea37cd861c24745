/*
 * Provides an abstract pull-to-refresh list screen that fetches pages from a server, parses them
 * off the main thread and falls back to a per-user disk cache. initView wires the list, the error
 * layout and the pull and last-item listeners, then asks the subclass for the adapter and for a
 * bean holding the URL and JSON params. requestData either reads the cache or posts the JSON,
 * passed through Des3Util.encodeDES, and mHandler hands the response text to ParserTask.
 * ParserTask checks the status, records start_time and end_time for the next page and calls
 * parseList. executeOnLoadDataSuccess or executeOnLoadDataError then update the adapter and error
 * layout, and executeOnLoadFinish returns mState to STATE_NONE so a new request can start.
 */
package com.dalritor.wymc.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.ListBaseAdapter;
import com.dalritor.wymc.bean.Base;
import com.dalritor.wymc.bean.BaseBeanWithList;
import com.dalritor.wymc.bean.RequestURLAndParamsBean;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.net.HttpUtils;
import com.dalritor.wymc.utils.CacheManager;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.Des3Util;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.utils.L;
import com.dalritor.wymc.view.EmptyLayout;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseListFragment<T extends Base> extends BaseFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	/**
	 * Keys in jsonRequestParams; paging runs only when all three of operate_type, start_time and
	 * end_time are present, and sendRequestData rewrites them before each post.
	 */
	protected static final String constant_operate_type = "operate_type";
	protected static final String constant_start_time = "start_time";
	protected static final String constant_end_time = "end_time";
	protected static final String constant_status = "status";

	/**
	 * Threshold in executeOnLoadDataSuccess: a page with fewer than 10 items sets adapter state 2
	 * instead of 1, and onLastItemVisible only pages while the adapter state is 1 or 5.
	 */
	public static final int PAGE_SIZE = 10;// 默认分页大小

	/**
	 * 数据状态:初始化
	 */
	public static final int STATE_NONE = 0;
	/**
	 * 数据状态:刷新中
	 */
	public static final int STATE_REFRESH = 1;
	/**
	 * 数据状态:加载更多
	 */
	public static final int STATE_LOADMORE = 2;
	/**
	 * 数据状态:没有更多数据了
	 */
	public static final int STATE_NOMORE = 3;
	public static final int STATE_PRESSNONE = 4;
	/**
	 * This list's own state; onRefresh and load-more only start while it is STATE_NONE, and only
	 * executeOnLoadFinish sets it back.
	 */
	public int mState = STATE_NONE;

	/**
	 * Values written into the operate_type key for first load, pull-down refresh and load-more;
	 * addData, the cache tasks and executeOnLoadDataSuccess also branch on them.
	 */
	protected static final String operate_type_first = "default"; // 第一次请求 参数值
	protected static final String operate_type_down = "down"; // 下拉刷新 参数值
	protected static final String operate_type_up = "up"; // 上拉加载 参数值
	/**
	 * Request body from the subclass bean; sendRequestData and setJsonRequestParams change it in
	 * place, so the paging keys hold whatever the most recent request sent.
	 */
	protected JSONObject jsonRequestParams;
	/**
	 * Paging cursor: operate_type is the kind of the last request, and start_time/end_time come
	 * from the last response with status 0 and are sent back on down and up requests.
	 */
	protected String operate_type = "";
	protected String end_time = "";
	protected String start_time = "";
	protected String url;
	protected PullToRefreshListView mPullRefreshListView;
	protected ListBaseAdapter<T> mAdapter;
	protected EmptyLayout mErrorLayout;
	/**
	 * Error layout state saved in onDestroyView and reapplied at the end of initView, so a
	 * recreated view shows the same state; -1 means nothing was saved.
	 */
	protected int mStoreEmptyState = -1;
	private ILoadingLayout mHeaderLoadingLayout;
	private ILoadingLayout mFooterLoadingLayout;
	protected ListView actualListView;// 当前显示的listView
	protected AsyncHttpResponseHandler stuHandler;// 数据请求http回调
	protected View mRootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initTitle runs after mRootView is assigned, so an override can look up views inside it.
		mRootView = getViews(inflater, R.layout.fragment_pull_refresh_listview, container, isHasTitle());
		initTitle();
		return mRootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initView(view);
	}

	/**
	 * Runs on every view creation and from reInitView. If mAdapter survived from an earlier view
	 * it is reattached without a new request; otherwise a fresh adapter is built, the request bean
	 * is read and the first request is sent when requestDataIfViewCreated allows.
	 */
	public void initView(View mRootView) {
		mPullRefreshListView = (PullToRefreshListView) mRootView.findViewById(R.id.listview);
		mPullRefreshListView.setPullToRefreshOverScrollEnabled(false);
		mPullRefreshListView.getRefreshableView().setFooterDividersEnabled(false);

		/*
		 * Different modes to set. Optional mode:
		 * PullToRefreshBase.Mode.DISABLED --
		 * DISABLED:禁用下拉刷新PULL_FROM_START fromStart：下拉刷新 PULL_FROM_END --
		 * fromEnd:上拉加载更多 BOTH -- 下拉和 上拉 都具有 MANUAL_REFRESH_ONLY --
		 * onlyManualRefresh:只允许手动刷新
		 */
		setPullToRefreshMode(mPullRefreshListView);

		// The error layout is shown at once and hidden only when the subclass opts out;
		// setEmptyViewErrorType then also leaves it alone.
		mErrorLayout = (EmptyLayout) mRootView.findViewById(R.id.error_layout);
		mErrorLayout.setVisibility(View.VISIBLE);
		if (!isNeedEmptyView()) {
			mErrorLayout.setVisibility(View.GONE);
		}
		actualListView = mPullRefreshListView.getRefreshableView();

		// Tapping the error layout retries the first load; mState is set to STATE_REFRESH first,
		// so onRefreshNetworkSuccess runs on the response and pull or load-more gestures are
		// ignored until it finishes.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mState = STATE_REFRESH;
				setEmptyViewErrorType(2);
				requestData(true, operate_type_first);
			}
		});

		mHeaderLoadingLayout = mPullRefreshListView.getLoadingLayoutProxy(true, false);
		mFooterLoadingLayout = mPullRefreshListView.getLoadingLayoutProxy(false, true);

		mPullRefreshListView.setOnItemClickListener(this);

		mPullRefreshListView.setOnScrollListener(this);

		// Footer labels are cleared so pulling from the end shows no text.
		mFooterLoadingLayout.setLastUpdatedLabel("");
		mFooterLoadingLayout.setPullLabel("");
		mFooterLoadingLayout.setReleaseLabel("");
		mFooterLoadingLayout.setRefreshingLabel("");

		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Time of this pull, with date and abbreviated names, becomes the header's
				// last-updated label.
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				mHeaderLoadingLayout.setLastUpdatedLabel(label);

				// Do work to refresh the list here.
				onRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up does not fetch; it only resets mState and closes the indicator, while
				// paging itself is started by onLastItemVisible.
				executeOnLoadFinish();
			}
		});

		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Lists without params, or whose params lack any of the three paging keys, never load more.
				if (jsonRequestParams == null || !jsonRequestParams.has(constant_operate_type) || !jsonRequestParams.has(constant_start_time) || !jsonRequestParams.has(constant_end_time)) {
					return;
				}
				// Nothing to page after an empty list.
				if (mAdapter == null || mAdapter.getCount() == 0) {
					return;
				}
				// 正在加载更多或刷新时不处理
				if (mState == STATE_LOADMORE || mState == STATE_REFRESH) {
					return;
				}
				// 判断是否可以加载更多
				if (mState == STATE_NONE && (mAdapter.getState() == 1 || mAdapter.getState() == 5)) {
					// mState is set before the request, so repeated last-item callbacks while it
					// is in flight return at the earlier check.
					mState = STATE_LOADMORE;// 设置加载状态
					requestData(true, operate_type_up);
					mAdapter.setFooterViewLoading();
				}
			}
		});

		// A retained adapter keeps its rows; only its state and the error layout type are reset,
		// and no request is sent.
		if (mAdapter != null) {
			// 设置adapter
			mPullRefreshListView.setAdapter(mAdapter);
			System.out.println("mAdapter != null ---------ListBaseAdapter.STATE_LOAD_MORE");
			mAdapter.setState(1);
			if (!isNeedListViewFooter()) {
				// Extra size 0 means the adapter adds no footer row; onItemClick and
				// executeOnLoadDataSuccess read this value.
				mAdapter.setExtra_size(0);
			}
			setEmptyViewErrorType(4);
		} else {
			mAdapter = getListAdapter();
			// 设置adapter
			System.out.println("mAdapter == null ---------ListBaseAdapter.STATE_LOAD_MORE");
			mAdapter.setState(1);
			if (!isNeedListViewFooter()) {
				mAdapter.setExtra_size(0);
			}

			mPullRefreshListView.setAdapter(mAdapter);

			// getRequestURLAndParams is called again just below, so it has to return a non-null
			// bean both times.
			if (getRequestURLAndParams() == null) {
				throw new RuntimeException("request url and params can not be null !");
			}
			RequestURLAndParamsBean requestURLAndParams = getRequestURLAndParams();
			url = requestURLAndParams.url;
			jsonRequestParams = requestURLAndParams.jsonResponse;
			stuHandler = requestURLAndParams.mHandler;
			// mState is STATE_NONE for this first load, so onRefreshNetworkSuccess is not called
			// for it.
			if (requestDataIfViewCreated()) {
				setEmptyViewErrorType(2);
				mState = STATE_NONE;
				requestData(true, operate_type_first);
			} else {
				setEmptyViewErrorType(4);
			}
		}
		if (mStoreEmptyState != -1) {
			setEmptyViewErrorType(mStoreEmptyState);
		}
	}

	/**
	 * Resets the paging cursor and drops the adapter so initView takes its fresh-adapter branch,
	 * rereading the bean and sending a new first request; mAdapter and mRootView must already
	 * exist.
	 */
	protected void reInitView() {
		operate_type = "";
		end_time = "";
		start_time = "";
		mAdapter.clear();
		mAdapter = null;
		initView(mRootView);
	}

	public void setCacheDataFlag(boolean isCacheDataFlag) {
		this.isCacheDataFlag = isCacheDataFlag;
	}

	/**
	 * 是否需要EmptyView
	 * 
	 * @return
	 */
	protected boolean isNeedEmptyView() {
		return true;
	}

	/**
	 * 是否需要ListView的页脚
	 * 
	 * @return
	 */
	protected boolean isNeedListViewFooter() {
		return true;
	}

	/**
	 * 是否需要空的展示界面
	 * 
	 * @return
	 */
	protected boolean isNeedShowEmptyNoData() {
		return true;
	}

	/**
	 * All error-layout changes pass through here, so subclasses that opt out of the layout never
	 * have it changed.
	 */
	private void setEmptyViewErrorType(int errorType) {
		if (isNeedEmptyView()) {
			mErrorLayout.setErrorType(errorType);
		}
	}

	@Override
	public void onDestroyView() {
		// mErrorLayout must still exist here; its state is kept for the next initView.
		mStoreEmptyState = mErrorLayout.getErrorState();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Cancels an in-flight parse so its onPostExecute is not run after the fragment is gone.
		cancelParserTask();
		super.onDestroy();
	}

	/**
	 * Ignored unless idle; scrolls to the top and asks for a down refresh, whose rows addData
	 * inserts at the front.
	 */
	public void onRefresh() {
		if (mState != STATE_NONE) {
			return;
		}
		actualListView.setSelection(0);
		mState = STATE_REFRESH;
		requestData(true, operate_type_down);
	}

	/**
	 * Carries non-zero status codes from the parser's background thread to processStatusCode on
	 * the thread that created the fragment, where toasts can be shown.
	 */
	private Handler mHandlerMessage = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				processStatusCode(msg.arg1);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Response handler used for every request. Responses are dropped once the fragment is
	 * detached; a failure falls back to a cache read, which reports an error unless this was a
	 * first load with cached data.
	 */
	protected AsyncHttpResponseHandler mHandler = new TextHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			System.out.println("获取请求完成的json数据+" + responseString);
			L.i(responseString);
			if (isAdded()) {
				// Only refreshes started by onRefresh or the error-layout tap reach this hook,
				// before parsing begins.
				if (mState == STATE_REFRESH) {
					onRefreshNetworkSuccess();
				}
				executeParserTask(responseString);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			if (isAdded()) {
				readCacheData(getCacheKey());
			}
		}
	};

	protected void onRefreshNetworkSuccess() {

	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Number of non-data rows the adapter appends; zero means every position is a data row.
		int extraSize = mAdapter.getExtra_size();
		if (extraSize == 0) {
			onItemClick(parent, view, position);
		} else {
			// 点击的是页脚时不处理
			if (position == parent.getAdapter().getCount() - 2) {
				return;
			}
			onItemClick(parent, view, position);
		}
	}

	/**
	 * Subclass hook for data-row clicks; positions are passed as the list view reports them.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position) {

	}

	protected boolean isHasTitle() {
		return true;
	}

	protected void initTitle() {

	}

	protected boolean needAutoRefresh() {
		return true;
	}

	/**
	 * Returning false leaves the first load to the subclass and sets the error layout to type 4
	 * instead of 2.
	 */
	protected boolean requestDataIfViewCreated() {
		return true;
	}

	/**
	 * Hook to choose the PullToRefreshBase.Mode; the default leaves the library's mode as it is.
	 */
	protected void setPullToRefreshMode(PullToRefreshListView mPullRefreshListView) {

	}

	protected abstract ListBaseAdapter<T> getListAdapter();

	/**
	 * 列表数据请求URL
	 * 
	 * @return
	 */
	protected abstract RequestURLAndParamsBean getRequestURLAndParams();

	/**
	 * cache的key值前缀
	 * 
	 * @return
	 */
	protected abstract String getCacheKeyPrefix();

	/**
	 * cacheKey是由cacheKeyPrefix与uerid组成
	 * 
	 * @return
	 */
	private String getCacheKey() {
		// Keys the cache per user, so different users get separate entries; with no user info the
		// id is 0, e.g. prefix "orders" becomes "orders_0".
		UserInfo userInfo = CommUtils.getUserInfo(mContext);
		int userId = 0;
		if (userInfo != null) {
			userId = userInfo.user_id;
		}

		StringBuilder sb = new StringBuilder(getCacheKeyPrefix());
		sb.append("_").append(userId);
		return sb.toString();
	}

	/**
	 * The cache replaces the network only when caching is on and there is no connection: always
	 * for down and up, and for first only if an entry exists. For down and up the cache task then
	 * reports an error, because CacheTask only loads data for first; isRefresh is not consulted.
	 */
	protected boolean isReadCacheData(boolean isRefresh) {
		String cacheKey = getCacheKey();
		if (!isCacheDataFlag) {
			return false;
		}
		if (!CommUtils.hasInternet() && operate_type.equals(operate_type_down)) {
			return true;
		}
		if (!CommUtils.hasInternet() && operate_type.equals(operate_type_up)) {
			return true;
		}
		if (!CommUtils.hasInternet() && operate_type.equals(operate_type_first) && CacheManager.isExistDataCache(cacheKey)) {
			return true;
		}
		return false;
	}

	/**
	 * operate_type is stored before the cache check because isReadCacheData and the cache tasks
	 * read the field.
	 */
	protected void requestData(boolean isRefresh, String operate_type) {
		this.operate_type = operate_type;

		String cacheKey = getCacheKey();
		if (isReadCacheData(isRefresh)) {
			readCacheData(cacheKey);
			return;
		}

		// A null bean stops the request here.
		if (getRequestURLAndParams() == null) {
			return;
		}

		sendRequestData(operate_type);
	}

	/**
	 * Builds the POST body: when all three paging keys exist they get the new operate_type, and
	 * the time window is emptied for first or set to the last response's start_time and end_time
	 * otherwise. The whole JSON then goes through Des3Util.encodeDES as parameter biz; with no
	 * JSON the post carries no params.
	 */
	protected void sendRequestData(String operate_type) {
		RequestParams requestParams = null;
		if (jsonRequestParams != null) {
			requestParams = new RequestParams();
			if (jsonRequestParams.has(constant_operate_type) && jsonRequestParams.has(constant_start_time) && jsonRequestParams.has(constant_end_time)) {

				JsonHelper.put(jsonRequestParams, constant_operate_type, operate_type);

				if (operate_type_first.equals(operate_type)) {
					JsonHelper.put(jsonRequestParams, constant_start_time, "");
					JsonHelper.put(jsonRequestParams, constant_end_time, "");
				} else {
					JsonHelper.put(jsonRequestParams, constant_start_time, start_time);
					JsonHelper.put(jsonRequestParams, constant_end_time, end_time);
				}
			}
			this.operate_type = operate_type;
			System.out.println("jsonRequestParams>>>>>>>>>>>>>  " + jsonRequestParams);
			requestParams.add("biz", Des3Util.encodeDES(jsonRequestParams.toString()));
		}
		HttpUtils.post(url, requestParams, mHandler);
	}

	/**
	 * Changes a key in the request JSON; the change goes out with the next request.
	 */
	public void setJsonRequestParams(String key, String value) {
		JsonHelper.put(jsonRequestParams, key, value);
	}

	/**
	 * Reads the cached response for a key in the background and turns it into a list through
	 * parseList. Only a first load yields data; any other operate_type, a missing entry or a null
	 * list ends in executeOnLoadDataError, and executeOnLoadFinish runs either way.
	 */
	private class CacheTask extends AsyncTask<String, Void, List<T>> {
		private final WeakReference<Context> mContext;

		private CacheTask(Context context) {
			mContext = new WeakReference<Context>(context);
		}

		@Override
		protected List<T> doInBackground(String... params) {
			if (!operate_type_first.equals(operate_type)) {
				return null;
			}

			Serializable dataObject = CacheManager.readObject(params[0]);
			if (dataObject == null) {
				return null;
			}

			// The cache holds the whole parsed response as SaveCacheTask wrote it, so it is cast
			// back before parsing.
			BaseBeanWithList base = (BaseBeanWithList) dataObject;
			return parseList(base);
		}

		@Override
		protected void onPostExecute(List<T> list) {
			super.onPostExecute(list);
			if (list != null && operate_type_first.equals(operate_type)) {
				executeOnLoadDataSuccess(list);
			} else {
				executeOnLoadDataError(null);
			}
			executeOnLoadFinish();
		}

	}

	/**
	 * Writes a parsed response under a key in the background, but only if operate_type is still
	 * first when the task runs, so only first pages are cached.
	 */
	private class SaveCacheTask extends AsyncTask<Void, Void, Void> {
		private final WeakReference<Context> mContext;
		private final Serializable seri;
		private final String key;

		private SaveCacheTask(Context context, Serializable seri, String key) {
			mContext = new WeakReference<Context>(context);
			this.seri = seri;
			this.key = key;
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (operate_type_first.equals(operate_type)) {
				CacheManager.saveObject(seri, key);
			}
			return null;
		}
	}

	private void cancelReadCacheTask() {
		if (mCacheTask != null) {
			mCacheTask.cancel(true);
			mCacheTask = null;
		}
	}

	/**
	 * 读取缓存
	 * 
	 * @param cacheKey
	 */
	private void readCacheData(String cacheKey) {
		// One cache read at a time: a new one cancels the previous.
		cancelReadCacheTask();
		mCacheTask = new CacheTask(getActivity()).execute(cacheKey);
	}

	private AsyncTask<String, Void, List<T>> mCacheTask;

	/**
	 * 从返回数据中解析list
	 * 
	 * @param base
	 * @return
	 */
	protected abstract List<T> parseList(BaseBeanWithList base);

	protected void getOtherListData(String result) {

	}

	/**
	 * 是否缓存列表数据
	 */
	protected boolean isCacheDataFlag = false;

	/**
	 * 把list添加到adapter中去
	 * 
	 * @param adapter
	 *            ListBaseAdapter 或者其子类
	 * @param list
	 */
	protected void addData(ListBaseAdapter<T> adapter, List<T> list) {
		// Merges a page by the operate_type sent: first clears then appends, down inserts at index
		// 0 and returns, up appends after the existing rows, and JSON without the key clears then
		// appends. With null JSON nothing is added.
		try {
			if (jsonRequestParams != null) {
				if (jsonRequestParams.has(constant_operate_type)) {
					if (operate_type_first.equals(jsonRequestParams.getString(constant_operate_type))) {
						adapter.clear();
					} else if (operate_type_down.equals(jsonRequestParams.getString(constant_operate_type))) {
						adapter.addData(0, list);
						return;
					}
				} else {
					adapter.clear();
				}
				adapter.addData(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 数据加载成功后更新列表
	 * 
	 * @param list
	 */
	protected void executeOnLoadDataSuccess(List<T> list) {
		// Closes the refresh indicator first, then treats a null list as empty.
		mPullRefreshListView.onRefreshComplete();

		if (list == null) {
			list = new ArrayList<T>();
		}
		setEmptyViewErrorType(4);
		// Paged lists on first or up pick the adapter state from sizes: 0 held plus 0 new gives 0;
		// 7 new gives 2 and drops the footer on first; 10 new gives 1, so the next last-item
		// callback may page again.
		if (!operate_type_down.equals(operate_type) && jsonRequestParams != null && jsonRequestParams.has(constant_operate_type)) {
			int adapterState;
			if (mAdapter.getDataSize() + list.size() == 0) {
				adapterState = 0;
			} else if (list.size() == 0 || list.size() < PAGE_SIZE) {
				adapterState = 2;
				// 第一次加载数据，list的size小于pagesize的页不需要显示数据列表的脚步栏
				if (operate_type_first.equals(operate_type)) {
					mAdapter.setExtra_size(0);
				}
			} else {
				adapterState = 1;
			}
			mAdapter.setState(adapterState);
		}
		// Lists without a footer show empty type 3 when nothing is held or arrived on a first or
		// initial load.
		if (mAdapter.getDataSize() + list.size() == 0 && !isNeedListViewFooter() && (operate_type_first.equals(operate_type) || "".equals(operate_type))) {
			setEmptyViewErrorType(3);
		}

		// Lists whose JSON has no operate_type never page: adapter state is set to 2, and a short
		// first page also drops the footer.
		if (jsonRequestParams == null || !jsonRequestParams.has(constant_operate_type)) {
			mAdapter.setState(2);
			if (list.size() == 0 || list.size() < PAGE_SIZE) {
				if (operate_type_first.equals(operate_type)) {
					mAdapter.setExtra_size(0);
				}
			}
		}

		addData(mAdapter, list);

		// Equal counts mean only extra rows remain, so the list has no data; the subclass chooses
		// between the empty layout and an idle adapter without the load-more display.
		if (mAdapter.getCount() == mAdapter.getExtra_size()) {
			if (isNeedShowEmptyNoData()) {
				setEmptyViewErrorType(3);
			} else {
				// 设置为空闲状态，取消加载更多的状态显示
				mAdapter.setState(0);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 请求数据出错时调用
	 * 
	 * @param error
	 */
	protected void executeOnLoadDataError(String error) {
		// A failed first load puts error type 1 on the layout; a failed refresh or load-more keeps
		// the rows, sets type 4 and adapter state 5, which onLastItemVisible accepts so the next
		// scroll to the end tries again.
		try {
			if (operate_type.equals(operate_type_first)) {
				mPullRefreshListView.onRefreshComplete();
				setEmptyViewErrorType(1);
			} else {
				mPullRefreshListView.onRefreshComplete();
				setEmptyViewErrorType(4);

				mAdapter.setState(5);
				mAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called at the end of both the parse and cache-read tasks, after their success or error
	 * handler has run.
	 */
	protected void executeOnLoadFinish() {
		mState = STATE_NONE;
		mPullRefreshListView.onRefreshComplete();
	}

	private void executeParserTask(String data) {
		// Only the latest response is parsed; a pending parse is cancelled first.
		cancelParserTask();
		mParserTask = new ParserTask(data);
		mParserTask.execute();
	}

	private ParserTask mParserTask;

	private void cancelParserTask() {
		if (mParserTask != null) {
			mParserTask.cancel(true);
			mParserTask = null;
		}
	}

	/**
	 * Parses response text in the background and picks the outcome on the main thread: a null
	 * result (bad status or exception) reports an error, a parse exception falls back to the
	 * cache, and otherwise the list is shown.
	 */
	class ParserTask extends AsyncTask<Void, Void, String> {

		private final String reponseData;
		private boolean parserError;
		private List<T> list;

		public ParserTask(String data) {
			this.reponseData = data;
		}

		@Override
		protected String doInBackground(Void... voids) {
			// Subclass hook sees the raw text before parsing, still on the background thread.
			getOtherListData(reponseData);
			BaseBeanWithList base = GsonUtils.jsonToBean(reponseData, BaseBeanWithList.class);
			System.out.println("解析成java对象" + base);
			// Non-short-circuit OR, so the status is always checked and the time window recorded
			// even when isDebugMode forces parsing.
			boolean status = parseStatusAndInitLoadTime(base) | isDebugMode();
			if (status) {
				try {
					if (isCacheDataFlag) {
						// Caches the parsed response under this user's key only when caching is
						// enabled.
						new SaveCacheTask(mContext, base, getCacheKey()).execute();
					}
					list = parseList(base);
					return "";
				} catch (Exception e) {
					e.printStackTrace();
					parserError = true;
					return null;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result == null) {
				executeOnLoadDataError("");
			} else if (parserError) {
				readCacheData(getCacheKey());
			} else {
				executeOnLoadDataSuccess(list);
			}
			executeOnLoadFinish();
		}

	}

	/**
	 * Status 0 accepts the response and stores its time window as the cursor for the next down or
	 * up request; any other status is posted to mHandlerMessage for a toast and the response is
	 * rejected. A null response is rejected without a message.
	 */
	protected boolean parseStatusAndInitLoadTime(BaseBeanWithList base) {
		boolean verify = false;
		System.out.println("2解析成java对象" + base);
		if (base != null) {
			int status = base.status;
			if (status == 0) {
				verify = true;
				start_time = base.start_time;
				end_time = base.end_time;
			} else {
				Message message = mHandlerMessage.obtainMessage();
				message.what = 1;
				message.arg1 = status;
				mHandlerMessage.sendMessage(message);
			}
		}
		return verify;
	}

	/**
	 * 调试模式下忽略返回的状态码继续解析
	 * 
	 * @return
	 */
	protected boolean isDebugMode() {
		return false;
	}

	/**
	 * Maps server status codes to toast messages, mostly from string resources; 300000 also logs
	 * the user out before the toast. Codes not listed show nothing.
	 */
	protected void processStatusCode(int status) {
		switch (status) {
		case 100000:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_request_fail_100000));
			break;
		case 138000:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_request_params_fail_138000));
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
		case 140000:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_verification_code_operate_more_140000));
			break;
		case 150000:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_end_date_150000));
			break;
		case 150001:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_user_reported_150001));
			break;
		case 160001:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_add_info_existed_160001));
			break;
		case 160002:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_add_user_existed_160002));
			break;
		case 170007:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_json_error_170007));
			break;
		case 170012:
			CommUtils.showToast(mContext, "订单删除失败");
			break;
		case 170014:
			CommUtils.showToast(mContext, "订单无效,请确定此订单为配送状态");
			break;
		case 200000:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_api_error_200000));
			break;
		case 200101:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_sql_error_200101));
			break;
		case 200102:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_db_conn_time_out_200102));
			break;
		case 200103:
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_json_error_200103));
			break;
		case 300000:
			CommUtils.logoutOfProperty(mContext);
			CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_ohter_device_login_300000));
			break;
		default:
			break;
		}
	}

	/**
	 * Empty scroll callbacks; the list registers this fragment as its scroll listener, so
	 * subclasses can override them.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
