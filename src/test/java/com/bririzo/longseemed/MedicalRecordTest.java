/*
 * Covers two patient medical record screens. The detail screen for record 1 lists its forms with
 * their status, and tapping one opens a WebViewActivity whose WebviewBean URL ends with the form's
 * path. The init screen, given template 2 and patient 3002, leads the backend to create an
 * emrRecords row for that patient. Tapping complete on that screen marks the record completed and
 * closes the screen.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.ui.patient.activity.MedicalRecordDetailActivity;
import com.bririzo.longseemed.ui.patient.activity.RecordInitActivity;
import com.bririzo.longseemed.ui.patient.model.RecordTemplateBean;
import com.bririzo.longseemed.ui.web.activity.WebViewActivity;
import com.bririzo.longseemed.ui.web.model.WebviewBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A medical record's forms open in the H5 page; a record started from a template is completed. */
@RunWith(RobolectricTestRunner.class)
public class MedicalRecordTest extends PatRun {

    @Test
    public void recordDetailListsItsFormsAndOpensOne() throws Exception {
        Activity detail = open(MedicalRecordDetailActivity.class, new Intent().putExtra("RECORD_ID", "1"));
        RecyclerView list = detail.findViewById(R.id.rv_record_detail_list);
        waitFor("forms", () -> texts(list).contains("体格检查"));
        // Texts come in pairs of form name and status, so the second row is 体格检查, still 未完成.
        assertEquals("[主诉与现病史, 已完成, 体格检查, 未完成]", texts(list).toString());

        list.getChildAt(1).performClick();
        Intent form = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), form.getComponent().getClassName());
        String url = ((WebviewBean) form.getSerializableExtra("webviewBean")).url;
        // Passing the URL as the assert message makes a mismatch show the actual address.
        assertTrue(url, url.endsWith("/form/add/emr-102/1"));
    }

    @Test
    public void templateRecordIsStartedAndCompleted() throws Exception {
        // The template bean is built from JSON with Gson and handed over in the intent together
        // with the patient id.
        RecordTemplateBean.ResultBean template = new Gson().fromJson("{\"id\":\"2\",\"name\":\"复诊病历\"}", RecordTemplateBean.ResultBean.class);
        Activity init = open(RecordInitActivity.class, new Intent().putExtra("RECORD_INIT", template).putExtra("patientId", "3002"));
        RecyclerView list = init.findViewById(R.id.rv_record_init_list);
        waitFor("template forms", () -> texts(list).contains("复诊记录"));
        // The row is found only after the template forms have loaded; get throws if no emrRecords
        // row exists for patient 3002.
        JsonObject record = backend.rows("emrRecords").stream().filter(x -> x.get("patientId").getAsInt() == 3002).findFirst().get();
        assertEquals(2, record.get("templateId").getAsInt());

        init.findViewById(R.id.tv_complete).performClick();
        // The screen closes only after the complete request returns, so the flag is checked after
        // this wait.
        waitFor("page closed", () -> finished(init));
        assertTrue(record.get("completed").getAsBoolean());
    }
}
