/*
 * Lists the saved surveillance devices, logs into one and shows its live stream on a surface view.
 * onCreate binds the views, copies the stored devices into the adapter's list and wires the
 * listeners; showVS then logs into the first device, subscribes to alarms, registers this activity
 * for stream and alarm data, and starts play. startRealplay and stopRealplay read the shared
 * userId, channel and STREAM_TYPE, so each switch of device, channel or quality stops the stream,
 * changes the field and then starts again. Frames reach StreamDataCallBack, which decodes them on
 * a worker thread. Devices are added by QR scan, removed through a popup, and kept up to date from
 * the results of the details screen.
 */
package com.dalritor.wymc.activity.new_branch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ml.cloudeye.customview.MySurfaceView;
import com.ml.cloudeye.model.ReplayInfo;
import com.ml.cloudeye.model.Streamhead;
import com.ml.cloudeye.utils.Packet;
import com.p2p.cloudclientsdk.CloudEyeAPI;
import com.p2p.cloudclientsdk.ThreadManagerUtil;
import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.VSDeviceInfoBean;
import com.dalritor.wymc.bean.new_branch.ReportBean;
import com.dalritor.wymc.blemanager.VSLoginHepler;
import com.dalritor.wymc.utils.SPUtils;
import com.dalritor.wymc.view.photoview.WheelView;
import com.dalritor.wymc.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

public class VideoSurveillanceActivity extends Activity implements View.OnClickListener {
    /**
     * Request code for the scanner; onActivityResult only parses a result that carries this code
     * together with RESULT_OK.
     */
    private static final int REQUEST_CODE_SCAN = 11002;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 11003;

    @Bind(R.id.lx_sv)
    ScrollView lx_sv;
    @Bind(R.id.vs_relv)
    RecyclerView recyclerView;
    @Bind(R.id.vs_sbmc)
    TextView vs_sbmc;//设备名称
    @Bind(R.id.vs_sbbh)
    TextView vs_sbbh;//设备编号
    @Bind(R.id.vs_sphf)
    TextView vs_sphf;//视频回放
    @Bind(R.id.vs_tzgg)
    TextView vs_tzgg;//推送公告
    @Bind(R.id.vs_tjsb)
    TextView vs_tjsb;//添加设备
    @Bind(R.id.vs_frlayout)
    FrameLayout vs_frlayout;
    @Bind(R.id.vs_qh_iv)
    ImageView vs_qh_iv;//通道切换
    @Bind(R.id.vs_more)
    ImageView vs_more;//查看详情
    @Bind(R.id.lx_fh)
    ImageView lx_fh;//返回
    @Bind(R.id.vs_kq_iv)
    ImageView vs_kq_iv;//开启播放
    @Bind(R.id.vs_hd_iv)
    ImageView vs_hd_iv;//清晰度切换
    @Bind(R.id.vs_del_iv)
    ImageView vs_del_iv;//删除设备

    /**
     * Created and added to vs_frlayout in showVS; StreamDataCallBack decodes every accepted frame
     * into it.
     */
    private MySurfaceView surfaceView;
    private String TAG = "VideoSurveillanceActivity";
    /**
     * Set to 1 while isHD is true and to 2 otherwise by the vs_hd_iv button, and sent in every
     * start and stop request.
     */
    private int STREAM_TYPE = 1;

    private ThisAdapter thisAdapter;
    /**
     * Read when the activity instance is constructed, before onCreate; initView copies it into
     * datas.
     */
    private List<VSDeviceInfoBean> vSdDeviceInfos = SPUtils.getVSdDeviceInfo();  //设备列表
    /**
     * The same list object is handed to the adapter, so showRemaining and notifView refresh the
     * rows by clearing and refilling it in place.
     */
    private List<VSDeviceInfoBean> datas = new ArrayList<>();  //设备列表
    private String uid = "";
    /**
     * startRealplay sets it to true and stopRealplay sets it to false; the vs_kq_iv button chooses
     * start or stop from it.
     */
    private boolean play = false;
    private boolean isHD = true;
    /**
     * One-based: the channel picker shows "1" at wheel index 0, so it opens at channel-1.
     */
    private int channel = 1;  //默认为1
    /**
     * 0 means no device is logged in; the play and playback buttons refuse to act then, and
     * StreamDataCallBack drops frames whose id differs from it.
     */
    private long userId = 0;
    /**
     * startRealplay and stopRealplay send the params 1 to num-1, which is [1, 2, 3, 4] for 5.
     */
    private int num = 5;
    /**
     * The device shown in the header; null only once the last device is deleted.
     */
    private VSDeviceInfoBean usingVsdeviceBean;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_sureillance);
        // ButterKnife must fill the view fields before initView uses recyclerView. addLitener
        // needs the adapter that initView creates, so the order of the three calls matters.
        ButterKnife.bind(this) ;
        initView();
        addLitener();
        showVS();
    }

    private void showVS(){
        surfaceView = new MySurfaceView(this);

        vs_frlayout.addView(surfaceView);
        // With no stored device nothing logs in, and userId stays 0.
        if(datas.size()>0) {
            final VSDeviceInfoBean deviceInfoBean = datas.get(0);
            // Set before the login result arrives, so delete and details act on this device even
            // if login fails.
            usingVsdeviceBean = deviceInfoBean;
            VSLoginHepler.login(this, usingVsdeviceBean, new VSLoginHepler.VsLoginIf() {
                @Override
                public void onsuccess(VSDeviceInfoBean info) {
                    uid = deviceInfoBean.getUid();
                    // Long.parseLong throws if the stored user id is not a plain decimal number.
                    userId = Long.parseLong(deviceInfoBean.getUserId());
                    Log.d("lx",new Gson().toJson(deviceInfoBean));
                    vs_sbbh.setText(deviceInfoBean.getUid());
                    vs_sbmc.setText(deviceInfoBean.getAliasName());
                    // Alarms are subscribed and both callbacks are registered for this userId
                    // before RealPlay is sent, so the first frames are already accepted.
                    SubAlarm();
                    CloudEyeAPI.SetStreamDataCallBack(VideoSurveillanceActivity.this, userId);
                    CloudEyeAPI.SetAlarmDataCallBack(VideoSurveillanceActivity.this, userId);
                    startRealplay();
                }

                @Override
                public void onfaild() {

                }
            });
        }
    }

    private void initView(){
        Log.d(TAG,"9090==="+new Gson().toJson(vSdDeviceInfos));
        datas.addAll(vSdDeviceInfos);
        // A span count of 1 lays the devices out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this,1));
        thisAdapter = new ThisAdapter(R.layout.vs_recycleview_item,datas);
        recyclerView.setAdapter(thisAdapter);
        recyclerView.setFocusable(false);
    }

    private void SubAlarm() {
        // All eight group slots get the same mask value. sqno receives the request number from the
        // call and is not read afterwards.
        int AlarmType = 0xffff;
        int[] filters = new int[8];//需要接收的报警群组
        int[] sqno = new int[1];
        for (int i = 0; i < filters.length; i++) {
            filters[i] = AlarmType;
        }
        CloudEyeAPI.SubscribeAlarmv2(userId, filters, sqno);

    }
    /**
     * Each row shows a device's uid and alias. The row's details icon uses request code 2, while
     * the header's icon uses 1; a result of 1 for either code is handled the same way in
     * onActivityResult.
     */
    private class ThisAdapter extends BaseQuickAdapter<VSDeviceInfoBean, BaseViewHolder> {
        public ThisAdapter(int layoutResId, @Nullable List<VSDeviceInfoBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert( BaseViewHolder helper, final VSDeviceInfoBean item) {
            helper.setText(R.id.vs_sbbh, item.getUid());
            helper.setText(R.id.vs_sbmc, item.getAliasName());
            helper.getView(R.id.vs_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent() ;
                    intent.setClass(VideoSurveillanceActivity.this, VSDeviceInfoActivity.class);
                    intent.putExtra("device", item);
                    startActivityForResult(intent, 2);
                }
            });
        }
    }

    private void addLitener(){
        thisAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datas, which is the adapter's own list, so the tapped row and
                // the device played always match.
                playDevice(datas.get(position));
            }
        });
        // All nine buttons are handled in the shared onClick switch by view id.
        vs_kq_iv.setOnClickListener(this);
        vs_hd_iv.setOnClickListener(this);
        vs_del_iv.setOnClickListener(this);
        lx_fh.setOnClickListener(this);
        vs_sphf.setOnClickListener(this);
        vs_tjsb.setOnClickListener(this);
        vs_more.setOnClickListener(this);
        vs_tzgg.setOnClickListener(this);
        vs_qh_iv.setOnClickListener(this);
    }

    /**
     * 删除
     */
    private void showPopwindow(){
        // Asks for confirmation before deleting the current device. The window is dimmed to 0.6
        // alpha while the popup is shown, and its dismiss listener restores full alpha, whichever
        // button closed it.
        if(usingVsdeviceBean == null){
            Toast.makeText(VideoSurveillanceActivity.this, "暂无设备可删除喔", Toast.LENGTH_SHORT).show();
            return;
        }
        View inflate = LayoutInflater.from(VideoSurveillanceActivity.this)
                .inflate(R.layout.device_delete_pop, null);
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置背景半透明，弹窗消失时恢复
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        popupWindow.setAnimationStyle(R.anim.activity_fade_close_enter);
        popupWindow.showAtLocation(lx_sv, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        TextView textView = (TextView) inflate.findViewById(R.id.name_pop) ;
        textView.setText(usingVsdeviceBean.getAliasName().concat("吗？"));

        inflate.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device is removed from storage first, because showRemaining rebuilds the
                // list by reading storage again.
                SPUtils.deleteVSdDevice(usingVsdeviceBean);
                showRemaining();
                popupWindow.dismiss();
            }
        });

        inflate.findViewById(R.id.cannel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * After the current device's deletion the list is reloaded from storage. If devices remain, the
     * first becomes current and plays in place of the deleted one. If none remain, playback stops
     * and userId returns to 0, which blocks play and playback.
     */
    private void showRemaining(){
        List<VSDeviceInfoBean> vSdDeviceInfo = SPUtils.getVSdDeviceInfo();
        datas.clear();
        datas.addAll(vSdDeviceInfo);
        if(datas.size()>0){
            playDevice(datas.get(0));
        }else {
            stopRealplay();
            vs_sbbh.setText("暂无");
            vs_sbmc.setText("暂无");
            usingVsdeviceBean = null;
            userId = 0;
        }

        // Called after datas is replaced, so the rows match the reloaded list in both branches.
        thisAdapter.notifyDataSetChanged();
    }

    /**
     * Makes item the current device, as a tapped row does: stops the old stream and re-registers
     * the stream callback for the new userId before starting play.
     */
    private void playDevice(VSDeviceInfoBean item) {
        // Stopping first sends the old userId and channel, so the previous device's stream ends
        // before userId changes. channel is not reset, so the new device plays on the current
        // channel.
        stopRealplay();
        uid = item.getUid();
        vs_sbbh.setText(uid);
        vs_sbmc.setText(item.getAliasName());
        userId = Long.parseLong(item.getUserId());
        usingVsdeviceBean = item;
        // Re-registered for the new userId because StreamDataCallBack drops frames carrying any
        // other id.
        CloudEyeAPI.SetStreamDataCallBack(VideoSurveillanceActivity.this,userId);
        startRealplay();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lx_fh:
                this.finish();
                break;
            case R.id.vs_del_iv:
                showPopwindow();
                break;
            case R.id.vs_hd_iv://高清模式按钮
                // The stop is sent before STREAM_TYPE changes, so it names the stream that is
                // running. For example, turning HD off sends stop with type 1, sets type 2 and
                // alpha 0.1, then starts with type 2.
                isHD = !isHD;
                stopRealplay();
                if(isHD){
                    vs_hd_iv.setAlpha(1.0f);
                    STREAM_TYPE = 1;
                }else {
                    vs_hd_iv.setAlpha(0.1f);
                    STREAM_TYPE = 2;
                }
                startRealplay();
                break;
            case R.id.vs_kq_iv:
                if(0 == userId){
                    Toast.makeText(this, "暂无可预览的设备", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The flag is flipped first: if it was true (playing), it becomes false and the
                // stream is stopped.
                play = !play;
                if(play){
                    CloudEyeAPI.SetStreamDataCallBack(this, userId);
                    startRealplay();
                }else {
                    stopRealplay();
                }
                break;
            case R.id.vs_more:
                if(usingVsdeviceBean == null){
                    Toast.makeText(VideoSurveillanceActivity.this, "暂无可查看的设备", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent() ;
                intent.setClass(VideoSurveillanceActivity.this, VSDeviceInfoActivity.class);
                intent.putExtra("device", usingVsdeviceBean);
                // Request code 1 marks a result from the header's details button.
                startActivityForResult(intent, 1);
                break;
            case R.id.vs_qh_iv:
                if(usingVsdeviceBean == null){
                    Toast.makeText(VideoSurveillanceActivity.this, "暂无可切换通道的设备", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Builds the labels "1" to maxChannelNum. With 4 channels and channel 3, the list
                // is ["1","2","3","4"] and the wheel opens at index 2.
                List<String> list = new ArrayList<>();
                int maxChannelNum = usingVsdeviceBean.getMaxChannelNum();
                for(int i = 1;i <= maxChannelNum;i++){
                    list.add(""+i);
                }
                showChannelDialog(list, channel-1);
                break;
            case R.id.vs_sphf:
                if(0 == userId){
                    Toast.makeText(this, "暂无可回放的设备", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Playback gets the current device and the last channel picked on the wheel as
                // text; the live stream is stopped before the new screen opens.
                Intent playbackIntent = new Intent();
                playbackIntent.setClass(this, PlaybackActivity.class);
                playbackIntent.putExtra("device", usingVsdeviceBean);
                playbackIntent.putExtra("chall_flag",chanll);
                stopRealplay();
                startActivity(playbackIntent);
                break;
            case R.id.vs_tjsb:
                startQrCode();
                break;
            case R.id.vs_tzgg:
                Intent pushIntent = new Intent() ;
                pushIntent.setClass(VideoSurveillanceActivity.this, PushNotActivity.class);
                pushIntent.putExtra("device", usingVsdeviceBean);
                startActivity(pushIntent);
        }
    }

    /**
     * Changes each time the wheel selects an item, even if the picker is then cancelled; it
     * becomes channel only through the picker's sure button.
     */
    private String chanll = "1";
    private void showChannelDialog(List<String> list,int selection){
        WheelView.OnWheelViewListener onWheelViewListener = new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                chanll = item;
                Log.d("lx",chanll);
            }
        } ;
        showChoiceDialog(list,selection,onWheelViewListener);
    }

    private void showChoiceDialog(List<String> list,int selection,WheelView.OnWheelViewListener onWheelViewListener) {
        final View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_wheelview,null);
        WheelView wheelView = (WheelView) inflate.findViewById(R.id.wheel_view);
        wheelView.setOffset(1);
        wheelView.setItems(list);
        wheelView.setSeletion(selection);

        wheelView.setOnWheelViewListener(onWheelViewListener);
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(inflate);
        // The picker spans the full width at the bottom.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setAnimationStyle(R.anim.activity_fade_close_enter);

        popupWindow.showAtLocation(lx_sv, Gravity.BOTTOM, 0, 0);

        inflate.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopRealplay();
                // Stops on the old channel, parses the picked text into channel, then starts on
                // it. For example, picking "2" while on 1 stops channel 1 and starts channel 2.
                channel = Integer.parseInt(chanll);
                startRealplay();
                popupWindow.dismiss();
            }
        });

        inflate.findViewById(R.id.cannel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void startQrCode() {
        // 申请相机权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
            return;
        }
        // 二维码扫码
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads a result of the form uid&name[&password]; split with limit -1 keeps empty parts.
        // "ABC&Cam&pw" gives uid ABC, name and alias Cam and password pw. "ABC&Cam" has no third
        // part, so split[2] throws, the exception is caught and the password stays empty. Any text
        // containing "&" has at least two parts, so split[1] always exists.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            //处理扫描结果
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("qr_scan_result");
            VSDeviceInfoBean vsDeviceInfoBean = new VSDeviceInfoBean() ;
            if(scanResult.contains("&")){
                String[] split = scanResult.split("&", -1);
                Log.d(TAG,"LENTH="+split.length);
                vsDeviceInfoBean.setUid(split[0]);
                vsDeviceInfoBean.setName(split[1]);
                vsDeviceInfoBean.setAliasName(split[1]);
                String passWord ="" ;
                try {
                    passWord= split[2];
                } catch (Exception e) {
                    Log.d(TAG, "LENTH="+e.toString());
                }
                vsDeviceInfoBean.setPassWord(passWord);

                //已经添加过此设备则不继续添加
                for (VSDeviceInfoBean bean : datas) {
                    if(bean.getUid().equals(vsDeviceInfoBean.getUid())){
                        Toast.makeText(this, "已添加过此设备！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                //先登录
                VSLoginHepler.login(this, vsDeviceInfoBean, new VSLoginHepler.VsLoginIf() {
                    @Override
                    public void onsuccess(VSDeviceInfoBean info) {
                        //添加入本地存储，缓存
                        info.setAliasName(info.getName());
                        SPUtils.saveDeviceInfo(info);
                        // Stops the old device's stream before userId moves to the new one, then
                        // subscribes alarms and registers both callbacks for it. Play is not
                        // restarted here, and stopRealplay has already set the button to its start
                        // icon.
                        stopRealplay();
                        userId = Long.parseLong(info.getUserId());
                        SubAlarm();
                        CloudEyeAPI.SetStreamDataCallBack(VideoSurveillanceActivity.this, userId);
                        CloudEyeAPI.SetAlarmDataCallBack(VideoSurveillanceActivity.this, userId);
                        usingVsdeviceBean = info;
                        //刷新显示
                        notifView(info);
                    }

                    @Override
                    public void onfaild() {

                    }
                });
            }else {
                Toast.makeText(this, "不支持此设备！", Toast.LENGTH_SHORT).show();
            }
        }
        // Result 1 from either details request code means the device under "device" was edited and
        // is shown again.
        if(requestCode == 1 && resultCode == 1){
            VSDeviceInfoBean info = (VSDeviceInfoBean) data.getExtras().getSerializable("device");
            notifView(info) ;
        }
        if(requestCode == 2 && resultCode == 1){
            VSDeviceInfoBean info = (VSDeviceInfoBean) data.getExtras().getSerializable("device");
            notifView(info) ;
        }
        // Result code 2: the details screen deleted the device under "device". If it was the
        // current one, the next (or none) is shown as after this screen's own delete.
        if(resultCode == 2){
            VSDeviceInfoBean info = (VSDeviceInfoBean) data.getExtras().getSerializable("device");
            if(usingVsdeviceBean.getUid().equals(info.getUid())) showRemaining(); else notifView(info);
        }
    }

    /**
     * Updates the header only when info has the current device's uid, so editing another device
     * leaves the header as it is. The list is always reloaded from storage.
     */
    private void notifView(VSDeviceInfoBean info){
        if(usingVsdeviceBean.getUid().equals(info.getUid())) {
            usingVsdeviceBean = info;
            vs_sbbh.setText(info.getUid());
            vs_sbmc.setText(info.getAliasName());
        }
        List<VSDeviceInfoBean> vSdDeviceInfo = SPUtils.getVSdDeviceInfo();
        datas.clear();
        datas.addAll(vSdDeviceInfo);
        thisAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRealplay();
    }

    /**
     * 开启播放
     * @return 请求序号
     */
    private int startRealplay() {
        // Marks the stream as running and shows the stop icon before the request is sent.
        vs_kq_iv.setImageResource(R.drawable.lx_stop);
        play = true;
        // RealPlay fills sqno with the request's number. GetResponsev2 is then called with that
        // number and 500 on the calling thread, which for the click handlers is the main thread.
        // The reply is only logged.
        int[] sqno = new int[1];
        Gson gson = new Gson();
        ReplayInfo realPlay = new ReplayInfo();
        realPlay.setChannel(channel);
        realPlay.setStreamType(STREAM_TYPE);
        ArrayList<Integer> params = new ArrayList<Integer>();
        // The params are 1 to num-1, the same list stopRealplay sends.
        for (int i = 1; i < num; i++) {
            params.add(Integer.valueOf(i));
        }
        realPlay.setParams(params);
        String realplay = gson.toJson(realPlay);
        Log.e("cloudeye", "===realplay===" + realplay);
        CloudEyeAPI.RealPlay(userId, realplay, sqno);

        Log.e("cloudeye", "===sqno===" + sqno[0]);
        String ret = CloudEyeAPI.GetResponsev2(sqno[0], 500);
        Log.e("cloudeye", "===realplay-----aaaa===" + ret);
        return sqno[0];
    }

    /**
     * 暂停播放
     * @return 请求序号
     */
    private int stopRealplay() {
        // Builds the same request as startRealplay from the current userId, channel and
        // STREAM_TYPE, so callers must stop before changing any of them. No response is awaited.
        play = false ;
        vs_kq_iv.setImageResource(R.drawable.lx_kq);
        int[] sqno = new int[1];
        Gson gson = new Gson();
        ReplayInfo realPlay = new ReplayInfo();
        realPlay.setChannel(channel);
        realPlay.setStreamType(STREAM_TYPE);
        ArrayList<Integer> params = new ArrayList<Integer>();
        for (int i = 1; i < num; i++) {
            params.add(Integer.valueOf(i));
        }
        realPlay.setParams(params);
        String realplay = gson.toJson(realPlay);
        Log.e("cloudeye", "===realplay===" + realplay);
        CloudEyeAPI.StopRealPlay(userId, realplay, sqno);

        return sqno[0];
    }

    /**
     * 数据回调的地方
     */
    public int StreamDataCallBack(long UserId, final byte[] head, int headLen, final byte[] body, final int bodyLen, Object UserPtr) {
        //如果UserId != userId，说明传来的视频数据不是主动获取的视频数据流
        if (UserId != userId) return 0;

        //使用ThreadManagerUtil中的start方法进行线程调度
        ThreadManagerUtil.start(new Runnable() {
            @Override
            public void run() {
                try {
                    byte zhentype = body[28];//帧类型
                    int payloadlen = bodyLen;
                    // A little-endian short at head offset 2. Only code 1 is decoded; code 4 is
                    // only logged, and every other code is ignored.
                    short controlcode = Packet.byteArrayToShort_Little(head, 2);
                    if (controlcode != 1) {
                        if (controlcode == 4) {
                            Log.d("lsc", "历史流");
                        }
                    } else {
                        //解析视频头
                        Streamhead streamhead = new Streamhead();
                        streamhead.parseHead(head);
                        int frameid = 0;
                        //从接收到的视频数据流获取帧Id
                        frameid = Packet.byteArrayToInt_Little(body, 8);
                        //从视频头获取时间戳
                        long timestamp = 0;
                        // Combines the two header times as mtime × 1,000,000 + stime; for example,
                        // mtime 2 and stime 500 give 2,000,500.
                        timestamp = streamhead.getMtime() * 1000 * 1000 + streamhead.getStime();
                        //偏移36之后为原始h264数据
                        surfaceView.Decode(zhentype, streamhead.getWight(), streamhead.getHeight(), Arrays.copyOfRange(body, 36, body.length), payloadlen - 36, frameid, streamhead.getZhentype(), timestamp);
                    }
                    Thread.sleep(5);
                } catch (Exception e) {
                    // Any failure, such as a body shorter than the offsets read above, drops that
                    // frame and only logs it.
                    Log.d("lsc", "111" + e.toString());
                }

            }
        });
        return 0;
    }
    /**
     * Runs on the calling thread, unlike the stream callback. Only control code 6 is handled, and
     * the report is saved through SPUtils.
     */
    public int AlarmDataCallBack(long UserId, byte[] head, int headLen, byte[] body, int bodyLen, Object UserPtr) {

        short controlcode = Packet.byteArrayToShort_Little(head, 2);

        try {
            if (6 == controlcode) {
                String RetString = new String(body);
                // Strips the outer braces from the body text and puts a name field holding the
                // alias of the device that raised it (UserId) in front. For example, body {"a":1}
                // with alias Cam gives {name:Cam,"a":1}. The unquoted key relies on Gson's lenient
                // parsing.
                String name = "";
                for (VSDeviceInfoBean bean : datas) {
                    // The last device in datas with a matching user id sets the name; with no
                    // match the name stays empty.
                    if (String.valueOf(UserId).equals(bean.getUserId())) name = bean.getAliasName();
                }
                String Alarm = "{name:"+name+"," + RetString.substring(1, RetString.lastIndexOf("}")) + "}";
                // Parsed into a ReportBean and stored.
                ReportBean reportBean = new Gson().fromJson(Alarm, ReportBean.class);
                SPUtils.saveAlarmInfo(reportBean);
                Log.i("renhe", Alarm);
            }
        }catch (Exception e){

        }
        return 0;
    }
}
