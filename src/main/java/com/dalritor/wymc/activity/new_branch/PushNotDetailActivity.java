/*
 * Opens a detail screen for one push message. onCreate sets the layout and binds the views, then
 * init makes the back image close the activity and reads the PushItemBean passed under the
 * "content" extra.
 */
package com.dalritor.wymc.activity.new_branch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.new_branch.PushItemBean;

/**
 * 消息推送详情页
 */

public class PushNotDetailActivity extends Activity {
    @Bind(R.id.push_detail_content)
    TextView push_detail_content;
    @Bind(R.id.push_detail_time)
    TextView push_detail_time;
    @Bind(R.id.push_detail_sbmc)
    TextView push_detail_sbmc;
    @Bind(R.id.push_set_detail_title)
    TextView push_set_detail_title;
    @Bind(R.id.push_set_detail_fh)
    ImageView push_set_detail_fh;
    @Bind(R.id.push_detail_img)
    ImageView push_detail_img;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_not_detail);
        // Must follow setContentView, because the views are looked up in the layout it inflated.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        push_set_detail_fh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent = getIntent();
        // getSerializableExtra returns null when the caller put no "content" extra; a Serializable
        // of another class makes the cast throw ClassCastException.
        PushItemBean serializableExtra = (PushItemBean) intent.getSerializableExtra("content");
    }
}
