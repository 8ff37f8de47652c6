/*
 * Opens a research project's group chat from the 科研 tab, sends a message and lists the group's
 * members. It then signs the IM client in as another member and reads the message from the SDK's
 * local conversation. openProjectChat finds the tab's fragment, forces a layout so the first
 * project row exists, and taps that row's chat button. input finds the message box by walking the
 * view tree.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.bririzo.longseemed.ui.doctor.chat.ChatActivity;
import com.bririzo.longseemed.ui.doctor.chat.GroupMemberActivity;
import com.bririzo.longseemed.ui.doctor.frgment.ScientificFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the 科研 tab a doctor opens the project's team chat, writes to it and sees its members. */
@RunWith(RobolectricTestRunner.class)
public class TeamChatTest extends StackARun {

    /** The first project's group chat, opened from its row's 沟通 on the 科研 tab. */
    static Activity openProjectChat(String phone) throws Exception {
        Activity main = loginToMain(phone);
        click(main.getWindow().getDecorView(), "科研");
        idle();
        View tab = null;
        // The last ScientificFragment found is kept. If none is attached, tab stays null and the
        // next line fails.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof ScientificFragment) {
                tab = f.getView();
            }
        }
        RecyclerView projects = tab.findViewById(R.id.base_recycle_view);
        // The list must hold exactly two projects before any row is touched.
        waitFor("projects", () -> projects.getAdapter().getItemCount() == 2);
        // A RecyclerView only creates view holders during layout, so the list is measured and laid
        // out at a fixed 1080 by 1920 size. Without this, findViewHolderForAdapterPosition returns
        // null.
        projects.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        projects.layout(0, 0, 1080, 1920);
        projects.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_chat).performClick();
        idle();
        Activity chat = follow();
        assertEquals(ChatActivity.class, chat.getClass());
        return chat;
    }

    /**
     * Searches depth-first in child order and returns the first EditText found, or null when the
     * tree has none.
     */
    private static EditText input(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = input(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void writeToTheProjectTeam() throws Exception {
        Activity chat = openProjectChat("13800000001");
        View screen = chat.getWindow().getDecorView();
        assertTrue(shows(screen, "炎症性肠病肠道菌群队列研究"));
        input(screen).setText("S20230001 的样本今天寄出");
        click(screen, "发送");
        idle();

        Activity members = tapText(chat, "群成员");
        assertEquals(GroupMemberActivity.class, members.getClass());
        // Four member rows are expected, and row 0 must show the first member's name.
        waitFor("members", () -> rows(members) == 4);
        assertEquals("张伟", text(row(members, 0), R.id.tv_user_name));

        // Customer service, a member of the group, finds the message on her phone.
        imLogin("ydy13800000003");
        // The false argument tells the SDK not to create the conversation, so a group that never
        // received anything gives null here instead of an empty conversation.
        EMConversation group = EMClient.getInstance().chatManager().getConversation("1001", EMConversation.EMConversationType.GroupChat, false);
        EMMessage last = group.getLastMessage();
        assertEquals("S20230001 的样本今天寄出", last.getBody().getMessage());
        assertEquals("ydy13800000001", last.getFrom());
        // Exactly one unread message shows that only the sent text reached this account.
        assertEquals(1, group.getUnreadMsgCount());
    }
}
