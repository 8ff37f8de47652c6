package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bririzo.longseemed.ui.im.activity.ChatDetailActivity;
import com.bririzo.longseemed.ui.im.activity.QuickReplyActivity;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.view.ptrrefresh.PtrMaterialListRefreshLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** I2: the chat with a patient shows the history and sends a text (typed or a quick reply). */
@RunWith(RobolectricTestRunner.class)
public class ChatDetailTest extends PatRun {

    private static Intent chatWithHuang() {
        ChatModel chat = new ChatModel();
        chat.getUserPatient().setPatientId("3001");
        chat.getUserPatient().setPatientName("黄丽");
        return new Intent().putExtra("chat_params_model", chat);
    }

    @Test
    public void textIsSentToThePatient() throws Exception {
        Activity chat = open(ChatDetailActivity.class, chatWithHuang());
        ListView list = (ListView) ((PtrMaterialListRefreshLayout) chat.findViewById(R.id.ptr_chat_refresh_listview)).getListView();
        waitFor("history", () -> texts(list).contains("化验单已经拍好了"));
        assertEquals("3001", ChatDetailActivity.recoder_which_patient_id);

        ((EditText) chat.findViewById(R.id.et_chat_bottom_input)).setText("把空腹血糖记录也发我看看");
        chat.findViewById(R.id.bt_chat_right_send).performClick();
        waitFor("sent", () -> texts(list).contains("把空腹血糖记录也发我看看"));
        JsonObject sent = backend.find("chatMessages", "content", "把空腹血糖记录也发我看看");
        assertEquals("doctor", sent.get("sender").getAsString());
        assertEquals("S20230620002", sent.get("sessionId").getAsString());
        assertEquals("", ((EditText) chat.findViewById(R.id.et_chat_bottom_input)).getText().toString());
    }

    @Test
    public void quickReplyFillsTheInput() throws Exception {
        Activity chat = open(ChatDetailActivity.class, chatWithHuang());
        chat.findViewById(R.id.ll_chat_bottom_reply).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(QuickReplyActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("reply_result", "请按时服药"));
        assertEquals("请按时服药", ((EditText) chat.findViewById(R.id.et_chat_bottom_input)).getText().toString());
    }
}
