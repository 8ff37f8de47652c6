/*
 * Sends a project follow-up from the subjects tab. The send screen first refuses when no
 * questionnaire is chosen. A questionnaire and a recipient are then picked on screens that return
 * results, and a date a year ahead is set. The saved visit must carry the advice, patient,
 * project, questionnaire id and the date shown on screen. A second test only checks the title of
 * SendQuestionnaireActivity.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.ui.scientific.activity.VisitSendActivity;
import com.bririzo.longseemed.ui.scientific.fragment.SendQuestionnaireActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** A project follow-up is sent to chosen subjects from 我的受试者; the title-only send screen. */
@RunWith(RobolectricTestRunner.class)
public class ProjectFollowUpTest extends ProjRun {

    @Test
    public void followUpIsSentToSubjects() throws Exception {
        View subjects = ProjectDetailTest.page(openProject(), 2);
        waitFor("subjects", () -> texts(subjects).contains("黄丽"));
        subjects.findViewById(R.id.tv_send).performClick();
        Activity send = follow();
        assertEquals(VisitSendActivity.class, send.getClass());
        ((EditText) send.findViewById(R.id.et_doctor_advice_content)).setText("按时填写问卷");
        send.findViewById(R.id.tv_send).performClick();
        idle();
        // Sending with advice typed but no questionnaire chosen is expected to show this toast and
        // stay on the screen.
        assertEquals("no questionnaire chosen", "请选择随访问券", toast());

        send.findViewById(R.id.rl_question).performClick();
        // forResult takes the started selection screen, runs the lambda on it, and hands its
        // result code and intent back to the send screen.
        forResult(send, select -> {
            waitFor("project questionnaires", () -> texts(root(select)).contains("糖尿病自我管理问卷"));
            rowWith(select.findViewById(R.id.base_recycle_view), "糖尿病自我管理问卷").findViewById(R.id.tv_ques_seleList).performClick();
            clickText(root(select), "完成");
        });
        send.findViewById(R.id.rl_recivePerson).performClick();
        forResult(send, persons -> {
            RecyclerView list = persons.findViewById(R.id.base_recycle_view);
            waitFor("subjects to pick", () -> texts(list).contains("黄丽"));
            rowWith(list, "黄丽").performClick();
            clickText(root(persons), "完成");
        });
        assertEquals("黄丽", ((TextView) send.findViewById(R.id.tv_recivePerson)).getText().toString());

        send.findViewById(R.id.rl_sendTime).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first NumberPicker in the dialog's view tree is taken as the year. Setting it one
        // past the current year keeps the chosen date after today.
        NumberPicker year = (NumberPicker) all(picker.getWindow().getDecorView()).stream().filter(v -> v instanceof NumberPicker).findFirst().get();
        year.setValue(Calendar.getInstance().get(Calendar.YEAR) + 1);
        picker.findViewById(R.id.tv_finish).performClick();
        idle();
        // The date is read back from the screen rather than computed, so the check below holds
        // whatever format the picker writes.
        String date = ((TextView) send.findViewById(R.id.tv_sendTime)).getText().toString();
        send.findViewById(R.id.tv_send).performClick();
        waitFor("sent", send::isFinishing);
        JsonObject visit = backend.find("visits", "medicalAdvice", "按时填写问卷");
        assertEquals("3001", visit.get("patientId").getAsString());
        assertEquals("1", visit.get("projectId").getAsString());
        assertEquals("1", visit.get("qaIds").getAsString());
        assertEquals(date, visit.get("date").getAsString());
    }

    @Test
    public void sendScreenShowsItsTitle() throws Exception {
        loginToMain(OLD_DOCTOR);
        Activity a = Robolectric.buildActivity(SendQuestionnaireActivity.class).setup().get();
        assertTrue(texts(root(a)).contains("发送项目随访"));
    }
}
