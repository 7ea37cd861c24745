/*
 * Shows the basic record of one device in twelve TextViews. onCreate takes the VallageDeviceInfo
 * stored under "key1" in the arguments, and onCreateView inflates fragment_facility_info_edit_01
 * through getViews and binds the fields with ButterKnife. onViewCreated then fills them through
 * bindView, which has to run after that binding because it writes straight into the fields. Status
 * codes and unit codes become labels through the two convert methods.
 */
package com.dalritor.wymc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalritor.wymc.R;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.TypeCode;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.bean.VallageDeviceInfo;
import com.dalritor.wymc.utils.CommUtils;

public class PublicFacility01Fragment extends BaseFragment {
    /*物业公司*/
    @Bind(R.id.facility_edit_company_name)
    TextView textCompanyName;
    /*服务中心*/
    @Bind(R.id.tv_service_center)
    TextView textServiceCenter;
    /*设备名称*/
    @Bind(R.id.facility_edit_facility_name)
    TextView textFacilityName;
    /*设备编号*/
    @Bind(R.id.facility_edit_facility_code)
    TextView textFacilityCode;
    /*设备数量*/
    @Bind(R.id.facility_edit_facility_number)
    TextView textFacilityNumber;
    /*责任人*/
    @Bind(R.id.facility_edit_responsible_person)
    TextView textResponsiblePerson;
    /*使用状态*/
    @Bind(R.id.facility_tv_used_status)
    TextView textUsedStatus;
    /*安装地点*/
    @Bind(R.id.facility_edit_install_address)
    TextView textInstallAddress;
    /*安装日期*/
    @Bind(R.id.facility_edit_install_date)
    TextView textInstallDate;
    /*交付日期*/
    @Bind(R.id.facility_edit_deliver_date)
    TextView textDeliverDate;
    /*启用日期*/
    @Bind(R.id.facility_edit_used_date)
    TextView editUsedDate;
    /*运行年限*/
    @Bind(R.id.facility_edit_runtime_date)
    TextView textRuntimeDate;

    /**
     * Stays null when the fragment has no arguments or no entry under "key1"; bindView then
     * returns at once and every view keeps its layout text.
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
        View v = getViews(inflater, R.layout.fragment_facility_info_edit_01, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(facilityInfo);

    }

    void bindView(VallageDeviceInfo info) {
        if (info == null) {
            return;
        }

        UserInfo userinfo = CustomApplication.getUserinfo();
        // The service center and company come from the UserInfo that CustomApplication returns,
        // not from info, so these two views show the same values for every device.
        textServiceCenter.setText(CommUtils.decode(userinfo.vallage_name));
        textCompanyName.setText(CommUtils.decode(userinfo.property_company_name));
        textFacilityName.setText(CommUtils.decode(info.b_device_name));
        textFacilityCode.setText(CommUtils.decode(info.b_device_no));
        // The count is used as it is and the unit name is appended with no separator. A unit code
        // with no match in type list 14 adds "", so only the count is shown.
        textFacilityNumber.setText(info.b_deice_number + CommUtils.decode(convertTypeName(info.b_device_unit_type_code)));
        textResponsiblePerson.setText(CommUtils.decode(info.b_device_responsibler));
        // The status goes through convertUsedStatus instead of decode, so only the raw codes "0",
        // "1" and "2" get a label.
        textUsedStatus.setText(convertUsedStatus(info.b_device_status));
        textInstallAddress.setText(CommUtils.decode(info.b_device_instal_place));
        textInstallDate.setText(CommUtils.decode(info.b_device_instal_time));
        textDeliverDate.setText(CommUtils.decode(info.b_device_pay_time));
        editUsedDate.setText(CommUtils.decode(info.b_device_start_run_time));
        textRuntimeDate.setText(CommUtils.decode(info.b_device_run_time));

    }


    /**
     * Looks the unit code up in type list 14. An empty code, no stored list, or a code not in the
     * list gives "".
     */
    String convertTypeName(String str) {
        if (TextUtils.isEmpty(str) || CommUtils.getTypeList(mContext, 14) == null) return "";
        // Returns the first entry whose type_code equals str exactly, so if codes are duplicated
        // the earliest entry wins.
        for (TypeCode typeCode : CommUtils.getTypeList(mContext, 14)) {
            if (str.equals(typeCode.type_code)) {
                return typeCode.type_name;
            }
        }
        return "";
    }

    /**
     * Maps "0", "1" and "2" to their fixed labels and anything else to "". Null also gives "",
     * because each equals is called on the literal rather than on str.
     */
    String convertUsedStatus(String str) {
        return "0".equals(str) ? "故障 " : "1".equals(str) ? "暂停使用" : "2".equals(str) ? "在用" : "";
    }
}
