/*
 * Edits the past-history text of a case record in a single input, read from and returned under
 * POST_HISTORY.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.content.Intent;

/**
 * 既往史
 */
public class PastHistoryActivity extends RecordFieldsActivity {

    @Override
    protected String title() {
        return "既往史";
    }

    @Override
    protected String[] labels() {
        return new String[]{"既往史"};
    }

    @Override
    protected String[] values() {
        return new String[]{getIntent().getStringExtra(EditMedicalRecordActivity.POST_HISTORY)};
    }

    @Override
    protected Intent result(String[] texts) {
        // The CASE_INIT_BEAN from the launching intent is echoed back unchanged with the result.
        return new Intent().putExtra(EditMedicalRecordActivity.POST_HISTORY, texts[0])
                .putExtra(EditMedicalRecordActivity.CASE_INIT_BEAN, getIntent().getSerializableExtra(EditMedicalRecordActivity.CASE_INIT_BEAN));
    }
}
