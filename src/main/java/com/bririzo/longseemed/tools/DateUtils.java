/*
 * Formats timestamps and date offsets as text in the device's default time zone. A new
 * SimpleDateFormat is created on each call. Locale.CHINA only affects locale-dependent text such
 * as month or weekday names.
 */
package com.bririzo.longseemed.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {

    /**
     * 毫秒时间戳（文本）按 pattern 格式化；不是数字时返回 ""
     */
    public static String DateFormat(String millis, String pattern) {
        try {
            // Surrounding spaces are trimmed. Null, non-numeric or overflowing input all end in
            // the catch and give "".
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(millis.trim())));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 今天加 days 天，格式 yyyy-MM-dd
     */
    public static String getAddNDays(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar carries over month and year boundaries, for example Jan 31 plus 1 gives Feb 1.
        // A negative days value goes back in time.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }
}
