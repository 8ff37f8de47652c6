/*
 * Group-sends a questionnaire from QuestionnaireListActivity through NewGroupSendActivity, picking
 * the recipient group with AddresseeTest's helpers. It then checks the row MassHistoryActivity
 * lists, sends again from that row with edited advice, and checks that a second history row leads
 * with the edit. Robolectric does not pass one activity's result to the one that started it, so
 * the addressee result is handed over by hand.
 */
package com.bririzo.longseemed.sci;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.scientific.activity.MassHistoryActivity;
import com.bririzo.longseemed.ui.scientific.activity.NewGroupSendActivity;
import com.bririzo.longseemed.ui.scientific.activity.QuestionnaireListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A questionnaire is group-sent from the questionnaire list; the history lists it with its recipients and sends it again. */
@RunWith(RobolectricTestRunner.class)
public class MassHistoryTest extends SciRun {

    @Test
    public void sentMessageIsListedAndSentAgain() throws Exception {
        Activity main = signIn();
        // group sends need patients: the home's patient tab counts them
        waitFor("patient count", () -> main.findViewById(R.id.tv_patient_cout) != null
                && "共5名患者".equals(((TextView) main.findViewById(R.id.tv_patient_cout)).getText().toString()));
        // the questionnaire list without a patient (its rows offer 发送), then the group send it opens
        Activity qa = open(main, new Intent(main, QuestionnaireListActivity.class));
        // getChildCount counts laid-out child views, not adapter items, so this waits until rows
        // are actually on screen.
        waitFor("questionnaires", () -> qa.findViewById(R.id.rv_questionnaire_list) != null
                && ((RecyclerView) qa.findViewById(R.id.rv_questionnaire_list)).getChildCount() > 0);
        View first = ((RecyclerView) qa.findViewById(R.id.rv_questionnaire_list)).getChildAt(0);
        assertEquals("糖尿病自我管理问卷", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        first.findViewById(R.id.tv_send).performClick();
        Activity send = follow();
        assertEquals(NewGroupSendActivity.class, send.getClass());

        // recipients: the 糖尿病随访 group
        send.findViewById(R.id.rl_addressee).performClick();
        // The request intent is peeked before follow() takes it, because receiveResult matches the
        // result to the request code of that very intent.
        Intent request = shadowOf(app()).peekNextStartedActivity();
        Activity to = follow();
        // Unlike AddresseeTest, this option picks groups that may receive, so the ticked group
        // becomes the recipient.
        AddresseeTest.choose(to, "所选分组可接收");
        ListView options = to.findViewById(R.id.lv_addressee);
        waitFor("groups", () -> options.getAdapter().getCount() == 2);
        AddresseeTest.tick(options, "糖尿病随访");
        AddresseeTest.confirm(to);
        // Copies the addressee's result code and data into the send screen's onActivityResult.
        shadowOf(send).receiveResult(request, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        // Idles so the result is handled before the advice text is typed.
        idle();
        ((EditText) send.findViewById(R.id.et_doctor_advice_content)).setText("请填写问卷");
        send.findViewById(R.id.tv_send).performClick();
        // The send screen finishing marks success, and follow() then returns the history screen it
        // started.
        waitFor("sent", send::isFinishing);

        Activity a = follow();
        assertEquals(MassHistoryActivity.class, a.getClass());
        ListView list = a.findViewById(R.id.lv_mass_history);
        waitFor("history", () -> list.getAdapter().getCount() == 1);
        // getView with a null convertView builds a fresh row, independent of the on-screen layout.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("收件人：糖尿病随访", ((TextView) row.findViewById(R.id.tv_recipients)).getText().toString());
        assertEquals("请填写问卷", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("问卷：糖尿病自我管理问卷", ((TextView) row.findViewById(R.id.tv_question)).getText().toString());

        // the history was not opened for a result: 再次发送 opens a group send refilled from the record
        row.findViewById(R.id.tv_send_again).performClick();
        Activity again = follow();
        assertEquals(NewGroupSendActivity.class, again.getClass());
        again.onWindowFocusChanged(true); // as the shown window gets focus on a device
        assertEquals("请填写问卷", ((EditText) again.findViewById(R.id.et_doctor_advice_content)).getText().toString());
        assertEquals("糖尿病自我管理问卷", ((TextView) again.findViewById(R.id.tv_question_show)).getText().toString());
        ((EditText) again.findViewById(R.id.et_doctor_advice_content)).setText("请按时填写问卷");
        // If every focus gain refilled the form from the record, this would overwrite the typed
        // text. The next assert guards against that.
        again.onWindowFocusChanged(false); // a picker opened over it and closed again
        again.onWindowFocusChanged(true);
        assertEquals("the edit stays", "请按时填写问卷", ((EditText) again.findViewById(R.id.et_doctor_advice_content)).getText().toString());
        again.findViewById(R.id.tv_send).performClick();
        waitFor("sent again", again::isFinishing);
        Activity b = follow();
        ListView list2 = b.findViewById(R.id.lv_mass_history);
        // The resend makes two rows, and the newest sits at position 0.
        waitFor("history of two", () -> list2.getAdapter().getCount() == 2);
        View latest = list2.getAdapter().getView(0, null, list2);
        assertEquals("收件人：糖尿病随访", ((TextView) latest.findViewById(R.id.tv_recipients)).getText().toString());
        assertEquals("请按时填写问卷", ((TextView) latest.findViewById(R.id.tv_content)).getText().toString());
    }
}
