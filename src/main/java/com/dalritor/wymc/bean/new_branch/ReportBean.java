/*
 * Serializable alarm message for one camera: uid and name identify it, and alarm_data lists its
 * alarm entries, each a type code, a param string and a time.
 */
package com.dalritor.wymc.bean.new_branch;

import java.io.Serializable;
import java.util.List;

/**
 * A camera alarm: the camera's alarm body plus the camera alias as name.
 */
public class ReportBean implements Serializable {
    private String uid;
    private String name;
    private List<AlarmDataBean> alarm_data;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public List<AlarmDataBean> getAlarm_data() {
        return alarm_data;
    }

    /**
     * Serializable as well, because the list is written along with the outer bean.
     */
    public static class AlarmDataBean implements Serializable {
        private int type;
        private String param;
        private String time;

        public int getType() {
            return type;
        }

        public String getParam() {
            return param;
        }

        public String getTime() {
            return time;
        }
    }
}
