/*
 * Opens a project group chat and starts the report picker from its 检测报告 entry. It shares the one
 * report listed for the doctor and hands the picker's result back to the chat. It checks the
 * group's last message carries the report's serial number, name and file link as attributes.
 * Tapping the rendered bubble must start a view intent for that link.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.bririzo.longseemed.ui.doctor.report.ShareReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In a team chat the doctor picks one of his reports (检测报告) and sends it; its bubble opens the report. */
@RunWith(RobolectricTestRunner.class)
public class ShareReportTest extends StackARun {

    @Test
    public void sendAReportIntoTheChat() throws Exception {
        // The group chat is opened through TeamChatTest's helper, so both tests reach it the same
        // way.
        Activity chat = TeamChatTest.openProjectChat("13800000001");
        click(chat.getWindow().getDecorView(), "检测报告");
        idle();
        Activity share = follow();
        assertEquals(ShareReportActivity.class, share.getClass());
        // The seeded data holds one report for this doctor, so the picker lists one row.
        waitFor("the doctor's reports", () -> rows(share) == 1);
        row(share, 0).findViewById(R.id.bt_share).performClick();
        // The share screen finishes with a result; handing it back to the chat is what sends the
        // report message.
        returnTo(chat, share);

        // The message is read from conversation 1001, the group the helper opened. Its attributes
        // are checked rather than its text.
        EMMessage sent = EMClient.getInstance().chatManager()
                .getConversation("1001", EMConversation.EMConversationType.GroupChat, false).getLastMessage();
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());
        assertEquals("S20230001", sent.getStringAttribute("serial_number", ""));
        assertEquals("肠道菌群检测", sent.getStringAttribute("report_name", ""));
        assertEquals("http://app.example/files/report-S20230001.pdf", sent.getStringAttribute("report_data", ""));

        // The chat screen is laid out at a fixed size because click() only matches views that are
        // shown.
        View screen = chat.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        click(screen, "样本号:S20230001");
        // Tapping the bubble's sample line starts an ACTION_VIEW intent whose data is the
        // message's report_data link.
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://app.example/files/report-S20230001.pdf", open.getDataString());
    }
}
