/*
 * Shows four fixed option labels as checkboxes. initview fills datas and attaches ThisAdapter in a
 * one-column grid, and addListener makes both the back image and the confirm text call finish().
 * Checking a box only swaps its button drawable, and finish() is the only action taken, so no
 * check state is kept after the screen closes.
 */
package com.dalritor.wymc.activity.new_branch;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalritor.wymc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息推送配置页面
 */

public class PushSetActivity extends Activity {
    @Bind(R.id.push_set_rv)
    RecyclerView push_set_rv;
    @Bind(R.id.push_setting_finish)
    TextView push_setting_finish;
    @Bind(R.id.push_set_fh)
    ImageView push_set_fh;
    ThisAdapter thisAdapter;
    /**
     * Option labels, filled once in initview before the adapter is created.
     */
    List<String> datas = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_setting);
        ButterKnife.bind(this);
        initview();
        addListener();
    }

    private void initview() {
        datas.add("设置选项1");
        datas.add("设置选项2");
        datas.add("设置选项3");
        datas.add("设置选项4");
        push_set_rv.setLayoutManager(new GridLayoutManager(this,1));
        thisAdapter = new ThisAdapter(R.layout.push_set_recycleview_item,datas);
        push_set_rv.setAdapter(thisAdapter);
    }

    private void addListener() {
        push_set_fh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Confirm does the same as back: it closes the screen without reading the checkboxes.
        push_setting_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                finish();
            }
        });
    }

    class ThisAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

        public ThisAdapter(int layoutResId, @javax.annotation.Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String s) {
            // The listener is set on every bind and replaces the one left from an earlier row,
            // since a CheckBox holds a single change listener.
            final CheckBox cb = holder.getView(R.id.push_setting_item_cb);
            cb.setText(s);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The drawable follows check changes only; until the first toggle, the box
                    // shows whatever button the item layout gives it.
                    if (isChecked){
                        cb.setButtonDrawable(R.drawable.push_setting_checked);
                    }else {
                        cb.setButtonDrawable(R.drawable.push_setting_unchecked);
                    }
                }
            });
        }
    }
}
