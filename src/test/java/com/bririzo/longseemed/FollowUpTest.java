/*
 * Checks follow-up visits against the test backend. Visit record 2 is a questionnaire visit whose
 * item opens ShowPdfActivity with the questionnaire's PDF URL. visitOn stores a pending visit of
 * patient 3004 for a given date. The calendar lists that visit on its day, and reporting it with a
 * suggestion updates the stored record. A visit on the 1st of next month appears after the
 * calendar moves one month ahead.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.ui.common.activity.ShowPdfActivity;
import com.bririzo.longseemed.ui.patient.activity.FollowUpDetailActivity;
import com.bririzo.longseemed.ui.patient.activity.FollowUpManagementActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** A visit's detail (questionnaire opens as PDF); the follow-up calendar reports a visit of the day. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpTest extends PatRun {

    @Test
    public void questionnaireVisitDetailOpensTheQuestionnaire() throws Exception {
        Activity detail = open(FollowUpDetailActivity.class, new Intent().putExtra("VISIT_RECORD_ID", 2));
        RecyclerView qas = detail.findViewById(R.id.rv_qa_list);
        waitFor("detail", () -> "黄丽".equals(text(detail, R.id.tv_name)));
        // This visit shows the 执行时间： label with nothing after it.
        assertEquals("执行时间：", text(detail, R.id.tv_time_show));
        assertEquals("请如实填写", text(detail, R.id.tv_doctor_advice));
        assertEquals("[糖尿病自我管理问卷]", texts(qas).toString());

        qas.getChildAt(0).performClick();
        Intent pdf = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowPdfActivity.class.getName(), pdf.getComponent().getClassName());
        // The PDF URL must come through unchanged under the QA_URL extra.
        assertEquals("http://app.example/files/qa-1.pdf", pdf.getStringExtra("QA_URL"));
    }

    /** A visit of patient 3004 still to come on that day, stored in the backend. */
    private static JsonObject visitOn(LocalDate date) {
        JsonObject visit = new JsonObject();
        visit.addProperty("doctorId", DOCTOR);
        visit.addProperty("patientId", 3004);
        visit.addProperty("type", 1);
        visit.addProperty("date", date.toString());
        // visitStatus 1 is the pending state shown as 待复诊; reporting is expected to change it to
        // 3.
        visit.addProperty("visitStatus", 1);
        // An empty qaIds gives the visit no questionnaires.
        visit.addProperty("qaIds", "");
        // The later checks read this returned object, so they rely on the backend updating the
        // inserted object in place.
        backend.insert("visits", visit);
        return visit;
    }

    @Test
    public void visitOfTheDayIsReportedFromTheCalendar() throws Exception {
        // The visit is set for today because the calendar is opened without moving to another day.
        JsonObject visit = visitOn(LocalDate.now());

        Activity calendar = open(FollowUpManagementActivity.class, null);
        RecyclerView list = calendar.findViewById(R.id.rv_follow_up_plan_list);
        waitFor("today's visits", () -> texts(list).contains("待复诊"));
        assertTrue(texts(list).contains("复诊时间：" + LocalDate.now()));

        // row picks the list row containing 待复诊; its report button opens a dialog where the
        // suggestion is typed.
        row(list, "待复诊").findViewById(R.id.tv_reported).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_title_name)).setText("复查正常");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_button).performClick();
        waitFor("reported", () -> texts(list).contains("已报到"));
        // Reporting must set visitStatus to 3 and store the typed suggestion on the visit.
        assertEquals(3, visit.get("visitStatus").getAsInt());
        assertEquals("复查正常", visit.get("suggestion").getAsString());
    }

    @Test
    public void nextMonthListsTheVisitsOfTheDaySelectedThere() throws Exception {
        // plusMonths(1) followed by withDayOfMonth(1) gives the first of the next month from any
        // day, including across a year end.
        LocalDate first = LocalDate.now().plusMonths(1).withDayOfMonth(1);
        visitOn(first);

        Activity calendar = open(FollowUpManagementActivity.class, null);
        RecyclerView list = calendar.findViewById(R.id.rv_follow_up_plan_list);
        // The right arrow moves the calendar one month ahead, and the list must then show the
        // visits of the day selected there, the 1st.
        calendar.findViewById(R.id.iv_calender_right).performClick();
        waitFor("the 1st of next month", () -> texts(list).contains("复诊时间：" + first));
    }
}
