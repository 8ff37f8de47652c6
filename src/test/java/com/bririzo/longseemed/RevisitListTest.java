/*
 * Opens the list of sent prescriptions through its actionStart from the main screen and checks a
 * row's patient, drug, medication cycle and date. It then checks the row's two buttons: the
 * prescription detail, whose first line carries the serial number, and the revisit chat for the
 * row's patient. The second test inserts another sent prescription for patient 3002, taken three
 * times every two weeks with a drug expected to be off sale. It deletes that record in a finally
 * block, so the first test's one-row count holds.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.ui.im.activity.ChatDetailActivity;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.medicine.activity.RecommendDetailActivity;
import com.bririzo.longseemed.ui.patient.activity.FurtherConsultationListActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The follow-up list of sent prescriptions shows the plan, opens the prescription and the
 * revisit chat; a drug taken less than once a day gets its cycle in days, a drug off sale shows so. Nothing in the app starts the list: the test calls its actionStart from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RevisitListTest extends PatRun {

    @Test
    public void planOpensPrescriptionAndChat() throws Exception {
        Activity main = loginToMain("13900000001");
        FurtherConsultationListActivity.actionStart(main);
        Activity list = follow();
        RecyclerView rv = list.findViewById(R.id.rv_content);
        // Both counts are waited for: the adapter must hold its one item, and the RecyclerView
        // must have laid out the row before getChildAt(0).
        waitFor("plan", () -> rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1);
        View row = rv.getChildAt(0);
        assertEquals("黄丽", text(row, R.id.tv_name));
        assertEquals("二甲双胍缓释片", text(row, R.id.tv_drugs_name));
        assertEquals("用药周期：30天", text(row, R.id.tv_medication_cycle));
        assertEquals("2023-07-20", text(row, R.id.tv_time_show));

        row.findViewById(R.id.tv_prescription_details).performClick();
        Activity detail = follow();
        assertTrue(detail instanceof RecommendDetailActivity);
        ListView drugs = detail.findViewById(R.id.lv_recommend_detail);
        waitFor("prescription", () -> texts(drugs).contains("1、二甲双胍缓释片"));
        // The message is the whole text list, so a failure shows what was there instead of the
        // serial number.
        assertTrue(texts(drugs).toString(), texts(drugs).get(0).contains("RX202306200001"));
        assertFalse("a drug in stock", texts(drugs).contains("已下架"));

        row.findViewById(R.id.tv_return_visit).performClick();
        // The chat intent is read from the list's started activities without launching the chat
        // screen.
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives its patient through a serialized ChatModel under
        // chat_params_model.
        assertEquals("3001", ((ChatModel) chat.getSerializableExtra("chat_params_model")).getUserPatient().getPatientId());
    }

    @Test
    public void drugTakenEveryTwoWeeksAndOffSale() throws Exception {
        // One piece per dose and three doses per cycle of 2 weeks, from one box: the numbers the
        // row's medication cycle is computed from.
        JsonObject sent = JsonParser.parseString("{\"doctorId\":\"90001\",\"patientId\":\"3002\",\"serialNumber\":\"RX202305100001\","
                + "\"recomTime\":\"2023-05-10 09:00:00\",\"status\":\"sent\",\"patientName\":\"陈刚\",\"patientGender\":\"1\","
                + "\"patientAge\":\"62\",\"patientAgeUnit\":\"岁\",\"diagnosis\":[\"高脂血症\"],\"items\":[{\"skuId\":\"5051\","
                + "\"quantity\":\"1\",\"usage\":\"口服，每次1片，每2周3次\",\"backup\":\"\",\"eachDosageCount\":\"1\",\"eachDoseUnit\":\"片\","
                + "\"dosageCycle\":\"2\",\"dosageCycleUnit\":\"周\",\"dosageCount\":\"3\",\"usageMethod\":\"口服\",\"usageTime\":\"\",\"quantityUnit\":\"盒\"}]}")
                .getAsJsonObject();
        backend.insert("recommends", sent);
        try {
            Activity main = loginToMain("13900000001");
            FurtherConsultationListActivity.actionStart(main);
            Activity list = follow();
            RecyclerView rv = list.findViewById(R.id.rv_content);
            waitFor("plans", () -> rv.getAdapter().getItemCount() == 2 && rv.getChildCount() == 2);
            // The inserted plan is expected as the second row. Its cycle works out as 7 ÷ 3 × 14 ≈
            // 32.7 days, shown as 32.
            View row = rv.getChildAt(1);
            assertEquals("陈刚", text(row, R.id.tv_name));
            // 7 片 taken 3 times in 14 days
            assertEquals("用药周期：32天", text(row, R.id.tv_medication_cycle));

            row.findViewById(R.id.tv_prescription_details).performClick();
            ListView drugs = follow().findViewById(R.id.lv_recommend_detail);
            waitFor("prescription", () -> texts(drugs).contains("1、阿托伐他汀钙片"));
            // skuId 5051 is expected to be off sale, which the detail marks with 已下架.
            assertTrue(texts(drugs).toString(), texts(drugs).contains("已下架"));
        } finally {
            backend.delete("recommends", sent);
        }
    }
}
