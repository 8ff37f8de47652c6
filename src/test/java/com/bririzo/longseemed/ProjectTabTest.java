package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.bririzo.longseemed.ui.MainActivity;
import com.bririzo.longseemed.ui.scientific.ProjectFragment;
import com.bririzo.longseemed.ui.scientific.activity.CreateNewProjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** R1 the projects tab lists the doctor's projects; R2 a new project is saved and listed. */
@RunWith(RobolectricTestRunner.class)
public class ProjectTabTest extends TabsRun {

    @Test
    public void projectsTabListsTheDoctorsProjects() throws Exception {
        MainActivity main = openTab("项目");
        View tab = tabView(main, ProjectFragment.class);
        waitFor("projects", () -> texts(tab).contains("2型糖尿病饮食干预研究"));
        assertTrue(texts(tab).contains("甲亢患者生活质量调查"));
        assertTrue(texts(tab).contains("我创建的") || texts(tab).contains("我加入的"));
    }

    @Test
    public void createdProjectIsSavedAndListed() throws Exception {
        MainActivity main = openTab("项目");
        View tab = tabView(main, ProjectFragment.class);
        tab.findViewById(R.id.tv_add).performClick();
        Activity create = follow();
        assertEquals(CreateNewProjectActivity.class, create.getClass());
        ((EditText) create.findViewById(R.id.et_project_name)).setText("高血压随访研究");
        ((EditText) create.findViewById(R.id.et_project_introduction)).setText("观察降压方案");
        ((EditText) create.findViewById(R.id.et_project_participation_number)).setText("30");
        create.findViewById(R.id.tv_project_submission).performClick();
        waitFor("saved", create::isFinishing);
        assertEquals("30", backend.find("researchProjects", "name", "高血压随访研究").get("targetCount").getAsString());

        shadowOf(main).callOnResume();
        main.getFragmentByTag(ProjectFragment.class.getSimpleName()).onResume();
        waitFor("listed", () -> texts(tab).contains("高血压随访研究"));
    }
}
