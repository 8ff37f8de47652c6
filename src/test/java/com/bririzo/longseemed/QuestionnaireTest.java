/*
 * Walks through the questionnaire screens as a doctor: picking from the grouped library for a new
 * follow-up, finding a questionnaire by name and sending it to a patient, and reading a project
 * questionnaire's statistics and send records before resending from one of them. Most screens are
 * reached by clicks and taken with follow(). The follow-up host and the search screen are instead
 * built directly with a patientId extra. The choice travels from the library back to the host
 * through the QaChooseUtil singleton, so the host must be paused and resumed before it shows the
 * choice.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.ui.patient.activity.CreateNewFollowUpActivity;
import com.bririzo.longseemed.ui.patient.utils.QaChooseUtil;
import com.bririzo.longseemed.ui.scientific.activity.QuestionnaireDetailsActivity;
import com.bririzo.longseemed.ui.scientific.activity.QuestionnaireListActivity;
import com.bririzo.longseemed.ui.scientific.activity.QuestionnaireSearchActivity;
import com.bririzo.longseemed.ui.scientific.activity.VisitSendActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The questionnaire library: picked by group for a new follow-up (its host, the patient's 新建随访,
 * opened directly), and found by name and sent (the search screen has no shown starter: opened directly);
 * a project questionnaire's detail: statistics and send records, resent from a record.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest extends ProjRun {

    @Test
    public void questionnairesArePickedAndSent() throws Exception {
        loginToMain(OLD_DOCTOR);
        ActivityController<CreateNewFollowUpActivity> host = Robolectric.buildActivity(CreateNewFollowUpActivity.class,
                new Intent(app(), CreateNewFollowUpActivity.class).putExtra("patientId", "3001")).setup();
        // Page 1 of the host's pager holds the questionnaire section with its choose button.
        View qaPage = page(host.get(), R.id.vp, R.id.tab, 1);
        qaPage.findViewById(R.id.rl_choose_qa).performClick();
        Activity library = follow();
        assertEquals(QuestionnaireListActivity.class, library.getClass());
        waitFor("groups", () -> texts(root(library)).contains("通用量表"));
        // Page 1 of the library's pager is the group whose list should hold both scales.
        View group = page(library, R.id.vp, R.id.tab, 1);
        RecyclerView list = group.findViewById(R.id.rv_questionnaire_list);
        waitFor("group questionnaires", () -> texts(list).contains("抑郁自评量表（SDS）"));
        assertTrue(texts(list).contains("焦虑自评量表（SAS）"));
        library.findViewById(R.id.bt_send).performClick();
        // Sending with nothing chosen only shows a toast and keeps the library open.
        assertEquals("请选择至少一个问卷", ShadowToast.getTextOfLatestToast());
        assertFalse(library.isFinishing());
        rowWith(list, "抑郁自评量表（SDS）").findViewById(R.id.iv_choose).performClick();
        library.findViewById(R.id.bt_send).performClick();
        assertTrue(library.isFinishing());
        // The library hands the choice over through the singleton, and the SDS scale is expected
        // to carry id 3 there.
        assertEquals(3, QaChooseUtil.getInstance().get(0).getId());
        // Pausing and resuming the host makes it read the singleton again, and idle lets the page
        // redraw.
        host.pause().resume();
        idle();
        assertTrue(texts(qaPage).contains("抑郁自评量表（SDS）"));

        Activity search = Robolectric.buildActivity(QuestionnaireSearchActivity.class,
                new Intent(app(), QuestionnaireSearchActivity.class).putExtra("patientId", "3001")).setup().get();
        ((EditText) search.findViewById(R.id.et_search_key)).setText("焦虑");
        search.findViewById(R.id.iv_search).performClick();
        RecyclerView found = search.findViewById(R.id.rv_questionnaire_search_list);
        waitFor("found", () -> texts(found).contains("焦虑自评量表（SAS）"));
        // The key matches just one questionnaire, so the adapter holds exactly one item.
        assertEquals(1, found.getAdapter().getItemCount());
        rowWith(found, "焦虑自评量表（SAS）").findViewById(R.id.iv_choose).performClick();
        search.findViewById(R.id.bt_send).performClick();
        waitFor("sent", search::isFinishing);
        // The sent visit is looked up by its qaIds value 2 and must belong to patient 3001.
        JsonObject visit = backend.find("visits", "qaIds", "2");
        assertEquals("3001", visit.get("patientId").getAsString());
    }

    @Test
    public void projectQuestionnaireDetailIsResent() throws Exception {
        // Page 2 of the opened project is its subject list.
        View subjects = ProjectDetailTest.page(openProject(), 2);
        waitFor("subjects", () -> texts(subjects).contains("黄丽"));
        subjects.findViewById(R.id.tv_send).performClick();
        Activity send = follow();
        send.findViewById(R.id.rl_question).performClick();
        Activity select = follow();
        waitFor("project questionnaires", () -> texts(root(select)).contains("糖尿病自我管理问卷"));
        clickText(root(select), "糖尿病自我管理问卷");
        Activity detail = follow();
        assertEquals(QuestionnaireDetailsActivity.class, detail.getClass());
        waitFor("tabs", () -> texts(root(detail)).contains("发送记录"));
        View stats = page(detail, R.id.vp, R.id.tab, 1);
        // The statistics page counts one send and no answers for this questionnaire.
        assertEquals("1", ((TextView) stats.findViewById(R.id.txt_send)).getText().toString());
        assertEquals("0", ((TextView) stats.findViewById(R.id.txt_write)).getText().toString());
        View records = page(detail, R.id.vp, R.id.tab, 2);
        waitFor("records", () -> texts(records).contains("黄丽"));
        assertTrue(texts(records).contains("请如实填写"));
        clickText(records, "再次发送");
        Activity again = follow();
        assertEquals(VisitSendActivity.class, again.getClass());
        // Resending from a record pre-fills that record's advice text and recipient.
        assertEquals("请如实填写", ((TextView) again.findViewById(R.id.et_doctor_advice_content)).getText().toString());
        assertEquals("黄丽", ((TextView) again.findViewById(R.id.tv_recivePerson)).getText().toString());
    }
}
