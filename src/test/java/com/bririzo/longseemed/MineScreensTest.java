/*
 * Drives the membership and feedback screens for the doctor that PatRun signs in, against the
 * in-memory backend. The membership test writes an expiry date onto the doctor's user record
 * before opening the screen, so the screen's own load picks it up. It then checks the due date and
 * the day count, and that renewal starts the activation screen. The feedback test submits typed
 * text and finds the stored row by that text.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.bririzo.longseemed.ui.common.activity.MemberActivationActivity;
import com.bririzo.longseemed.ui.my.activity.FeedbackActivity;
import com.bririzo.longseemed.ui.my.activity.MembershipManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Membership status and renewal; feedback is sent. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest extends PatRun {

    @Test
    public void membershipShowsDaysLeftAndRenews() throws Exception {
        // a paid member: the seed has none, the test alone makes one
        backend.find("users", "doctorId", DOCTOR).getAsJsonObject("b").addProperty("primeOutDate", "2030-12-31");
        // This must come after the store edit, because the screen reads membership data while it
        // is being set up.
        Activity membership = open(MembershipManagementActivity.class, null);
        // The load is asynchronous, so poll until the due-date text matches the written value.
        waitFor("membership", () -> "2030-12-31".equals(text(membership, R.id.tv_due_time)));
        assertEquals("刘洋", text(membership, R.id.tv_doctor_name));
        // The expected count comes from today's date, not a constant, so the test holds on any run
        // day. DAYS.between counts whole days from the start date: a due date 10 days ahead
        // expects "10".
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.of(2030, 12, 31));
        assertEquals(String.valueOf(days), text(membership, R.id.tv_days_remaining));

        membership.findViewById(R.id.tv_immediate_renewal).performClick();
        // Robolectric only records the started intent; just its target class is compared, and the
        // activation screen itself is never built.
        assertEquals(MemberActivationActivity.class.getName(), shadowOf(membership).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackIsSent() throws Exception {
        Activity feedback = open(FeedbackActivity.class, null);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("随访提醒希望能提前一天");
        feedback.findViewById(R.id.bt_confirm).performClick();
        // The screen finishing is the sign that the send call returned.
        waitFor("sent", feedback::isFinishing);
        // The stored row is found by its content and must carry the signed-in doctor's id.
        assertEquals(DOCTOR, backend.find("feedbacks", "content", "随访提醒希望能提前一天").get("doctorId").getAsString());
    }
}
