/*
 * Shows the product details of one device, among them model, ratings and two levels of device
 * type, in fourteen TextViews. onCreate receives the record as a Serializable argument under
 * "key1", onCreateView inflates and binds fragment_facility_info_edit_02, and onViewCreated copies
 * the record into the views through bindView. ButterKnife.unbind in onDestroy nulls the fields
 * again, so nothing may write to them after that.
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

public class PublicFacility02Fragment extends BaseFragment {
    @Bind(R.id.facility_edit_facility_model)
    TextView textFacilityModel;
    @Bind(R.id.facility_edit_factory_number)
    TextView textFactoryNumber;
    @Bind(R.id.facility_edit_facility_params)
    TextView textFacilityparams;
    @Bind(R.id.facility_edit_manufacturer)
    TextView textManufacturer;
    @Bind(R.id.facility_edit_facility_supplier)
    TextView textFacilitySupplier;
    @Bind(R.id.facility_edit_factory_date)
    TextView textFactoryDate;
    @Bind(R.id.facility_edit_keep_date)
    TextView textKeepDate;
    @Bind(R.id.facility_edit_rated_current)
    TextView textRatedCurrent;
    @Bind(R.id.facility_edit_rated_voltage)
    TextView textRatedVoltage;
    @Bind(R.id.facility_edit_rated_frequency)
    TextView textRatedFrequency;
    @Bind(R.id.facility_edit_rated_power)
    TextView textRatedPower;
    @Bind(R.id.facility_edit_total_power)
    TextView textTotalPower;
    /*一级设备类型*/
    @Bind(R.id.facility_spn_facility_type01)
    TextView textDeviceType01;
    /*二级设备类型*/
    @Bind(R.id.facility_spn_facility_type02)
    TextView textDeviceType02;

    /**
     * Null when no arguments were given or "key1" is missing. In that case bindView returns at
     * once and the views keep their layout text.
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
        View v = getViews(inflater, R.layout.fragment_facility_info_edit_02, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(facilityInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and only clears the bound fields; facilityInfo is left as it
        // is.
        ButterKnife.unbind(this);
    }

    void bindView(VallageDeviceInfo info) {
        if (info == null) {
            return;
        }
        textFacilityModel.setText(CommUtils.decode(info.p_device_model));
        textFactoryNumber.setText(CommUtils.decode(info.p_device_serial_number));
        textFacilityparams.setText(CommUtils.decode(info.p_device_technical_param));
        textManufacturer.setText(CommUtils.decode(info.p_device_manufacturers));
        textFacilitySupplier.setText(CommUtils.decode(info.p_device_suppliers));
        // The manufacture time goes to setText without CommUtils.decode, unlike every other value
        // here, so it is shown exactly as stored.
        textFactoryDate.setText(info.p_device_manufacture_time);
        textKeepDate.setText(CommUtils.decode(info.p_device_maintenance_cycle));
        textRatedVoltage.setText(CommUtils.decode(info.p_device_rated_voltage));
        textRatedCurrent.setText(CommUtils.decode(info.p_device_rated_current));
        textRatedFrequency.setText(CommUtils.decode(info.p_device_rate));
        textRatedPower.setText(CommUtils.decode(info.p_devcie_power));
        textTotalPower.setText(CommUtils.decode(info.p_device_total_power));
        // Both type levels are shown from their name fields in the record rather than being looked
        // up in a code list, the way PublicFacility01Fragment looks up the unit.
        textDeviceType01.setText(CommUtils.decode(info.p_device_l_one_name));
        textDeviceType02.setText(CommUtils.decode(info.p_device_l_two_name));
    }
}
