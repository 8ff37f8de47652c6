package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.webkit.WebView;

import com.bririzo.longseemed.receiver.PushReceiver;
import com.bririzo.longseemed.ui.MainActivity;
import com.bririzo.longseemed.ui.web.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * RC1: a push published on the push topic becomes one notification per patient with a count;
 * tapping it opens the home, which opens the push's link in the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNoticeTest extends ChatRun {
    private static final String LINK = "http://app.example/h5/notice.html";

    /** Publishes a chat push of patient 3001 and returns the text of his notice once it shows the alert. */
    private String pushed(NotificationManager manager, String alert) throws Exception {
        broker.publish("push/public", "{\"t\":\"1\",\"linkUrl\":\"" + LINK + "\",\"" + LINK + "\":{\"K\":\"chatDetail\",\"V\":\"p_3001_c\"},"
                + "\"aps\":{\"alert\":\"" + alert + "\",\"title\":\"新消息\"}}");
        String[] shown = new String[1];
        waitFor("notice " + alert, () -> {
            Notification notice = shadowOf(manager).getNotification(-3001);
            shown[0] = notice == null ? null : shadowOf(notice).getContentText().toString();
            return shown[0] != null && shown[0].endsWith(alert);
        });
        return shown[0];
    }

    @Test
    public void chatPushesOfAPatientShareOneCountedNoticeThatOpensItsLink() throws Exception {
        loginToMain(OLD_DOCTOR);
        service = connectChat();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("黄丽：血糖 7.2", pushed(manager, "黄丽：血糖 7.2"));
        int notices = shadowOf(manager).getAllNotifications().size();
        assertEquals("[ 2 条 ]      黄丽：请回复", pushed(manager, "黄丽：请回复"));
        assertEquals(notices, shadowOf(manager).getAllNotifications().size());

        shadowOf(manager).getNotification(-3001).contentIntent.send();
        assertEquals(MainActivity.class, follow().getClass());
        Activity page = follow();
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals(LINK, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        PushReceiver.clearNoticeByPatientId(app(), "3001");
        assertNull(shadowOf(manager).getNotification(-3001));
    }
}
