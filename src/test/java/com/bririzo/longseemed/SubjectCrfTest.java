/*
 * Drives a subject's CRF screen end to end against the backend store. openCrf walks from the
 * project to the subject list and into CrfDetailActivity, and crfPage picks one of that screen's
 * four pager tabs by index. The first test screens the subject and reads each tab. The second adds
 * a follow-up plan through two picker screens driven with forResult. The third starts the consent
 * form directly and checks the saved answer.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.scientific.activity.CrfDetailActivity;
import com.bririzo.longseemed.ui.scientific.activity.FormActivity;
import com.bririzo.longseemed.ui.scientific.activity.VisitAddActivity;
import com.bririzo.longseemed.ui.web.activity.WebViewActivity;
import com.bririzo.longseemed.ui.web.model.WebviewBean;
import com.bririzo.longseemed.view.TitleCommonLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A subject's CRF record (screening, follow-up, tracking, questionnaires); a follow-up plan added
 * from it; a subject's consent form filled in natively (FormActivity has no starter in the app: opened
 * through its actionStart).
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectCrfTest extends ProjRun {

    /** Opens the project, its 我的受试者 tab and the subject 黄丽. */
    static Activity openCrf() throws Exception {
        // Page index 2 of the project detail is the subject list. Its rows fill in after loading,
        // so the row lookup waits for the name to appear first.
        View subjects = ProjectDetailTest.page(openProject(), 2);
        waitFor("subjects", () -> texts(subjects).contains("黄丽"));
        rowWith(subjects.findViewById(R.id.rv_my_subjects_list), "黄丽").performClick();
        // The class check fails the test early if the row tap opened some other screen.
        Activity crf = follow();
        assertEquals(CrfDetailActivity.class, crf.getClass());
        return crf;
    }

    static View crfPage(Activity crf, int index) {
        // These are the CRF screen's pager and tab bar ids. The tests use index 0 for screening, 1
        // for follow-up, 2 for tracking and 3 for questionnaires.
        return page(crf, R.id.view_pager, R.id.tab_layout, index);
    }

    @Test
    public void crfRecordIsShownAndScreened() throws Exception {
        Activity crf = openCrf();
        assertEquals("黄丽", ((TextView) crf.findViewById(R.id.tv_patient_name)).getText().toString());
        View screening = crfPage(crf, 0);
        // The test waits for both the consent entry and a shown screening-pass button, so the
        // click below acts on the button as a user would see it.
        waitFor("screening", () -> texts(screening).contains("知情同意书") && screening.findViewById(R.id.tv_filter_success).isShown());
        assertTrue(texts(screening).contains("筛选期"));
        screening.findViewById(R.id.tv_filter_success).performClick();
        waitFor("screened", () -> texts(screening).contains("筛选通过，进入随访期"));
        // The pass is also checked in the backend, where subject 1's filterStatus becomes 1.
        assertEquals(1, backend.find("subjects", "id", "1").get("filterStatus").getAsInt());

        View followUp = crfPage(crf, 1);
        waitFor("follow-up", () -> texts(followUp).contains("第 1 次随访（第 3 个月）"));
        clickText(followUp, "糖化血红蛋白");
        // The indicator row starts a web activity rather than a native one, so the form is read
        // from the started intent's webviewBean extra. getNextStartedActivity also removes that
        // intent from the queue.
        WebviewBean form = (WebviewBean) shadowOf(app()).getNextStartedActivity().getSerializableExtra("webviewBean");
        // The URL is the failure message, so a wrong form address shows up directly.
        assertTrue(form.url, form.url.contains("crf-202/1"));

        View track = crfPage(crf, 2);
        waitFor("tracking", () -> texts(track).contains("不良事件"));
        assertTrue(texts(track).contains("无记录"));

        View qa = crfPage(crf, 3);
        waitFor("questionnaires", () -> texts(qa).contains("糖尿病自我管理问卷"));
        assertTrue(texts(qa).contains("已发送"));
    }

    @Test
    public void followUpPlanIsAdded() throws Exception {
        // The plan editor is reached from the questionnaire tab's send button.
        View qa = crfPage(openCrf(), 3);
        waitFor("questionnaires", () -> texts(qa).contains("糖尿病自我管理问卷"));
        qa.findViewById(R.id.tv_send).performClick();
        Activity add = follow();
        assertEquals(VisitAddActivity.class, add.getClass());
        ((EditText) add.findViewById(R.id.et_doctor_advice_content)).setText("三个月后复查");
        // Sending with only the advice filled in must be refused. idle lets the toast post before
        // it is read.
        add.findViewById(R.id.tv_send).performClick();
        idle();
        assertEquals("no questionnaire chosen", "请选择随访问卷", toast());

        add.findViewById(R.id.rl_question).performClick();
        // forResult runs the lambda on the picker screen; afterwards the chosen title must show on
        // the editor.
        forResult(add, select -> {
            RecyclerView list = select.findViewById(R.id.base_recycle_view);
            waitFor("project questionnaires", () -> texts(root(select)).contains("焦虑自评量表（SAS）"));
            rowWith(list, "焦虑自评量表（SAS）").findViewById(R.id.tv_ques_seleList).performClick();
            clickText(root(select), "完成");
        });
        assertEquals("焦虑自评量表（SAS）", ((TextView) add.findViewById(R.id.tv_question)).getText().toString());

        add.findViewById(R.id.rl_sendTime).performClick();
        forResult(add, plan -> {
            waitFor("options", () -> texts(root(plan)).contains("1周"));
            clickText(root(plan), "1周");
            plan.findViewById(R.id.bt_confirm).performClick();
        });
        // The date is read from the screen after choosing 1周, so the stored date is compared with
        // what was shown and the test does no date arithmetic.
        String date = ((TextView) add.findViewById(R.id.tv_sendTime)).getText().toString();
        add.findViewById(R.id.tv_send).performClick();
        // The editor finishing is the sign that the send succeeded.
        waitFor("sent", add::isFinishing);
        // The visit is looked up by its advice text. qaIds must hold just the one id 2, and
        // patientId ties the visit to the subject that was opened.
        JsonObject visit = backend.find("visits", "medicalAdvice", "三个月后复查");
        assertEquals("1", visit.get("projectId").getAsString());
        assertEquals("2", visit.get("qaIds").getAsString());
        assertEquals("3001", visit.get("patientId").getAsString());
        assertEquals(date, visit.get("date").getAsString());
    }

    @Test
    public void consentFormIsFilledInAndSaved() throws Exception {
        Activity main = loginToMain(OLD_DOCTOR);
        // The consent form is started directly. Its address is the consent save endpoint with the
        // /save suffix removed, and the 2 matches the subject id read from the backend below.
        FormActivity.actionStart(main, "2", AppConfig.project_patient_informed_save.replace("/save", ""), 0);
        Activity form = follow();
        assertTrue(texts(root(form)).contains("知情同意书"));
        RecyclerView fields = form.findViewById(R.id.recyclerView);
        waitFor("fields", () -> texts(fields).contains("受试者签名"));
        ((EditText) rowWith(fields, "受试者签名").findViewById(R.id.et_single_input)).setText("陈刚");
        ((TitleCommonLayout) form.findViewById(R.id.title_bar)).getLl_titlebar_right2().performClick();
        waitFor("saved", form::isFinishing);
        // The typed answer is stored as entry 2 of subject 2's informed array, with its label
        // beside it.
        JsonObject saved = backend.find("subjects", "id", "2").getAsJsonArray("informed").get(2).getAsJsonObject();
        assertEquals("受试者签名", saved.get("label").getAsString());
        assertEquals("陈刚", saved.get("answer").getAsString());
    }
}
