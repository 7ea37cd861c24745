/*
 * Builds a fixed list of three sample KeyInfo entries, each holding a room, a name and a time.
 */
package com.dalritor.wymc.test;

import com.dalritor.wymc.bean.KeyInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 钥匙申请的测试数据
 */
public class Storage {

    public static List<KeyInfo> getKeyInfos() {
        List<KeyInfo> keyInfos = new ArrayList<KeyInfo>();
        // Each call creates fresh Date objects, so the times differ from one call to the next.
        keyInfos.add(new KeyInfo("1栋1单元101", "张三", new Date()));
        keyInfos.add(new KeyInfo("2栋2单元202", "李四", new Date()));
        keyInfos.add(new KeyInfo("3栋1单元303", "王五", new Date()));
        return keyInfos;
    }
}
