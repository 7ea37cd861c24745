/*
 * Provides a pull-to-refresh list screen that loads pages from a server, with an optional offline
 * cache. initView builds the adapter, reads the URL and JSON parameters from the subclass and
 * sends the first "default" request. Pulling down sends "down" and reaching the last item sends
 * "up"; requestData either starts a CacheTask or posts the request. A network reply is parsed off
 * the main thread by ParserTask, then executeOnLoadDataSuccess or executeOnLoadDataError updates
 * the adapter, and executeOnLoadFinish resets mState. mState lets only one request run at a time,
 * while operate_type, start_time and end_time carry the current direction and paging window
 * between requests and tasks.
 */
package com.dalritor.wymc.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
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
import com.dalritor.wymc.view.DialogWaiting;
import com.dalritor.wymc.view.EmptyLayout;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下拉刷新listview 基类
 * <ul>
 * 继承此基类的UI 需要重写方法
 * <li>{@link #getListAdapter()} -</li>
 * <li>{@link #parseList(BaseBeanWithList)} -</li>
 * <li>{@link #getRequestURLAndParams()} -</li>
 * <li>{@link #onRefreshNetworkSuccess()} -</li>
 * <li>{@link #onItemClick(AdapterView, View, int)} -</li>
 * </ul>
 *
 * @param <T> 列表项类型
 */
public abstract class BaseListActivity<T extends Base> extends BaseActivity implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	public static final String BUNDLE_KEY_CATALOG = "BUNDLE_KEY_CATALOG";

	/**
	 * executeOnLoadDataSuccess compares each page with this size: a page of fewer than 10 items is
	 * taken as the last page, and a full page leaves further loading enabled.
	 */
	public static final int PAGE_SIZE = 10;// 默认分页大小

	public static final int STATE_NONE = 0;// 正常状态

	public static final int STATE_REFRESH = 1;// 下来刷新状态

	public static final int STATE_LOADMORE = 2;// 加载更多状态

	public static final int STATE_NOMORE = 3;// 没有更多的状态

	public static final int STATE_PRESSNONE = 4;// 按下还没有松开的状态

	// 下来刷新
	protected static final String operate_type_down = "down";
	// 上拉加载更多
	protected static final String operate_type_up = "up";
	// 默认请求
	protected static final String operate_type_first = "default";
	// 结束时间
	protected static final String constant_end_time = "end_time";
	// 开始时间
	protected static final String constant_start_time = "start_time";
	// 字段,请求类型
	protected static final String constant_operate_type = "operate_type";
	// 字段,status
	protected static final String constant_status = "status";

	/**
	 * One value per screen, so a list screen opened from another keeps its own state.
	 */
	public int mState = STATE_NONE;// 下拉刷新加载更多状态控制
	/**
	 * The error types set in this class are 1 after a failed first load, 2 when a first load or
	 * retry starts, 3 when there are no rows, and 4 once data arrives or a later request fails.
	 */
	protected EmptyLayout mErrorLayout;// 无数据显示View
	private ILoadingLayout mHeaderLoadingLayout;// 下拉刷新布局
	private ILoadingLayout mFooterLoadingLayout;// 加载更多布局

	protected ListView actualListView;// ListView
	/**
	 * Built once by getListAdapter in initView and reused if initView runs again on this instance,
	 * in which case no new request is sent.
	 */
	protected ListBaseAdapter<T> mAdapter;// 数据填充占位符
	protected PullToRefreshListView mPullRefreshListView;// 下拉刷新组件
	/**
	 * At most one cache read is kept; cancelReadCacheTask cancels the previous one before another
	 * starts.
	 */
	private AsyncTask<String, Void, List<T>> mCacheTask;// 加载缓存任务
	private ParserTask mParserTask;// 解析任务

	protected String url;// 请求接口
	/**
	 * Mutated in place: sendRequestData rewrites operate_type, start_time and end_time here.
	 * Paging works only when all three keys are present; otherwise the list is loaded in one
	 * piece.
	 */
	protected JSONObject jsonRequestParams;// 请求参数,json格式
	protected AsyncHttpResponseHandler stuHandler;// 请求回调
	/**
	 * Holds a single key/value pair that initView copies into the request parameters when
	 * paramBeforeInitType is 1.
	 */
	private JSONObject paramBeforeInit = new JSONObject();
	private int paramBeforeInitType = 0;
	// 请求方向
	protected String operate_type = "";
	// 结束时间
	protected String end_time = "";
	// 开始时间
	protected String start_time = "";
	// 是否正请求
	private boolean isLoading = false;
	/**
	 * Shown from the response handler's onStart only while isLoading is true.
	 */
	private DialogWaiting waiting;

	public boolean isLoading() {
		return isLoading;
	}

	/**
	 * Set to true before a request for a waiting dialog to appear; dismissDialog clears it only
	 * when it actually dismisses that dialog.
	 */
	public void setLoading(boolean loading) {
		isLoading = loading;
	}

	/**
	 * -1 means no saved state; onDestroy saves the layout's error state here and initView
	 * reapplies it.
	 */
	protected int mStoreEmptyState = -1;

	protected int mCatalog = 1;

	/**
	 * 缓存
	 */
	protected boolean isCacheDataFlag = false;// 是否启用缓存，只缓存默认的查询的第一页数据

	/**
	 * Read at each request by isReadCacheData and ParserTask. Because onCreate already sends the
	 * first request, the flag must be set before super.onCreate to apply to that request.
	 */
	public void setCacheDataFlag(boolean isCacheDataFlag) {
		this.isCacheDataFlag = isCacheDataFlag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Goes through the Bundle overload so a subclass can override layout inflation; initView
		// requires views with ids listview and error_layout.
		setContentView(savedInstanceState);
	}

	public void setContentView(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_pull_refresh_listview, true, true);
		initView();
	}

	/**
	 * Called after the list view is found but before listeners and the adapter are set, so a
	 * subclass can adjust the widget first.
	 */
	protected void onViewInflateFinished(PullToRefreshListView mPullRefreshListView) {

	}

	@SuppressWarnings("unchecked")
	protected void initView() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		actualListView = mPullRefreshListView.getRefreshableView();
		mPullRefreshListView.setPullToRefreshOverScrollEnabled(false);

		onViewInflateFinished(mPullRefreshListView);

		mErrorLayout = (EmptyLayout) findViewById(R.id.error_layout);
		// When the subclass turns the empty view off, the layout is hidden and
		// setEmptyViewErrorType does nothing.
		if (!isNeedEmptyView())
			mErrorLayout.setVisibility(View.GONE);
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap retries as a "default" request, so addData clears the list; mState is set
				// to STATE_REFRESH so onRefreshNetworkSuccess also runs on success.
				mState = STATE_REFRESH;
				setEmptyViewErrorType(2);
				requestData(true, "default");
			}
		});

		// 设置下拉刷新文本
		mHeaderLoadingLayout = mPullRefreshListView.getLoadingLayoutProxy(true, false);
		mFooterLoadingLayout = mPullRefreshListView.getLoadingLayoutProxy(false, true);

		mPullRefreshListView.setOnItemClickListener(this);
		mPullRefreshListView.setOnScrollListener(this);

		// The footer labels are blanked because loading more is triggered by the last item
		// becoming visible, not by pulling up, which is why onPullUpToRefresh is empty.
		mFooterLoadingLayout.setLastUpdatedLabel("");
		mFooterLoadingLayout.setPullLabel("");
		mFooterLoadingLayout.setReleaseLabel("");
		mFooterLoadingLayout.setRefreshingLabel("");
		// 设置下拉刷新监听器
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				mHeaderLoadingLayout.setLastUpdatedLabel(label);
				pullToDownRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

		});

		// Fires every time the last row shows; pullUpToLoadMore itself filters out calls that
		// should not start a request.
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				pullUpToLoadMore();
			}
		});

		// Only true if initView runs a second time on this instance; the existing data is shown
		// again without a new request.
		if (mAdapter != null) {// 如果是第二次进入此界面
			mPullRefreshListView.setAdapter(mAdapter);
			// 设置默认有加载布局
			mAdapter.setState(1);
			if (!isNeedListViewFooter())
				mAdapter.setExtra_size(0);
			setEmptyViewErrorType(4);

		} else {
			mAdapter = getListAdapter();
			// 设置默认有加载布局
			mAdapter.setState(1);
			if (!isNeedListViewFooter())
				mAdapter.setExtra_size(0);
			mPullRefreshListView.setAdapter(mAdapter);

			// The subclass method is called again right after this check and at every requestData,
			// so it must return a non-null bean on each call.
			if (getRequestURLAndParams() == null) {
				throw new RuntimeException("request url and params can not be null !");
			}
			RequestURLAndParamsBean requestURLAndParams = getRequestURLAndParams();
			url = requestURLAndParams.url;
			jsonRequestParams = requestURLAndParams.jsonResponse;
			// 注意：为了避免未设置参数直接发请求，注意要在请求之前设置好字段
			if (paramBeforeInitType == 1) {
				// Applied after the subclass parameters are taken but before the first request, so
				// the pre-set field is already in that request.
				JsonHelper.put(jsonRequestParams, paramBeforeInit.optString("key"), paramBeforeInit.optString("value"));
			}

			stuHandler = requestURLAndParams.mHandler;

			setEmptyViewErrorType(2);
			// The first load runs with STATE_NONE, so onRefreshNetworkSuccess is not called for
			// it.
			mState = STATE_NONE;
			requestData(true, operate_type_first);

		}
		if (mStoreEmptyState != -1)
			setEmptyViewErrorType(mStoreEmptyState);
	}

	/**
	 * 下拉刷新数据
	 */
	public void pullToDownRefresh() {
		// Ignores the pull while any request is in flight; executeOnLoadFinish sets mState back to
		// STATE_NONE.
		if (mState != STATE_NONE) {
			// 正在刷新或加载中
			return;
		}
		actualListView.setSelection(0);// 避免重复刷新等问题,将ListView设置为初始滚动位置
		// 设置顶部正在加载的状态
		mState = STATE_REFRESH;

		requestData(true, operate_type_down);
	}

	/**
	 * 上拉加载更多
	 */
	private void pullUpToLoadMore() {
		// Without all three paging fields the list is loaded whole, so there is nothing more to
		// fetch.
		if (jsonRequestParams == null || !jsonRequestParams.has(constant_operate_type) || !jsonRequestParams.has(constant_start_time)
				|| !jsonRequestParams.has(constant_end_time)) {
			return;
		}
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		} else if (mState == STATE_REFRESH || mState == STATE_LOADMORE) {
			return;
		} else if (mState == STATE_NONE) {
			// Example: mState is STATE_NONE and the adapter is in state 1 after a full page, so
			// mState becomes STATE_LOADMORE and an "up" request is sent with the start and end
			// times of the last reply. State 5, set after a failed refresh or load-more, makes
			// reaching the end again retry.
			if (mAdapter.getState() == 1
					|| mAdapter.getState() == 5) {
				mState = STATE_LOADMORE;
				requestData(true, operate_type_up);
				mAdapter.setFooterViewLoading();
			}
		}
	}

	/**
	 * listView滚动监听
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * 刷新成功后可以做
	 */
	protected void onRefreshNetworkSuccess() {
	}

	/**
	 * 点击listView 也就是list项目
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position) {}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no footer row every position is a data row and is forwarded unchanged.
		if (mAdapter.getExtra_size() == 0) {
			onItemClick(parent, view, position);
		} else {
			// The row two below the parent adapter's count is treated as the loading footer and
			// ignored; other positions are passed on as the parent reports them, not shifted.
			if (position == parent.getAdapter().getCount() - 2) {// 如果是listview的footerview部位被点击即直接返回，不处理
				return;
			}
			onItemClick(parent, view, position);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * 设置当前listView emptyView 的错误类型
	 *
	 * @param type 错误类型
	 */
	public void setEmptyViewErrorType(int type) {
		if (isNeedEmptyView()) {
			mErrorLayout.setErrorType(type);
		}
	}

	@Override
	public void onDestroy() {
		// Saves the current error state and cancels parsing so a parse that finishes later does
		// not update the views of a destroyed screen.
		if (mErrorLayout != null)
			mStoreEmptyState = mErrorLayout.getErrorState();
		// 取消解析任务
		cancelParserTask();
		super.onDestroy();
	}

	/**
	 * 获取缓存key
	 */
	private String getCacheKey() {
		UserInfo userInfo = CommUtils.getUserInfo(mContext);
		int userId = userInfo != null ? userInfo.user_id : 0;
		// Each user gets a separate cache entry: prefix "news" and user 42 give "news_42", and a
		// missing user info gives "news_0".
		return new StringBuilder(getCacheKeyPrefix()).append("_").append(userId).toString();
	}

	/**
	 * 请求数据
	 *
	 * @param type 请求类型 down下拉刷新 up上拉加载更多 default初始化加载
	 */
	protected void requestData(boolean iscache, String type) {
		// Stored before isReadCacheData, which decides by this field, and later read by both
		// background tasks.
		operate_type = type;
		String storeKey = getCacheKey();
		if (isReadCacheData(iscache)) {
			readCacheData(storeKey);
		} else if (getRequestURLAndParams() != null) {
			sendRequestData(type);
		}
	}

	protected boolean isReadCacheData(boolean iscacheParams) {
		String storeKey = getCacheKey();
		// With caching on, offline "down" or "up" requests go to the cache, and CacheTask returns
		// nothing for them, so they end on the error path. An online request always goes to the
		// network. An offline "default" request reads the cache only when an entry exists and
		// otherwise still posts.
		if (isCacheDataFlag) {// 如果设置读取缓存没网络下
			boolean offlineDown = !CommUtils.hasInternet() && operate_type.equals("down");
			boolean offlineUp = !CommUtils.hasInternet() && operate_type.equals("up");
			if (offlineDown || offlineUp) {
				return true;
			} else {
				if (CommUtils.hasInternet()) {
					return false;
				} else {
					if (operate_type.equals("default")) {
						if (CacheManager.isExistDataCache(storeKey)) {
							return true;
						}
						return false;
					}
				}
			}
		}

		return false;
	}

	/**
	 * 发送请求数据
	 * @param type 请求类型 down下拉刷新 up上拉加载更多 default初始化加载
	 */
	protected void sendRequestData(String type) {
		// Stays null when the subclass gave no JSON parameters, so the post carries no form
		// fields.
		RequestParams requestParams = null;
		if (jsonRequestParams != null) {
			requestParams = new RequestParams();
			if (jsonRequestParams.has(constant_operate_type) && jsonRequestParams.has(constant_start_time)
					&& jsonRequestParams.has(constant_end_time)) {
				JsonHelper.put(jsonRequestParams, constant_operate_type, type);
				// A "default" request blanks both times so the server starts from the first page;
				// "down" and "up" send the times stored from the last successful reply.
				if (operate_type_first.equals(type)) {
					JsonHelper.put(jsonRequestParams, constant_start_time, "");
					JsonHelper.put(jsonRequestParams, constant_end_time, "");
				} else {
					JsonHelper.put(jsonRequestParams, constant_start_time, start_time);
					JsonHelper.put(jsonRequestParams, constant_end_time, end_time);
				}
			}
			operate_type = type;
			System.out.println("jsonRequestParams>>>>>>>>>>>>>  " + jsonRequestParams.toString());
			// The whole JSON text is passed through Des3Util.encodeDES and sent as the single form
			// field "biz".
			requestParams.add("biz", Des3Util.encodeDES(jsonRequestParams.toString()));
		}
		// The reply always goes to mHandler, which starts parsing or falls back to the cache.
		HttpUtils.post(url, requestParams, mHandler);
	}

	/**
	 * 读取缓存
	 *
	 * @param storeKey 缓存key
	 */
	private void readCacheData(String storeKey) {
		cancelReadCacheTask();
		// A cache read started earlier is cancelled first, so only the newest one delivers a
		// result.
		mCacheTask = new CacheTask(mContext).execute(storeKey);
	}

	/**
	 * 取消读取缓存
	 */
	private void cancelReadCacheTask() {
		if (mCacheTask != null) {
			mCacheTask.cancel(true);
			mCacheTask = null;
		}
	}

	/**
	 * 异步请求结果
	 */

	protected AsyncHttpResponseHandler mHandler2 = new TextHttpResponseHandler() {
		@Override
		public void onStart() {
			if (mContext != null && isLoading) {
				waiting = DialogWaiting.show(mContext);
			}
		}

		@Override
		public void onSuccess(int statueCode, Header[] headers,
				String responseString) {

			L.i(responseString);

			dismissDialog();
			if (mState == STATE_REFRESH)
				onRefreshNetworkSuccess();
			System.out.println("AA");
			// 解析数据
			executeParserTask(responseString);
		}

		@Override
		public void onFailure(int statueCode, Header[] headers,
				String responseString, Throwable error) {
			L.i(error.toString());
			readCacheData(getCacheKey());
			dismissDialog();
		}
	};

	/**
	 * 异步请求结果
	 */

	protected AsyncHttpResponseHandler mHandler = new TextHttpResponseHandler() {
		@Override
		public void onStart() {
			// The waiting dialog is shown only when a caller has set isLoading before the request.
			if (mContext != null && isLoading) {
				waiting = DialogWaiting.show(mContext);
			}
		}

		@Override
		public void onSuccess(int statueCode, Header[] headers,
				String responseString) {

			L.i(responseString);

			dismissDialog();
			// Only a pull-down refresh or an error-layout retry sets STATE_REFRESH, so the
			// subclass hook runs just for those.
			if (mState == STATE_REFRESH)
				onRefreshNetworkSuccess();
			System.out.println("AA");
			// 解析数据
			executeParserTask(responseString);
		}

		@Override
		public void onFailure(int statueCode, Header[] headers,
				String responseString, Throwable error) {
			L.i(error.toString());
			// On a network failure the cache is tried; CacheTask only returns data for a "default"
			// request, so other requests reach executeOnLoadDataError, and its onPostExecute
			// resets mState.
			readCacheData(getCacheKey());
			dismissDialog();
		}
	};

	protected void dismissDialog() {
		// Skips the dismissal once the activity is finishing, and then isLoading stays as it was.
		if (waiting != null && waiting.isShowing() && !isFinishing()) {
			waiting.dismiss();
			isLoading = false;
		}
	}

	/**
	 * 判断请求后数据是否为空
	 * @param list 数据集合
	 */
	protected void executeOnLoadDataSuccess(List<T> list) {
		// Stops the refresh animation first; a null list is treated as an empty page.
		mPullRefreshListView.onRefreshComplete();
		System.out.println(list + "//");
		if (list == null) {
			list = new ArrayList<T>();
		}
		setEmptyViewErrorType(4);

		// Adapter state is set only for paged requests other than "down". Examples: 0 rows shown
		// and 0 received give STATE_NONE (0); 4 received give 2, and on a "default" request the
		// footer row is removed; 10 received give STATE_REFRESH (1), which lets pullUpToLoadMore
		// fetch again.
		if (!(operate_type_down.equals(operate_type)) && jsonRequestParams != null && jsonRequestParams.has(constant_operate_type)) {
			int state = STATE_LOADMORE;
			if (mAdapter.getDataSize() + list.size() == 0) {
				state = STATE_NONE;
			} else if (list.size() == 0 || list.size() < PAGE_SIZE) {
				state = STATE_LOADMORE;
				if (operate_type_first.equals(operate_type))
					mAdapter.setExtra_size(0);
				mAdapter.notifyDataSetChanged();
			} else {
				state = STATE_REFRESH;
			}
			mAdapter.setState(state);
		}
		// An empty first load on a list without a footer shows the empty view at once.
		if (mAdapter.getDataSize() + list.size() == 0 && !isNeedListViewFooter()
				&& (operate_type_first.equals(operate_type) || "".equals(operate_type))) {
			setEmptyViewErrorType(3);
		}

		// Requests without paging fields get adapter state 2, the same value a short last page
		// gets.
		if (jsonRequestParams == null || !jsonRequestParams.has(constant_operate_type)) {// 没有上拉加载，是全部加载，直接显示nomore
			mAdapter.setState(2);
		}

		addData(mAdapter, list);

		// A count equal to the extra size means only the footer row is left: either the empty view
		// is shown or the adapter is put in state 0 and shows a blank list.
		if (mAdapter.getCount() == mAdapter.getExtra_size()) {
			if (isNeedShowEmptyNoData()) {
				setEmptyViewErrorType(3);
			} else {
				mAdapter.setState(0);
				mAdapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * 数据填充 adapeter
	 */
	protected void addData(ListBaseAdapter<T> adapter, List<T> list) {
		// Branches on the operate_type stored in the JSON parameters, not on the field: "default"
		// clears then appends, "down" inserts the new rows at the top without clearing, "up"
		// appends, no such key clears and appends everything, and null parameters add nothing.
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
	 * 数据请求出错后调用
	 */
	protected void executeOnLoadDataError(String error) {
		try {
			// A failed first load shows the full error view; a failed refresh or load-more keeps
			// the rows shown and sets adapter state 5 so reaching the end retries.
			if (operate_type.equals(operate_type_first)) {
				// 表示当前是第一次数据加载失败,那么应该显示匮数据乏视图
				// 设置 emptyView的状态为错误状态
				mPullRefreshListView.onRefreshComplete();
				setEmptyViewErrorType(1);
			} else {
				// 表示当前正在进行下拉刷新或者加载更多操作,刷新失败
				// 恢复listview的状态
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
	 * 加载数据后操作
	 */
	protected void executeOnLoadFinish() {
		// Called after every parse or cache result, so the next pull or load-more can start.
		mState = STATE_NONE;
		mPullRefreshListView.onRefreshComplete();
	}

	/**
	 * 执行解析任务
	 *
	 * @param data 返回的数据
	 */
	private void executeParserTask(String data) {
		// The previous parse is cancelled, so an older reply that finishes late cannot overwrite
		// the newer one.
		cancelParserTask();
		mParserTask = new ParserTask(data);
		mParserTask.execute();
	}

	/**
	 * 取消解析任务
	 */
	private void cancelParserTask() {
		if (mParserTask != null) {
			mParserTask.cancel(true);
			mParserTask = null;
		}
	}

	/**
	 * 异步任务缓存数据
	 */
	private class SaveCacheTask extends AsyncTask<Void, Void, Void> {
		@SuppressWarnings("unused")
		private final WeakReference<Context> mContext;
		private final Serializable data;
		private final String key;

		private SaveCacheTask(Context context, Serializable data, String key) {
			mContext = new WeakReference<Context>(context);
			this.data = data;
			this.key = key;
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (operate_type_first.equals(operate_type))
				CacheManager.saveObject(data, key);
			return null;
		}
	}

	/**
	 * 异步读取缓存任务
	 */
	private class CacheTask extends AsyncTask<String, Void, List<T>> {
		/**
		 * Reads the entry on a background thread and parses it with parseList; it returns nothing
		 * unless the request under way is "default".
		 */
		private final WeakReference<Context> mContext;

		private CacheTask(Context context) {
			mContext = new WeakReference<Context>(context);
		}

		@Override
		protected List<T> doInBackground(String... params) {
			if (!operate_type_first.equals(operate_type))
				return null;
			Serializable seri = CacheManager.readObject(params[0]);
			if (seri == null) {
				return null;
			} else {
				BaseBeanWithList mBeanWithList = (BaseBeanWithList) seri;
				return parseList(mBeanWithList);
			}
		}

		@Override
		protected void onPostExecute(List<T> list) {
			super.onPostExecute(list);
			// operate_type is checked again because another request may have changed it while the
			// cache was being read; any miss goes to executeOnLoadDataError.
			if (list != null && operate_type_first.equals(operate_type)) {
				executeOnLoadDataSuccess(list);
			} else {
				executeOnLoadDataError(null);
			}
			executeOnLoadFinish();
		}
	}

	/**
	 * 异步解析类
	 */
	class ParserTask extends AsyncTask<Void, Void, String> {

		/**
		 * doInBackground returns "" on success and null when the reply is missing or its status is
		 * not 0; parserError marks an exception in parsing, which falls back to the cache instead
		 * of the error path.
		 */
		private final String reponseData;
		private boolean parserError;

		private List<T> list;

		public ParserTask(String data) {
			this.reponseData = data;
		}

		@Override
		protected String doInBackground(Void... params) {
			BaseBeanWithList mBeanWithList = GsonUtils.jsonToBean(reponseData, BaseBeanWithList.class);// 整理结果

			// 处理status、time
			if (parseStatusAndInitLoadTime(mBeanWithList) | isDebugMode()) {

				try {
					// Only the first page of a "default" request is cached, under the same
					// user-scoped key CacheTask reads.
					if (isCacheDataFlag && operate_type_first.equals(operate_type)) {
						CacheManager.saveObject(mBeanWithList, getCacheKey());
					}

					// Runs on a background thread, so subclass parseList must not touch views.
					list = parseList(mBeanWithList);
				} catch (Exception e) {
					e.printStackTrace();
					parserError = true;
					return null;
				}
			} else {
				return null;
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				if (parserError) {
					readCacheData(getCacheKey());
				} else {
					executeOnLoadDataSuccess(list);
				}
			} else {
				executeOnLoadDataError("");
			}
			executeOnLoadFinish();
		}
	}

	/**
	 * parseStatusAndInitLoadTime runs inside ParserTask's background thread, so status codes are
	 * posted here to show their toast on this handler's thread.
	 */
	private Handler mHandlerMessage = new Handler() {

		@Override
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
	 * 处理返回对象
	 *
	 * @param mBeanWithList 返回对象
	 * @return status 为 0 时返回 true
	 */
	protected boolean parseStatusAndInitLoadTime(BaseBeanWithList mBeanWithList) {

		if (mBeanWithList == null) {
			return false;
		}
		int status = mBeanWithList.status;
		// Status 0 stores the reply's start and end times, which sendRequestData sends with the
		// next "down" or "up" request.
		if (status == 0) {
			start_time = mBeanWithList.start_time;
			end_time = mBeanWithList.end_time;
			return true;
		} else {
			Message msg = mHandlerMessage.obtainMessage();
			msg.what = 1;
			msg.arg1 = status;
			mHandlerMessage.sendMessage(msg);

			return false;
		}

	}

	/**
	 * 处理http请求的返回码
	 *
	 * @param status 返回码
	 */
	protected void processStatusCode(int status) {
		// Codes 200101 to 200103 fall through to the same message, 300000 logs the user out before
		// its toast, and any other code shows nothing.
		switch (status) {
			case 100000:// 请求失败
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_request_fail_100000));
				break;
			case 138000:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_request_params_fail_138000));// 请求参数错误
				break;
			case 138001:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_user_no_exist_138001));// 用户不存在
				break;
			case 138002:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_user_existed_138002));// 用户已存在
				break;
			case 138003:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_user_locked_138003));// 用户被锁定
				break;
			case 138004:
				CommUtils.showToast(mContext,
						mContext.getResources().getString(R.string.status_user_pending_auditing_138004));// 用户待审核
				break;
			case 138005:
				CommUtils.showToast(mContext,
						mContext.getResources().getString(R.string.status_user_no_pass_auditing_138005));// 用户审核未通过
				break;
			case 138006:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_verification_code_138006));// 验证码无效
				break;
			case 138008:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_username_error_138008));// 用户名不正确
				break;
			case 138009:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_verification_code_138009));// 验证码不正确
				break;
			case 138010:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_username_error_138010));// 用户密码不正确
				break;
			case 138011:
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_username_error_138011));// 用户密码多次错误，被锁定
				break;
			case 200101:

			case 200102:

			case 200103:
				CommUtils.showToast(mContext,"网络异常，系统请求失败");
				break;
			case 200000:
				CommUtils.showToast(mContext,"网络异常，系统请求失败");// 网络异常或者异常
				break;
			case 300000:
				// 在其他地方登录
				CommUtils.logoutOfProperty(mContext);
				CommUtils.showToast(mContext, mContext.getResources().getString(R.string.status_ohter_device_login_300000) );
				break;
		}
	}

	/**
	 * 将要请求的数据的参数
	 *
	 * @param key 字段名
	 * @param value 字段值
	 */
	public void setJsonRequestParams(String key, String value) {
		// Takes effect at the next sendRequestData; before initView has assigned
		// jsonRequestParams, setValueBeforeInit is used instead.
		JsonHelper.put(jsonRequestParams, key, value);
	}

	/**
	 * 初始化前设置参数字段值
	 *
	 * @param key 字段名
	 * @param value 字段值
	 * @param type 为 1 时在初始化时写入请求参数
	 */
	public void setValueBeforeInit(String key, String value, int type) {
		// A second call replaces the stored pair, so only one field can be pre-set.
		JsonHelper.put(paramBeforeInit, "key", key);
		JsonHelper.put(paramBeforeInit, "value", value);
		paramBeforeInitType = type;
	}

	/**
	 * Same steps as pullToDownRefresh, for starting a refresh from code instead of a pull gesture.
	 */
	public void onRefresh() {
		if (mState != STATE_NONE) {
			// 正在刷新或加载中
			return;
		}
		actualListView.setSelection(0);// 避免重复刷新等问题,将ListView设置为初始滚动位置
		// 设置顶部正在加载的状态
		mState = STATE_REFRESH;

		requestData(true, operate_type_down);
	}

	// ---------------------------------抽象方法区----------------------------

	/**
	 * 子类需要重写此方法
	 */
	protected abstract ListBaseAdapter<T> getListAdapter();

	/**
	 * 解析json数据
	 */
	protected abstract List<T> parseList(BaseBeanWithList mBeanWithList);

	/**
	 * 子类需要定义自己的url
	 *
	 * @return RequestURLAndParamsBean 请求url和参数的封装
	 */
	protected abstract RequestURLAndParamsBean getRequestURLAndParams();

	// ----------------------------------功能扩展区---------------------------
	/**
	 * 子类可以重写此方法,来判断是否需要显示 emptyView
	 */
	protected boolean isNeedEmptyView() {
		return true;
	}

	/**
	 * 标记是否需要添加ListViewFooter 加载条目
	 */
	protected boolean isNeedListViewFooter() {
		// Returning false removes the footer row: the adapter's extra size becomes 0 and an empty
		// first load shows the empty view at once.
		return true;
	}

	/**
	 * 标记调式模式
	 */
	protected boolean isDebugMode() {
		// Returning true lets ParserTask parse a reply whose status is not 0.
		return false;
	}

	/**
	 * 标记是不是需要用EroorView显示数据为空的时候
	 * @return true:用EroorView显示数据为空的时候 false:显示空白的列表
	 */
	protected boolean isNeedShowEmptyNoData() {
		// Returning false shows a blank list instead of the empty view when no rows are loaded.
		return true;
	}

	/**
	 * 标记 是不是直接去请求
	 */
	protected boolean requestDataIfViewCreated() {
		return true;
	}

	protected String getCacheKeyPrefix() {
		// Starts the cache key, so screens that cache data need distinct prefixes to keep separate
		// entries.
		return "";
	}

}
