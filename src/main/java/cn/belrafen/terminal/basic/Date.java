/*
 * Formatting helpers built on SimpleDateFormat. Each call makes its own formatter, so no formatter
 * instance is shared between threads.
 */
package cn.belrafen.terminal.basic;

import java.text.SimpleDateFormat;
import java.util.SimpleTimeZone;

public class Date {

    /**
     * 格式化日期格式，暂时支持以下三种格式
     * e.g. YEAR_MONTH_DAY_HH_MM_SS 2017-06-11 21:00:00
     * YEAR_MONTH_WITHOUT_UNDERLINE 201706
     * MONTH_DAY 12-11
     */
    public enum pattern {
        MONTH_DAY,
        YEAR_MONTH_DAY_HH_MM_SS,
        YEAR_MONTH_WITHOUT_UNDERLINE
    }

    /**
     * 格式化当前的时间
     *
     * @param pattern 要转换成的模板
     */
    public static String formatCurrentTime(pattern pattern) {
        String formatPattern = "";
        switch (pattern) {
            case YEAR_MONTH_DAY_HH_MM_SS:
                formatPattern = "yyyy-MM-dd HH:mm:ss";
                break;
            case YEAR_MONTH_WITHOUT_UNDERLINE:
                formatPattern = "yyyyMM";
                break;
            case MONTH_DAY:
                formatPattern = "MM-dd";
                break;
            default:
                return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(formatPattern);
        return format.format(new java.util.Date());
    }

    private static final String ISO8601_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * 格式化为ISO8601时间格式
     */
    public static String formatIso8601Date(java.util.Date date) {
        SimpleDateFormat iso8601Format =
                new SimpleDateFormat(ISO8601_PATTERN);
        iso8601Format.setTimeZone(new SimpleTimeZone(0, "GMT"));
        return iso8601Format.format(date);
    }

    /**
     * The timestamp is in epoch milliseconds and is formatted in the default zone. The single "d"
     * leaves the day unpadded, so day 5 prints as "5", not "05".
     */
    public static String timestampToString(long timestamp){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-d HH:mm:ss");
        return format.format(timestamp);
    }
}
