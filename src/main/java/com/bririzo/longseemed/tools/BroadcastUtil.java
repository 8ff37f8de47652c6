/*
 * Registers receivers for one action with a priority, choosing the registerReceiver overload by
 * API level. Unregistering is made tolerant of null receivers and of receivers that are not
 * registered.
 */
package com.bririzo.longseemed.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 广播接收器的注册与注销
 */
public class BroadcastUtil {

    /**
     * 注册接收 action 的接收器，只收本应用和系统发出的广播
     *
     * @param priority 接收优先级
     */
    public static void myRegisterReceiver(Context context, int priority, String action, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(action);
        filter.setPriority(priority);
        // The RECEIVER_NOT_EXPORTED flag exists only from API 33. Older versions register without
        // it.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Same as the method above, with receiver and action in swapped order.
     */
    public static void myRegisterReceiver(Context context, int priority, BroadcastReceiver receiver, String action) {
        myRegisterReceiver(context, priority, action, receiver);
    }

    /**
     * 注销；没注册过或已注销时忽略
     */
    public static void myUnregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (receiver == null) {
            return;
        }
        // Unregistering a receiver that is not registered throws IllegalArgumentException.
        // Swallowing it makes a repeated unregister harmless.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }
}
