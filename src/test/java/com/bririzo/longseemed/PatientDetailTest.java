/*
 * Exercises the patient detail screen, reached as the app reaches it: by a tap on a patient row in
 * the 患者 tab. openDetail is the shared entry point: it opens the tab, waits for the name, and taps
 * the row with the patient row id. Each tap's result is taken with follow(), and then the test
 * waits for the real-name label. The tests cover the header, remark, groups and chat; follow-up
 * plans and questionnaires on page 1; check lists on page 2; and reports on page 3. Intents that
 * are only checked are popped from the application shadow, and delivered results are passed back
 * by hand.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bririzo.longseemed.tools.permission.PermissionUtil;
import com.bririzo.longseemed.ui.MainActivity;
import com.bririzo.longseemed.ui.common.activity.ChatImageShowActivity;
import com.bririzo.longseemed.ui.common.activity.ShowPdfActivity;
import com.bririzo.longseemed.ui.im.activity.ChatDetailActivity;
import com.bririzo.longseemed.ui.patient.PatientFragment;
import com.bririzo.longseemed.ui.patient.activity.AddCheckListActivity;
import com.bririzo.longseemed.ui.patient.activity.CheckListDetailActivity;
import com.bririzo.longseemed.ui.patient.activity.CreateNewFollowUpActivity;
import com.bririzo.longseemed.ui.patient.activity.PatientDetailsActivity;
import com.bririzo.longseemed.ui.patient.activity.PatientGroupManagerActivity;
import com.bririzo.longseemed.ui.patient.activity.PatientPersonInfoActivity;
import com.bririzo.longseemed.ui.scientific.activity.QuestionnaireListActivity;
import com.bririzo.longseemed.view.TitleCommonLayout;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/**
 * The patient detail, opened from a row of the 患者 tab: header, remark, groups and chat; a new
 * follow-up; check lists and reports. A tall screen, so that the lists lay out every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PatientDetailTest extends TabsRun {

    /** The doctor has granted the base permissions that Stack B pages ask for. */
    @Before
    public void permissionsGranted() {
        // Granted on the application shadow before each test, so permission checks in the opened
        // screens find these permissions already held.
        shadowOf(app()).grantPermissions(PermissionUtil.ALL_BASE_REQUEST_PERMISSION);
    }

    /** Signs in, opens the 患者 tab and taps the patient's row; returns the detail once loaded. */
    static PatientDetailsActivity openDetail(String name) throws Exception {
        // The tab is opened fresh on each call, so every test starts from a new main activity.
        MainActivity main = openTab("患者");
        View tab = tabView(main, PatientFragment.class);
        waitFor("patients", () -> texts(tab).contains(name));
        // The match needs both the row id and the text, so a child TextView or another view
        // showing the same name is never tapped in place of the row.
        for (View row : all(tab)) {
            if (row.getId() == R.id.rl_patient_layout && texts(row).contains(name)) {
                row.performClick();
                PatientDetailsActivity detail = (PatientDetailsActivity) follow();
                // The label begins with its prefix only once the patient has loaded. Waiting on it
                // means later reads see real data, not layout defaults.
                waitFor("detail", () -> detail.findViewById(R.id.tv_real_name).isShown()
                        && texts(detail.findViewById(R.id.tv_real_name)).get(0).startsWith("真实姓名"));
                return detail;
            }
        }
        // Reached only when the name was shown but not inside any patient row.
        throw new AssertionError("no row " + name);
    }

    static String text(Activity a, int id) {
        // Takes the first visible text under the view, so it also works when the id names a
        // container. For a hidden view, texts returns an empty list and get(0) throws
        // IndexOutOfBoundsException.
        return texts(a.findViewById(id)).get(0);
    }

    @Test
    public void detailShowsThePatientAndLeadsToRemarkChatAndGroups() throws Exception {
        PatientDetailsActivity detail = openDetail("陈刚");
        assertEquals("真实姓名: 陈刚", text(detail, R.id.tv_real_name));
        assertEquals("男", text(detail, R.id.tv_gender));
        assertEquals("47岁", text(detail, R.id.tv_age));
        assertEquals("所在地区：广东省-广州市-越秀区", text(detail, R.id.tv_address));
        assertEquals("分组：糖尿病随访", text(detail, R.id.tv_group_names));

        // 备注: the remark is saved and the detail reloads
        ((TitleCommonLayout) detail.findViewById(R.id.titlebar)).getLl_titlebar_right2().performClick();
        // peek leaves the intent queued for follow(), and keeps it for handing the result back
        // later.
        Intent remarkIntent = shadowOf(app()).peekNextStartedActivity();
        Activity remark = follow();
        assertEquals(PatientPersonInfoActivity.class, remark.getClass());
        waitFor("person info", () -> texts(remark.findViewById(R.id.tv_phone)).contains("手机号：13700000002"));
        ((EditText) remark.findViewById(R.id.et_remark_name)).setText("陈先生");
        remark.findViewById(R.id.tv_save).performClick();
        waitFor("remark saved", remark::isFinishing);
        assertEquals("陈先生", backend.find("patients", "id", "3002").get("remarkName").getAsString());
        // The remark screen must finish with RESULT_OK; that code is what the detail acts on.
        assertEquals(Activity.RESULT_OK, shadowOf(remark).getResultCode());
        // The finished screen's result is delivered to the detail by hand with the same intent,
        // standing in for the return the framework would make.
        shadowOf(detail).receiveResult(remarkIntent, Activity.RESULT_OK, null);

        // 分组 opens the group screen for this patient
        detail.findViewById(R.id.ll_group).performClick();
        // Popping this intent keeps it from being mistaken for the chat intent checked next.
        Intent groups = shadowOf(app()).getNextStartedActivity();
        assertEquals(PatientGroupManagerActivity.class.getName(), groups.getComponent().getClassName());
        // These extra keys and values are the same ones PatientGroupTest builds to open the group
        // screen directly.
        assertEquals("3002", groups.getStringExtra("patientId"));
        assertEquals("糖尿病随访", groups.getStringExtra("GROUPS"));

        // 发消息 opens the chat with the patient
        detail.findViewById(R.id.tv_send_message).performClick();
        // The chat start happens after asynchronous work, so poll with peek before popping it.
        waitFor("chat", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent chat = shadowOf(app()).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
        // The send button is enabled again after the chat opens, so a second tap is possible.
        assertTrue(detail.findViewById(R.id.tv_send_message).isEnabled());
    }

    /**
     * Page 1 of the detail is the follow-up page, and there the shared "+" opens follow-up
     * creation. The test first builds a revisit plan from a preset, then builds a questionnaire
     * follow-up through the library screen.
     */
    @Test
    public void followUpIsCreatedWithARevisitDayAndAQuestionnaire() throws Exception {
        PatientDetailsActivity detail = openDetail("王建国");
        ViewPager pages = detail.findViewById(R.id.vp);
        // The action of "+" depends on the current page, so the page is set and idled before the
        // tap.
        pages.setCurrentItem(1);
        idle();
        detail.findViewById(R.id.iv_add_medical_or_follow).performClick();
        Activity create = follow();
        assertEquals(CreateNewFollowUpActivity.class, create.getClass());

        // 复诊计划: the "2周" preset fills in the date 14 days ahead
        RecyclerView options = create.findViewById(R.id.rv_follow_up_visit_list);
        waitFor("options", () -> texts(options).contains("2周"));
        // Every tv_time carrying the preset text is clicked, with no break, since the loop runs
        // over all descendants.
        for (View v : all(options)) {
            if (v.getId() == R.id.tv_time && texts(v).contains("2周")) {
                v.performClick();
            }
        }
        // The date the preset should fill in is today plus 14 days in ISO form, the same format
        // used in the backend row.
        String day = LocalDate.now().plusDays(14).toString();
        assertTrue(texts(options).contains(day));
        create.findViewById(R.id.bt_confirm).performClick();
        waitFor("plan added", create::isFinishing);
        // Exactly one visit may match this patient and date; a duplicate save would make the count
        // 2.
        assertEquals(1, backend.rows("visits").stream().filter(v -> v.get("patientId").getAsInt() == 3004 && day.equals(v.get("date").getAsString())).count());

        // 随访问卷: a questionnaire picked from the library, with a date and advice
        detail.findViewById(R.id.iv_add_medical_or_follow).performClick();
        // A second "+" tap opens a new creation screen; its page 1 is the questionnaire form.
        Activity qaCreate = follow();
        ViewPager qaPages = qaCreate.findViewById(R.id.vp);
        qaPages.setCurrentItem(1);
        idle();
        qaCreate.findViewById(R.id.rl_choose_qa).performClick();
        Activity library = follow();
        assertEquals(QuestionnaireListActivity.class, library.getClass());
        View libraryView = library.getWindow().getDecorView();
        waitFor("questionnaires", () -> texts(libraryView).contains("糖尿病自我管理问卷"));
        // The choose button sits beside the name in the same row, so it is reached through the
        // name view's parent.
        for (View v : all(libraryView)) {
            if (v.getId() == R.id.tv_name && texts(v).contains("糖尿病自我管理问卷")) {
                ((View) v.getParent()).findViewById(R.id.iv_choose).performClick();
            }
        }
        library.findViewById(R.id.bt_send).performClick();
        // Send finishes the library at once, so this is asserted without waiting.
        assertTrue(library.isFinishing());
        // (the revisit presets are tv_time too: take the one beside 执行日期)
        ((View) qaCreate.findViewById(R.id.tv_time_label).getParent()).findViewById(R.id.tv_time).performClick();
        // The tv_time tap opened a date dialog; confirming it keeps the dialog's preset date.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_button).performClick();
        ((EditText) qaCreate.findViewById(R.id.et_project_introduction)).setText("饭后填写");
        qaCreate.findViewById(R.id.tv_submission).performClick();
        waitFor("questionnaire added", qaCreate::isFinishing);
        // findFirst().get() throws if no visit carries questionnaire id 1 for this patient, so a
        // missing save fails here.
        JsonObject visit = backend.rows("visits").stream().filter(v -> v.get("patientId").getAsInt() == 3004 && "1".equals(v.get("qaIds").getAsString())).findFirst().get();
        assertEquals("饭后填写", visit.get("medicalAdvice").getAsString());
    }

    @Test
    public void checkListsAndReportsOfThePatient() throws Exception {
        PatientDetailsActivity detail = openDetail("黄阿姨");
        ViewPager pages = detail.findViewById(R.id.vp);
        // The pager's adapter gives each page's fragment, so searches can stay inside one tab even
        // though the pages reuse view ids.
        FragmentPagerItemAdapter tabs = (FragmentPagerItemAdapter) pages.getAdapter();
        pages.setCurrentItem(2);
        idle();
        // The fragment's view exists only after the page is selected and the looper idles.
        View checks = tabs.getPage(2).getView();
        waitFor("check lists", () -> texts(checks).contains("血常规"));
        assertTrue(texts(checks).contains("检查日期：2023-06-28"));

        // a picture of the check list opens its recognised result
        checks.findViewById(R.id.iv_image).performClick();
        Activity result = follow();
        assertEquals(CheckListDetailActivity.class, result.getClass());
        // The result loads asynchronously; the hospital line is the marker that it has arrived.
        waitFor("result", () -> text(result, R.id.tv_hospital).equals("医院名称：广州中山医院"));
        assertEquals("单据类型：血常规", text(result, R.id.tv_others));
        assertTrue(texts(result.findViewById(R.id.rv_recognition_result_list)).contains("血红蛋白"));
        result.findViewById(R.id.riv_my_head).performClick();
        Intent image = shadowOf(app()).getNextStartedActivity();
        assertEquals(ChatImageShowActivity.class.getName(), image.getComponent().getClassName());
        // The picture list extra is compared through its toString form, which holds the one
        // examine image.
        assertEquals("[http://app.example/files/examine-1.png]", image.getSerializableExtra(ChatImageShowActivity.PICTURES_KEY).toString());

        // "+" on the check-list tab adds one for this patient
        detail.findViewById(R.id.iv_add_medical_or_follow).performClick();
        // With page 2 selected, the same "+" starts check-list creation for this patient instead
        // of a follow-up.
        Intent add = shadowOf(app()).getNextStartedActivity();
        assertEquals(AddCheckListActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("3001", add.getStringExtra("patientId"));

        // 检测报告: the patient's reports open as PDF
        pages.setCurrentItem(3);
        idle();
        View reports = tabs.getPage(3).getView();
        waitFor("reports", () -> texts(reports).contains("肠道菌群检测报告"));
        // A report from another patient must not be listed, so the list is filtered by patient.
        assertTrue(texts(reports).toString(), !texts(reports).contains("营养代谢检测报告"));
        RecyclerView list = reports.findViewById(R.id.rv_check_list);
        // Child 0 is the top row; the tall screen makes sure it is laid out and clickable.
        list.getChildAt(0).performClick();
        Intent pdf = shadowOf(app()).getNextStartedActivity();
        assertEquals(ShowPdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("http://app.example/files/report-3001-1.pdf", pdf.getStringExtra("QA_URL"));
    }
}
