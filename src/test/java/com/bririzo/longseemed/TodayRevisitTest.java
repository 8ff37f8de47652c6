/*
 * Seeds a revisit dated today in the backend and opens today's revisit list. It then reports the
 * patient through the note dialog and checks that the visit's status and note changed.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.ui.patient.activity.TodayFurtherConsultationActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Today's revisit is reported with a note. */
@RunWith(RobolectricTestRunner.class)
public class TodayRevisitTest extends PatRun {

    @Test
    public void todaysRevisitIsReported() throws Exception {
        // The visit is dated LocalDate.now() so it falls on the list of today's revisits.
        // visitStatus 1 is expected to show as 待复诊.
        JsonObject visit = new JsonObject();
        visit.addProperty("doctorId", DOCTOR);
        visit.addProperty("patientId", 3002);
        visit.addProperty("type", 1);
        visit.addProperty("date", LocalDate.now().toString());
        visit.addProperty("visitStatus", 1);
        visit.addProperty("qaIds", "");
        backend.insert("visits", visit);

        Activity today = open(TodayFurtherConsultationActivity.class, null);
        RecyclerView list = today.findViewById(R.id.rv_today_further_consultation_list);
        waitFor("today's revisit", () -> texts(list).contains("陈刚"));
        assertTrue(texts(list).toString(), texts(list).contains("待复诊"));

        // The report button opens a dialog, and its text field and confirm button are reached
        // through the latest dialog.
        row(list, "陈刚").findViewById(R.id.tv_report).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_title_name)).setText("空腹血糖 6.1");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_button).performClick();
        waitFor("reported", () -> texts(list).contains("已报到"));
        // Reporting moves visitStatus from 1 to 3 and keeps the typed note as suggestion.
        assertEquals(3, visit.get("visitStatus").getAsInt());
        assertEquals("空腹血糖 6.1", visit.get("suggestion").getAsString());
    }
}
