/*
 * Follows the assistant's route into another doctor's projects: the 项目 tab title opens a chooser
 * dialog, 协管项目 swaps the tab to the doctors he assists, a doctor's name opens ProjectListActivity,
 * and a project row opens its details. Each step waits for the backend's reply before tapping
 * further.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.ui.MainActivity;
import com.bririzo.longseemed.ui.scientific.ProjectFragment;
import com.bririzo.longseemed.ui.scientific.ProjectListActivity;
import com.bririzo.longseemed.ui.scientific.activity.ProjectDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An assistant picks 协管项目 on the 项目 tab, then the doctor he assists, and opens one of that doctor's projects. */
@RunWith(RobolectricTestRunner.class)
public class AssistedProjectsTest extends ProjRun {

    @Test
    public void assistedDoctorsProjectsAreOpened() throws Exception {
        MainActivity main = (MainActivity) loginToMain("13900000002");
        clickText(main.findViewById(R.id.navigationBar), "项目");
        View tab = tabView(main, ProjectFragment.class);
        // The tab title opens a dialog that picks which project list the tab shows.
        tab.findViewById(R.id.tv_title).performClick();
        idle();
        // The chooser is the most recently shown dialog, so its window is searched for the 协管项目
        // entry.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "协管项目");
        waitFor("assisted doctors", () -> texts(tab).contains("刘洋"));
        clickText(tab, "刘洋");
        Activity projects = follow();
        assertEquals(ProjectListActivity.class, projects.getClass());
        RecyclerView list = projects.findViewById(R.id.base_recycle_view);
        // The project list loads asynchronously, so it is polled until the project's title
        // appears.
        waitFor("his projects", () -> texts(list).contains(PROJECT));
        assertTrue(texts(list).contains("负责主医师：刘洋"));
        rowWith(list, PROJECT).performClick();
        Activity detail = follow();
        assertEquals(ProjectDetailsActivity.class, detail.getClass());
        // Page 1 of the details holds the subjects; it fills only once its own request returns.
        View audit = ProjectDetailTest.page(detail, 1);
        waitFor("his subjects", () -> texts(audit).contains("陈刚"));
    }
}
