/*
 * Checks the customer-service home's group chat list. Two group messages are sent while she is
 * signed out, one second apart. After sign-in, the chat tab is located among the main screen's
 * fragments and its list is laid out. The test then checks the group order, unread badge and
 * last-message preview. Tapping a row must open ChatActivity for that group and clear its unread
 * count.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.bririzo.longseemed.ui.doctor.chat.ChatActivity;
import com.bririzo.longseemed.ui.doctor.chat.ChatProjectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Customer service's home lists her project groups, newest message first, and opens one. */
@RunWith(RobolectricTestRunner.class)
public class ServiceChatListTest extends StackARun {

    @Test
    public void groupsWithTheirLastMessage() throws Exception {
        // While she is away a doctor writes to both project groups, the second one last.
        imSend("ydy13800000001", "1001", 2, "请帮忙解读S20230001的报告");
        // Advancing the main looper one second gives the 1002 message the later time, so that
        // group is expected first in the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        imSend("ydy13800000001", "1002", 2, "早上好");

        Activity main = loginToMain("13800000003");
        View tab = null;
        // The chat tab is found by fragment type; if none matched, tab stays null and the next
        // line fails.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatProjectFragment) {
                tab = f.getView();
            }
        }
        RecyclerView list = tab.findViewById(R.id.base_recycle_view);
        waitFor("her groups", () -> list.getAdapter().getItemCount() == 2);
        // Measuring and laying out at a fixed 1080×1920 makes the RecyclerView bind rows, so view
        // holders can be fetched by adapter position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The group whose message arrived last is listed first.
        assertEquals("代谢综合征营养干预研究", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.txt_user_name));
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("炎症性肠病肠道菌群队列研究", text(second, R.id.txt_user_name));
        // The older group still shows one unread message, the one sent before sign-in.
        assertEquals("1", text(second, R.id.badge));
        // The preview prefixes the message text with the sender's display name, which can arrive
        // later than the row itself, hence the wait.
        waitFor("the writer's name", () -> "张伟:请帮忙解读S20230001的报告".equals(text(second, R.id.txt_user_desc)));

        second.performClick();
        waitFor("chat opened", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Activity chat = follow();
        assertEquals(ChatActivity.class, chat.getClass());
        // The group id is passed as the userId extra. Opening the chat marks the group
        // conversation read, so its unread count drops to 0.
        assertEquals("1001", chat.getIntent().getStringExtra("userId"));
        assertTrue(shows(chat.getWindow().getDecorView(), "群成员"));
        assertEquals(0, EMClient.getInstance().chatManager()
                .getConversation("1001", EMConversation.EMConversationType.GroupChat, false).getUnreadMsgCount());
    }
}
