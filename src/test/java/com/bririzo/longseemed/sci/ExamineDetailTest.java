/*
 * Reviews subject "2", which must start at status 1. The test checks the patient fields on
 * ExamineDetailActivity and that the inclusion-criteria row opens WebViewActivity at a URL ending
 * in the subject id. It then confirms enrolment in a CommonDialog. After the success toast, the
 * same subject row fetched before the tap must read status 2, the screen must be finishing, and
 * my_subjects_update must have been broadcast.
 */
package com.bririzo.longseemed.sci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.scientific.activity.ExamineDetailActivity;
import com.bririzo.longseemed.ui.web.activity.WebViewActivity;
import com.bririzo.longseemed.ui.web.model.WebviewBean;
import com.bririzo.longseemed.view.CommonDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A pending enrolment is reviewed: the patient and the three forms are shown, the forms open, the patient is taken in. */
@RunWith(RobolectricTestRunner.class)
public class ExamineDetailTest extends SciRun {

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void pendingPatientIsReviewedAndTakenIn() throws Exception {
        Activity main = signIn();
        JsonObject subject = backend.find("subjects", "id", "2");
        // Precondition: the review starts from status 1, so the later 2 can only come from this
        // submission.
        assertEquals(1, subject.get("status").getAsInt());
        Activity detail = open(() -> ExamineDetailActivity.actionStart(main, "2"));
        waitFor("patient", () -> "陈刚".equals(text(detail, R.id.tv_patient_name)));
        assertEquals("男", text(detail, R.id.tv_gender));
        assertEquals("47岁", text(detail, R.id.tv_age));
        assertEquals("未完成", text(detail, R.id.tv_knowing_status));

        detail.findViewById(R.id.rl_inclusion_criteria).performClick();
        // getNextStartedActivity takes the intent off the app's queue, so a second call would not
        // see it.
        Intent form = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), form.getComponent().getClassName());
        WebviewBean page = (WebviewBean) form.getSerializableExtra("webviewBean");
        // The URL is also the failure message, so a wrong path shows in the report.
        assertTrue(page.url, page.url.endsWith("/add/contrain/2"));

        detail.findViewById(R.id.iv_be_selected).performClick();
        CommonDialog confirm = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定该患者可以入组科研项目？", confirm.tv_content.getText().toString());
        // The right-hand dialog button is the confirming one, and it starts the submission.
        confirm.tv_rightBtn.performClick();
        // The store is read only after the success toast, when the request has completed.
        waitFor("submitted", () -> "审核意见提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, subject.get("status").getAsInt());
        assertTrue(detail.isFinishing());
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> "my_subjects_update".equals(i.getAction())));
    }
}
