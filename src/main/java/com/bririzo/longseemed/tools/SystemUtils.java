/*
 * Static helpers that read device and process facts from Android system services: connectivity, a
 * device identifier, the app version, model and OS release, the current pid and thread id, and
 * whether this process is in the foreground. Each method stands alone and keeps no state between
 * calls.
 */
package com.bririzo.longseemed.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import java.util.List;
import java.util.UUID;

/**
 * 系统与设备信息
 */
public class SystemUtils {

    public static boolean isNetworkAvailable(Context context) {
        // A missing connectivity service or no active network both count as offline. Otherwise the
        // result is whether the active network is connected.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 设备编号：ANDROID_ID，取不到时随机生成（调用方负责保存）
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A blank ANDROID_ID yields a fresh random UUID with its hyphens removed (32 hex
        // characters). Two calls then return different values, so the first result has to be
        // stored.
        return StringUtils.isBlank(id) ? UUID.randomUUID().toString().replace("-", "") : id;
    }

    /** 版本名，如 "2.6.1"；取不到时 "" */
    public static String getVersionName(Context context) {
        try {
            // The flags argument 0 asks for the basic PackageInfo only, which is enough to read
            // versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 手机型号 */
    public static String getModel() {
        return Build.MODEL;
    }

    /** 系统版本，如 "10" */
    public static String getSysRelease() {
        return Build.VERSION.RELEASE;
    }

    public static int getPid() {
        return Process.myPid();
    }

    public static long getThreadId() {
        return Thread.currentThread().getId();
    }

    /**
     * 本应用的进程不在前台时为 true
     */
    public static boolean isApplicationToBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager or a null process list falls through to the final true, so
        // "cannot tell" counts as background.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only the entry whose pid matches this process decides the answer. If no entry
                // matches, the loop ends and the method also returns true.
                if (process.pid == Process.myPid()) {
                    // Only IMPORTANCE_FOREGROUND counts as foreground. Lower importance levels,
                    // visible ones included, return true.
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }
}
