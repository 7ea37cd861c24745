/*
 * Wraps a list of VSDeviceInfoBean entries that stays null until setDatas is called; this class
 * does not implement Serializable.
 */
package com.dalritor.wymc.bean.new_branch;

import com.dalritor.wymc.bean.VSDeviceInfoBean;

import java.util.List;

public class VSharePBean {
    private List<VSDeviceInfoBean> datas;

    public List<VSDeviceInfoBean> getDatas() {
        return datas;
    }

    public void setDatas(List<VSDeviceInfoBean> datas) {
        this.datas = datas;
    }
}
