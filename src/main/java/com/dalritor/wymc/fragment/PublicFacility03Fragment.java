/*
 * Shows the repair details of one device in seven TextViews. onCreate reads the record from the
 * "key1" argument, onCreateView inflates fragment_facility_info_edit_03 and binds the fields, and
 * onViewCreated fills them through bindView once the fields exist.
 */
package com.dalritor.wymc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.VallageDeviceInfo;
import com.dalritor.wymc.utils.CommUtils;

public class PublicFacility03Fragment extends BaseFragment {
    @Bind(R.id.facility_edit_repair_company)
    TextView editRepairCompany;
    @Bind(R.id.facility_edit_repair_money)
    TextView editRepairMoney;
    @Bind(R.id.facility_edit_repair_start_date)
    TextView editRepairStartDate;
    @Bind(R.id.facility_edit_repair_end_date)
    TextView editRepairEndDate;
    @Bind(R.id.facility_edit_repair_person)
    TextView editRepairPerson;
    @Bind(R.id.facility_edit_repair_tel)
    TextView editRepairTel;
    @Bind(R.id.facility_edit_desc)
    TextView editRepairDesc;
    /**
     * Null without arguments or without a "key1" entry, which makes bindView return without
     * touching any view.
     */
    VallageDeviceInfo facilityInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            facilityInfo = (VallageDeviceInfo) getArguments().getSerializable("key1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = getViews(inflater, R.layout.fragment_facility_info_edit_03, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come after ButterKnife.bind in onCreateView, because bindView writes to the bound
        // fields and those are null before that.
        bindView(facilityInfo);
    }

    void bindView(VallageDeviceInfo info) {
        if (info == null) {
            return;
        }
        editRepairCompany.setText(CommUtils.decode(info.m_device_company_name));
        editRepairStartDate.setText(CommUtils.decode(info.m_device_start_time));
        // The money view is filled from m_device_deposit, so the amount shown is the record's
        // deposit value.
        editRepairMoney.setText(CommUtils.decode(info.m_device_deposit));
        // The end time skips CommUtils.decode, unlike the start time above it, and is shown
        // exactly as stored.
        editRepairEndDate.setText(info.m_device_end_time);
        editRepairPerson.setText(CommUtils.decode(info.m_device_contact_person));
        editRepairTel.setText(CommUtils.decode(info.m_device_contact_person_mobile));
        editRepairDesc.setText(CommUtils.decode(info.m_device_remark));
    }

}
