/*
 * Replays recorded video from one device channel through the CloudEyeAPI SDK. onCreate reads the
 * device bean and the starting channel from the intent, binds the views and calls initView.
 * initView fills the speed list, adds the MySurfaceView decode target, registers this activity for
 * stream data and opens the date picker. A confirmed date or a confirmed channel change stops any
 * running replay and calls Replay, which looks up recorded files, starts replay of the first one
 * and stores replayID. Speed picks and stopReplay then act on that replayID, while
 * StreamDataCallBack hands incoming frames to tasks that decode them onto the surface view.
 */
package com.dalritor.wymc.activity.new_branch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnChangeLisener;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.google.gson.Gson;
import com.ml.cloudeye.customview.MySurfaceView;
import com.ml.cloudeye.model.FindFileModel;
import com.ml.cloudeye.model.ReplayBean;
import com.ml.cloudeye.utils.Packet;
import com.p2p.cloudclientsdk.CloudEyeAPI;
import com.p2p.cloudclientsdk.ThreadManagerUtil;
import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.VSDeviceInfoBean;
import com.dalritor.wymc.view.photoview.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频回放界面
 */

public class PlaybackActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.pb_fh)
    ImageView pb_fh;
    @Bind(R.id.pb_qhhm)
    Button pb_qhhm;
    @Bind(R.id.pb_sbbh)
    TextView pb_sbbh;
    @Bind(R.id.pb_sbmc)
    TextView pb_sbmc;
    @Bind(R.id.pb_bs)
    TextView pb_bs;
    @Bind(R.id.pb_xzsj)
    TextView pb_xzsj;
    @Bind(R.id.pb_tab)
    ImageView pb_tab;
    @Bind(R.id.rl_pb)
    RelativeLayout rl_pb;
    @Bind(R.id.fl_pb)
    FrameLayout fl_pb;
    @Bind(R.id.pb_rv)
    RecyclerView recyclerView;

    /**
     * Built in initView and given its click listener in addListener, so initView must run first.
     */
    ThisAdapter thisAdapter;

    /**
     * Parsed from the device bean in onCreate. It is passed to every CloudEyeAPI call and compared
     * with the ID of each stream callback.
     */
    private long userId;
    private VSDeviceInfoBean vsDeviceInfoBean;//设备详情
    /**
     * Channel actually used for replay and speed commands. The default 1 is replaced by the
     * chall_flag extra in onCreate, and later only by a parsed chanll.
     */
    private int channel = 1;

    /**
     * Holds the last item the channel wheel reported, as text. It is copied into channel only when
     * the picker's sure button is pressed, and it keeps its old value if the wheel reports
     * nothing.
     */
    String chanll = "1";//通道
    /**
     * Speed labels shown in the list. The item click maps each label to its multiple, so the
     * labels must match the switch cases there.
     */
    List<String> datas = new ArrayList<>();

    /**
     * Surface added to fl_pb in initView. StreamDataCallBack feeds decoded history frames to it.
     */
    MySurfaceView mySurfaceView;

    /**
     * Stays empty until a date is confirmed. While it is empty, the channel button refuses to
     * open, and Replay derives both search times from it.
     */
    private String nowTime = ""; //回放时间

    /**
     * 0 means no replay has started, and stopReplay then sends nothing. Replay sets it from the
     * replay response.
     */
    private int replayID = 0; //用于关闭回放

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_playback);
        ButterKnife.bind(this);

        // The intent must carry a "device" bean with a numeric user id and a numeric chall_flag
        // string. Otherwise the parse calls below throw and onCreate fails.
        Intent intent = getIntent();
        vsDeviceInfoBean = (VSDeviceInfoBean) intent.getSerializableExtra("device");
        String chall_flag = intent.getStringExtra("chall_flag");
        userId = Long.parseLong(vsDeviceInfoBean.getUserId());
        channel = Integer.parseInt(chall_flag);

        // initView must come before addListener because it creates thisAdapter, and both rely on
        // the views bound above.
        initView();
        addListener();
    }

    private void addListener() {
        pb_xzsj.setOnClickListener(this);
        pb_tab.setOnClickListener(this);
        pb_fh.setOnClickListener(this);
        pb_qhhm.setOnClickListener(this);
        // A speed pick highlights the chosen label and maps it to a multiple. It then sends
        // command 6 twice for the current replayID, once with stream type 1 and once with 0. The
        // two results are only logged.
        thisAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                pb_bs.setText(datas.get(position));

                int multiple = 0;
                // Repaints every label so that only the clicked one keeps the highlight drawable.
                for (int i = 0; i < datas.size(); i++) {
                    View v = adapter.getViewByPosition(recyclerView, i, R.id.pb_item_tv);
                    if (position == i) {
                        v.setBackground(getDrawable(R.drawable.bg_shape_bule));

                    } else {
                        v.setBackgroundColor(getColor(R.color.play_back));//改变颜色
                    }
                }
                // datas holds only these four labels, so multiple always leaves the switch as 1,
                // 2, 4 or 8. For example, "4x" sends 4.
                switch (datas.get(position)) {
                    case "1x":
                        multiple = 1;
                        break;
                    case "2x":
                        multiple = 2;
                        break;
                    case "4x":
                        multiple = 4;
                        break;
                    case "8x":
                        multiple = 8;
                        break;
                }


                boolean b = ctrReplay(userId, replayID, 6,
                        1, channel, multiple, 1);
                boolean b1 = ctrReplay(userId, replayID, 6,
                        1, channel, multiple, 0);
                Log.d("lsccc", multiple + "\nb=" + b + "\nb1=" + b1);

            }
        });
    }

    /**
     * The wheel listener only records the scrolled item in chanll. The channel switch itself waits
     * for the sure button in showChoiceDialog.
     */
    private void showChannelDialog(List<String> datas, int select) {

        showChoiceDialog(datas, select, new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                chanll = item;
                Log.d("lx", chanll);
            }
        });
    }

    /**
     * Shows pl in a wheel at the bottom of the screen with selectedIndex preselected. Cancel just
     * closes the popup and leaves channel and the running replay alone.
     */
    private void showChoiceDialog(List<String> pl, int selectedIndex, WheelView.OnWheelViewListener onWheelViewListener) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_wheelview, null);

        WheelView wheelView = (WheelView) view.findViewById(R.id.wheel_view);
        wheelView.setOffset(1);
        wheelView.setItems(pl);
        wheelView.setSeletion(selectedIndex);
        wheelView.setOnWheelViewListener(onWheelViewListener);

        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.anim.activity_fade_close_enter);
        popupWindow.showAtLocation(rl_pb, Gravity.BOTTOM, 0, 0);


        // Sure stops the current replay before parsing chanll. A non-numeric chanll keeps the old
        // channel, and Replay restarts on it.
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopReplay();
                try {
                    channel = Integer.parseInt(chanll);
                } catch (Exception e) {

                }
                Replay();
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.cannel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Runs once from onCreate. The speed list, the surface view and the device labels are set up
     * before setTime opens the date picker, so the screen starts by asking for a replay time.
     */
    private void initView() {
        datas.add("1x");
        datas.add("2x");
        datas.add("4x");
        datas.add("8x");

        thisAdapter = new ThisAdapter(R.layout.pb_recycleview_item, datas);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(thisAdapter);

        mySurfaceView = new MySurfaceView(this);
        fl_pb.addView(mySurfaceView);
        pb_sbmc.setText(vsDeviceInfoBean.getAliasName());
        pb_sbbh.setText(vsDeviceInfoBean.getUid());

        setTime();


        // Registers this activity with the SDK for userId. StreamDataCallBack below checks
        // incoming frames against the same userId.
        CloudEyeAPI.SetStreamDataCallBack(PlaybackActivity.this, userId);

    }

    @Override
    public void onClick(View v) {
        // Back finishes the activity, which leads to onDestroy stopping the replay. The time
        // button reopens the same picker used at start.
        switch (v.getId()) {
            case R.id.pb_fh:
                finish();
                break;
            case R.id.pb_qhhm://切换通道

                if ("".equals(nowTime)) {
                    Toast.makeText(this, "请确定回放时间！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This local list shadows the speed labels in the datas field and only feeds the
                // channel wheel.
                List<String> datas = new ArrayList<String>();
                int maxChannel = vsDeviceInfoBean.getMaxChannelNum();
                // Entries run from 1 to maxChannel. For example, 4 gives "1" to "4". That is why
                // the preselected index is channel−1.
                for (int i = 1; i <= maxChannel; i++) {
                    datas.add(i + "");
                }
                showChannelDialog(datas, (channel - 1));
                break;
            case R.id.pb_xzsj://选择时间
                setTime();
                break;
        }
    }

    /**
     * 时间设置
     */
    private void setTime() {
        // A confirmed date becomes nowTime in yyyy-MM-dd HH:mm:ss form and immediately restarts
        // replay. The change callback does nothing, so scrolling the picker alone has no effect.
        DatePickDialog dialog = new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(0);
        //设置标题
        dialog.setTitle("选择时间");
        //设置类型
        dialog.setType(DateType.TYPE_ALL);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd HH:mm:ss");
        //设置选择回调
        dialog.setOnChangeLisener(new OnChangeLisener() {
            @Override
            public void onChanged(Date date) {

            }
        });
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // Replay relies on this exact pattern when it cuts the day part out of nowTime at
                // the first ':'.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                nowTime = format.format(date);
                pb_xzsj.setText(nowTime);
                Log.d("lsc", "format=" + nowTime);

                // Stopping before Replay sends a stop for the old replayID before a new replay is
                // requested.
                stopReplay();
                Replay();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Stops the replay still running when the screen closes. With replayID 0, nothing is sent.
        super.onDestroy();
        stopReplay();
    }


    /**
     * 发送回放控制命令。
     *
     * @param userId       用户id
     * @param replayId     回放ID
     * @param Cmd          控制命令
     * @param mode         模式
     * @param channel      通道号
     * @param SpeedMultiple 播放的倍数
     * @param StreamType   码流类型
     * @return ControlReplay 返回非0时为true
     */
    private boolean ctrReplay(long userId, int replayId, int Cmd,
                              int mode, int channel, int SpeedMultiple, int StreamType) {
        // Receives the SDK's output value, which is discarded here. Only the return code decides
        // the boolean.
        int[] result = new int[1];

        // Params is positional (mode, channel, speed multiple, then stream type), so the order of
        // these adds is part of the request.
        ArrayList<Integer> param = new ArrayList<>();
        param.add(mode);  //模式
        param.add(channel);   //通道号
        param.add(SpeedMultiple);   //播放的倍数    1x2x4x8x
        param.add(StreamType);  //码流类型

        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("ReplayId", replayId);
        reqMap.put("Cmd", Cmd);
        reqMap.put("Params", param);
        // For a 2x pick on channel 1, this yields ReplayId, Cmd 6 and Params [1,1,2,1] on the
        // first call and [1,1,2,0] on the second.
        String json = new Gson().toJson(reqMap);
        return CloudEyeAPI.ControlReplay(userId, json, result) != 0;
    }

    /**
     * Makes two request and response rounds, each waited on through GetResponsev2. FindFile
     * searches the channel's recordings from nowTime to the end of that day, and on a non-empty
     * result Replay starts the first file found. Any empty, unparsable or missing answer shows a
     * toast and leaves replayID unchanged.
     */
    private void Replay() {

        Log.e("Replay", "userID=" + userId + "\n" + "Channel" + channel);

        int StreamType = 1;
        int[] reqId = new int[1];

        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("Channel", channel);
        reqMap.put("FileType", StreamType);

        // BeginTime is nowTime with z00 appended, so it inherits nowTime's format exactly.
        String stime = nowTime + "z00";

        reqMap.put("BeginTime", stime);
        String itime = "";
        // In yyyy-MM-dd HH:mm:ss the first ':' is at index 13, so substring(0, 11) keeps the date
        // and its trailing space. etime then becomes that date followed by 23:59:59z00. With no
        // ':' itime stays empty.
        if (nowTime.contains(":")) {
            int index = nowTime.indexOf(":");
            itime = nowTime.substring(0, index - 2);
        }
        Log.d("Replay", itime);

        String etime = itime + "23:59:59z00";


        reqMap.put("EndTime", etime);
        String json = new Gson().toJson(reqMap);
        // reqId receives the request id that GetResponsev2 then waits on, with 5000 as its wait
        // argument.
        CloudEyeAPI.FindFile(userId, json, reqId);
        String responseJson = CloudEyeAPI.GetResponsev2(reqId[0], 5000);
        Log.e("Replay", "===findFile===" + responseJson + "\n" + stime);
        List<FindFileModel.ParamBean.FileInfoBean> fileInfo;
        try {
            // A null model throws on getParam before the check below runs, and the catch then
            // shows the same toast.
            FindFileModel findFileModel = new Gson().fromJson(responseJson, FindFileModel.class);
            fileInfo = findFileModel.getParam().getFileInfo();
            // An empty or missing file list aborts playback and keeps the channel. The toast names
            // chanll, the last wheel choice, not channel.
            if (findFileModel == null || fileInfo == null || fileInfo.size() == 0) {
                Toast.makeText(this, "无法查看" + chanll + "通道的" + itime + "录像文件", Toast.LENGTH_SHORT).show();
                return;
            }

        } catch (Exception e) {
            Toast.makeText(this, "无法查看" + chanll + "通道的" + itime + "录像文件", Toast.LENGTH_SHORT).show();

            return;
        }

        Map<String, Object> replayReqMap = new HashMap<String, Object>();
        List<BodyBean> bodyBeanList = new ArrayList<>();
        // A single ReplayParam entry for the current channel, with stream type 1.
        bodyBeanList.add(new BodyBean(channel, 1));

        replayReqMap.put("Mode", 1);
        replayReqMap.put("Count", 1);
        // Only the first file found is replayed, using its own start and stop times rather than
        // nowTime.
        replayReqMap.put("StartTime", fileInfo.get(0).getStartTime());
        replayReqMap.put("StopTime", fileInfo.get(0).getStopTime());
        replayReqMap.put("ReplayParam", bodyBeanList);
        // The returned replayId is only logged. replayID, which speed commands and stopReplay use,
        // comes from the response body instead.
        int replayId = CloudEyeAPI.Replay(userId, new Gson().toJson(replayReqMap), reqId);
        String replayResponseJson = CloudEyeAPI.GetResponsev2(reqId[0], 5000);

        ReplayBean replayBean = new Gson().fromJson(replayResponseJson, ReplayBean.class);
        // No answer, or one without a param body, means the replay did not start.
        if (replayBean == null || replayBean.getParam() == null) {
            Toast.makeText(this, "无法查看" + chanll + "通道的" + itime + "录像文件", Toast.LENGTH_SHORT).show();
            return;
        }
        replayID = replayBean.getParam().getReplayId();

        Log.e("Replay", "replayId===" + replayID + "\n" + replayResponseJson + "\n" + replayId);


    }

    //停止播放
    private int stopReplay() {
        // 0 is also the return value when nothing was stopped. Otherwise the caller gets the
        // request id that StopReplay filled in.
        if (replayID == 0) {
            return 0;
        }
        // 停止回放
        int[] reqId = new int[1];
        CloudEyeAPI.StopReplay(userId, replayID, reqId);
        return reqId[0];
    }


    /**
     * Frames for other user ids are ignored. For matching ones, parsing runs in a task given to
     * ThreadManagerUtil, and the method returns 0 on every path.
     */
    public int StreamDataCallBack(long ID, byte[] pbyFrameHead, int nBufSize1,
                                  byte[] pByInBuffer2, int nBufSize2, Object object) {
        if (ID != userId) {
            return 0;
        }
        ThreadManagerUtil.start(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("StreamDataCallBack", "111");
                    // Read before the packet type is known, so a buffer shorter than 29 bytes
                    // throws into the catch below and the frame is dropped.
                    byte decodeFlag = pByInBuffer2[28];
                    short frameType = 0;
                    long absolutetimes;
                    short width = 0;
                    short height;
                    int stampUs = 0;
                    int stampSeconds = 0;


                    // Packet type 1 is only logged, type 4 frames are parsed and possibly decoded,
                    // and any other type is skipped.
                    short nPacketType = Packet.byteArrayToShort_Little(pbyFrameHead, 2);
                    switch (nPacketType) {
                        // 实时流
                        case 1:
                            Log.d("StreamDataCallBack", "实时流");
                            break;
                        // 历史流
                        case 4:
                            //帧号
                            int framen = Packet.byteArrayToInt_Little(pByInBuffer2, 8);
                            frameType = Packet.byteArrayToShort_Little(pbyFrameHead, 9);
                            Log.d("lsc", "22222=" + frameType);
                            //类型7~12的帧不解码
                            if (frameType != 7 && frameType != 8 && frameType != 9 && frameType != 10 && frameType != 11 && frameType != 12) {

                                //时间戳
                                stampSeconds = Packet.byteArrayToInt_Little(pbyFrameHead, 11);
                                stampUs = Packet.byteArrayToInt_Little(pbyFrameHead, 15);

                                //分辨率
                                width = Packet.byteArrayToShort_Little(pbyFrameHead, 19);
                                height = Packet.byteArrayToShort_Little(pbyFrameHead, 21);

                                //时间戳(微秒)
                                absolutetimes = (long) stampSeconds * 1000 * 1000 + (long) stampUs;
                                Log.d("StreamDataCallBack", "framen=" + framen + "\nframetype=" + frameType + "\nabsolutetimes=" + absolutetimes + "\nwidth=" + width + "\nheight=" + height);
                                // The payload after the first 36 bytes goes to the decoder, with
                                // nBufSize2 - 36 passed as its length.
                                byte info[] = Arrays.copyOfRange(pByInBuffer2, 36, pByInBuffer2.length);
                                mySurfaceView.Decode(decodeFlag, width, height, info, nBufSize2 - 36, framen, frameType, absolutetimes);
                            }

                            Log.d("lsc","历史流"+frameType);
                            break;
                        default:
                            break;
                    }
                    // Every task sleeps 5 ms before ending, and an exception anywhere in the
                    // parsing is only logged.
                    Thread.sleep(5);
                } catch (Exception e) {
                    Log.d("lsc", "111" + e.toString());
                }

            }
        });

        return 0;
    }

    /**
     * Puts each speed label into pb_item_tv of the pb_recycleview_item layout given in initView.
     */
    class ThisAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ThisAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.pb_item_tv, item);
        }
    }

    /**
     * Entry of the ReplayParam list in Replay. Gson writes the two fields under their own names,
     * so renaming them changes the JSON keys Channel and StreamType.
     */
    class BodyBean {

        public BodyBean(int channel, int streamType) {
            Channel = channel;
            StreamType = streamType;
        }

        private int Channel;
        private int StreamType;

        public int getChannel() {
            return Channel;
        }

        public void setChannel(int Channel) {
            this.Channel = Channel;
        }

        public int getStreamType() {
            return StreamType;
        }

        public void setStreamType(int StreamType) {
            this.StreamType = StreamType;
        }
    }
}
