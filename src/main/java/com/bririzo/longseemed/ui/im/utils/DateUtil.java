/*
 * Formats and parses dates for chat screens, using fixed pattern strings, thin wrappers around
 * SimpleDateFormat and Calendar, and several ways to turn a timestamp into a relative label. Every
 * formatter and calendar is created per call with the default locale and time zone, so no
 * formatter state is shared between threads. format returns an empty string for a null date, and
 * parse returns null on bad input. weixinTime and chatRecoderListTime bucket a difference in
 * seconds. convertChatDetailTimeFormatFinalMethed instead compares calendar days and years as
 * formatted strings.
 */
package com.bririzo.longseemed.ui.im.utils;

import android.util.Log;

import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    //========================日期格式定义=====================
    /**
     * 完整日期 毫秒
     */
    public static String FORMAT_FULL_S = "yyyyMMdd_HHmmssS";
    /**
     * 完整日期+毫秒
     */
    public static String FORMAT_FULL = "yyyy-MM-dd "
            + "HH:mm:ss.S";
    /**
     * SSS pads milliseconds to three digits, unlike the single S of FORMAT_FULL.
     */
    public static String FORMAT_FULL_CN = "yyyy年MM月dd日  "
            + "HH时mm分ss秒SSS毫秒";
    /**
     * 完整日期
     */
    public static String FORMAT_LONG = "yyyy-MM-dd "
            + " HH:mm:ss";
    public static String FORMAT_LONG_CN = "yyyy年MM月dd日 "
            + " HH时mm分ss秒";

    /**
     * Unlike the other Chinese patterns, this one uses colons for the time with a single space.
     * The chat detail label falls back to it for dates more than two years back.
     */
    public static String FORMAT_LONG_CN_1 = "yyyy年MM月dd日"
            + " HH:mm";
    /**
     * 年月日
     */
    public static String FORMAT_SHORT = "yyyy-MM-dd";
    public static String FORMAT_SHORT_CN = "yyyy年MM月dd日";
    /**
     * 年月日
     */
    public static String FORMAT_yyyyMMdd = "yyyyMMdd";
    /**
     * These shorter patterns drop the year; the chat detail label uses HH:mm and MM月dd日 HH:mm.
     */
    public static String FORMAT_HH_MM = "HH:mm";
    public static String FORMAT_MM_DD_HH_MM = "MM月dd日 HH:mm";
    public static String FORMAT_VERY_SHORT = "MM月dd日";
    public static String FORMAT_SHORT_DATA = "MM/dd";

    /**
     * 时分秒
     */
    public static String FORMAT_SHORT_SHORT = "HH:mm:ss";

    /**
     * 时间日志的标签
     */
    private static final String TIME_FLAG = "time-----";


    /**
     * Logs the gap, then passes the current time in, so weixinTime itself reads no clock and gives
     * the same result for the same two values.
     */
    public static String convertTimeToFormat(long timeStamp) {
        long currentTimeMillis = System.currentTimeMillis();
        AppContext.base_log.i(BaseConfig.TAG_SYSTEM_OUT, currentTimeMillis + "---currentTimeMillis");
        AppContext.base_log.i(BaseConfig.TAG_SYSTEM_OUT, currentTimeMillis - timeStamp + "---时间差");
        AppContext.base_log.i(BaseConfig.TAG_SYSTEM_OUT, currentTimeMillis + "---当前时间");
        AppContext.base_log.i(BaseConfig.TAG_SYSTEM_OUT, timeStamp + "---timeStamp");
        return weixinTime(timeStamp, currentTimeMillis);
    }

    /**
     * 取得当前日期 yyyy-MM-dd HH:mm:ss
     *
     * @return
     */
    public static String getNow() {
        return format(new Date());
    }

    /**
     * 取得当前日期
     *
     * @param pattern 需要格式化日期的样式
     * @return
     */
    public static String getNow(String pattern) {
        return format(new Date(), pattern);
    }

    /**
     * 按照yyyy-MM-dd HH:mm:ss
     *
     * @param d 需要格式化的日期
     * @return
     */
    public static String format(Date d) {
        // Uses getDatePattern, so the output has the double space of FORMAT_LONG.
        return format(d, getDatePattern());
    }

    /**
     * 按照指定规则格式化日期
     *
     * @param d       需要格式化的日期
     * @param pattern 需要格式化日期的样式
     * @return
     */
    public static String format(Date d, String pattern) {
        // A null date gives an empty string instead of throwing.
        if (d != null) {
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            return df.format(d);
        } else {
            return "";
        }

    }

    /**
     * 按照yyyy-MM-dd HH:mm:ss
     *
     * @param s 字符串转换的日期
     * @return
     */
    public static Date parse(String s) {
        return parse(s, getDatePattern());
    }

    /**
     * 根据指定规则返回日期
     *
     * @param s       字符串转换的日期
     * @param pattern 需要格式化日期的样式
     * @return
     */
    public static Date parse(String s, String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        try {
            // Only ParseException is caught, and a bad string yields null, which callers such as
            // countDays check before using the result.
            return df.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 在某个日期的基础上增加N月
     *
     * @param date 基础日期
     * @param n    需要增加的月数
     * @return
     */
    public static Date addMonth(Date date, int n) {
        Calendar cd = Calendar.getInstance();
        cd.setTime(date);
        // Calendar.add clamps to the end of the month: 31 January plus one month gives the last
        // day of February.
        cd.add(Calendar.MONTH, n);
        return cd.getTime();
    }

    /**
     * 在某个日期的基础上增加N天
     *
     * @param date 基础日期
     * @param n    需要增加天数
     * @return
     */
    public static Date addDay(Date date, int n) {
        Calendar cd = Calendar.getInstance();
        cd.setTime(date);
        cd.add(Calendar.DATE, n);
        return cd.getTime();
    }

    /**
     * 取得系统日期
     *
     * @return "yyyy-MM-dd HH:mm:ss.S"
     */
    public static String getTimeString() {
        // FORMAT_FULL uses a single S, so milliseconds are not padded: 5 ms prints as .5 and 50 ms
        // as .50.
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_FULL);
        Calendar calendar = Calendar.getInstance();
        return dateFormat.format(calendar.getTime());
    }

    /**
     * 增加日期方法
     *
     * @param type 增加的时间单位[天,周,月]
     * @param num  时间长度
     * @return yyyy年MM月dd日
     */
    public static String addDate(String type, int num) {
        int days = num;
        // Units are fixed Chinese words. 周 multiplies by 7 and 月 by 30, so 周 with 2 adds 14 days,
        // and two months add 60 days rather than two calendar months. Any other unit returns an
        // error text in place of a date.
        if ("天".equals(type)) {
            days = num;
        } else if ("周".equals(type)) {
            days = num * 7;
        } else if ("月".equals(type)) {
            days = num * 30;
        } else {
            return "非法的时间格式";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_SHORT_CN);
        return dateFormat.format(calendar.getTime());
    }

    public static String getYear(Date date) {
        String str = format(date);
        // format(date) uses FORMAT_LONG, which begins with yyyy, so the first four characters are
        // the year.
        str = str.substring(0, 4);
        return str;
    }

    /**
     * 日期相减
     *
     * @param date 日期,yyyy-MM-dd HH:mm:ss，不可为空
     * @return 相差的天数
     */
    public static int countDays(String date) {
        long t = Calendar.getInstance().getTime().getTime();
        Calendar c = Calendar.getInstance();
        // The first attempt expects FORMAT_LONG with its double space. If that returns null, the
        // single-space pattern is tried, so both spellings are accepted.
        Date d = parse(date);
        if (d == null) {
            d = parse(date, "yyyy-MM-dd HH:mm:ss");
        }
        c.setTime(d);
        long t1 = c.getTime().getTime();
        // The cast to int applies to the difference in seconds before dividing, and integer
        // division drops partial days, so a gap of 2 days 23 hours gives 2. A date in the future
        // gives zero or a negative count.
        return (int) (t / 1000 - t1 / 1000) / 3600 / 24;
    }

    /**
     * 日期相减
     *
     * @param date    日期，不可为空
     * @param pattern
     * @return 相差的天数
     */
    public static int countDays(String date, String pattern) {
        long t = Calendar.getInstance().getTime().getTime();
        Calendar c = Calendar.getInstance();
        // Unlike the one-argument form there is no fallback pattern here; the result of parse goes
        // straight into setTime.
        c.setTime(parse(date, pattern));
        long t1 = c.getTime().getTime();
        return (int) (t / 1000 - t1 / 1000) / 3600 / 24;
    }

    /**
     * 返回日期模版
     */
    public static String getDatePattern() {
        // FORMAT_LONG joins its halves with two spaces, so format and parse without a pattern
        // produce and expect yyyy-MM-dd, two spaces, then HH:mm:ss; a single-space string does not
        // parse here.
        return FORMAT_LONG;
    }

    /**
     * Compares yyyy-MM-dd strings in the default time zone. So 00:01 and 23:59 on the same date
     * both count as today, while a timestamp only an hour old is not today just after midnight.
     */
    public static boolean isToday(long timeStamp) {
        Date date = new Date(timeStamp);
        String today = format(new Date(), DateUtil.FORMAT_SHORT);
        String dateFormat = format(date, DateUtil.FORMAT_SHORT);
        if (dateFormat.equals(today)) { // 今天
            return true;
        }
        return false;
    }

    public static String weixinTime(long timeStamp, long currentTimeMillis) {
        String timeStr;
        // Seconds are truncated toward zero. timeStr starts as 刚刚 and no branch matches a negative
        // difference, so a timestamp in the future also shows 刚刚.
        long diff_second = (currentTimeMillis - timeStamp) / 1000;
        timeStr = "刚刚";
        if (diff_second < 60 && diff_second >= 0) {
            timeStr = "刚刚";
        } else if (diff_second >= 60 && diff_second < 3600) {
            // For example, 90 seconds gives 1分钟前 and 3599 seconds gives 59分钟前.
            timeStr = (diff_second / 60) + "分钟前";
        } else if (diff_second >= 3600 && diff_second < 60 * 60 * 24) {
            timeStr = (diff_second / 3600) + "小时前";
        } else if (diff_second >= 60 * 60 * 24 && diff_second < 60 * 60 * 24 * 2) {
            // Between 24 and 48 hours the label is 昨天 whatever the calendar days are. From 48
            // hours on it counts whole days, so 50 hours gives 2天前.
            timeStr = "昨天";
        } else if (diff_second >= 60 * 60 * 24 * 2 && diff_second < 60 * 60 * 24 * 30) {
            timeStr = (diff_second / 3600 / 24) + "天前";
        } else if (diff_second >= 60 * 60 * 24 * 30 && diff_second < 60 * 60 * 24 * 30 * 12) {
            // Months are taken as 30 days and years as 360 days, so 45 days gives 1个月前, 359 days
            // gives 11个月前, and 365 days gives 1年前.
            timeStr = (diff_second / 3600 / 24 / 30) + "个月前";
        } else if (diff_second >= 60 * 60 * 24 * 30 * 12) {
            timeStr = (diff_second / 3600 / 24 / 30 / 12) + "年前";
        }
        return timeStr;
    }

    /**
     * 最终显示时间的方式 this.convertChatDetailTimeFormatFinalMethed(timeStamp+2000*60)
     */
    public static synchronized String convertChatDetailTimeFormatFinalMethed(long timeStamp) {
        long currentTimeMillis = System.currentTimeMillis();
        String showTimeFormat = "";
        Date date = new Date(timeStamp);
        long diffTime = currentTimeMillis - timeStamp;
        // Within the last two minutes only the clock time is shown. A future timestamp fails
        // diffTime >= 0 and goes on to the day comparison, where it shows as today if it falls on
        // the same date.
        if (diffTime < 2 * 60 * 1000 && diffTime >= 0) {
            showTimeFormat = format(date, FORMAT_HH_MM);
            AppContext.base_log.e(TIME_FLAG, "120秒内：" + showTimeFormat, "time.txt", true);
            return showTimeFormat;
        }

        Date currentDate = new Date();
        //传入时间 年月日
        String patientTimeStampStr = format(date, FORMAT_SHORT);
        String dateYear = getYear(date);
        //传入的时间 完整格式
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_FULL);
        String dateStr = sdf.format(date);
        Log.i(TIME_FLAG, "时间为：" + dateStr);
        AppContext.base_log.e(TIME_FLAG, "时间为：" + dateStr, "time.txt", true);
        if (patientTimeStampStr != null && !patientTimeStampStr.trim().toString().equals("")) {
            //当前时间
            String nowTimeStr = format(currentDate, FORMAT_SHORT);
            //当前年份
            String currentDateStr = getYear(currentDate);
            //前一天时间
            Calendar calendarYesterday = Calendar.getInstance();
            calendarYesterday.setTime(currentDate);
            // Adding -1 to DAY_OF_YEAR also rolls the year back, so on 1 January yesterday is 31
            // December of the previous year.
            calendarYesterday.add(Calendar.DAY_OF_YEAR, -1);
            //昨天
            String yesterdayStr = format(calendarYesterday.getTime(), FORMAT_SHORT);
            //前天日期
            Calendar calendarDayBeforeYestoday = Calendar.getInstance();
            //前天时间
            calendarDayBeforeYestoday.setTime(currentDate);
            calendarDayBeforeYestoday.add(Calendar.DAY_OF_YEAR, -2);
            String dayBeforeYesterdayStr = format(calendarDayBeforeYestoday.getTime(), FORMAT_SHORT);
            //去年
            Calendar calendarBeforeYear = Calendar.getInstance();
            calendarBeforeYear.setTime(currentDate);
            calendarBeforeYear.add(Calendar.YEAR, -1);
            String dateBeforeYear = getYear(calendarBeforeYear.getTime());
            //前年
            Calendar calendarFormBeforeYearToBeforeYear = Calendar.getInstance();
            calendarFormBeforeYearToBeforeYear.setTime(currentDate);
            calendarFormBeforeYearToBeforeYear.add(Calendar.YEAR, -2);
            String dateFormBeforeYearToBeforeYear = getYear(calendarFormBeforeYearToBeforeYear.getTime());
            // Checks run from nearest to farthest: today, yesterday, the day before, the same
            // year, last year, two years ago, and otherwise the full date with year. Day checks
            // compare yyyy-MM-dd strings, so they follow calendar days rather than 24-hour spans:
            // 23:50 yesterday viewed at 00:10 shows 昨天 23:50.
            if (patientTimeStampStr.equals(nowTimeStr)) {
                showTimeFormat = format(date, FORMAT_HH_MM);
                AppContext.base_log.e(TIME_FLAG, "今天:" + showTimeFormat, "time.txt", true);
                //如果是今天就直接展示今天的时间  指定时间
            } else if (patientTimeStampStr.equals(yesterdayStr)) {
                //昨天
                showTimeFormat = "昨天 " + format(date, FORMAT_HH_MM);
                AppContext.base_log.e(TIME_FLAG, "昨天:" + showTimeFormat, "time.txt", true);
            } else if (patientTimeStampStr.equals(dayBeforeYesterdayStr)) {
                //前天
                showTimeFormat = "前天 " + format(date, FORMAT_HH_MM);
                Log.i(TIME_FLAG, "前天:" + showTimeFormat);
                AppContext.base_log.e(TIME_FLAG, "前天:" + showTimeFormat, "time.txt", true);
            } else if (dateYear.equals(currentDateStr)) {
                //今年就显示 7月12日 12:22这种格式
                showTimeFormat = format(date, FORMAT_MM_DD_HH_MM);
                AppContext.base_log.e(TIME_FLAG, "今年:" + showTimeFormat, "time.txt", true);

                //年份不一样
            } else if (dateYear.equals(dateBeforeYear)) {
                //去年
                showTimeFormat = "去年  " + format(date, FORMAT_MM_DD_HH_MM);
                Log.i(TIME_FLAG, "去年:" + showTimeFormat);
                AppContext.base_log.e(TIME_FLAG, "去年:" + showTimeFormat, "time.txt", true);
            } else if (dateYear.equals(dateFormBeforeYearToBeforeYear)) {
                //前年
                showTimeFormat = "前年  " + format(date, FORMAT_MM_DD_HH_MM);
                AppContext.base_log.e(TIME_FLAG, "前年:" + showTimeFormat, "time.txt", true);
            } else {
                //其他
                showTimeFormat = format(date, FORMAT_LONG_CN_1);
                AppContext.base_log.e(TIME_FLAG, "其他:" + showTimeFormat, "time.txt", true);
            }
        }
        AppContext.base_log.e(TIME_FLAG, "showTimeFormat:" + showTimeFormat, "time.txt", true);
        return showTimeFormat;
    }

    /**
     * 把毫秒时长转为 时:分:秒
     *
     * @param time
     * @return
     */
    public static String formatTime(long time) {
        // Example: 3,725,000 ms is 3725 s, which is 62 min 5 s, then 1 h 2 min, giving 01:02:05.
        // Hours do not wrap at 24, so 100 hours prints 100:00:00, and leftover milliseconds are
        // dropped.
        long second = time / 1000;

        // 计算分钟
        // 一分钟有60秒钟
        long minute = second / 60;
        // 取余，获取秒
        second = second % 60;

        // 计算小时
        // 一小时有多少分钟
        long hour = minute / 60;
        // 取余，获取多余分钟
        minute = minute % 60;

        // 小时 时分秒
        String strTime = (hour < 10 ? "0" + hour : hour) + ":"
                + (minute < 10 ? "0" + minute : minute) + ":"
                + (second < 10 ? "0" + second : second);

        return strTime;
    }

    /**
     * 时间戳 转年月日 时分
     *
     * @return
     */
    public static String getTime(long timeStamp) {
        // Uses a single space and no seconds, unlike FORMAT_LONG.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(new Date(timeStamp));
    }

    /**
     * 聊天记录列表的时间显示
     *
     * @param timeStamp1
     * @param timeStamp2
     * @return
     */
    public static String chatRecoderListTime(long timeStamp1, long timeStamp2) {
        //两个时间戳时间差得 毫秒值  /1000得到秒，然后小于60的就刚刚，大于60就根据  分钟  小时  天去走

        String timeStr = "";
        // timeStamp2 is expected to be the later time. A negative difference matches no branch and
        // returns an empty string, unlike weixinTime.
        long diff_second = (timeStamp2 - timeStamp1) / 1000;

        if (diff_second < 60 && diff_second >= 0) {
            timeStr = "刚刚";
        } else if (diff_second >= 60 && diff_second < 3600) {
            timeStr = (diff_second / 60) + "分钟前";
        } else if (diff_second >= 3600 && diff_second < 60 * 60 * 24) {
            timeStr = (diff_second / 3600) + "小时前";
        } else if (diff_second >= 60 * 60 * 24 && diff_second <= 60 * 60 * 24 * 30) {
            // From 24 hours up to and including 30 days the label counts calendar days from
            // daysBetweenPlus. So 26 hours from 23:00 to 01:00 two days later shows 2天前, not 昨天. A
            // result of 0 comes only from the exception path and leaves the label empty.
            int i = daysBetweenPlus(timeStamp1, timeStamp2);
            if (i != 0) {
                if (i == 1) {
                    timeStr = "昨天";
                } else {
                    timeStr = i + "天前";
                }
            }
        } else if (diff_second > 60 * 60 * 24 * 30 && diff_second < 60 * 60 * 24 * 30 * 12) {
            // The month bucket starts past exactly 30 days; 30 days itself stays in the day bucket
            // above.
            timeStr = (diff_second / 3600 / 24 / 30) + "个月前";
        } else if (diff_second >= 60 * 60 * 24 * 30 * 12) {
            timeStr = (diff_second / 3600 / 24 / 30 / 12) + "年前";
        }
        return timeStr;
    }

    /**
     * 计算两个日期之间相差的天数
     * 日期跨越自然天
     *
     * @param smdate 较小的时间
     * @param bdate  较大的时间
     * @return 相差天数
     */
    public static int daysBetween(long smdate, long bdate) {
        try {
            String FORMAT_SHORT = "yyyy-MM-dd";
            Calendar small = Calendar.getInstance();
            small.setTimeInMillis(smdate);

            Calendar big = Calendar.getInstance();
            big.setTimeInMillis(bdate);

            String bigStr = format(big.getTime(), FORMAT_SHORT);

            int count = 0;
            int extremum = 31; //极大值，避免跳入死循环  -按天
            // Steps the earlier date forward one day at a time until its yyyy-MM-dd matches, so
            // 23:00 Monday to 01:00 Tuesday counts 1. The extremum caps the count at 32. If bdate
            // is earlier than smdate the dates never match, and 32 is returned.
            while (count <= extremum && !format(small.getTime(), FORMAT_SHORT).equals(bigStr)) {
                count++;
                small.add(Calendar.DAY_OF_YEAR, 1);
            }
            return count;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 计算两个日期之间相差的天数
     * 日期跨越自然天
     * 加相差天数为了确保当日加上相差天数等于目标时间
     *
     * @param smdate 较小的时间
     * @param bdate  较大的时间
     * @return 相差天数
     */
    public static int daysBetweenPlus(long smdate, long bdate) {
        try {
            // Counts whole 24-hour periods, truncated. abs is applied to the count but it is added
            // to smdate, so smdate should be the earlier time. If the remaining hours cross
            // midnight the dates differ and one day is added: 23:00 to 01:00 next day is 0
            // periods, which becomes 1, while 10:00 to 20:00 on one day stays 0.
            int daysBetween = Math.abs((int) ((bdate - smdate) / (24 * 3600 * 1000)));
            String FORMAT_SHORT = "yyyy-MM-dd";
            Calendar small = Calendar.getInstance();
            small.setTimeInMillis(smdate);
            small.add(Calendar.DAY_OF_YEAR, daysBetween);

            Calendar big = Calendar.getInstance();
            big.setTimeInMillis(bdate);

            boolean dateDayEquals = format(small.getTime(), FORMAT_SHORT).equals(format(big.getTime(), FORMAT_SHORT));
            return dateDayEquals ? daysBetween : (daysBetween + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
