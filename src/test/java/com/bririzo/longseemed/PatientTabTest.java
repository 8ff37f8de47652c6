package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.bririzo.longseemed.ui.MainActivity;
import com.bririzo.longseemed.ui.patient.PatientFragment;
import com.bririzo.longseemed.ui.patient.activity.OrdinaryPatientsActivity;
import com.bririzo.longseemed.ui.patient.activity.ScientificResearchPatientsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P1/P2 the patient tab lists my patients by letter; P3/P4 the new and research patient lists. */
@RunWith(RobolectricTestRunner.class)
public class PatientTabTest extends TabsRun {

    @Test
    public void patientTabListsMyPatients() throws Exception {
        MainActivity main = openTab("患者");
        View tab = tabView(main, PatientFragment.class);
        waitFor("patients", () -> texts(tab).contains("黄丽"));
        assertTrue(texts(tab).contains("我的患者 ∨"));
        assertTrue(texts(tab).contains("陈刚"));
        assertFalse("another doctor's patient", texts(tab).contains("赵欣"));
        assertTrue(texts(tab).toString(), texts(tab).contains("共5名患者"));
    }

    @Test
    public void newAndResearchPatientListsOpenFromTheTab() throws Exception {
        MainActivity main = openTab("患者");
        View tab = tabView(main, PatientFragment.class);
        waitFor("patients", () -> texts(tab).contains("黄丽"));
        tab.findViewById(R.id.ll_scientific_patients).performClick();
        Activity research = follow();
        assertEquals(ScientificResearchPatientsActivity.class, research.getClass());
        waitFor("research patients", () -> !texts(research.getWindow().getDecorView()).isEmpty()
                && texts(research.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("共")));
        tab.findViewById(R.id.ll_new_patient).performClick();
        Activity ordinary = follow();
        assertEquals(OrdinaryPatientsActivity.class, ordinary.getClass());
        waitFor("new patients", () -> texts(ordinary.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("共")));
    }
}
