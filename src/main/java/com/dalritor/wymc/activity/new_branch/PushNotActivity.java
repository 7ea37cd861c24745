/*
 * Lists stored alarm records for one device. onCreate sets the layout and binds the views, then
 * initView keeps only the saved alarms whose uid matches the VSDeviceInfoBean passed as the
 * "device" extra, reverses them and hands them to ThisAdapter. ThisAdapter turns the first alarm
 * entry of each record into a title, a sentence, the record's name and a time. The back image only
 * closes the screen.
 */
package com.dalritor.wymc.activity.new_branch;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.VSDeviceInfoBean;
import com.dalritor.wymc.bean.new_branch.ReportBean;
import com.dalritor.wymc.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息推送
 */

public class PushNotActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.push_rv)
    RecyclerView push_rv;


    @Bind(R.id.push_fh)
    ImageView push_fh;

    /**
     * Backing list shared with thisAdapter; it is filled once in initView and is not changed
     * afterwards.
     */
    List<ReportBean> datas = new ArrayList<>();
    ThisAdapter thisAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_not);
        // Binding must come after setContentView and before initView, which uses push_rv.
        ButterKnife.bind(this);
        initView();
        addListener();
    }

    private void initView() {
        // Only the chosen camera's entries are copied into datas (none without a camera), so the
        // reverse below reorders only datas and not the returned list.
        VSDeviceInfoBean device = (VSDeviceInfoBean) getIntent().getSerializableExtra("device");
        for (ReportBean bean : SPUtils.getAlarmInfo()) {
            if (device != null && device.getUid().equals(bean.getUid())) datas.add(bean);
        }
        // Reverses the stored order, so the entry that is last in the saved list shows at the top.
        Collections.reverse(datas);

        // A span count of 1 makes the grid a single vertical column.
        push_rv.setLayoutManager(new GridLayoutManager(this,1));
        thisAdapter = new ThisAdapter(R.layout.push_recycleview_item,datas);
        push_rv.setAdapter(thisAdapter);
    }

    private void addListener() {
        push_fh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()== R.id.push_fh){
            finish();
        }
    }
    /**
     * Fills push_recycleview_item rows from the ReportBean entries held in datas.
     */
    class ThisAdapter extends BaseQuickAdapter<ReportBean,BaseViewHolder>{

        public ThisAdapter(int layoutResId, @javax.annotation.Nullable List<ReportBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ReportBean bean) {
            String s = "";
            String uid = bean.getUid();
            // Only the first alarm entry of a record is shown; a record with an empty alarm list
            // makes get(0) throw.
            ReportBean.AlarmDataBean alarmDataBean = bean.getAlarm_data().get(0);
            if (uid.equals(uid)) {
                // Maps the alarm type code to a label. Codes not listed, for example 2 or 3, leave
                // s empty, so the title is blank and the sentence reads "…通道发生了警告".
                switch (alarmDataBean.getType()) {
                    case 1:
                        //视频移动侦测
                        s = "移动检测";
                        break;
                    case 4:
                        //视频遮挡
                        s = "视频遮挡";
                        break;
                    case 5:
                        //磁盘满
                        s = "磁盘满";
                        break;
                    case 6:
                        //磁盘错误
                        s = "磁盘错误";
                        break;
                    case 7:
                        //非法访问
                        s = "非法访问";
                        break;
                    case 8:
                        //网线断开
                        s = "网线断开";
                        break;
                    case 9:
                        //ip冲突
                        s = "ip冲突";
                        break;
                    case 27:
                        //火灾
                        s = "火灾";
                        break;
                }
            }
            holder.setText(R.id.push_item_title,s);
            // Example: name "门口", param 2 and type 4 give "门口的2通道发生了视频遮挡警告".
            holder.setText(R.id.push_item_content,bean.getName()+"的"+alarmDataBean.getParam()+"通道发生了"+s+"警告");
            holder.setText(R.id.push_item_sbmc,bean.getName());
            holder.setText(R.id.push_item_time,alarmDataBean.getTime());
        }
    }
}
