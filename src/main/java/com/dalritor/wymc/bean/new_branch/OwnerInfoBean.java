package com.dalritor.wymc.bean.new_branch;

import com.dalritor.wymc.bean.OwnerInfo;

/**
 * An owner row of ownInfoList. It is an OwnerInfo, so a picked row can be handed on as one
 * (PaymentOwnerInfoAddActivity); the getters read OwnerInfo's fields.
 */
public class OwnerInfoBean extends OwnerInfo {

    public String getName() {
        return owner_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHouse() {
        return owner_house;
    }

    public String getAddress() {
        return owner_address;
    }

    public String getOwner_head_pic() {
        return owner_head_pic;
    }
}
