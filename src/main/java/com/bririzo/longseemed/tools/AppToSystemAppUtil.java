/*
 * Hands a phone number or URL to another app through an implicit intent. Both paths share start,
 * which adds the new-task flag and turns a missing handler into a toast.
 */
package com.bririzo.longseemed.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 打开系统应用：拨号、浏览器
 */
public class AppToSystemAppUtil {

    /** 打开拨号界面并填好号码（不直接拨出） */
    public static void toPhone(Context context, String phone) {
        // StringUtils.f turns null or "null" into "", so the dialer then opens with an empty
        // number.
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + StringUtils.f(phone).trim())));
    }

    /** 用浏览器打开网址 */
    public static void toWeb(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void start(Context context, Intent intent) {
        // Needed when the context is not an Activity, such as the application context. Without it,
        // startActivity from such a context fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
