/*
 * Drives the projects tab of the main screen: it waits for the doctor's projects to load, checks
 * that two of them are listed and that tapping the first row opens that project's detail screen.
 * It then creates a project from the add button and checks that it reaches the backend and the
 * list. The home stays in the same test while the create screen covers it, so the second test
 * drives the home's pause, stop, restart and resume by hand, as a device would.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.ui.MainActivity;
import com.bririzo.longseemed.ui.scientific.ProjectFragment;
import com.bririzo.longseemed.ui.scientific.activity.CreateNewProjectActivity;
import com.bririzo.longseemed.ui.scientific.activity.ProjectDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ActivityReflector;

/** The projects tab lists the doctor's projects and opens one; a new project is saved and listed. */
@RunWith(RobolectricTestRunner.class)
public class ProjectTabTest extends TabsRun {

    @Test
    public void projectsTabListsTheDoctorsProjects() throws Exception {
        MainActivity main = openTab("项目");
        View tab = tabView(main, ProjectFragment.class);
        // The list loads asynchronously, so the asserts below run only after one known project
        // title is on screen.
        waitFor("projects", () -> texts(tab).contains("2型糖尿病饮食干预研究"));
        assertTrue(texts(tab).contains("我创建的"));
        assertTrue(listShows(tab, "甲亢患者生活质量调查"));
        assertTrue(listShows(tab, "2型糖尿病饮食干预研究"));
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // Row 0 is expected to be the diabetes project, whose title the detail screen must then
        // show.
        list.getChildAt(0).performClick();
        Activity detail = follow();
        assertEquals(ProjectDetailsActivity.class, detail.getClass());
        waitFor("project opened", () -> texts(detail.getWindow().getDecorView()).contains("2型糖尿病饮食干预研究"));
    }

    @Test
    public void createdProjectIsSavedAndListed() throws Exception {
        MainActivity main = openTab("项目");
        View tab = tabView(main, ProjectFragment.class);
        waitFor("projects", () -> texts(tab).contains("2型糖尿病饮食干预研究"));
        tab.findViewById(R.id.tv_add).performClick();
        Activity create = follow();
        assertEquals(CreateNewProjectActivity.class, create.getClass());
        ActivityReflector home = reflector(ActivityReflector.class, main);
        // What the system does to the home while the new screen covers it ...
        home.performPause();
        home.performStop(false, "covered");
        ((EditText) create.findViewById(R.id.et_project_name)).setText("高血压随访研究");
        ((EditText) create.findViewById(R.id.et_project_introduction)).setText("观察降压方案");
        ((EditText) create.findViewById(R.id.et_project_participation_number)).setText("30");
        create.findViewById(R.id.tv_project_submission).performClick();
        waitFor("saved", create::isFinishing);
        // The participation number typed as 30 is stored under targetCount and read back as a
        // string.
        assertEquals("30", backend.find("researchProjects", "name", "高血压随访研究").get("targetCount").getAsString());

        // ... and once that screen has finished: the home comes back to the front.
        home.performRestart(true);
        home.performResume(false, "back");
        // The new project is expected to show only after the resume, and it may sit off screen,
        // hence listShows.
        waitFor("listed", () -> listShows(tab, "高血压随访研究"));
    }

    /** Scrolls through the project list, row by row, looking for the text. */
    private static boolean listShows(View tab, String text) {
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // RecyclerView binds only rows near the visible area, so each position is scrolled to and
        // the layout idled before texts are read. An empty adapter gives false at once.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            if (texts(tab).contains(text)) {
                return true;
            }
        }
        return false;
    }
}
