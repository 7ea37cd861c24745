/*
 * Lists repair or renovation work orders for the current user and village inside the shared
 * pull-to-refresh list. The arguments choose the server call and filter: "key2" picks
 * getRenovationList when it is "1" and getRepairList otherwise, and "key1" is sent as query_type
 * and also sets each row's link text. Tapping a row opens the detail page with that order's ID.
 * The fragment listens on EventBus for the RepairInfo the detail page posts after handling, then
 * removes that row or reloads, depending on query_type.
 */
package com.dalritor.wymc.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.ListBaseAdapter;
import com.dalritor.wymc.adapter.ViewHolderWithPicture;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.BaseBeanWithList;
import com.dalritor.wymc.bean.RepairInfo;
import com.dalritor.wymc.bean.RequestURLAndParamsBean;
import com.dalritor.wymc.bean.SimpleBackPage;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.utils.BitmapTools;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.utils.TimeTools;
import com.dalritor.wymc.utils.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

public class RepairAccpteListFragment extends BaseListFragment<RepairInfo> {
	private static final String CACHE_KEY_PREFIX = "repair_accept_list";
	/**
	 * Sent to the server as the filter. "2" labels rows for viewing and reloads on a handled-order
	 * event, and "0" removes the handled order locally.
	 */
	private String query_type;
	/**
	 * "1" selects renovations and any other value selects repairs; it is also part of the cache
	 * key. It must be set, because getRequestURLAndParams calls equals on it.
	 */
	private String type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		query_type = getArguments().getString("key1");
		type = getArguments().getString("key2");
		// Registered here and unregistered in onDestroy, so handled-order events arrive for the
		// fragment's whole lifetime, even while its view is gone.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return getViews(inflater, R.layout.fragment_pull_refresh_listview, container, false);
	}

	@Override
	protected ListBaseAdapter<RepairInfo> getListAdapter() {
		System.out.println(("aacb"));
		return new ListBaseAdapter<RepairInfo>() {

			@Override
			protected View getRealView(int position, View convertView,
									   ViewGroup container) {
				ViewHolderWithPicture vh;
				RepairInfo mRepairInfo = getItem(position);
				// A recycled row without a tag is built fresh. Otherwise its holder is reused, and
				// every shown field is set again below.
				if (convertView == null|| convertView.getTag() == null) {
					vh = new ViewHolderWithPicture();
					convertView = LayoutInflater.from(RepairAccpteListFragment.this.mContext).inflate(R.layout.item_comm_list_no_title, null);
					vh.textCreateDate = (TextView) convertView.findViewById(R.id.item_time);
					vh.textContent = (TextView) convertView.findViewById(R.id.item_content);
					vh.imgPicture = (ImageView) convertView.findViewById(R.id.item_picture);
					vh.tv_go = (TextView) convertView.findViewById(R.id.tv_go);
					convertView.setTag(vh);
				}
				else {
					vh = (ViewHolderWithPicture) convertView.getTag();
				}
				if (mRepairInfo != null) {
					Log.d("lscc",mRepairInfo.repair_is_accept);
					if("2".equals(query_type)){
						vh.tv_go.setText("前往查看 >");
					}else vh.tv_go.setText("前往处理 >");
					vh.textContent.setText(CommUtils.decode(mRepairInfo.repair_content));
					vh.textCreateDate.setText(CommUtils.decode(mRepairInfo.repair_create_user_name)+" "+TimeTools.getDescriptionTimeFromTimestampStrTime(mRepairInfo.repair_create_time));
					// Only the first picture's max_pic_path is shown; when there are no pictures
					// an empty string is passed to the loader.
					ImageLoader.getInstance().displayImage(
							mRepairInfo.pic_path.size() <=0? ""
									: mRepairInfo.pic_path.get(0).max_pic_path,
							vh.imgPicture,
							BitmapTools.options_list_item_picture);
				}
				return convertView;
			}
		};
	}

	@Override
	protected List<RepairInfo> parseList(BaseBeanWithList mBaseBeanWithList) {
		return mBaseBeanWithList.repairList;
	}

	@Override
	protected RequestURLAndParamsBean getRequestURLAndParams() {
		// When no user is stored, the request still goes out with an empty JSON object.
		UserInfo ui = CommUtils.getUserInfo(mContext);
		System.out.println(String.valueOf(ui));
		JSONObject jsonObject = new JSONObject();
		if (ui != null) {
			JsonHelper.put(jsonObject, "vallage_id", ui.vallage_id);
			JsonHelper.put(jsonObject, "userid", ui.user_id);
			JsonHelper.put(jsonObject, "uuid", CustomApplication.getDeviceId_2());
			JsonHelper.put(jsonObject, "query_type", query_type);
			JsonHelper.put(jsonObject, "type", type);
			JsonHelper.put(jsonObject, "operate_type", "default");
			JsonHelper.put(jsonObject, "start_time", "");
			JsonHelper.put(jsonObject, "end_time", "");
		}
		String url ="";
		// Renovation and repair lists share the same parameters and are both read from repairList;
		// only the call name differs.
		if(type.equals("1")){
			url = "getRenovationList";
		}else {
			url = "getRepairList";
		}

		return new RequestURLAndParamsBean(
				url, jsonObject, mHandler);
	}

	@Override
	protected void initTitle() {

	}

	@Override
	protected String getCacheKeyPrefix() {
		// Each list type and query type is cached separately, for example "repair_accept_list_1_0"
		// for the renovations to handle.
		return CACHE_KEY_PREFIX+"_"+type+"_"+query_type;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position) {
		// The ID is passed as "key1", the argument the detail page reads for its request.
		RepairInfo mRepairInfo = (RepairInfo) parent.getAdapter().getItem(position);
		Bundle arguments = new Bundle();
		arguments.putString("key1", String.valueOf(mRepairInfo.repair_id));
		UIHelper.showSimpleBack(mContext,
				SimpleBackPage.PROPERTY_REPAIR_ACCEPT_DETAIL, arguments);
	}

	//从详情界面返回的处理事件的通知
	public void onEventMainThread(RepairInfo mRepairInfo) {
		// With query_type "0" the posted order is removed from the adapter, and if that empties
		// the list the error layout gets type 3. With "2" the list reloads from the server; any
		// other query_type ignores the event.
		if("0".equals(query_type)){
			mAdapter.removeItem(mRepairInfo);
			if(mAdapter.getDataSize()==0){
				mErrorLayout.setErrorType(3);
			}
		}else if("2".equals(query_type)){
			sendRequestData("down");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate, so no further events reach this fragment after it
		// is destroyed.
		EventBus.getDefault().unregister(this);
	}

}
