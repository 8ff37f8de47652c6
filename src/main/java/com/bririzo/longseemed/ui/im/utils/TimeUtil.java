/*
 * Formats and compares times written as "HH:mm". checkTimeFormat pads a time string to two-digit
 * hour and minute. The private minutes helper turns that padded form into minutes since midnight.
 * m then compares those counts against both ends of a range.
 */
package com.bririzo.longseemed.ui.im.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 免打扰时段用的时间工具：时间都是 "HH:mm"
 */
public class TimeUtil {

    /** 当前时间 "HH:mm" */
    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
    }

    /** 补齐成两位小时、两位分钟，如 "7:5" 变为 "07:05" */
    public static String checkTimeFormat(String time) {
        String[] parts = time.trim().split(":");
        // A missing minute part counts as 0, so "7" becomes "07:00"; a part that is not a number
        // makes Integer.parseInt throw NumberFormatException.
        int hour = Integer.parseInt(parts[0].trim());
        int minute = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
        return String.format(Locale.CHINA, "%02d:%02d", hour, minute);
    }

    /**
     * 时间是否落在时段里（含两端）
     *
     * @param time  "HH:mm"
     * @param range "HH:mm-HH:mm"，结束可以是 24:00
     */
    public static boolean m(String time, String range) {
        String[] ends = range.split("-");
        int now = minutes(time);
        // Both ends are compared on the same single day. Example: "12:30" against "12:00-24:00"
        // gives 750, which lies between 720 and 1440, so the result is true.
        return now >= minutes(ends[0]) && now <= minutes(ends[1]);
    }

    private static int minutes(String time) {
        String[] parts = checkTimeFormat(time).split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
