/*
 * Opens the consultation records screen for patient 3001 and checks that its list shows that
 * patient's two consultations, the ongoing one first, each with its last message and its state.
 * Only the patient id is set on the ChatModel, so the screen has to fetch the records from the
 * test backend itself.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.bririzo.longseemed.ui.im.activity.ChatRecordActivity;
import com.bririzo.longseemed.ui.im.model.ChatModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The consultation records of a patient, newest first, with state and last message. */
@RunWith(RobolectricTestRunner.class)
public class ChatRecordTest extends PatRun {

    @Test
    public void consultationsOfThePatientAreListed() throws Exception {
        ChatModel chat = new ChatModel();
        chat.getUserPatient().setPatientId("3001");
        // The model is passed under the "chat_params_model" extra, the key the records screen
        // expects.
        Activity records = open(ChatRecordActivity.class, new Intent().putExtra("chat_params_model", chat));
        ListView list = records.findViewById(R.id.lv_chat_record);
        // The rows arrive after loading, so the test waits for exactly two children before reading
        // them: row 0 must be the ongoing consultation (咨询中) and row 1 the finished one (已结束).
        waitFor("records", () -> list.getChildCount() == 2);
        assertEquals("化验单已经拍好了", text(list.getChildAt(0), R.id.tv_patient_record_content));
        assertEquals("咨询中", text(list.getChildAt(0), R.id.tv_chat_status_show));
        assertEquals("医生，最近空腹血糖 7.2，要调药吗？", text(list.getChildAt(1), R.id.tv_patient_record_content));
        assertEquals("已结束", text(list.getChildAt(1), R.id.tv_chat_status_show));
    }
}
