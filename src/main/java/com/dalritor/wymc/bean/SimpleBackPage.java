/*
 * Ties each page constant to an int code and a fragment class. Code that holds only the int can
 * recover the constant with getPageByValue and then read its fragment class through getClz;
 * getValue goes the other way, from constant to code.
 */
package com.dalritor.wymc.bean;

import com.dalritor.wymc.fragment.ComplaintAcceptDetailFragment;
import com.dalritor.wymc.fragment.ManagerBoxDetailFragment;
import com.dalritor.wymc.fragment.ManagerBoxListFragment;
import com.dalritor.wymc.fragment.OwnerInfoListFragment;
import com.dalritor.wymc.fragment.PropertyNoticeAddFragment;
import com.dalritor.wymc.fragment.PropertyNoticeDetailFragment;
import com.dalritor.wymc.fragment.PropertyNoticeFragment;
import com.dalritor.wymc.fragment.PropertyPaymentListFragment;
import com.dalritor.wymc.fragment.PropertyServicePersonalAddFragment;
import com.dalritor.wymc.fragment.PropertyServicePersonalEditFragment;
import com.dalritor.wymc.fragment.PropertyServicePersonalListFragment;
import com.dalritor.wymc.fragment.RepairAcceptDetailFragment;
import com.dalritor.wymc.fragment.SuggestConsultationAddFragment;
import com.dalritor.wymc.fragment.SuggestConsultationDetailFragment;
import com.dalritor.wymc.fragment.SuggestConsultationlFragment;
import com.dalritor.wymc.fragment.UpdatePasswordFragment;
import com.dalritor.wymc.fragment.the_new_fr.CommitYjFragment;

public enum SimpleBackPage {

    PROPERTY_SERVICE_PERSONAL(3,
            PropertyServicePersonalListFragment.class),
    PROPERTY_SERVICE_PERSONAL_EDIT(
            4,
            PropertyServicePersonalEditFragment.class),
    PROPERTY_SERVICE_PERSONAL_ADD(
            180,
            PropertyServicePersonalAddFragment.class),
    PROPERTY_OWNER_INFO_LIST(112,
            OwnerInfoListFragment.class),
    COMPLAINT_ACCEPT_DETAIL(113,
            ComplaintAcceptDetailFragment.class),
    MANAGER_BOX_LIST(11,
            ManagerBoxListFragment.class),
    MANAGER_BOX_DETAIL(114, ManagerBoxDetailFragment.class),
    PROPERTY_REPAIR_ACCEPT_DETAIL(100, RepairAcceptDetailFragment.class),
    PROPERTY_PROPERTY_NOTICE(
            13,
            PropertyNoticeFragment.class),
    PROPERTY_PROPERTY_NOTICE_ADD(
            14,
            PropertyNoticeAddFragment.class
    ),
    PROPERTY_PROPERTY_NOTICE_DETAIL(124,
            PropertyNoticeDetailFragment.class),
    SUGGEST_CONSULTATION(15, SuggestConsultationlFragment.class),
    SUGGEST_CONSULTATION_DETAIL(
            115,
            SuggestConsultationDetailFragment.class),
    SUGGEST_CONSULTATION_ADD(16, SuggestConsultationAddFragment.class),
    PROPERTY_PAYMENT_LIST(20, PropertyPaymentListFragment.class),
    UPDATE_PASSWORD(
            193,
            UpdatePasswordFragment.class),
    COMMIT_YJ(194, CommitYjFragment.class);


    /**
     * Code for this page; the codes declared here are all distinct, which lets getPageByValue map
     * each code back to exactly one constant.
     */
    private int value;

    public Class<?> getClz() {
        return clz;
    }

    /**
     * Enum constants are single shared instances, so this setter changes the class that every
     * caller sees for that constant for the rest of the process.
     */
    public void setClz(Class<?> clz) {
        this.clz = clz;
    }

    private Class<?> clz;

    public int getValue() {
        return value;
    }

    /**
     * Like setClz, this changes the code of a shared constant; if it made two codes equal,
     * getPageByValue would return whichever constant is declared first.
     */
    public void setValue(int value) {
        this.value = value;
    }

    SimpleBackPage(int value, Class<?> clz) {
        this.value = value;
        this.clz = clz;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code matches, or
     * null when none does: 14 gives PROPERTY_PROPERTY_NOTICE_ADD and 5 gives null, so callers must
     * check for null.
     */
    public static SimpleBackPage getPageByValue(int value) {
        for (SimpleBackPage p : values()) {
            if (p.getValue() == value) {
                return p;
            }
        }

        return null;
    }

}
