package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bririzo.longseemed.receiver.PushReceiver;
import com.bririzo.longseemed.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotification;

/** RC1: a chat push becomes one notification per patient with a count; tapping opens the home with the link. */
@RunWith(RobolectricTestRunner.class)
public class PushNoticeTest extends PatRun {

    private static void push(String alert) {
        String json = "{\"t\":\"1\",\"linkUrl\":\"link\",\"link\":{\"K\":\"chatDetail\",\"V\":\"p_3001_c\"},"
                + "\"aps\":{\"alert\":\"" + alert + "\",\"title\":\"新消息\"}}";
        app().sendBroadcast(new Intent(PushReceiver.PUSH_INFO_ACTION).setPackage(app().getPackageName())
                .putExtra(PushReceiver.PUSH_INFO_DETAIL, json));
        idle();
    }

    @Test
    public void chatPushesOfAPatientShareOneCountedNotice() throws Exception {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        push("黄丽：血糖 7.2");
        push("黄丽：请回复");
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notice = shadowOf(manager).getNotification(-3001);
        ShadowNotification shadow = shadowOf(notice);
        assertEquals("[ 2 条 ]      黄丽：请回复", shadow.getContentText().toString());

        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("link", open.getStringExtra("linkKey"));
        assertEquals("1", open.getStringExtra("notificationType"));

        PushReceiver.clearNoticeByPatientId(app(), "3001");
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
