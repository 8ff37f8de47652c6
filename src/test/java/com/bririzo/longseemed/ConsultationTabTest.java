/*
 * Drives the 会话 tab of the main screen with messages published to the test broker on
 * chat/doctor/90001, after connectChat starts the chat service that ChatRun stops after each test.
 * A patient message must add a session row with an unread count of 1, and the row's delete button
 * must remove it from the list and from the ChatListDB store. A system notice must add the 系统通知
 * row, counted under the "accountId" entry and kept in SPUtils; opening that row lists the notices
 * and clears both.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bririzo.longseemed.db.im.ChatListDB;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.ui.MainActivity;
import com.bririzo.longseemed.ui.home.activity.PaActivity;
import com.bririzo.longseemed.ui.im.fragment.ConsultationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat messages arriving over MQTT fill the 会话 list; its 系统通知 row opens the notices. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationTabTest extends ChatRun {
    @Test
    public void patientMessageListsTheSessionAndDeleteRemovesIt() throws Exception {
        MainActivity main = openTab("会话");
        View tab = tabView(main, ConsultationFragment.class);
        service = connectChat();
        // patientWrites waits for the name 陈刚 because the name arrives after the message; the
        // content is checked once the name is there.
        patientWrites(tab, "3002", "医生，血压还是偏高", "陈刚");
        assertTrue(texts(tab).toString(), texts(tab).contains("医生，血压还是偏高"));
        TextView unread = tab.findViewById(R.id.tv_noReadNumber);
        assertTrue(unread.isShown());
        assertEquals("1", unread.getText().toString());

        // Deleting must remove the session in two places: the list no longer shows 陈刚, and the
        // store for 90001 has no entry for patient 3002.
        tab.findViewById(R.id.tv_deleteBtn).performClick();
        idle();
        assertFalse(texts(tab).toString(), texts(tab).contains("陈刚"));
        assertNull(ChatListDB.getInstance(app(), "90001").getPatientInfo("3002"));
    }

    @Test
    public void systemNoticeRowOpensTheNoticeList() throws Exception {
        MainActivity main = openTab("会话");
        View tab = tabView(main, ConsultationFragment.class);
        service = connectChat();
        // The notice payload uses the short keys c, t and i, with i holding the notice as an
        // escaped JSON string; each \\\" in the Java source becomes \" inside the outer JSON
        // string.
        broker.publish("chat/doctor/90001", "{\"c\":\"1\",\"t\":\"2\",\"i\":\"{\\\"title\\\":\\\"系统通知\\\",\\\"content\\\":\\\"您的患者黄丽提交了随访问卷。\\\","
                + "\\\"time\\\":\\\"" + System.currentTimeMillis() + "\\\"}\"}");
        waitFor("notice row", () -> texts(tab).contains("您的患者黄丽提交了随访问卷。"));
        // System notices are counted under the fixed key "accountId" in the chat store, not under
        // a patient id.
        assertEquals("1", ChatListDB.getInstance(app(), "90001").getPatientInfo("accountId").getUnReadMessageNum());
        // The stored system messages must record the notice with noticetype "4"; the whole stored
        // text is the failure message.
        assertTrue(SPUtils.getSystemMessage(), SPUtils.getSystemMessage().contains("\"noticetype\":\"4\""));

        tab.findViewById(R.id.rel_contentLayout).performClick();
        Activity pa = follow();
        assertEquals(PaActivity.class, pa.getClass());
        View list = pa.findViewById(R.id.rv_content);
        // The maintenance line does not come from the published message, so seeing it shows the
        // notice list was loaded rather than only built from the new message.
        waitFor("notices", () -> texts(list).contains("系统将于本周六 22:00-24:00 升级维护。"));
        assertTrue(texts(list).contains("您的患者黄丽提交了随访问卷。"));
        // Opening the notices resets the unread count to "0" and empties the stored system
        // messages to "[]".
        assertEquals("0", ChatListDB.getInstance(app(), "90001").getPatientInfo("accountId").getUnReadMessageNum());
        assertEquals("[]", SPUtils.getSystemMessage());
    }
}
