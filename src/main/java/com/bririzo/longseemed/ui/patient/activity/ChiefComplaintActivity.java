/*
 * Edits the chief complaint and present illness of a case record as two inputs on the shared field
 * screen. It is started through launch() and answers with both texts plus the case-init bean it
 * was given.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.app.Activity;
import android.content.Intent;

import com.bririzo.longseemed.ui.medicine.model.record.CaseInitBean;

/**
 * 主诉与现病史（主诉为必填项之一）
 */
public class ChiefComplaintActivity extends RecordFieldsActivity {

    /**
     * Starts this screen for a result with request code TO_SUIT, so the caller's onActivityResult
     * can tell this answer apart; null texts show as empty inputs.
     */
    public static void launch(Activity activity, CaseInitBean caseInitBean, String complaint, String presentDisease) {
        Intent intent = new Intent(activity, ChiefComplaintActivity.class);
        intent.putExtra(EditMedicalRecordActivity.CASE_INIT_BEAN, caseInitBean);
        intent.putExtra(EditMedicalRecordActivity.SUIT, complaint);
        intent.putExtra(EditMedicalRecordActivity.PRESENT_DISEASE, presentDisease);
        activity.startActivityForResult(intent, EditMedicalRecordActivity.TO_SUIT);
    }

    @Override
    protected String title() {
        return "主诉";
    }

    @Override
    protected String[] labels() {
        return new String[]{"主诉", "现病史"};
    }

    @Override
    protected String[] values() {
        return new String[]{getIntent().getStringExtra(EditMedicalRecordActivity.SUIT), getIntent().getStringExtra(EditMedicalRecordActivity.PRESENT_DISEASE)};
    }

    @Override
    protected Intent result(String[] texts) {
        // Passes the CASE_INIT_BEAN extra back untouched, so the caller gets it with the result.
        return new Intent().putExtra(EditMedicalRecordActivity.SUIT, texts[0]).putExtra(EditMedicalRecordActivity.PRESENT_DISEASE, texts[1])
                .putExtra(EditMedicalRecordActivity.CASE_INIT_BEAN, getIntent().getSerializableExtra(EditMedicalRecordActivity.CASE_INIT_BEAN));
    }
}
