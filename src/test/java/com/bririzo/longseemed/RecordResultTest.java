/*
 * Opens the record result screen for record 1 of patient 3001 and checks the form name and the
 * answers collected in it.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.ui.patient.activity.RecordTemplateResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The answers collected in a medical-record template. */
@RunWith(RobolectricTestRunner.class)
public class RecordResultTest extends PatRun {

    @Test
    public void answersOfARecordAreShown() throws Exception {
        Activity result = open(RecordTemplateResultActivity.class, new Intent().putExtra("QUESTION_ID", "1").putExtra("patientId", "3001"));
        RecyclerView list = result.findViewById(R.id.rv_question_result_list);
        waitFor("answers", () -> texts(list).contains("高脂血症"));
        assertEquals("初诊病历", text(result, R.id.tv_form_name));
        // Texts come in list order, each question followed by its answers, so one question can be
        // followed by several entries.
        assertEquals("[主诉, 口干多饮 3 月, 既往史, 高血压, 高脂血症]", texts(list).toString());
    }
}
