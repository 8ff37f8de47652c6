/*
 * Covers the research project screens. The first test opens a project and walks its four pager
 * tabs in order: overview with the plan PDF, the audit list with a pending-only filter, own
 * subjects, and doctors with a group-chat link. The second adds a patient from the project list
 * row and checks the backend subject record. The third builds the progress activity directly and
 * checks that it opens the detail on page 4 with two web views.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bririzo.longseemed.ui.MainActivity;
import com.bririzo.longseemed.ui.doctor.frgment.SecientificProjectProgressActivity;
import com.bririzo.longseemed.ui.common.activity.ShowPdfActivity;
import com.bririzo.longseemed.ui.im.activity.GroupChatDetailActivity;
import com.bririzo.longseemed.ui.scientific.ProjectFragment;
import com.bririzo.longseemed.ui.scientific.activity.ProjectAddPatientActivity;
import com.bririzo.longseemed.ui.scientific.activity.ProjectDetailsActivity;
import com.bririzo.longseemed.ui.scientific.activity.VisitAddActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import function.widget.webview.SimpleWebView;

/**
 * A project's tabs: overview with the plan PDF (the viewer opens it), enrolment audit by status, my subjects, the doctors;
 * patients are added to a project from its row in the list; the progress list (no starter in the
 * app: opened directly) opens a project on its data tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailTest extends ProjRun {

    /**
     * Fixes the pager and tab ids of the project detail layout, so tests pass only a tab index,
     * from 0 for the overview up to 4 for the data page.
     */
    static View page(Activity detail, int index) {
        return page(detail, R.id.vp, R.id.tab, index);
    }

    @Test
    public void projectTabsShowTheProject() throws Exception {
        Activity detail = openProject();
        View overview = page(detail, 0);
        waitFor("overview", () -> texts(overview).contains("研究方案.pdf"));
        assertTrue(texts(overview).contains("项目编号：KY2023001"));
        assertTrue(texts(overview).contains("已加入1人/目标30人"));
        assertTrue(texts(overview).contains("项目名称"));
        overview.findViewById(R.id.pdf_name).performClick();
        Activity pdf = follow();
        assertEquals(ShowPdfActivity.class, pdf.getClass());
        // The viewer receives the plan's address in the QA_URL extra, and the page-count wait then
        // shows the file was actually loaded.
        assertEquals("http://app.example/files/ky2023001.pdf", pdf.getIntent().getStringExtra("QA_URL"));
        // the served plan has two pages
        PDFView viewer = pdf.findViewById(R.id.pdfView);
        waitFor("plan shown", () -> viewer.getPageCount() == 2);

        View audit = page(detail, 1);
        waitFor("audit list", () -> texts(audit).contains("陈刚") && texts(audit).contains("王建国"));
        // Choosing the pending entry from the status menu must remove one of the two listed
        // subjects while keeping the other and the pending label.
        audit.findViewById(R.id.tv_audit_status).performClick();
        audit.findViewById(R.id.tv_to_be_audited).performClick();
        waitFor("pending only", () -> !texts(audit).contains("王建国"));
        assertTrue(texts(audit).contains("待审核"));
        assertTrue(texts(audit).contains("陈刚"));

        View subjects = page(detail, 2);
        waitFor("subjects", () -> texts(subjects).contains("黄丽"));
        assertTrue(texts(subjects).contains("随访期"));
        // The subject still listed in the audit tab does not appear among the doctor's own
        // subjects.
        assertFalse(texts(subjects).contains("陈刚"));

        View doctors = page(detail, 3);
        waitFor("doctors", () -> texts(doctors).contains("周敏"));
        assertTrue(texts(doctors).contains("刘洋"));
        doctors.findViewById(R.id.tv_project_communication).performClick();
        assertEquals(GroupChatDetailActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void patientsAreAddedToTheProject() throws Exception {
        MainActivity main = openTab("项目");
        View tab = tabView(main, ProjectFragment.class);
        waitFor("projects", () -> texts(tab).contains(PROJECT));
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // The invite button inside the first project row, not the row itself, opens the
        // add-patient screen.
        list.getChildAt(0).findViewById(R.id.btn_invite_patient).performClick();
        Activity add = follow();
        assertEquals(ProjectAddPatientActivity.class, add.getClass());
        waitFor("patients", () -> texts(root(add)).contains("蔡晓燕"));
        // Patients already in the project are left out of the candidates.
        assertFalse("already in the project", texts(root(add)).contains("黄丽"));
        clickText(root(add), "蔡晓燕");
        add.findViewById(R.id.tv_title_right).performClick();
        waitFor("added", add::isFinishing);
        // The selected patient, id 3003, must now be a subject of project 1 with status 1.
        JsonObject subject = backend.find("subjects", "patientId", "3003");
        assertEquals("1", subject.get("projectId").getAsString());
        assertEquals(1, subject.get("status").getAsInt());
    }

    @Test
    public void progressListOpensTheDataTab() throws Exception {
        loginToMain(OLD_DOCTOR);
        // The activity is built directly and relies on the session set up by loginToMain just
        // before.
        Activity progress = Robolectric.buildActivity(SecientificProjectProgressActivity.class).setup().get();
        RecyclerView list = progress.findViewById(R.id.base_recycle_view);
        waitFor("progress", () -> texts(list).contains(PROJECT));
        View row = rowWith(list, PROJECT);
        assertEquals("30", text(row, R.id.tv_allNum));
        assertEquals("1", text(row, R.id.tv_passNum));
        assertEquals("我发起的", text(row, R.id.tv_role));
        row.performClick();
        Activity detail = follow();
        assertEquals(ProjectDetailsActivity.class, detail.getClass());
        // Coming from the progress list, the detail opens on page 4, the data page, rather than
        // the overview.
        assertEquals(4, ((ViewPager) detail.findViewById(R.id.vp)).getCurrentItem());
        View data = ((FragmentPagerItemAdapter) ((ViewPager) detail.findViewById(R.id.vp)).getAdapter()).getPage(4).getView();
        List<String> urls = new ArrayList<>();
        // Walks every view of the data page and collects each SimpleWebView's last loaded URL in
        // view-tree order. That is why the first URL is expected to be myData and the second
        // wholeData.
        for (View v : all(data)) {
            if (v instanceof SimpleWebView) {
                urls.add(shadowOf((SimpleWebView) v).getLastLoadedUrl());
            }
        }
        assertEquals(2, urls.size());
        assertTrue(urls.get(0), urls.get(0).contains("/h5/myData?doctorId=90001&projectId=1&"));
        assertTrue(urls.get(1), urls.get(1).contains("/h5/wholeData?doctorId=90001&projectId=1&"));
        clickText(data, "添加随访");
        assertEquals(VisitAddActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Looks up a TextView by id under the given view and returns its text; a ClassCastException
     * results if the id belongs to another view type.
     */
    private static String text(View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }
}
