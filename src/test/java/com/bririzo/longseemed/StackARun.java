package com.bririzo.longseemed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.squareup.otto.Bus;

import org.junit.After;
import org.junit.Before;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import backend.Backend;
import function.base.event.BusProvider;

/** Test helper for the Stack A screens: taps, lists, dialogs and screens started for a result. */
public abstract class StackARun extends AppRun {

    /** Each test starts from the seeded data, as if the server had just started. */
    @Before
    public void seededData() {
        JsonObject store = backend.store();
        new ArrayList<>(store.keySet()).forEach(store::remove);
        new Backend().store().entrySet().forEach(e -> store.add(e.getKey(), e.getValue()));
    }

    /** The event bus is process-wide: screens of another test must not hear this test's events. */
    @Before
    @After
    public void newProcessForBus() throws Exception {
        for (String name : new String[]{"handlersByType", "producersByType"}) {
            Field field = Bus.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(BusProvider.getInstance())).clear();
        }
    }

    /**
     * The chat server (the Hyphenate stand-in lives in this process) starts without messages and
     * with the project groups the backend knows, as the real chat server holds them.
     */
    @Before
    public void newImServer() throws Exception {
        EMClient client = EMClient.getInstance();
        client.logout(true);
        for (String name : new String[]{"chatManager", "groupManager"}) {
            Field field = EMClient.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(client, name.equals("chatManager") ? new EMChatManager() : new EMGroupManager());
        }
        Field listeners = EMClient.class.getDeclaredField("connectionListeners");
        listeners.setAccessible(true);
        ((java.util.List<?>) listeners.get(client)).clear();
        for (JsonObject group : backend.rows("imGroups")) {
            for (com.google.gson.JsonElement member : group.getAsJsonArray("members")) {
                imLogin(member.getAsString());
                client.groupManager().createGroup(group.get("groupId").getAsString(), group.get("groupName").getAsString());
            }
        }
        client.logout(true);
    }

    /** Another user, on another phone, sends a text to a user (chatType 1) or a group (2). */
    protected static void imSend(String from, String to, int chatType, String text) {
        imLogin(from);
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        message.setChatType(chatType == 1 ? EMMessage.ChatType.Chat : EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);
        EMClient.getInstance().logout(true);
    }

    protected static void imLogin(String user) {
        EMClient.getInstance().login(user, "", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                fail(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** Taps the view and returns the screen it opens. */
    protected static Activity tap(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        idle();
        return follow();
    }

    /** Taps the title bar's text (e.g. "筛选") and returns the screen it opens. */
    protected static Activity tapText(Activity a, String text) throws Exception {
        click(a.getWindow().getDecorView(), text);
        idle();
        return follow();
    }

    /** Hands the finished child's result back to the screen that started it. */
    protected static void returnTo(Activity parent, Activity child) {
        idle();
        if (!child.isFinishing()) {
            fail(child.getClass().getSimpleName() + " did not finish");
        }
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** What the scanner returns for a code, as the screen that asked for it receives it. */
    protected static void scanned(Activity parent, String code) throws Exception {
        Intent scan = shadowOf(app()).getNextStartedActivity();
        assertNotNull("scanner not opened", scan);
        shadowOf(parent).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
        idle();
    }

    protected static void grantCamera() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
    }

    protected static RecyclerView list(Activity a) {
        return a.findViewById(R.id.base_recycle_view);
    }

    protected static int rows(Activity a) {
        return list(a).getAdapter().getItemCount();
    }

    /** The row's view at the position, laid out. */
    protected static View row(Activity a, int position) {
        RecyclerView list = list(a);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps the text in the latest dialog or popup. */
    protected static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        click(dialog.getWindow().getDecorView(), text);
        idle();
    }

    /** Whether the latest dialog or popup shows this text. */
    protected static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    /** Taps the first view showing exactly this text, as a finger would: its clickable self or parent takes it. */
    protected static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View && view != root) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    protected static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the list's empty view shows the empty message. */
    protected static boolean showsEmpty(Activity a) {
        View content = a.findViewById(R.id.layout_content);
        return content.findViewById(R.id.txt_message_info).isShown() && rows(a) == 0;
    }
}
