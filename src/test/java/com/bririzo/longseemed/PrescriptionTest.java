/*
 * Walks a prescription end to end. prescribed() opens the prescription screen from a chat for
 * patient 3001, adds one drug through the class and drug lists and the usage screen, picks a
 * diagnosis, and returns the filled RecommendActivity. The two tests differ only in whether the
 * doctor's backend record has an e-signature link, which decides whether a question dialog appears
 * on send. Both end in sentAndBackToTheChat, which checks the intent back to the chat and the last
 * row in the backend's recommends table. Screens the app starts are taken from the application's
 * started-activity queue and built by hand, so results are passed back explicitly.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.ui.im.activity.ChatDetailActivity;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.utils.ChatUtil;
import com.bririzo.longseemed.ui.medicine.activity.AllMedicineClassActivity;
import com.bririzo.longseemed.ui.medicine.activity.CustomAmountActivity;
import com.bririzo.longseemed.ui.medicine.activity.DiagnoseActivity;
import com.bririzo.longseemed.ui.medicine.activity.RecommendActivity;
import com.bririzo.longseemed.ui.medicine.activity.UsageActivity;
import com.bririzo.longseemed.ui.medicine.model.PatientDrugInfo;
import com.bririzo.longseemed.ui.medicine.model.record.DrRecordVOBean;
import com.bririzo.longseemed.ui.medicine.utils.RecomMedicineHelper;
import com.bririzo.longseemed.view.TitleCommonLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * A prescription for the patient of a chat: a drug from the catalogue with its usage, a diagnosis,
 * sent; the backend holds it and the app goes back to the chat. The chat screen offers no control
 * for it (see the report), so the test makes the call that opens the prescription,
 * ChatUtil.requestRecommendInfo, from the chat screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionTest extends PatRun {

    /** Opens the prescription from the chat and fills in a drug with its usage and a diagnosis. */
    private RecommendActivity prescribed() throws Exception {
        ChatModel model = new ChatModel();
        // This patient id is what the final checks expect in both the return intent and the saved
        // prescription.
        model.getUserPatient().setPatientId("3001");
        Activity chat = open(ChatDetailActivity.class, new Intent().putExtra("chat_params_model", model));
        // Clearing the queue drops whatever opening the chat started, so the next queued intent is
        // the prescription screen.
        shadowOf(app()).clearNextStartedActivities();
        PatientDrugInfo info = new PatientDrugInfo();
        info.setChatModel(model);
        RecomMedicineHelper.getInstance().setPatientDrugInfo(info);
        ChatUtil.requestRecommendInfo(chat, "1", model.getUserPatient(), false, new DrRecordVOBean(), "recommendBottom");
        waitFor("prescription screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        // Robolectric does not launch started activities, so the queued intent is used to build
        // and set up RecommendActivity. The controller is kept so newIntent can be delivered
        // later.
        ActivityController<RecommendActivity> recommend = Robolectric.buildActivity(RecommendActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup();
        RecommendActivity rx = recommend.get();
        waitFor("patient", () -> "黄丽".equals(text(rx, R.id.ordonnance_patient_name)));
        assertEquals("女", text(rx, R.id.ordonnance_patient_sex));

        // 添加药品: class 糖尿病 → 二甲双胍缓释片 → usage (frequency goes to the custom amount screen) → 保存
        rx.findViewById(R.id.ordonnance_medicines_add).performClick();
        Activity classes = follow();
        assertTrue(classes instanceof AllMedicineClassActivity);
        ListView right = classes.findViewById(R.id.lv_medicine_class_right);
        waitFor("classes", () -> right.getCount() == 2);
        right.performItemClick(null, 0, 0);
        // The same ListView switches from classes to drugs, so the wait checks both the count and
        // the first row's text to know the swap has happened.
        waitFor("drugs", () -> right.getCount() == 2 && String.valueOf(right.getItemAtPosition(0)).startsWith("二甲双胍缓释片"));
        right.performItemClick(null, 0, 0);
        Activity usage = follow();
        assertTrue(usage instanceof UsageActivity);
        waitFor("usage", () -> "片".equals(text(usage, R.id.tv_usage_each_unit)));
        usage.findViewById(R.id.tv_usage_each_unit).performClick();
        assertTrue("no unit picker", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView units = ShadowDialog.getLatestDialog().findViewById(R.id.listdialog_recyclerview);
        // The unit picker is only checked for its seven options and then dismissed, so the preset
        // unit stays.
        assertEquals(7, units.getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().dismiss();
        usage.findViewById(R.id.tv_usage_frequency).performClick();
        // Taking the CustomAmountActivity intent off the queue keeps it from being mistaken later
        // for the intent that returns the drug.
        assertEquals(CustomAmountActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        ((TitleCommonLayout) usage.findViewById(R.id.titlebar)).getLl_titlebar_right2().performClick();
        assertTrue(usage.isFinishing());
        // Saving finishes UsageActivity and queues an intent for the prescription screen.
        // Delivering it with newIntent is how the drug reaches the already running
        // RecommendActivity.
        recommend.newIntent(shadowOf(app()).getNextStartedActivity());
        idle();
        ListView drugs = rx.findViewById(R.id.ordonnance_medicines_lv);
        assertTrue(texts(drugs).toString(), texts(drugs).contains("1、二甲双胍缓释片"));

        // 诊断
        rx.findViewById(R.id.ordonnance_diacrisis_rl).performClick();
        // The diagnosis screen is started for a result, and the request intent is kept so the
        // result can be matched. The application-level copy of the same start is drained on the
        // next line.
        Intent pick = shadowOf(rx).getNextStartedActivityForResult().intent;
        shadowOf(app()).getNextStartedActivity();
        Activity diagnose = Robolectric.buildActivity(DiagnoseActivity.class, pick).setup().get();
        ListView options = diagnose.findViewById(R.id.lv_diagnose_options);
        waitFor("common diagnoses", () -> options.getCount() > 0);
        assertEquals("2型糖尿病", options.getItemAtPosition(0));
        options.performItemClick(null, 0, 0);
        ((TitleCommonLayout) diagnose.findViewById(R.id.titlebar)).getLl_titlebar_right2().performClick();
        // Robolectric does not route results between activities, so DiagnoseActivity's result code
        // and intent are handed to the prescription screen by hand.
        shadowOf(rx).receiveResult(pick, shadowOf(diagnose).getResultCode(), shadowOf(diagnose).getResultIntent());
        assertEquals("2型糖尿病", text(rx, R.id.ordonnance_diacrisis_edt));
        return rx;
    }

    @Test
    public void prescriptionIsSentFromTheChat() throws Exception {
        // 发送: no e-signature on file, so the app asks and the doctor sends anyway
        backend.find("users", "doctorId", DOCTOR).addProperty("esignLink", "");
        prescribed().findViewById(R.id.ordonnance_medicition_send).performClick();
        waitFor("e-signature question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_button) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_button).performClick();
        sentAndBackToTheChat();
    }

    @Test
    public void signedDoctorSendsWithoutTheQuestion() throws Exception {
        // With a link present no dialog is awaited, and the send goes straight on.
        backend.find("users", "doctorId", DOCTOR).addProperty("esignLink", "http://app.example/esign/90001");
        prescribed().findViewById(R.id.ordonnance_medicition_send).performClick();
        sentAndBackToTheChat();
    }

    private void sentAndBackToTheChat() throws Exception {
        waitFor("back to the chat", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent back = shadowOf(app()).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("3001", ((ChatModel) back.getSerializableExtra("chat_params_model")).getUserPatient().getPatientId());

        List<JsonObject> recommends = backend.rows("recommends");
        // The last row is taken so earlier seeded prescriptions do not matter. It must hold status
        // sent, the chat's patient, SKU 5011 as its first item, and the chosen diagnosis.
        JsonObject sent = recommends.get(recommends.size() - 1);
        assertEquals("sent", sent.get("status").getAsString());
        assertEquals("3001", sent.get("patientId").getAsString());
        assertEquals("5011", sent.getAsJsonArray("items").get(0).getAsJsonObject().get("skuId").getAsString());
        assertEquals("2型糖尿病", sent.getAsJsonArray("diagnosis").get(0).getAsString());
    }
}
