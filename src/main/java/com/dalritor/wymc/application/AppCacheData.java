package com.dalritor.wymc.application;

import com.dalritor.wymc.bean.new_branch.vallageBuildInfoBean;

import java.util.List;

/**
 * 内存中的数据缓存
 */
public class AppCacheData {
    // 小区楼栋列表，选择楼栋页面再次打开时复用
    public static List<vallageBuildInfoBean.VallageBuildInfoBean> vallageBuildInfoBeans;
}
