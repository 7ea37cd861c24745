/*
 * Shows door-opening records as a paged pull-to-refresh list. onCreate binds the views, sets up
 * the list and adapter, and adds the listeners, then calls getSlecetKeys. That call posts
 * selectAuditKeys and, when the reply carries project_uid, stores projectId and loads page 1
 * through getKeyInfosList. getKeyInfosList sends an authorised GET for ten records of the chosen
 * project and unit, and showData parses the reply and replaces the adapter's rows. Picking a
 * building in SelectSeatListActivity sets buildId and reloads from page 1, and pulling the list
 * steps the shared page counter down or up.
 */
package com.dalritor.wymc.activity;

import com.dalritor.wymc.net.HttpConstants;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.ListBaseAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.OpenDoorRecords;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.test.TokenSingle;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.view.EmptyLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class DoorOpenRecordActivity1 extends BaseActivity {
	private MyAdapter myAdapter;
	/**
	 * Inner ListView of the pull-to-refresh widget; the adapter is attached to this view, not to
	 * the wrapper.
	 */
	ListView refreshableView;
	@Bind(R.id.error_layout)
	EmptyLayout error_layout;
	@Bind(R.id.listview_dooropenrecords)
	PullToRefreshListView listview;
	private ILoadingLayout mHeaderLoadingLayout;
	private ILoadingLayout mFooterLoadingLayout;
	/**
	 * resultName and buildName come back from the building picker and are only used to build the
	 * header text.
	 */
	private String resultName;
	@Bind(R.id.ll_show_head)
	RelativeLayout ll_show_head;
	private String buildName;
	/**
	 * Starts empty, so until a building is picked the query sends condition[unit_id]= with no
	 * value.
	 */
	private String buildId = "";
	@Bind(R.id.tv_show_name)
	TextView txtshowName;
	private String projectId;
	/**
	 * 1-based page sent to the server. Pull-up raises it, pull-down lowers it, and a new project
	 * id or building resets it to 1.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_ems_fenpei_pull_refresh_listview);
		setTitle("开门记录");
		ButterKnife.bind(this);
		initView();
		addListenre();
		// Runs last, so the listeners and adapter already exist when its reply triggers the first
		// page load.
		getSlecetKeys();
	}

	private void addListenre() {
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
				// 下拉刷新
				String label = DateUtils.formatDateTime(DoorOpenRecordActivity1.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				mHeaderLoadingLayout.setLastUpdatedLabel(label);
				// On page 1 a pull-down reloads page 1, and GetDataTask also ends the indicator
				// after about 500 ms. On a later page it steps back one page, so page 3 requests
				// page 2.
				if (page == 1) {
					error_layout.setVisibility(View.GONE);
					new GetDataTask().execute();
					getKeyInfosList(buildId, page);
				} else {
					getKeyInfosList(buildId, --page);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
				// 上拉加载
				if (page == 10) {
					error_layout.setVisibility(View.GONE);
					new GetDataTask().execute();
				} else {
					getKeyInfosList(buildId, ++page);
				}
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The inner list's positions run one ahead of the adapter's rows, hence position -
				// 1.
				OpenDoorRecords.DataBeanX.DataBean data = myAdapter.doorInfos.get(position - 1);
				Intent intent = new Intent(DoorOpenRecordActivity1.this,DoorOpenDetail.class);
				intent.putExtra("data",data);
				// Ends any running refresh so the indicator does not keep spinning after the
				// detail screen opens.
				if (listview.isRefreshing()){
					listview.onRefreshComplete();
				}
				startActivity(intent);
			}
		});
		ll_show_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DoorOpenRecordActivity1.this,SelectSeatListActivity.class);
				// Passes the user's village id and the "chose" marker; the picker's answer arrives
				// in onActivityResult.
				intent.putExtra("key1",CustomApplication.getUserinfo().vallage_id);
				intent.putExtra("key5","chose");
				startActivityForResult(intent,1120);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		// Compares resultCode, not requestCode, with 1120, so the picker has to finish with 1120
		// as its result code.
		if (resultCode == 1120 && data != null) {
			buildId = data.getStringExtra("result");
			buildName = data.getStringExtra("seat");
			resultName = data.getStringExtra("resultName");
			txtshowName.setText(buildName + resultName);
			System.out.println("==buildId===="+buildId);
			// Resets the page field to 1 and passes that same value to the request.
			getKeyInfosList(buildId, page = 1);
		}  

	}

	private void initView() {
		//禁用越界回弹效果
		listview.setPullToRefreshOverScrollEnabled(false);
		//上下拉刷新都有
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		refreshableView = listview.getRefreshableView();
		mHeaderLoadingLayout = listview.getLoadingLayoutProxy(true, false);
		mFooterLoadingLayout = listview.getLoadingLayoutProxy(false, true);
		myAdapter = new MyAdapter(this);
		refreshableView.setAdapter(myAdapter);
	}

	private void getSlecetKeys() {
		JSONObject params = new JSONObject();
		try {
			// Each value has "" appended, so the server gets every field as a string, including
			// type "3".
			params.put("userid", CustomApplication.getUserinfo().user_id + "");
			params.put("uuid", CustomApplication.getDeviceId_2() + "");
			params.put("vallage_id", CustomApplication.getUserinfo().vallage_id + "");
			params.put("type", 3 + "");
			CustomApplication.HttpClient.networkHelper("selectAuditKeys",
					params, 1, false, new NetworkHelper.HttpCallback() {

						@Override
						public void onSuccess(JSONObject object, int flag)
								throws JSONException {
							System.out.println("==onSuccess=="+object.toString());
							try {
								// The text check matches project_uid anywhere in the reply, but
								// get only reads a top-level key. A nested match or a non-string
								// value throws, and the catch shows error type 3.
								if (object.toString().contains("project_uid")){
								if (object.get("project_uid") == null )
									return ;
								projectId = (String) object.get("project_uid");
								// This is the first point where projectId is set, so page loads
								// only carry a real project id once this reply has arrived.
								getKeyInfosList(buildId, page = 1);
							}
							} catch (Exception e) {
								error_layout.setErrorType(3);
								System.out.println("==getSlecetKeys=="+e.toString());
							}
						}

						@Override
						public boolean onFailure(final int flag) {
							System.out.println("==onFailure=="+flag+"fail");
							// A failed selectAuditKeys call shows error type 5 and loads no
							// records.
							error_layout.setErrorType(5);
							return false;
						}

						@Override
						public boolean onSucessData(JSONObject response, int flag) {
							System.out.println("==onSucessData=="+flag+response.toString());
							return false;
						}
					}, DoorOpenRecordActivity1.this);
		}catch (Exception e){

		}
	}
	//开门记录
	private void getKeyInfosList(String buildingId, int page) {
		System.out.println("==getKeyInfosList====");
		// With the query added below, a request reads like
		// capture?condition[project_id]=P&condition[unit_id]=U&page=2&size=10.
		String url = HttpConstants.url("https://cms-api.example/cms/").concat("capture");
		StringBuffer buffer = new StringBuffer();
		buffer.append("?condition[project_id]=")
				.append(projectId)
				.append("&condition[unit_id]=")
				.append(buildingId)
				.append("&"+"page")
				.append("=")
				.append(page+"")
				.append("&"+"size")
				.append("=")
				.append(10+"");  

		AsyncHttpClient client = new AsyncHttpClient();
		// Encoding is switched off so the bracketed condition keys are sent exactly as built.
		client.setURLEncodingEnabled(false);
		// The bearer value comes from TokenSingle and goes on every records request.
		client.addHeader("Authorization", TokenSingle.getToken().getTokens());
		String urlPath = url.concat(buffer.toString());
		System.out.println("==urlPath===="+urlPath);
		client.get(urlPath, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String json = new String(responseBody, "UTF-8");
					System.out.println("==onSuccess===="+json);
					showData(json);
				} catch (Exception e) {
					// A decoding failure, or an exception thrown inside showData, shows error type
					// 1, the same as a failed HTTP call.
					error_layout.setErrorType(1);
					System.out.println("===解析出错==="+e.toString());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
								  Throwable error) {
				error_layout.setErrorType(1);
			}
		});
	}
	//展示数据
	private void showData(String json) {
		System.out.println("==showData====");
		OpenDoorRecords beans = GsonUtils.jsonToBean(json, OpenDoorRecords.class);
		// A reply without the expected data object makes this throw, and getKeyInfosList's catch
		// handles it.
		List<OpenDoorRecords.DataBeanX.DataBean> doorInfos = beans.getData().getData();

		// An empty page shows error type 3 but leaves the previous rows in the adapter. A
		// non-empty page replaces the whole list, so the list holds one page of at most ten rows,
		// not an accumulating list.
		if (doorInfos.size() == 0){
			error_layout.setVisibility(View.VISIBLE);
			error_layout.setErrorType(3);
		}else {
			myAdapter.setData(doorInfos);
			error_layout.setVisibility(View.GONE);
		}
		// Ends the refresh indicator whether or not the page had rows.
		if (listview != null && listview.isRefreshing()) {
			listview.onRefreshComplete();
		}
	}

	// 适配器
	class MyAdapter extends ListBaseAdapter {
		List<OpenDoorRecords.DataBeanX.DataBean> doorInfos;
		private Context mContext;

		public MyAdapter(Context context) {
			mContext = context;
		}
		public void setData(List<OpenDoorRecords.DataBeanX.DataBean> doorInfos) {
			this.doorInfos = doorInfos;
			notifyDataSetChanged();
		}
		@Override  
		public int getCount() {
			// Before the first successful load the list is null and the view shows no rows.
			return doorInfos == null ? 0 : doorInfos.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Nullable
		@Override
		public CharSequence[] getAutofillOptions() {
			return new CharSequence[0];
		}

		@Override
		protected View getRealView(int position, View convertView,
								   ViewGroup parent) {
			final OpenDoorRecords.DataBeanX.DataBean infos = doorInfos.get(position);
			ViewHolder holder = null;
			// An untagged or absent row view is inflated once and its child views cached in a
			// ViewHolder tag; tagged views are reused.
			if (convertView == null || convertView.getTag() == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_door_open_records, null);
				holder.textName = (TextView) convertView
						.findViewById(R.id.dooropen_records_user_name);
				holder.textDetail = (TextView) convertView
						.findViewById(R.id.dooropen_records_user_address);
				holder.textImage = (ImageView) convertView
						.findViewById(R.id.dooropen_records_user_image);
				holder.textTime = (TextView) convertView
						.findViewById(R.id.dooropen_records_date);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textName.setText(infos.getReal_name());
			// Project, building and room are joined into one string before CommUtils.decode runs
			// on it.
			holder.textDetail.setText(CommUtils.decode(infos.getProject_name()+infos.getBuilding_name()+infos.getRoom_number()));
			String timeCount = infos.getCreated_at();
			// created_at is text in seconds and is scaled to milliseconds, so "120" becomes 120000
			// ms. Text that is not a number throws NumberFormatException out of getRealView.
			CharSequence time = DateUtils.formatDateTime(DoorOpenRecordActivity1.this, Long.parseLong(timeCount) * 1000,
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			holder.textTime.setText(CommUtils.decode(time + ""));
			String image = infos.getPhoto_slt();
			try {
				// RGB_565 stores two bytes per pixel instead of four. An exception thrown while
				// starting the load is logged, and the row is still returned.
				Picasso.with(DoorOpenRecordActivity1.this).load(image).
						config(Bitmap.Config.RGB_565).into(holder.textImage);
			}catch (Exception e){
				System.out.println("===onPullUpToRefresh==="+e.toString());
			}
			return convertView;
		}
		class ViewHolder {
			TextView textName;
			TextView textDetail;
			ImageView textImage;
			TextView textTime;
		}
	}

	/**
	 * Waits 500 ms on a background thread, then on the main thread updates the header label,
	 * redraws the adapter and ends the refresh. This closes the indicator when a pull sends no
	 * request of its own.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			try { 
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			mHeaderLoadingLayout.setLastUpdatedLabel(label);
			if (myAdapter != null) {
				myAdapter.notifyDataSetChanged();
			}
			if (listview != null && listview.isRefreshing()) {
				listview.onRefreshComplete();
			}
			super.onPostExecute(result);
		}
	}
}
