package com.dalritor.wymc.bean.new_branch;

import com.dalritor.wymc.bean.RegistrationOwnerInfo;

import java.util.List;

/**
 * Audited owner registrations (queryAuditOwner): {"ownInfoList":[...]}, the rows of
 * RegistrationOwnerInfo with their audit status; status "1" is passed.
 */
public class RegistrationRecordsBean {
    private List<OwnInfoListBean> ownInfoList;

    public List<OwnInfoListBean> getOwnInfoList() {
        return ownInfoList;
    }

    public static class OwnInfoListBean extends RegistrationOwnerInfo.OwnInfoListBean {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
