/*
 * Turns timestamps and date strings into display text: a relative description for recent times and
 * a plain or reformatted date otherwise. Each call builds its own SimpleDateFormat in the default
 * locale and time zone. The string versions return their input unchanged when it does not parse.
 */
package com.dalritor.wymc.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间显示工具
 */
public class TimeTools {
    private static final String FORMAT_FULL = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 时间描述：刚刚、x分钟前、x小时前、x天前，超过30天显示日期
     */
    public static String getDescriptionTimeFromTimestamp(long timestamp) {
        // A timestamp in the future gives a negative diff, which falls into the first branch and
        // shows as 刚刚.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Integer division rounds down: a diff of 150000 ms gives 150000 / 60000 = 2, shown as
            // 2分钟前. Likewise 47 hours gives 1天前.
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        // From 30 days on, only the date of the timestamp is shown.
        return longToString(timestamp, "yyyy-MM-dd");
    }

    /**
     * yyyy-MM-dd HH:mm:ss 格式的时间转为时间描述，解析失败原样返回
     */
    public static String getDescriptionTimeFromTimestampStrTime(String time) {
        try {
            // Any failure is caught, including a null time or text in another format.
            return getDescriptionTimeFromTimestamp(new SimpleDateFormat(FORMAT_FULL).parse(time).getTime());
        } catch (Exception e) {
            return time;
        }
    }

    public static String longToString(long time, String format) {
        return new SimpleDateFormat(format).format(new Date(time));
    }

    /**
     * yyyy-MM-dd HH:mm:ss 格式的时间转为 yyyy-MM-dd HH:mm
     */
    public static String strTimeToString(String time) {
        return strTimeToString(time, FORMAT_FULL, "yyyy-MM-dd HH:mm");
    }

    /**
     * 时间格式转换，解析失败原样返回
     */
    public static String strTimeToString(String time, String fromFormat, String toFormat) {
        try {
            // Parses with fromFormat, then formats with toFormat; with the one-argument form this
            // drops the seconds.
            return new SimpleDateFormat(toFormat).format(new SimpleDateFormat(fromFormat).parse(time));
        } catch (Exception e) {
            return time;
        }
    }
}
