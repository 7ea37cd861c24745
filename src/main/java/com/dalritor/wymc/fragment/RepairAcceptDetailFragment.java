/*
 * Shows one repair work order and lets the user submit how it was handled. Once the view exists,
 * initData sends the order ID from the arguments to getRepairInfo. ParseTast turns the response
 * into a RepairInfo off the main thread, and bindView fills the widgets and picks which sections
 * show from the acceptance and rating statuses. Saving sends the typed handling text to
 * acceptRepairInfo; on success the fragment posts the RepairInfo on EventBus, marks its local copy
 * accepted and binds it again. Tapping the voice card plays the order's recording, and onDestroy
 * releases the player.
 */
package com.dalritor.wymc.fragment;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.HttpCallBackAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.RepairInfo;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.view.EmptyLayout;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class RepairAcceptDetailFragment extends BaseFragment{
	@Bind(R.id.pp_detail_content)
	TextView textContent; // 内容
	@Bind(R.id.pp_detail_type)
	TextView textType; // 内容类型
	@Bind(R.id.pp_detail_create_user_name)
	TextView textCreateUserName; // 发布人
	@Bind(R.id.pp_detail_create_user_mobblie)
	TextView textCreateUserMobblie;// 联系电话
	@Bind(R.id.pp_detail_create_user_address)
	TextView textCreateUserAddress; // 地址
	@Bind(R.id.pp_detail_accept_content)
	EditText editAcceptContent;
	@Bind(R.id.pp_detail_accpet_detail)
	TextView textAccpetDetail;//处理结果标记
	@Bind(R.id.picture_show)
	FrameLayout layoutPictureShow;
	@Bind(R.id.pp_detail_accpet_remark)
	LinearLayout layoutAcceptRemark;
	@Bind(R.id.pp_detail_bottom_accept_content)
	RelativeLayout layoutAcceptContent;
	@Bind(R.id.pp_detail_line_remark)View viewLine;
	@Bind(R.id.tv_result)TextView tv_result;
	@Bind(R.id.gdh_repair)TextView gdh_repair;//工单号
	@Bind(R.id.yd_time_repair)TextView yd_time_repair;//预定上门时间
	@Bind(R.id.tv_repair_detail)TextView tv_repair_detail;//播放语音
	@Bind(R.id.rb_result)TextView rb_result;//评价结果
	@Bind(R.id.cv_repair_detail)CardView cv_repair_detail;//语音布局
	private Fragment pictureShow;
	/**
	 * Set only after a successful parse; saving does nothing while it is null.
	 */
	private RepairInfo repairInfo;
	private UserInfo userInfo;
	private EmptyLayout mEmptyLayout;
	/**
	 * Null until the voice card is tapped, and null again if MediaPlayer.create returns null.
	 */
	private MediaPlayer mp;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = getViews(inflater,R.layout.fragment_pp_complaint_detail,null,true); // 这一句一定要放到findViewById()之前
		setTitleLeft("报修详情");
		// Binding right after getViews fills the @Bind fields that bindView and btnClick use
		// later.
		ButterKnife.bind(this, v);
		return v;
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		userInfo = CommUtils.getUserInfo(this.mContext);
		// initEmptyLayout must run before initData, because every request callback calls
		// mEmptyLayout.
		initEmptyLayout();
		initData();
	}
	/**
	 * Needs a "key1" argument holding the work order ID; the list puts it there when a row is
	 * tapped. The empty layout's click also calls this method again to retry.
	 */
	public void initData(){
		JSONObject jsonObject = new JSONObject();
		JsonHelper.put(jsonObject,"repair_id",getArguments().getString("key1"));// 工单ID
		JsonHelper.put(jsonObject,"userid",CommUtils.getUserInfo(this.mContext).user_id);// 登陆用户的ID
		JsonHelper.put(jsonObject,"uuid", CustomApplication.getDeviceId_2());
		Log.d("lsc","请求"+GsonUtils.createGsonString(jsonObject));
		CustomApplication.HttpClient.networkHelper(
				"getRepairInfo", jsonObject,
				1, false, new HttpCallBackAdapter() {

					@Override
					public boolean onSucessData(JSONObject jsonObject, int requestCode) {
						Log.d("lsc","onSucessData返回："+GsonUtils.createGsonString(jsonObject));
						// Both this callback and onFailure set type 1. Type 4 is set only in
						// onPostExecute, and only when a RepairInfo was parsed.
						mEmptyLayout.setErrorType(1);
						return super.onSucessData(jsonObject, requestCode);
					}
					@Override
					public boolean onFailure(int requestCode) {
						mEmptyLayout.setErrorType(1);
						return super.onFailure(requestCode);
					}

					@Override
					public void onSuccess(JSONObject jsonObject, int requestCode)
							throws JSONException {
						super.onSuccess(jsonObject, requestCode);
						Log.d("lsc"," onSuccess返回："+GsonUtils.createGsonString(jsonObject));
						// The JSON-to-bean conversion is handed to ParseTast so it runs off the
						// main thread; the result comes back through onPostExecute.
						new ParseTast().execute(jsonObject);
					}
					
				},mContext);
	}
	 class ParseTast extends AsyncTask<JSONObject, String, RepairInfo>{
			@Override
			protected RepairInfo doInBackground(JSONObject... params) {
				RepairInfo data = null;
				try {
					// "data" is read as a string and parsed again, so it must hold JSON text with
					// the order under "repairInfoOfProperty". A missing key or bad JSON is logged
					// and yields null.
					JSONObject mJsonObject = new JSONObject(params[0].getString("data"));
					data  = GsonUtils.jsonToBean(mJsonObject.getString("repairInfoOfProperty"),
							RepairInfo.class);
				} catch (Exception e) {
					Log.d("lsc",e.toString());
				}
				return data;
			}
			@Override
			protected void onPostExecute(RepairInfo object) {
				Log.d("lsc", "onPostExecute"+GsonUtils.createGsonString(object));
				// A null result changes nothing: the widgets keep their old values and repairInfo
				// keeps the previous order, if there is one.
				if(object!=null){
					repairInfo = object;
					bindView(object);
					mEmptyLayout.setErrorType(4);
				}
			}
		 
	 }
	 
	 /**
	  * Most text from the server goes through CommUtils.decode. The work order number, the
	  * scheduled time and the phone number are shown as they arrive.
	  */
	 @SuppressLint("ResourceType") private void bindView(RepairInfo repairInfo){
		 gdh_repair.setText(repairInfo.workOrderNum);//工单号
		 yd_time_repair.setText(repairInfo.scheduled);//预定上门时间
		 textContent.setText(CommUtils.decode(repairInfo.repair_content)); // 内容
			textType.setText(CommUtils.decode(repairInfo.repair_type_name)); // 类型
			textCreateUserName.setText(CommUtils.decode(repairInfo.repair_create_user_name)); // 联系人
			textCreateUserMobblie.setText(repairInfo.repair_create_user_mobile);// 电话号码
			textCreateUserAddress.setText(CommUtils.decode(repairInfo.repair_create_user_address));// 地址
			textAccpetDetail.setText(CommUtils.decode(repairInfo.repair_accept_remark));
			// Pictures show only when the order has at least one path. The child fragment is added
			// only when the container holds none, so a later rebind keeps the existing one.
			if(repairInfo.pic_path.size()!=0){
				layoutPictureShow.setVisibility(View.VISIBLE);
				pictureShow = getChildFragmentManager().findFragmentById(R.id.picture_show);
				if (pictureShow == null)
				{
					pictureShow = PictureShowFragment.newInstance(repairInfo.pic_path);
					FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
					fragmentTransaction.add(R.id.picture_show, pictureShow).commit();
				}
			}
			// Status "2" hides the input area and shows the remark, rating and divider, and "0"
			// does the reverse. Any other value leaves visibility as it was, which on the first
			// bind is the layout's own setting.
			if ("2".equals(repairInfo.repair_is_accept)){//受理状态：0未受理，2已受理
				layoutAcceptContent.setVisibility(View.GONE);
				layoutAcceptRemark.setVisibility(View.VISIBLE);
				rb_result.setVisibility(View.VISIBLE);
				viewLine.setVisibility(View.VISIBLE);
			}else if("0".equals(repairInfo.repair_is_accept)){
				layoutAcceptContent.setVisibility(View.VISIBLE);
				layoutAcceptRemark.setVisibility(View.GONE);
				rb_result.setVisibility(View.GONE);
				viewLine.setVisibility(View.GONE);
			}
			// An empty or missing status counts as 0 and shows "未作评价". For example, "3" sets the good
			// drawable and "满意". Values outside 0–3 leave text and background as they were.
			int evaluate = 0;
			if(!TextUtils.isEmpty(repairInfo.repair_evaluate_status)){//：0：未评价，1：不满意，2：一般，3：满意
				evaluate = Integer.valueOf(repairInfo.repair_evaluate_status);
			}     
			switch (evaluate) {
			case 0:
				tv_result.setText("未作评价");
				break;
			case 1:
				rb_result.setBackgroundResource(R.drawable.pp_evaluate_bad);
				tv_result.setText("不满意");
				break;
			case 2:
				rb_result.setBackgroundResource(R.drawable.pp_evaluate_general);
				tv_result.setText("一般");
				break;
			case 3:
				rb_result.setBackgroundResource(R.drawable.pp_evaluate_good);
				tv_result.setText("满意");
				break;

			default:
				break;
			}

	 }
	 //初始化emptyLayout
			private void initEmptyLayout() {
				// Reads getView(), so it can only run once the view exists. Tapping the layout
				// sets type 2 and repeats the whole request.
				mEmptyLayout = (EmptyLayout) getView().findViewById(R.id.empty_layout);
				mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mEmptyLayout.setErrorType(2);
						// 点击界面重新请求
						initData();
					}
				});
			}
	/**
	 * The view binder attaches this handler to both views, and the view ID chooses the branch.
	 */
	@OnClick(value={R.id.pp_detail_btn_save,R.id.cv_repair_detail})
	public void btnClick(View v){
		switch (v.getId()) {
		case R.id.pp_detail_btn_save:
			// The stored user is read again on each tap. An is_operation of "0" blocks saving with
			// a toast; any other value goes on to save.
			if("0".equals(CommUtils.getUserInfo(mContext).is_operation)){
				CommUtils.showToast(mContext, "您没有操作权限，请联系您的管理员");
			}else
				saveRepairAcceptInfo(); // 提交处理结果
			break;
		case R.id.cv_repair_detail:
			try {	
				// A new player is made on every tap. If repairInfo is still null, or
				// MediaPlayer.create returns null because the source can't be prepared, the next
				// call throws. The catch then resets the label and shows the no-voice toast.
				mp = new MediaPlayer();
				mp = MediaPlayer.create(mContext, Uri.parse(repairInfo.voice));
				mp.start();
				tv_repair_detail.setText("正在播放语音...");
				// The label goes back to "播放语音" only when playback completes; leaving the page
				// releases the player (onDestroy).
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						tv_repair_detail.setText("播放语音");
					}
				});
						
			
			}catch (Exception e){
				tv_repair_detail.setText("播放语音");
				Toast.makeText(mContext, "无语音", Toast.LENGTH_SHORT).show();
			}break;
		default:
			break;
		}
	}
	
	// 提交处理意见
	private void saveRepairAcceptInfo() {
		UserInfo userInfo = CommUtils.getUserInfo(this.mContext);
		// Nothing happens until the order has loaded and a user is stored. An entry that is empty
		// or only spaces stops with a toast before any request is sent.
		if (repairInfo != null && userInfo != null) {
			final String contentStr = editAcceptContent.getText().toString().trim();
			if (TextUtils.isEmpty(contentStr)){
				CommUtils.showToast(mContext, "请输入处理内容");
				return;
			}
			
			CommUtils.hideSoftKeyboard(editAcceptContent);
			JSONObject jsonObject = new JSONObject();
			Bundle arguments = getArguments();
			String repair_id = arguments.getString("key1");//获取当前工单id   
			// The order ID sent comes from the loaded RepairInfo.
			JsonHelper.put(jsonObject, "repair_id", repairInfo.repair_id);
			JsonHelper.put(jsonObject, "userid",userInfo.user_id); // 当前工单处理人ID（登录账号ID）
			JsonHelper.put(jsonObject, "repair_create_user_id",repairInfo.repair_create_user_id); // 申请人的人ID
			JsonHelper.put(jsonObject,"uuid", CustomApplication.getDeviceId_2());
			JsonHelper.put(jsonObject, "accept_content",CommUtils.encode(contentStr)); // 处理内容
			CustomApplication.HttpClient.networkHelper(
					"acceptRepairInfo", jsonObject,
					1, true,new HttpCallBackAdapter() {
						@Override
						public void onSuccess(JSONObject jsonObject, int requestCode)
								throws JSONException {
							super.onSuccess(jsonObject, requestCode);
							CommUtils.showToast(RepairAcceptDetailFragment.this.mContext, "处理成功");
							// The event is posted before the fields change and carries this same
							// object. The list either removes the matching row or reloads,
							// depending on its query_type.
							if ( repairInfo != null) {
								// 通知列表更新
								EventBus.getDefault().post(repairInfo);
								repairInfo.repair_is_accept = "2";//受理状态
								// The remark is stored encoded because bindView decodes
								// repair_accept_remark before showing it.
								repairInfo.repair_accept_remark = CommUtils.encode(contentStr);//处理反馈
								// Rebinding with status "2" hides the input area and shows the new
								// remark in place, without another request.
								bindView(repairInfo);
							}
						}
					},mContext);


		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mp != null) {
			mp.release();
		}
	}
}
