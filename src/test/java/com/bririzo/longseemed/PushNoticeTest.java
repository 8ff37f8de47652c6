/*
 * Publishes messages on the push topic of a test broker and checks the notifications the app posts
 * for them, each looked up by the negative patient id. The first test sends two chat pushes for
 * one patient and expects the second to update the first notice with a count rather than add one.
 * It follows the notice's intent into the home and its web page, clears the notice, and checks
 * that a file link opens only the home. The second test mutes a patient from the chat settings and
 * uses a later push of another patient as proof that the muted one was handled.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;

import com.bririzo.longseemed.receiver.PushReceiver;
import com.bririzo.longseemed.ui.MainActivity;
import com.bririzo.longseemed.ui.im.activity.ChatDetailActivity;
import com.bririzo.longseemed.ui.im.fragment.ConsultationFragment;
import com.bririzo.longseemed.ui.web.activity.WebViewActivity;
import com.bririzo.longseemed.view.TitleCommonLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A push published on the push topic becomes one notification per patient with a count;
 * tapping it opens the home, which opens the push's link in the app. A patient muted in his chat settings gets none.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNoticeTest extends ChatRun {
    private static final String LINK = "http://app.example/h5/notice.html";
    /**
     * Mutable so a test can switch the pushed link midway, while LINK stays the value the web page
     * is expected to load.
     */
    private String link = LINK;

    private void push(String patientId, String alert) throws Exception {
        // The payload carries the link twice: as linkUrl, and as a key whose value names the chat
        // detail of the patient. The alert and title sit under aps.
        broker.publish("push/public", "{\"t\":\"1\",\"linkUrl\":\"" + link + "\",\"" + link + "\":{\"K\":\"chatDetail\",\"V\":\"p_" + patientId + "_c\"},"
                + "\"aps\":{\"alert\":\"" + alert + "\",\"title\":\"新消息\"}}");
    }

    /** Publishes a chat push of a patient and returns the text of his notice once it shows the alert. */
    private String pushed(NotificationManager manager, String patientId, String alert) throws Exception {
        push(patientId, alert);
        // A one-element array lets the lambda hand the last seen text back out.
        String[] shown = new String[1];
        waitFor("notice " + alert, () -> {
            Notification notice = shadowOf(manager).getNotification(-Integer.parseInt(patientId));
            shown[0] = notice == null ? null : shadowOf(notice).getContentText().toString();
            // endsWith rather than equals, because a repeated push for the same patient puts a
            // count such as "[ 2 条 ]      " before the alert.
            return shown[0] != null && shown[0].endsWith(alert);
        });
        return shown[0];
    }

    @Test
    public void chatPushesOfAPatientShareOneCountedNoticeThatOpensItsLink() throws Exception {
        loginToMain(OLD_DOCTOR);
        service = connectChat();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("黄丽：血糖 7.2", pushed(manager, "3001", "黄丽：血糖 7.2"));
        int notices = shadowOf(manager).getAllNotifications().size();
        assertEquals("[ 2 条 ]      黄丽：请回复", pushed(manager, "3001", "黄丽：请回复"));
        // An unchanged notification count shows that the second push updated the same notice
        // instead of adding one.
        assertEquals(notices, shadowOf(manager).getAllNotifications().size());

        // Sending the content intent stands for the tap: the home starts first, then it opens the
        // link in the web page.
        shadowOf(manager).getNotification(-3001).contentIntent.send();
        assertEquals(MainActivity.class, follow().getClass());
        Activity page = follow();
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals(LINK, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Clearing by patient id must remove the notice posted under -3001.
        PushReceiver.clearNoticeByPatientId(app(), "3001");
        assertNull(shadowOf(manager).getNotification(-3001));

        // Only web links open in the app's web page: a file link opens the home alone.
        link = "file:///data/data/com.bririzo.longseemed/shared_prefs/notice.html";
        pushed(manager, "3002", "陈刚：血压 150/95");
        shadowOf(manager).getNotification(-3002).contentIntent.send();
        assertEquals(MainActivity.class, follow().getClass());
        // No further start means the file link was not opened in the web page.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void patientMutedInChatSettingsGetsNoNotice() throws Exception {
        MainActivity main = openTab("会话");
        View tab = tabView(main, ConsultationFragment.class);
        service = connectChat();
        patientWrites(tab, "3001", "医生，今天血糖 8.1", "医生，今天血糖 8.1");
        tab.findViewById(R.id.rel_contentLayout).performClick();
        Activity chat = follow();
        assertEquals(ChatDetailActivity.class, chat.getClass());
        ((TitleCommonLayout) chat.findViewById(R.id.titlebar_model)).getLl_titlebar_right2().performClick();
        Activity setting = follow();
        ((CompoundButton) setting.findViewById(R.id.sw_shield)).setChecked(true);
        // The switch counts as saved once the settings screen has set a result intent.
        waitFor("muted", () -> shadowOf(setting).getResultIntent() != null);

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes any notice left by the chat message above, so a null below can only mean the
        // muted push was dropped.
        PushReceiver.clearNoticeByPatientId(app(), "3001");
        push("3001", "黄丽：在吗");
        // pushes come in order: once 陈刚's shows, 黄丽's has been handled
        pushed(manager, "3002", "陈刚：血压 150/95");
        assertNull(shadowOf(manager).getNotification(-3001));
    }
}
