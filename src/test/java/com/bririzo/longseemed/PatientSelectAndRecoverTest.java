/*
 * Drives two patient lists of the doctor signed in by PatRun. The batch picker starts with one
 * patient preselected, another is tapped, and the confirm result must carry both ids. For
 * recovery, a patient is moved from the live patients into the store's deleted list before the
 * screen opens. The test then taps and confirms, and expects the patient back, the list empty and
 * the deleted rows gone.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.bririzo.longseemed.ui.patient.activity.BatchSelectPatientsActivity;
import com.bririzo.longseemed.ui.patient.activity.PatientsRecoverActivity;
import com.bririzo.longseemed.view.TitleCommonLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** Patients picked in a batch come back as ids; a deleted patient is recovered. */
@RunWith(RobolectricTestRunner.class)
public class PatientSelectAndRecoverTest extends PatRun {

    @Test
    public void patientsArePickedInABatch() throws Exception {
        // Patient 3001 arrives preselected through the same extra key in which the result comes
        // back.
        Activity pick = open(BatchSelectPatientsActivity.class, new Intent().putStringArrayListExtra("select_info", new ArrayList<>(Arrays.asList("3001"))));
        ListView list = pick.findViewById(R.id.lv_patients);
        waitFor("patients", () -> texts(list).contains("蔡晓燕"));
        // clickRow goes through the list's item-click path with the row's position, as a real tap
        // would.
        clickRow(list, "蔡晓燕");
        ((TitleCommonLayout) pick.findViewById(R.id.titlebar)).getLl_titlebar_right2().performClick();
        ArrayList<String> chosen = shadowOf(pick).getResultIntent().getStringArrayListExtra("select_info");
        // Sorted before comparing, because the order of the ids in the result is not fixed.
        chosen.sort(String::compareTo);
        assertEquals(Arrays.asList("3001", "3003"), chosen);
    }

    @Test
    public void deletedPatientIsRecovered() throws Exception {
        // The patient is taken out of the live rows and put into the deleted list before the
        // screen opens, so its first load finds it.
        JsonObject patient = backend.find("patients", "id", "3005");
        backend.delete("patients", patient);
        JsonArray deleted = new JsonArray();
        deleted.add(patient);
        backend.store().add("deletedPatients", deleted);

        Activity recover = open(PatientsRecoverActivity.class, null);
        ListView list = recover.findViewById(R.id.lv_patients);
        waitFor("deleted patients", () -> texts(list).contains("Lily Smith"));
        clickRow(list, "Lily Smith");
        // Tapping the row opens a confirm dialog, and the recovery runs only after it is
        // confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_button).performClick();
        waitFor("recovered", () -> backend.find("patients", "id", "3005") != null);
        assertNotNull(backend.find("patients", "id", "3005"));
        // The list empties after a reload, so its count is polled rather than read once.
        waitFor("list emptied", () -> list.getCount() == 0);
        assertTrue(backend.rows("deletedPatients").isEmpty());
    }
}
