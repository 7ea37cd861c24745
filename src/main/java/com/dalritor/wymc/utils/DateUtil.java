/*
 * Formats and parses dates with a new SimpleDateFormat on each call, in the default locale and
 * time zone. The String overloads chain together: a digit string is taken as milliseconds;
 * anything else is parsed as yyyy-MM-dd HH:mm:ss and reformatted, giving null when parsing fails.
 */
package com.dalritor.wymc.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式转换工具
 */
public class DateUtil {
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatYM = "yyyy-MM";
    /**
     * A pattern with Chinese markers for year, month and day.
     */
    public static final String dateFormatYMDGBK = "yyyy年MM月dd日";
    public static final String dateFormatYMDPoint = "yyyy.MM.dd";

    /**
     * 按格式解析日期，解析失败返回 null
     */
    public static Date getDateByFormat(String strDate, String format) {
        try {
            return new SimpleDateFormat(format).parse(strDate);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getStringByFormat(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    public static String getStringByFormat(long milliseconds, String format) {
        return getStringByFormat(new Date(milliseconds), format);
    }

    /**
     * 毫秒时间戳字符串（或 yyyy-MM-dd HH:mm:ss）转为指定格式
     */
    public static String getStringByFormat(String strDate, String format) {
        try {
            // A null or non-numeric string throws NumberFormatException here and goes to the parse
            // path; a null string then fails parsing as well and yields null.
            return getStringByFormat(Long.parseLong(strDate), format);
        } catch (NumberFormatException e) {
            return getStringByFormat(strDate, dateFormatYMDHMS, format);
        }
    }

    /**
     * 从 fromFormat 格式转为 toFormat 格式，解析失败返回 null
     */
    public static String getStringByFormat(String strDate, String fromFormat, String toFormat) {
        Date date = getDateByFormat(strDate, fromFormat);
        return date == null ? null : getStringByFormat(date, toFormat);
    }

    public static String getCurrentDate(String format) {
        return getStringByFormat(new Date(), format);
    }

    /**
     * 两个时间相差的天数（按日历日计算），date1 晚于 date2 时为正
     */
    public static int getOffectDay(long date1, long date2) {
        // Both times are first cut to local midnight, so 23:00 and 01:00 of the next day come out
        // 1 day apart. Rounding absorbs days of 23 or 25 hours at daylight-saving changes: 23/24
        // is about 0.96, which rounds to 1.
        return (int) Math.round((startOfDay(date1) - startOfDay(date2)) / (24 * 60 * 60 * 1000.0));
    }

    private static long startOfDay(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
