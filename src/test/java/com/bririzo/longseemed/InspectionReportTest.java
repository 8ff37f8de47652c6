/*
 * Opens the inspection report screen, searches the patient surname 陈 through the keyboard's search
 * action, checks the single matching row's title, patient and time, then taps it and expects a
 * ShowPdfActivity intent whose QA_URL extra is the report's PDF address.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.ui.common.activity.ShowPdfActivity;
import com.bririzo.longseemed.ui.home.activity.InspectionReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reports are found by patient name and open as PDF. */
@RunWith(RobolectricTestRunner.class)
public class InspectionReportTest extends PatRun {

    @Test
    public void reportsAreFoundByPatientName() throws Exception {
        Activity reports = open(InspectionReportActivity.class, null);
        EditText search = reports.findViewById(R.id.et_search);
        search.setText("陈");
        // The search starts from the editor's search action, the way the keyboard sends it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = reports.findViewById(R.id.recyclerView);
        waitFor("reports", () -> texts(list).contains("营养代谢检测报告"));
        // Comparing the full text list also proves that only one report matched 陈.
        assertEquals("[营养代谢检测报告, 陈刚, 2023-06-25 15:30:00]", texts(list).toString());

        list.getChildAt(0).performClick();
        // The PDF screen is read from the activity's started intents, without launching it.
        Intent pdf = shadowOf(reports).getNextStartedActivity();
        assertEquals(ShowPdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("http://app.example/files/report-3002-1.pdf", pdf.getStringExtra("QA_URL"));
    }
}
