/*
 * Reads the task from the intent, keeps only the stored TaskListBean rows of the task's line, and
 * shows them in a CommAdapter list whose rows give the device, the position and whether it is
 * inspected. A tap on an uninspected row opens a text dialog. Confirming it updates that row and
 * writes a new OfflineDataBean built from task and row fields. The list and the adapter share
 * mList, so changing a row and notifying the adapter is all the refresh needs.
 */
package com.dalritor.wymc.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.CommAdapter;
import com.dalritor.wymc.adapter.ViewHolder;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.db.bean.OfflineDataBean;
import com.dalritor.wymc.db.bean.TaskListBean;
import com.dalritor.wymc.db.bean.TranslateTaskBean;
import com.dalritor.wymc.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * One stored inspection task (extra "key1", a TranslateTaskBean): lists the devices of its line
 * (TaskListBean rows) and records an inspection of a device. The record is kept as an
 * OfflineDataBean, which MainHomeFragment uploads, and the screen then returns result 2.
 */
public class TranslateDetailActivity extends BaseActivity {
    private TranslateTaskBean task;
    /**
     * The adapter keeps this list by reference rather than a copy, so rows changed in save show
     * after notifyDataSetChanged.
     */
    private List<TaskListBean> mList = new ArrayList<TaskListBean>();
    private CommAdapter<TaskListBean> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list, false, true);
        // The caller must put the task under "key1"; the title and the line id below are read from
        // it directly.
        task = (TranslateTaskBean) getIntent().getSerializableExtra("key1");
        setTitle(task.getLine_name());
        // findAll loads the whole TaskListBean table and filters it in memory; a task with a null
        // line id matches nothing, so the list stays empty.
        for (TaskListBean item : DataSupport.findAll(TaskListBean.class)) {
            if (task.getSr_ins_line_id() != null && task.getSr_ins_line_id().equals(item.getSr_ins_line_id())) {
                mList.add(item);
            }
        }
        EmptyLayout emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // Checked only once, here; rows are never added or removed on this screen, so the empty
        // view stays correct.
        if (mList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setErrorType(3);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        ListView listView = (ListView) findViewById(R.id.listview);
        mAdapter = new CommAdapter<TaskListBean>(mContext, mList, R.layout.item_list1) {
            @Override
            public void convert(ViewHolder holder, TaskListBean item) {
                // Status "1" is the mark save sets; any other value, null included, reads as not
                // inspected.
                holder.setText(R.id.tv_list1_text, item.getDeviceName() + " " + item.getPositionName()
                        + ("1".equals(item.getStatus()) ? "  已巡检" : "  未巡检"));
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TaskListBean item = mAdapter.getItem(position);
                // A device already inspected is not recorded again.
                if (!"1".equals(item.getStatus())) {
                    inspect(item);
                }
            }
        });
    }

    /**
     * Asks for the situation found at the device, then records it.
     */
    private void inspect(final TaskListBean item) {
        final EditText edit = new EditText(mContext);
        edit.setHint("巡检情况");
        new AlertDialog.Builder(mContext).setTitle(item.getDeviceName()).setView(edit)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The trimmed text is saved as it is, so an empty entry still marks the
                        // device inspected; Cancel closes the dialog without saving.
                        save(item, edit.getText().toString().trim());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void save(TaskListBean item, String situ_des) {
        item.setSitu_des(situ_des);
        // Inspection time as milliseconds since the epoch, written as a decimal string.
        item.setIns_time(String.valueOf(System.currentTimeMillis()));
        item.setStatus("1");
        // The row is stored as inspected, so when the screen is reopened the filter at the tap
        // keeps it from being recorded twice.
        item.save();
        OfflineDataBean offline = new OfflineDataBean();
        // The routing id comes from the task, while the line, device and user ids come from the
        // row.
        offline.setSr_ins_routing_id(task.getSr_ins_routing_id());
        offline.setSr_ins_line_id(item.getSr_ins_line_id());
        offline.setDevice_id(item.getDevice_id());
        offline.setS_propertity_user_id(item.getS_propertity_user_id());
        offline.setSitu_des(situ_des);
        offline.setUserid(String.valueOf(CustomApplication.getUserinfo().user_id));
        offline.setUuid(CustomApplication.getDeviceId_2());
        offline.save();
        // The row object itself was changed, so notifying is enough for convert to redraw it as
        // inspected.
        mAdapter.notifyDataSetChanged();
        // TranslateActivity reloads its tasks on result 2.
        setResult(2);
    }
}
