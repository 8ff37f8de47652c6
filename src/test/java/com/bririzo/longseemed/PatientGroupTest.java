/*
 * Drives the group screens of the doctor signed in by PatRun. The group manager is opened with the
 * extras the patient detail would send. The first test ticks one more group, saves, and checks the
 * result handed back and the ids stored on the patient. The second test goes from the manager to
 * the add-group screen and checks that the new group is stored under the doctor.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bririzo.longseemed.ui.patient.activity.AddPatientGroupActivity;
import com.bririzo.longseemed.ui.patient.activity.PatientGroupManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A patient is put into groups from the patient detail; a new group is added. */
@RunWith(RobolectricTestRunner.class)
public class PatientGroupTest extends PatRun {

    /**
     * The same extras the detail screen sends: the current group names, the patient id and the
     * flag value.
     */
    private static Intent fromDetail() {
        return new Intent().putExtra("GROUPS", "糖尿病随访").putExtra("patientId", "3001").putExtra("intent_flag", 2);
    }

    @Test
    public void patientIsPutIntoTheChosenGroups() throws Exception {
        PatientGroupManagerActivity groups = open(PatientGroupManagerActivity.class, fromDetail());
        // The list view sits inside the refresh container under the framework list id.
        ListView list = groups.findViewById(R.id.base_refresh_list).findViewById(android.R.id.list);
        // A group row's text carries its patient count in brackets, so waiting on it shows the
        // counts have loaded.
        waitFor("groups", () -> texts(list).contains("甲状腺(1)"));
        assertTrue(texts(list).contains("糖尿病随访(2)"));

        // row() finds the list child by its text, and the tap ticks that group.
        row(list, "甲状腺(1)").findViewById(R.id.iv_choose).performClick();
        groups.findViewById(R.id.tv_title_right).performClick();
        waitFor("saved", () -> groups.isFinishing());
        ShadowActivity shadow = shadowOf(groups);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result joins the names with commas, with the existing group first and then the new
        // one.
        assertEquals("糖尿病随访,甲状腺", shadow.getResultIntent().getStringExtra("GROUPS"));
        // The backend stores group ids, not names, so both chosen groups appear as ids 1 and 2.
        assertEquals("[1,2]", backend.find("patients", "id", "3001").get("groups").toString());
    }

    @Test
    public void newGroupIsAdded() throws Exception {
        PatientGroupManagerActivity groups = open(PatientGroupManagerActivity.class, fromDetail());
        groups.findViewById(R.id.tv_add_group_btn).performClick();
        Intent next = shadowOf(groups).getNextStartedActivity();
        assertEquals(AddPatientGroupActivity.class.getName(), next.getComponent().getClassName());

        // The recorded intent is reused to build the add screen, since Robolectric does not create
        // started activities on its own.
        Activity add = open(AddPatientGroupActivity.class, next);
        ((EditText) add.findViewById(R.id.et_group_name)).setText("高血压");
        add.findViewById(R.id.tv_save).performClick();
        waitFor("group saved", () -> add.isFinishing());
        assertEquals(DOCTOR, backend.find("patientGroups", "groupName", "高血压").get("doctorId").getAsString());
    }
}
