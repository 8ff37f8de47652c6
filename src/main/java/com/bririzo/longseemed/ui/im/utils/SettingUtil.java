/*
 * Decides whether incoming chat alerts vibrate or show a notification. It combines a per-patient
 * silent flag from ChatListDB with a do-not-disturb switch and time window stored in SPUtils. It
 * also throttles voice-record starts through a static timestamp shared by all callers.
 */
package com.bririzo.longseemed.ui.im.utils;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;

import com.bririzo.longseemed.db.im.ChatListDB;
import com.bririzo.longseemed.tools.SP.SPUtils;

public class SettingUtil {

    public static long VIBRATE_TIME = 500;
    /**
     * Last accepted record time in milliseconds. Starting at 0 lets the first isTimeRefuse call
     * pass.
     */
    public static long recoder_voice_time = 0;
    public static final long GAP_VOICE = 1000;

    public static boolean isLaunchVibrate(Context context, String patientId) {
        return !(ChatListDB.getInstance(context, SPUtils.getUserId()).getPatientSilentStatus(patientId));
    }

    public static boolean isSendNotifyBar(Context context, String patientId) {
        // Notify only when do-not-disturb is off or the current time falls outside its window, and
        // the patient id is empty or that patient is not silenced. For example, with the switch on
        // and the time inside the window, the result is false whatever the patient.
        return (!(SPUtils.getDistrubSetting() && isDistrubRange())
                && (TextUtils.isEmpty(patientId)
                || !(ChatListDB.getInstance(context, SPUtils.getUserId()).getPatientSilentStatus(patientId))));
    }

    public static boolean isTimeRefuse() {
        // Accepts, and returns false, only if more than GAP_VOICE ms passed since the last
        // accepted call. The stamp moves only on acceptance, so calls at t = 0 and t = 800 give
        // false then true, and the next one after t = 1000 is accepted.
        if (System.currentTimeMillis() - recoder_voice_time > GAP_VOICE) {
            recoder_voice_time = System.currentTimeMillis();
            return false;
        }
        return true;
    }

    public static boolean isDistrubRange() {
        String beginTimeTmp = SPUtils.getDistrubBeginTime();
        String endTimeTmp = SPUtils.getDistrubEndTime();
        if (endTimeTmp == null || beginTimeTmp == null) {
            return false;
        }
        // 切割
        String beginTime = beginTimeTmp.replace("：", ":").replace(" ","");
        String endTime = endTimeTmp.replace("：", ":").replace(" ","");
        String time = beginTime + "-" + endTime;
        // Colons are stripped to compare times as integers, so a formatted "07:30" becomes 730 and
        // "22:00" becomes 2200.
        int startTime = Integer.valueOf(TimeUtil.checkTimeFormat(beginTime).replace(":", ""));
        int endTime1 = Integer.valueOf(TimeUtil.checkTimeFormat(endTime).replace(":", ""));
        // Equal begin and end times count as an all-day window.
        if (endTime.equals(beginTime)) {
            return true;
        } else if (endTime1 < startTime) {
            // 跨天
            String timeTmp = beginTime + "-24:00";
            boolean timeRange = TimeUtil.m(TimeUtil.getCurrentTime(), timeTmp);
            if (!timeRange) {
                timeTmp = "00:00-" + endTime;
                timeRange = TimeUtil.m(TimeUtil.getCurrentTime(), timeTmp);
            }
            return timeRange;
        } else {
            boolean timeRange = TimeUtil.m(TimeUtil.getCurrentTime(), time);
            return timeRange;
        }
    }

    /**
     * 震动
     *
     * @param context
     * @param miliseconds 震动时间
     */
    public static void vibrate(Context context, long miliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(miliseconds);
    }
}
