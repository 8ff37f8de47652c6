/*
 * Drives AddresseeActivity in three rounds on one signed-in home activity: groups excluded by one
 * option, named patients by another, then a reopen with the patients chosen before. The static
 * choose, tick and confirm helpers work only through view ids, so MassHistoryTest reuses them to
 * pick recipients for its group send. Each round opens a fresh activity and reads what it handed
 * back from its Robolectric shadow.
 */
package com.bririzo.longseemed.sci;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.patient.model.PatientGroupBean;
import com.bririzo.longseemed.ui.scientific.activity.AddresseeActivity;
import com.bririzo.longseemed.view.TitleCommonLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Recipients: groups to leave out, or named patients, are picked and handed back to the group send. */
@RunWith(RobolectricTestRunner.class)
public class AddresseeTest extends SciRun {

    /**
     * Clicks every child of rg_addressee whose text equals the option exactly. Each child is cast
     * to RadioButton, so any other child type throws ClassCastException. A label that matches
     * nothing clicks nothing and raises no error, so a typo shows up only as a later waitFor that
     * never comes true.
     */
    static void choose(Activity a, String option) {
        RadioGroup options = a.findViewById(R.id.rg_addressee);
        for (int i = 0; i < options.getChildCount(); i++) {
            RadioButton b = (RadioButton) options.getChildAt(i);
            if (option.equals(b.getText().toString())) {
                b.performClick();
            }
        }
    }

    /**
     * Checks every adapter row whose item's toString() starts with the prefix, so a prefix shared
     * by two rows checks both. It only works while that text begins with the row's name. Rows are
     * never unchecked here.
     */
    static void tick(ListView list, String row) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().startsWith(row)) {
                list.setItemChecked(i, true);
            }
        }
    }

    /**
     * The title bar's second right-hand button is what these tests use as confirm.
     */
    static void confirm(Activity a) {
        ((TitleCommonLayout) a.findViewById(R.id.titlebar)).getLl_titlebar_right2().performClick();
    }

    /**
     * Round one expects exactly one group back, round two one patient, and round three the same
     * patient again without any new tick.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void groupsOrPatientsAreChosen() throws Exception {
        Activity main = signIn();
        Activity a = open(main, new Intent(main, AddresseeActivity.class).putExtra("type", 1));
        ListView list = a.findViewById(R.id.lv_addressee);
        choose(a, "所选分组不可接收");
        // The two group rows load after the option is clicked, so ticking before this wait would
        // find an empty adapter and check nothing.
        waitFor("groups", () -> list.getAdapter().getCount() == 2);
        tick(list, "甲状腺");
        confirm(a);
        // The screen answers with result code 1, not Activity.RESULT_OK (-1), and with type 3
        // although it was opened with type 1.
        assertEquals(1, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(3, result.getIntExtra("type", 0));
        List<PatientGroupBean> groups = (List<PatientGroupBean>) result.getSerializableExtra("patientGroupBeanList");
        assertEquals(1, groups.size());
        assertEquals("2", groups.get(0).getId());

        Activity b = open(main, new Intent(main, AddresseeActivity.class).putExtra("type", 1));
        ListView patients = b.findViewById(R.id.lv_addressee);
        choose(b, "指定患者");
        waitFor("patients", () -> patients.getAdapter().getCount() > 1);
        confirm(b);
        // 0 is the default RESULT_CANCELED, so confirming with no patient ticked set no result at
        // all.
        assertEquals("nothing chosen: stays", 0, shadowOf(b).getResultCode());
        tick(patients, "陈刚");
        confirm(b);
        List<ChatModel> chosen = (List<ChatModel>) shadowOf(b).getResultIntent().getSerializableExtra("currentChoosePatientBeanList");
        assertEquals(1, chosen.size());
        assertEquals("3002", chosen.get(0).getUserPatient().getPatientId());

        // putExtra needs a Serializable, and the declared List type is not one, so the list is
        // copied into an ArrayList.
        ArrayList<ChatModel> before = new ArrayList<>(chosen);
        Activity c = open(main, new Intent(main, AddresseeActivity.class).putExtra("type", 4)
                .putExtra("currentChoosePatientBeanList", before));
        ListView again = c.findViewById(R.id.lv_addressee);
        // No option is chosen here: with type 4 the patient rows load directly, and the earlier
        // choice must come back selected when confirm is tapped untouched.
        waitFor("patients", () -> again.getAdapter().getCount() > 1);
        confirm(c);
        assertEquals("the patient chosen before stays chosen", 1, shadowOf(c).getResultCode());
        chosen = (List<ChatModel>) shadowOf(c).getResultIntent().getSerializableExtra("currentChoosePatientBeanList");
        assertEquals("3002", chosen.get(0).getUserPatient().getPatientId());
    }
}
