/*
 * Seeds two IM messages to user ydy13800000001, logs in, and hosts ConversationFragment for the
 * 客服咨询 page type in a bare activity. The newest conversation must come first, with its last
 * message and an unread badge of 1. A long press confirmed with 确定 must delete it from both the
 * list and the EMClient chat manager. A tap on the remaining conversation must open ChatActivity
 * for that user with chat type 1.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.bririzo.longseemed.enums.PageType;
import com.bririzo.longseemed.ui.doctor.chat.ChatActivity;
import com.bririzo.longseemed.ui.doctor.chat.fragment.ConversationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The 1:1 conversation list; a long press deletes a conversation. No screen of the app embeds
 * ConversationFragment, so the test joins it to a bare host activity, as
 * getConversationFragment(PageType) allows.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest extends StackARun {

    @Test
    public void listAndDeleteConversations() throws Exception {
        imSend("ydy13800000003", "ydy13800000001", 1, "您好，您的报告已出");
        // The main looper is advanced one second between the sends so the second message is later,
        // which is what puts ydy13800000002 at position 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        imSend("ydy13800000002", "ydy13800000001", 1, "样本已收到");
        loginToMain("13800000001");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConversationFragment fragment = ConversationFragment.getConversationFragment(PageType.客服咨询);
        // commitNow attaches the fragment immediately, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.base_recycle_view);
        waitFor("two conversations", () -> list.getAdapter().getItemCount() == 2);
        // A RecyclerView creates view holders only after layout, so it is measured and laid out at
        // 1080×1920 by hand; without this, findViewHolderForAdapterPosition would find no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("样本已收到", text(newest, R.id.txt_user_desc));
        assertEquals("1", text(newest, R.id.badge));

        newest.performLongClick();
        idle();
        clickInDialog("确定");
        waitFor("one conversation left", () -> list.getAdapter().getItemCount() == 1);
        // The deletion must also drop the conversation from the chat SDK's own store, not only
        // from the adapter.
        assertNull(EMClient.getInstance().chatManager().getAllConversations().get("ydy13800000002"));

        // The list is laid out again after the removal so that position 0 is bound to the
        // remaining conversation.
        list.layout(0, 0, 1080, 1920);
        View left = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("您好，您的报告已出", text(left, R.id.txt_user_desc));
        left.performClick();
        idle();
        Activity chat = follow();
        assertEquals(ChatActivity.class, chat.getClass());
        assertEquals("ydy13800000003", chat.getIntent().getStringExtra("userId"));
        // The default of 0 makes a missing chatType extra fail the check against 1.
        assertEquals(1, chat.getIntent().getIntExtra("chatType", 0));
    }
}
