/*
 * Shows one complaint passed in through the fragment arguments, lets a permitted user submit an
 * accept note for it, and plays its voice recording. onCreateView inflates the layout and binds
 * the view fields, then onViewCreated reads the argument bean and fills the views. btnClick
 * dispatches the save and play taps. The bean in compaintListBean feeds the display, the playback
 * and the save request, and the MediaPlayer in mp stays alive until onDestroy releases it.
 */
package com.dalritor.wymc.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.bean.new_branch.CompaintInfoListBean;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.JsonHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉详情页面
 */
public class ComplaintAcceptDetailFragment extends BaseFragment {
    @Bind(R.id.pp_detail_content)
    TextView textContent; //客户反馈的内容
    @Bind(R.id.pp_detail_type)
    TextView textType; //投诉类型
    @Bind(R.id.pp_detail_create_user_name)
    TextView textCreateUserName;
    @Bind(R.id.pp_detail_create_user_mobblie)
    TextView textCreateUserMobblie;
    @Bind(R.id.pp_detail_create_user_address)
    TextView textCreateUserAddress;
    @Bind(R.id.tv_complanit_detail) //语音播放状态
            TextView tv_complanit_detail;

    @Bind(R.id.pp_detail_accpet_detail)
    TextView textAccpetDetail; //受理描述
    @Bind(R.id.pp_detail_line_remark)
    View viewLine;
    @Bind(R.id.cv_complanit_detail)
    CardView cv_complanit_detail;
    @Bind(R.id.pp_detail_bottom_accept_content) //处理内容的输入
            RelativeLayout layoutAcceptContent;
    @Bind(R.id.picture_show)
    FrameLayout layoutPictureShow;
    @Bind(R.id.pp_detail_accpet_remark)
    LinearLayout layoutAcceptRemark;
    @Bind(R.id.pp_detail_accept_content)
    EditText editAcceptContent;
    @Bind(R.id.commit_time_complaint)
    TextView commit_time_complaint;
    @Bind(R.id.tv_result)
    TextView tv_result;
    @Bind(R.id.rb_result)
    TextView rb_result;


    /**
     * Child fragment that shows the complaint's pictures inside the picture_show container. It is
     * created only when the bean has at least one picture path.
     */
    private Fragment pictureShow;
    /**
     * Player created by the latest play tap; null until the first tap.
     */
    private MediaPlayer mp;

    UserInfo userInfo;
    /**
     * Set once in initData from the arguments, then read again on every play tap and save tap.
     */
    CompaintInfoListBean.CompaintListBean compaintListBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getViews(inflater,
                R.layout.fragment_pp_repair_detail, null, true);
        setTitleLeft("详情情况");
        // ButterKnife.bind runs ComplaintAcceptDetailFragment$$ViewBinder against the inflated
        // view. Every @Bind field is filled before onViewCreated calls initData.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached here, but btnClick and saveComplaintAcceptInfo each read the user info again when
        // they run.
        userInfo = CommUtils.getUserInfo(mContext);
        initData();

    }

    public void initData() {
        // The caller must put a CompaintListBean under "key1". Null arguments make this line throw
        // NullPointerException, and a different serializable type makes the cast throw
        // ClassCastException.
        compaintListBean = (CompaintInfoListBean.CompaintListBean) getArguments().getSerializable("key1");
        bindView(compaintListBean);

    }

    /**
     * 加载数据
     */
    private void bindView(CompaintInfoListBean.CompaintListBean compaintBean) {
        // The time and the mobile number are shown as received. The free-text fields go through
        // CommUtils.decode before display.
        commit_time_complaint.setText(compaintBean.getCompaint_create_time()); //时间
        textContent.setText(CommUtils.decode(compaintBean.getCompaint_content()));
        textType.setText(CommUtils.decode(compaintBean.getCompaint_type_name()));
        textCreateUserName.setText(CommUtils.decode(compaintBean.getCompaint_create_user_name()));
        textCreateUserMobblie.setText(compaintBean.getCompaint_create_user_mobile());
        textCreateUserAddress.setText(CommUtils.decode(compaintBean.getCompaint_create_user_address()));
        textAccpetDetail
                .setText(CommUtils.decode(compaintBean.getCompaint_accept_remark()));

        // Pictures appear only for a non-empty list. With none, the container keeps the visibility
        // it has in the layout.
        if (compaintBean.getPic_path().size() != 0) {
            layoutPictureShow.setVisibility(View.VISIBLE);
            // Looking up an existing child first means a fragment restored by the child manager,
            // for example after a configuration change, is not joined by a second copy in the same
            // container.
            pictureShow = getChildFragmentManager()
                    .findFragmentById(R.id.picture_show);
            if (pictureShow == null) {
                pictureShow = PictureShowFragment
                        .newInstance((ArrayList) compaintBean.getPic_path());
                getChildFragmentManager().beginTransaction()
                        .add(R.id.picture_show, pictureShow).commit();
            }
        }

        // Status "2" hides the input area and shows the divider, rating icon and accept remark.
        // Status "0" does the reverse. Any other value leaves all four views as the layout set
        // them.
        if ("2".equals(compaintBean.getCompaint_is_accept())) { // 已受理
            layoutAcceptContent.setVisibility(View.GONE);
            viewLine.setVisibility(View.VISIBLE);
            rb_result.setVisibility(View.VISIBLE);
            layoutAcceptRemark.setVisibility(View.VISIBLE);
        } else if ("0".equals(compaintBean.getCompaint_is_accept())) { // 未受理
            layoutAcceptContent.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.GONE);
            rb_result.setVisibility(View.GONE);
            layoutAcceptRemark.setVisibility(View.GONE);
        }
        //评价结果
        switch (TextUtils.isEmpty(compaintBean.getCompaint_evaluate_status()) ? 0 : Integer
                .valueOf(compaintBean.getCompaint_evaluate_status())) {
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
        }

    }

    @OnClick({R.id.pp_detail_btn_save, R.id.cv_complanit_detail})
    public void btnClick(View view) {
        // Both click targets arrive here through the binder and are told apart by view id.
        switch (view.getId()) {
            case R.id.pp_detail_btn_save:// 处理
                // A user whose is_operation is "0" gets a toast and no request is sent. Any other
                // value, including null, proceeds.
                if ("0".equals(CommUtils.getUserInfo(mContext).is_operation)) {
                    CommUtils.showToast(mContext, "您没有操作权限，请联系您的管理员");
                    return;
                }
                saveComplaintAcceptInfo();
                break;
            case R.id.cv_complanit_detail: //播放
                Log.d("lsc", "播放播放~~~~");
                try {
                    // MediaPlayer.create returns null when the source cannot be prepared, for
                    // example when there is no voice URL. mp.start then throws, and the catch
                    // shows the no-voice toast and resets the label.
                    mp = new MediaPlayer();
                    mp = MediaPlayer.create(mContext, Uri.parse(compaintListBean.getVoice()));
                    mp.start();
                    tv_complanit_detail.setText("正在播放语音...");
                    // Restores the label only when playback finishes normally. The player is kept
                    // in a field and released in onDestroy, so leaving the page stops it.
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            tv_complanit_detail.setText("播放语音");
                        }
                    });
                } catch (Exception e) {
                    Toast.makeText(mContext, "无语音", Toast.LENGTH_SHORT).show();
                    tv_complanit_detail.setText("播放语音");
                }
                break;
        }

    }


    /**
     * 接受投诉
     */
    private void saveComplaintAcceptInfo() {
        // User info is read fresh here, so the ids sent reflect the current login rather than the
        // copy cached in onViewCreated.
        UserInfo userInfo = CommUtils.getUserInfo(mContext);
        String acceptContent = editAcceptContent.getText().toString().trim();
        // trim makes whitespace-only input count as empty, so nothing is sent. For example, "  ok
        // " is sent as "ok".
        if (TextUtils.isEmpty(acceptContent)) {
            CommUtils.showToast(mContext, "请输入处理内容");
            return;
        }
        // The keyboard is hidden only once the input has passed the check.
        CommUtils.hideSoftKeyboard(editAcceptContent);
        // The request identifies the complaint and its creator, the acting user and the device.
        // The note is sent through CommUtils.encode.
        JSONObject params = new JSONObject();
        JsonHelper.put(params, "compaint_id",
                compaintListBean.getCompaint_id());
        JsonHelper.put(params, "compaint_create_user_id", compaintListBean.getCompaint_create_user_id());
        JsonHelper.put(params, "userid", userInfo.user_id);
        JsonHelper.put(params, "uuid", CustomApplication.getDeviceId_2());
        JsonHelper.put(params, "accept_content",
                CommUtils.encode(acceptContent));
        // Posts to acceptCompaintInfo. Only the success callback is overridden, so any failure
        // handling comes from HttpCallBackAdapter.
        CustomApplication.HttpClient.networkHelper("acceptCompaintInfo", params, 1,
                true, new HttpCallBackAdapter() {
                    @Override
                    public void onSuccess(JSONObject result, int paramCode)
                            throws JSONException {
                        super.onSuccess(result, paramCode);
                        // Leaves the page only after the server reports success, if the user has
                        // not left it already. On failure the typed content stays in the field.
                        if (isAdded()) {
                            getActivity().onBackPressed();
                        }
                    }
                }, mContext);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // mp stays null if no play tap occurred, so there is nothing to release in that case.
        if (mp != null) {
            mp.release();
        }
        // Runs after super.onDestroy and nulls every bound view field through the binder, so
        // nothing running after this point may read those fields.
        ButterKnife.unbind(this);
    }

}
