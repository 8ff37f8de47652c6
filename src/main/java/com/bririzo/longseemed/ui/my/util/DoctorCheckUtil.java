/*
 * Reads the doctor authentication status saved in preferences, treating a missing value as
 * unauthenticated, and sorts it into passed, failed or unauthenticated, and under review. It also
 * keeps a once-per-day flag per send type: isFirstSendCurrentDay checks a date-based key and
 * update2SendedStatus sets it, so callers check first and mark after sending.
 */
package com.bririzo.longseemed.ui.my.util;

import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.ui.im.utils.DateUtil;

import java.util.Date;

/**
 * 医生认证相关工具
 */

public class DoctorCheckUtil {

    // 未认证（也作为读取认证状态时的默认值）
    public static String NO = "4";

    // 待审核
    public final static String CHECKING = "0";
    // 审核通过
    public final static String CHECK_OK = "1";
    // 审核失败
    public final static String CHECKING_FAIL = "2";
    // 重新审核
    public final static String CHECKING_AGAIN = "3";
    // 信息待完善
    public final static String CHECKING_INFO_NOT_COMPLETE = "5";

    /**
     * 认证是否通过
     */
    public static boolean isVertify() {
        String status = SPUtils.getAuthStatus(NO);
        return CHECK_OK.equals(status);
    }

    /**
     * 认证未通过或失败
     */
    public static boolean isFailOrNoVerfy() {
        String status = SPUtils.getAuthStatus(NO);
        // A missing status reads as "4", so users who never applied also land here.
        return NO.equals(status) || CHECKING_FAIL.equals(status);
    }

    /**
     * 审核中（待审核、重新审核或信息待完善）
     */
    public static boolean isCheckingOrAgain() {
        String status = SPUtils.getAuthStatus(NO);
        return CHECKING.equals(status) || CHECKING_AGAIN.equals(status) || CHECKING_INFO_NOT_COMPLETE.equals(status);
    }

    public static String TO_CHECK = " 去认证 ";
    public static boolean isFirstSendCurrentDay(String sendType) {
        // 当天未发送过时，按日期生成的key没有存值
        String currDate = AppContext.base_sp.getString(getFirstPerDayKey(sendType), "");
        // The key embeds today's date, so this returns true again on each new day.
        return "".equals(currDate);
    }

    public static void update2SendedStatus(String sendType) {
        // 存储key当前已经发送过了
        AppContext.base_sp.putString(getFirstPerDayKey(sendType), "1");
    }

    private static String getFirstPerDayKey(String sendType) {
        // Including the user id keeps flags separate per account; changing TO_CHECK or the date
        // format changes every key, so stored flags would no longer be found.
        return DateUtil.format(new Date(), DateUtil.FORMAT_SHORT) + TO_CHECK + sendType + "_" + SPUtils.getUserId();
    }
}
