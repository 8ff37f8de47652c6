/*
 * Drives a doctor's project group chat under Robolectric. In the first test, the 项目 tab's group
 * chat button opens the chat screen. That test then checks the chat history, sends a text, matches
 * it against the backend's groupMessages store, and reads the group summary saved in
 * GroupChatListDB. In the last test, a message published on a local MQTT broker has to appear in
 * the group chat list and in the chat that list opens. The private helpers work on views: settle
 * moves the main looper clock, chatList unwraps the refresh layout, layOut binds RecyclerView
 * rows, and row finds a bound row by its text.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.db.imGroupChat.GroupChatListDB;
import com.bririzo.longseemed.service.MqttService;
import com.bririzo.longseemed.ui.MainActivity;
import com.bririzo.longseemed.ui.im.activity.GroupChatDetailActivity;
import com.bririzo.longseemed.ui.im.activity.GroupChatListActivity;
import com.bririzo.longseemed.ui.im.model.ChatListModel;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.scientific.ProjectFragment;
import com.bririzo.longseemed.view.ptrrefresh.PtrMaterialListRefreshLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import backend.Broker;

/** Project group chat from the 项目 tab; the group chat list, filled by a group message that arrives over MQTT. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest extends TabsRun {

    /** The chat screen delays its list updates; lets the main looper's clock run on. */
    private static boolean settle() {
        // Advancing the paused main looper by 400 ms runs posted delayed updates; because it
        // always returns true, callers can write settle() && condition so each check of a wait
        // condition first moves the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return true;
    }

    private static ListView chatList(Activity chat) {
        // The ListView lives inside PtrMaterialListRefreshLayout, so it is reached through
        // getListView; the cast assumes that layout hands back a ListView.
        return (ListView) ((PtrMaterialListRefreshLayout) chat.findViewById(R.id.ptr_chat_refresh_listview)).getListView();
    }

    private static View layOut(RecyclerView list, int position) {
        // A detached RecyclerView has no children until it is measured and laid out; an exact 1080
        // by 4000 px frame is tall enough for the first rows to get bound holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // findViewHolderForAdapterPosition gives null for a position that was not laid out, so a
        // position below the frame fails here with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(RecyclerView list, String text) {
        // Only currently attached children are scanned, so callers lay the list out first; the
        // first child whose texts contain the string is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Fails with the missing text instead of returning null, so the click that follows never
        // runs on nothing.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void projectGroupChatShowsHistoryAndSendsText() throws Exception {
        MainActivity main = openTab("项目");
        RecyclerView projects = tabView(main, ProjectFragment.class).findViewById(R.id.recyclerView);
        // Rows can be clicked only once the adapter has items and the list has been laid out;
        // otherwise row finds no children.
        waitFor("projects", () -> projects.getAdapter().getItemCount() > 0);
        layOut(projects, 0);
        row(projects, "2型糖尿病饮食干预研究").findViewById(R.id.btn_group_chat).performClick();
        Activity chat = follow();
        assertEquals(GroupChatDetailActivity.class, chat.getClass());

        ListView list = chatList(chat);
        // Comparing the whole list fixes the oldest-first order and also rejects extra or repeated
        // rows.
        waitFor("history, oldest first", () -> settle() && texts(list).equals(List.of(
                "刘老师，第 3 个月随访的饮食记录我已经收齐了。", "好的，周五前把糖化血红蛋白结果也汇总一下。")));

        ((EditText) chat.findViewById(R.id.et_chat_bottom_input)).setText("收到，我来汇总。");
        chat.findViewById(R.id.bt_chat_right_send).performClick();
        waitFor("sent", () -> settle() && texts(list).contains("收到，我来汇总。"));
        // Waiting first avoids a null lookup before the send request has reached the backend.
        waitFor("at the backend", () -> backend.find("groupMessages", "content", "收到，我来汇总。") != null);
        JsonObject sent = backend.find("groupMessages", "content", "收到，我来汇总。");
        // biz.id carries group 1 and from.id the signed-in doctor 90001.
        assertEquals("1", sent.getAsJsonObject("biz").get("id").getAsString());
        assertEquals("90001", sent.getAsJsonObject("from").get("id").getAsString());
        // The adapter's last item is the message just sent; it is confirmed once its send flag
        // becomes "1", and its messageId must then equal the id the backend stored.
        ChatModel last = (ChatModel) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        waitFor("send confirmed", () -> settle() && "1".equals(last.getIsSendSuccess()));
        assertEquals(sent.get("id").getAsString(), last.getMessageId());
        // The app keeps the group's last message for the group chat list.
        ChatListModel group = GroupChatListDB.getInstance(app(), "90001").getAllRecord().get(0);
        // get(0) expects this group to be the first record stored for user 90001.
        assertEquals("1", group.getGroupId());
        assertEquals("收到，我来汇总。", group.getMessageText());
    }

    /** A group without a name makes the list ask for the project names; leaving meanwhile closes the wait dialog. */
    @Test
    public void leavingTheGroupChatListWhileItLoads() throws Exception {
        MainActivity main = (MainActivity) loginToMain(OLD_DOCTOR);
        ChatModel unnamed = new ChatModel();
        unnamed.setGroupId("1");
        // The row carries only groupId 1, so the list screen has no name to show without asking
        // the backend.
        GroupChatListDB.getInstance(app(), "90001").insertAllChatInfo(List.of(unnamed));
        // Clearing the queued intents makes the list screen's intent the next one followed, not
        // one left over from login.
        shadowOf(app()).clearNextStartedActivities();
        GroupChatListActivity.actionStart(main);
        Dialog wait;
        // The backend serves one request at a time under its own lock: holding it keeps the
        // reply back until the screen is gone.
        synchronized (backend) {
            Activity groups = follow();
            // The latest dialog is the loading dialog shown while the names request is held back.
            wait = ShadowDialog.getLatestDialog();
            assertTrue(wait.isShowing());
            leave(groups);
            assertFalse(wait.isShowing());
        }
        // Once the lock is released the held reply can be served; sleeping and then idling lets it
        // arrive, and the dialog must stay closed after it.
        Thread.sleep(500);
        idle();
        assertFalse(wait.isShowing());
    }

    @Test
    public void groupMessageFromMqttFillsTheGroupChatList() throws Exception {
        Broker broker = Broker.start();
        // The broker's host and port are registered with the backend before login, so the chat
        // connection made afterwards can use them.
        backend.mqttBroker(Broker.HOST, broker.port());
        // service stays null until connectChat returns, so the finally block destroys only a
        // service that exists, while the broker is stopped in every case.
        ServiceController<MqttService> service = null;
        try {
            MainActivity main = (MainActivity) loginToMain(OLD_DOCTOR);
            service = connectChat();

            // GroupChatListActivity has no starter in the app; it is opened as its actionStart does.
            shadowOf(app()).clearNextStartedActivities();
            GroupChatListActivity.actionStart(main);
            Activity groups = follow();
            RecyclerView rows = groups.findViewById(R.id.recyclerView);

            // The topic ends with doctor id 90001; the payload names group 1 in biz, sender 90002
            // and a sendTime in epoch milliseconds.
            broker.publish("chat/doctor/90001", "{\"id\":\"77\",\"type\":\"1\",\"content\":\"入组审核的两位患者我已经看过了。\","
                    + "\"biz\":{\"id\":\"1\",\"type\":\"1\",\"member\":\"\"},\"from\":{\"id\":\"90002\",\"type\":\"1\"},"
                    + "\"sendTime\":\"1687500000000\"}");

            // The list reloads when the message arrives; the group with the newest message comes first.
            waitFor("group row", () -> rows.isShown() && rows.getAdapter().getItemCount() > 0
                    && texts(layOut(rows, 0)).get(2).endsWith("：入组审核的两位患者我已经看过了。"));
            View row = layOut(rows, 0);
            assertEquals("2型糖尿病饮食干预研究", texts(row).get(0));
            // tv_num must read 1 after this single arriving message.
            assertEquals("1", ((android.widget.TextView) row.findViewById(R.id.tv_num)).getText().toString());

            row.performClick();
            Activity chat = follow();
            ListView list = chatList(chat);
            waitFor("the message in the chat", () -> settle() && texts(list).contains("入组审核的两位患者我已经看过了。"));
        } finally {
            if (service != null) {
                // Destroying the service before stopping the broker keeps it from outliving the
                // test.
                service.destroy();
            }
            broker.stop();
        }
    }
}
