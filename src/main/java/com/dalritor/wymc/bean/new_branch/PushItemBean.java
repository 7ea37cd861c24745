/*
 * Serializable wrapper for a list of ReportBean items; setDatas keeps the caller's list reference,
 * and the list is null until set.
 */
package com.dalritor.wymc.bean.new_branch;

import java.io.Serializable;
import java.util.List;

public class PushItemBean implements Serializable {
    private List<ReportBean> datas;

    public List<ReportBean> getDatas() {
        return datas;
    }

    public void setDatas(List<ReportBean> datas) {
        this.datas = datas;
    }
}
