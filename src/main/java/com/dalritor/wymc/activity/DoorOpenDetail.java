/*
 * Shows one door-opening record passed in the "data" extra as a serializable bean. After the
 * layout is set and ButterKnife binds the seven views, initData fills the address, user, identity,
 * gate, open type and time. It then loads the record's photo with Picasso.
 */
package com.dalritor.wymc.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.OpenDoorRecords;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.DateUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

/**
 * 开门详情
 */
public class DoorOpenDetail extends BaseActivity {
    @Bind(R.id.door_open_detail_address)
    TextView txtAddress;
    @Bind(R.id.door_open_detail_user_name)
    TextView txtUserName;
    @Bind(R.id.door_open_detail_user_type)
    TextView txtUserType;
    @Bind(R.id.door_open_detail_equipment_name)
    TextView txtEquipmentName;
    @Bind(R.id.door_open_detail_open_type)
    TextView txtOpenType;
    @Bind(R.id.door_open_detail_open_date)
    TextView txtDate;
    @Bind(R.id.door_open_detail_image)
    ImageView imageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_open_detail);
        // Binding must follow setContentView, because the bound views are found in that layout.
        ButterKnife.bind(this);
        setTitle("开门详情");
        initData();
    }

    private void initData() {
        // The screen depends on this extra; without it dataBean is null and the calls below throw.
        OpenDoorRecords.DataBeanX.DataBean dataBean = (OpenDoorRecords.DataBeanX.DataBean) getIntent().getSerializableExtra("data");
        // Project, building and room are joined first and then decoded as one string.
        txtAddress.setText(CommUtils.decode(dataBean.getProject_name() + dataBean.getBuilding_name() + dataBean.getRoom_number()));
        txtUserName.setText(dataBean.getReal_name());
        txtUserType.setText(dataBean.getIdentityTxt());
        txtEquipmentName.setText(dataBean.getGate_name());
        txtOpenType.setText(dataBean.getTypeTxt());
        // created_at is in seconds and is scaled to milliseconds before formatting; for example
        // "120" becomes 120000.
        String stringByFormat = DateUtil.getStringByFormat(Long.parseLong(dataBean.getCreated_at()) * 1000, DateUtil.dateFormatYMDHMS);
        txtDate.setText(CommUtils.decode(stringByFormat));

        try {
            // NO_CACHE and NO_STORE keep the photo out of Picasso's memory cache in both
            // directions, so each visit loads it again. The placeholder shows until the photo
            // arrives, and any exception thrown while setting up the load is only printed.
            Picasso.with(this).load(dataBean.getPhoto())
                    .placeholder(R.drawable.page_icon_empty)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(imageInfo);
        } catch (Exception e) {
            System.out.println("Picasso erro=" + e.toString());
        }
    }
}
