/*
 * Fills in a new medical record in EditMedicalRecordActivity. Name, age and sex are set through
 * dialogs, each section through its own field screen, then the diagnosis. Finally the test checks
 * the record passed to the advice screen. field drives one field screen: it taps the entry, types
 * into the screen's text boxes in layout order, saves through the title bar and hands the result
 * back to the editor by hand.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.bririzo.longseemed.tools.permission.PermissionUtil;
import com.bririzo.longseemed.ui.common.util.ToJumpHelp;
import com.bririzo.longseemed.ui.im.activity.ChatDetailActivity;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.medicine.activity.DiagnoseActivity;
import com.bririzo.longseemed.ui.medicine.model.record.DrCaseVOBean;
import com.bririzo.longseemed.ui.patient.activity.CheckIndexActivity;
import com.bririzo.longseemed.ui.patient.activity.ChiefComplaintActivity;
import com.bririzo.longseemed.ui.patient.activity.EditDoctorAdviceActivity;
import com.bririzo.longseemed.ui.patient.activity.EditMedicalRecordActivity;
import com.bririzo.longseemed.ui.patient.activity.OtherIndicatorsActivity;
import com.bririzo.longseemed.ui.patient.activity.PastHistoryActivity;
import com.bririzo.longseemed.view.TitleCommonLayout;
import com.contrarywind.view.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A medical record is written field by field and kept on the device (no server call). */
@RunWith(RobolectricTestRunner.class)
public class WriteMedicalRecordTest extends PatRun {

    @Before
    public void permissionsGranted() {
        // Permissions are granted before each test so no prompt interrupts the screens.
        shadowOf(app()).grantPermissions(PermissionUtil.ALL_BASE_REQUEST_PERMISSION);
    }

    /** Taps the entry, fills the field screen it opens, saves it and hands its result back. */
    private static Activity field(Activity record, int entry, Class<?> screen, String... texts) throws Exception {
        record.findViewById(entry).performClick();
        // The request intent is peeked before follow takes the screen, because receiveResult later
        // needs that same intent to match the result to its request.
        Intent request = shadowOf(app()).peekNextStartedActivity();
        Activity page = follow();
        assertEquals(screen, page.getClass());
        List<EditText> inputs = new ArrayList<>();
        collect(page.getWindow().getDecorView(), inputs);
        // texts[i] goes into the i-th text box in layout order, and empty strings leave a box
        // blank. Passing more texts than there are boxes would throw IndexOutOfBoundsException.
        for (int i = 0; i < texts.length; i++) {
            inputs.get(i).setText(texts[i]);
        }
        // Save is the title bar's second right button.
        findTitle(page).getLl_titlebar_right2().performClick();
        // Robolectric does not pass results between these activities on its own, so the field
        // screen's result code and intent are handed to the editor here.
        shadowOf(record).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle();
        return page;
    }

    /** The field screens build their title bar in code, first in the page. */
    private static TitleCommonLayout findTitle(Activity page) {
        // The content view's first child is the page root, and its first child is the title bar. A
        // layout that put anything before the title bar would break this cast.
        return (TitleCommonLayout) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    /**
     * Walks depth-first in layout order, and that order decides which box field fills with each
     * text.
     */
    private static void collect(View v, List<EditText> out) {
        if (v instanceof EditText) {
            out.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void recordIsWrittenFieldByField() throws Exception {
        // the editor that ChatUtil opens from the patient's chat for a new consultation
        ChatModel patient = new ChatModel();
        // Only the patient id is set on the chat model. The editor is then opened through
        // ToJumpHelp with the chat as the starting activity.
        patient.getUserPatient().setPatientId("3002");
        Activity chat = open(ChatDetailActivity.class, new Intent().putExtra("chat_params_model", patient));
        ToJumpHelp.toJumpEditMedicalRecordActivity(chat, "3002", 2);
        Activity record = follow();
        assertEquals(EditMedicalRecordActivity.class, record.getClass());

        ((EditText) record.findViewById(R.id.et_patient_name)).setText("陈刚");
        record.findViewById(R.id.tv_patient_age).performClick();
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheelview)).setCurrentItem(16 + 46);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_set_price_confirm).performClick();
        record.findViewById(R.id.tv_patient_sex).performClick();
        // The man option shows 男, and the record checked at the end stores it as gender 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_recommend_man).performClick();
        assertEquals("47岁", text(record, R.id.tv_patient_age));
        assertEquals("男", text(record, R.id.tv_patient_sex));

        // The second text becomes the present history, joined to the complaint with a blank line
        // and 现病史：.
        field(record, R.id.ll_suit, ChiefComplaintActivity.class, "口干多饮3月", "近一周乏力");
        field(record, R.id.ll_history, PastHistoryActivity.class, "高血压5年");
        // There are six boxes. Temperature and weight are filled and the other four are left
        // blank, which keeps them out of the summary asserted below.
        field(record, R.id.ll_check, CheckIndexActivity.class, "36.5", "70", "", "", "", "");
        field(record, R.id.ll_other_check_all, OtherIndicatorsActivity.class, "40");
        assertEquals("口干多饮3月\n\n现病史：近一周乏力", text(record, R.id.tv_suit));
        assertEquals("高血压5年", text(record, R.id.tv_history));
        assertEquals("体温：36.5度\n体重：70kg", text(record, R.id.tv_check));
        assertEquals("谷丙转氨酶(ALT)：40IU/ml", text(record, R.id.tv_other_check));

        // the diagnosis is required
        record.findViewById(R.id.tv_next).performClick();
        // Pressing next with no diagnosis is refused with a toast.
        assertEquals("诊断必填", ShadowToast.getTextOfLatestToast());
        record.findViewById(R.id.tv_diagnosis).performClick();
        // Peeked for the same reason as in field: receiveResult needs the request intent.
        Intent request = shadowOf(app()).peekNextStartedActivity();
        Activity diagnose = follow();
        assertEquals(DiagnoseActivity.class, diagnose.getClass());
        ListView options = diagnose.findViewById(R.id.lv_diagnose_options);
        // Common diagnoses load after the screen opens, so the list is awaited before a row is
        // picked.
        waitFor("common diagnoses", () -> options.getAdapter().getCount() > 0);
        clickRow(options, "2型糖尿病");
        ((TitleCommonLayout) diagnose.findViewById(R.id.titlebar)).getLl_titlebar_right2().performClick();
        shadowOf(record).receiveResult(request, shadowOf(diagnose).getResultCode(), shadowOf(diagnose).getResultIntent());
        assertEquals("2型糖尿病", text(record, R.id.tv_diagnosis));

        // The toast is reset so that a null text below proves the next tap showed no new toast.
        ShadowToast.reset();
        record.findViewById(R.id.tv_next).performClick();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertFalse(record.isFinishing());

        // the record the editor keeps reaches the advice screen whole
        Activity advice = field(record, R.id.ll_doctor_advice, EditDoctorAdviceActivity.class, "低盐低脂饮食");
        // The advice screen's start intent carries the whole record under DR_CASE_VO_BEAN. The age
        // is split into the number 47 and the unit 岁, and mainComplaint holds the complaint
        // without the present history.
        DrCaseVOBean kept = (DrCaseVOBean) advice.getIntent().getSerializableExtra(EditMedicalRecordActivity.DR_CASE_VO_BEAN);
        assertEquals("陈刚", kept.getName());
        assertEquals("47", kept.getAge());
        assertEquals("岁", kept.getAgeUnit());
        assertEquals("1", kept.getGender());
        assertEquals("口干多饮3月", kept.getMainComplaint());
        assertEquals("高血压5年", kept.getPastHistory());
        assertEquals("36.5", kept.getTemperature());
        assertEquals("40", kept.getAlt());
        // The advice screen's result intent returns the record with the typed text as the doctor's
        // order.
        assertEquals("低盐低脂饮食", ((DrCaseVOBean) shadowOf(advice).getResultIntent()
                .getSerializableExtra(EditMedicalRecordActivity.DR_CASE_VO_BEAN)).getDoctorOrder());
    }
}
