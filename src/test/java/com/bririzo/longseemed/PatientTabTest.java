package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bririzo.longseemed.ui.MainActivity;
import com.bririzo.longseemed.ui.patient.PatientFragment;
import com.bririzo.longseemed.ui.patient.activity.OrdinaryPatientsActivity;
import com.bririzo.longseemed.ui.patient.activity.ScientificResearchPatientsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The patient tab lists my patients by letter and searches them; the new and research patient lists.
 * A tall screen, so that the list lays out every row and its footer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PatientTabTest extends TabsRun {

    /** Opens the tab; the list asks for its patients 200 ms after it is shown. */
    private static View patientTab() throws Exception {
        MainActivity main = openTab("患者");
        View tab = tabView(main, PatientFragment.class);
        waitFor("patients", () -> texts(tab).contains("陈刚"));
        return tab;
    }

    @Test
    public void patientTabListsMyPatients() throws Exception {
        View tab = patientTab();
        assertTrue(texts(tab).contains("我的患者 ∨"));
        // 黄丽 is followed and shows under her remark name, ahead of the letters
        assertEquals(texts(tab).indexOf("我的关注") + 1, texts(tab).indexOf("黄阿姨"));
        assertTrue(texts(tab).indexOf("C") < texts(tab).indexOf("陈刚"));
        assertFalse("another doctor's patient", texts(tab).contains("赵欣"));
        assertTrue(texts(tab).toString(), texts(tab).contains("共5名患者"));
        // 搜索: the research patient 黄丽 is found by her name, shown under her remark name
        tab.findViewById(R.id.ll_search).performClick();
        Activity search = follow();
        ((TextView) search.findViewById(R.id.et_search)).setText("黄丽");
        View found = search.findViewById(R.id.lv_search);
        waitFor("found", () -> texts(found).contains("黄阿姨"));
    }

    @Test
    public void newAndResearchPatientListsOpenFromTheTab() throws Exception {
        View tab = patientTab();
        tab.findViewById(R.id.ll_scientific_patients).performClick();
        Activity research = follow();
        assertEquals(ScientificResearchPatientsActivity.class, research.getClass());
        View researchView = research.getWindow().getDecorView();
        waitFor("research patients", () -> texts(researchView).contains("共1名患者"));
        assertTrue(texts(researchView).contains("黄阿姨"));
        tab.findViewById(R.id.ll_new_patient).performClick();
        Activity ordinary = follow();
        assertEquals(OrdinaryPatientsActivity.class, ordinary.getClass());
        View ordinaryView = ordinary.getWindow().getDecorView();
        waitFor("new patients", () -> texts(ordinaryView).contains("共4名患者"));
        assertTrue(texts(ordinaryView).contains("陈刚"));
        assertFalse(texts(ordinaryView).contains("黄阿姨"));
    }
}
