// Stand-in for the Hyphenate IM SDK (native, cloud-bound; not runnable on the JVM): shows one system notification for new chat messages (sender and text, with a count) and clears it.
package com.hyphenate.easeui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;

public class EaseNotifier {
    private static final String CHANNEL_ID = "chat_message";
    private static final int NOTIFY_ID = 341;
    private final Context context;
    private final NotificationManager manager;
    private int count;

    EaseNotifier(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public synchronized void notify(EMMessage message) {
        count++;
        String title = EaseUserUtils.getUserInfo(message.getFrom()).getNickname();
        String text = EaseCommonUtils.getMessageDigest(message, context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(count > 1 ? "[" + count + "条] " + text : text)
                .setAutoCancel(true);
        manager.notify(NOTIFY_ID, builder.build());
    }

    public synchronized void reset() {
        count = 0;
        manager.cancel(NOTIFY_ID);
    }
}
