/*
 * Carries one bundle of data: a status code, a start and end time, an SMS count and one list for
 * each kind of record, from province trees to door info and fee records. Every field is public and
 * starts null, except status, which starts at 0. Callers read the lists they expect and must check
 * the rest for null. As a Base it is Serializable, and toString prints every field for logging.
 */
package com.dalritor.wymc.bean;

import com.dalritor.wymc.bean.new_branch.OwnerInfoBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * This class covers all the complite data you can use.
 */
public class BaseBeanWithList extends Base {

    public String start_time;
    public String end_time;
    /**
     * This is a primitive int, so a value that was never set reads as 0, not null.
     */
    public int status;
    public String sms_num;
    public List<ProvinceInfo> province;
    public List<NotificationInfo> messInfo;
    public LinkedList<PropertyServicePersonalInfo> vallageUserInfo;
    public LinkedList<OwnerCommitteeInfo> vallageCommitteeInfo;
    /**
     * This is the only ArrayList here; the other lists are LinkedList or List. Code typed against
     * a concrete class must match each field's own type.
     */
    public ArrayList<CompaintInfo> compaintList;
    public LinkedList<ManagerMailBoxInfo> manageBoxList;
    public LinkedList<RepairInfo> repairList;
    public LinkedList<PaymentInfo> expensesList;
    public LinkedList<PropertyAptitudeInfo> vallageNaturlInfo;
    public LinkedList<OwnerInfoBean> ownInfoList;
    /**
     * vallageBuildInfo and vallage both hold SeatBean elements but are separate lists; nothing
     * here links them.
     */
    public LinkedList<SeatBean> vallageBuildInfo;
    public LinkedList<SeatBean> vallage;
    public LinkedList<ConsultationInfo> consultationList;
    public LinkedList<EmsOrderInfoList> orderInfoList;
    public LinkedList<OpenDoorRecord> openDoorRecord;// 开门记录
    public LinkedList<UserSosInfo> sosInfo;
    public LinkedList<DoorInfo> doorInfo;
    public LinkedList<ProPayRecordInfo> feeinfolist;



    /**
     * Prints each field as name=value, with strings in single quotes and unset lists as null, e.g.
     * status=0, province=null. The ownInfoList field is printed under the label ownerInfoList, so
     * search logs by that label.
     */
    @Override
    public String toString() {
        return "BaseBeanWithList{" +
                "start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", status=" + status +
                ", sms_num='" + sms_num + '\'' +
                ", province=" + province +
                ", messInfo=" + messInfo +
                ", vallageUserInfo=" + vallageUserInfo +
                ", vallageCommitteeInfo=" + vallageCommitteeInfo +
                ", compaintList=" + compaintList +
                ", manageBoxList=" + manageBoxList +
                ", repairList=" + repairList +
                ", expensesList=" + expensesList +
                ", vallageNaturlInfo=" + vallageNaturlInfo +
                ", ownerInfoList=" + ownInfoList +
                ", vallageBuildInfo=" + vallageBuildInfo +
                ", vallage=" + vallage +
                ", consultationList=" + consultationList +
                ", orderInfoList=" + orderInfoList +
                ", openDoorRecord=" + openDoorRecord +
                ", sosInfo=" + sosInfo +
                ", doorInfo=" + doorInfo +
                ", feeinfolist=" + feeinfolist +
                '}';
    }
}
