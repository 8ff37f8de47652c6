/*
 * Checks three pickers of the doctor's registration details. The department picker shows
 * first-level departments in one list and the chosen department's sub-departments in the other,
 * and returns the picked sub-department with its id under RESULT_DEPARTMENT. The title picker
 * returns the picked title with its id. The hospital row opens a web page whose JavaScript bridge
 * hands a hospital back; the details form then saves that hospital's id together with the edited
 * name.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.bririzo.longseemed.ui.my.activity.DepartmentActivity;
import com.bririzo.longseemed.ui.my.activity.DoctorBaseInfoActivity;
import com.bririzo.longseemed.ui.my.activity.ProfessionalRanksActivity;
import com.bririzo.longseemed.ui.my.model.DoctorInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The hospital page and the department and title pickers of the registration details hand the choice back. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentAndTitleTest extends PatRun {

    @Test
    public void departmentIsPickedFromTheSecondLevel() throws Exception {
        // The current department 内分泌科 is passed in, and its appearing in the second list marks the
        // end of loading.
        Activity pick = open(DepartmentActivity.class, new Intent().putExtra("DEPARTMENT", "内分泌科"));
        ListView first = pick.findViewById(R.id.lv_department_first);
        ListView second = pick.findViewById(R.id.lv_department_second);
        waitFor("departments", () -> texts(second).contains("内分泌科"));
        // Clicking 外科 in the first list must replace the second list with exactly its two
        // sub-departments, in this order.
        clickRow(first, "外科");
        assertEquals("[普外科, 骨科]", texts(second).toString());
        clickRow(second, "骨科");
        assertEquals(DepartmentActivity.RESULT_DEPARTMENT, shadowOf(pick).getResultCode());
        DoctorInfoBean.DataEntity department = (DoctorInfoBean.DataEntity) shadowOf(pick).getResultIntent().getSerializableExtra("DEPARTMENT");
        assertEquals("骨科", department.getDepartment());
        // The returned entity carries the department's id "22" as well as its name.
        assertEquals("22", department.getDepartmentId());
    }

    @Test
    public void titleIsPicked() throws Exception {
        // The current title 医师 is passed in; 主任医师 appearing shows that the title list has loaded.
        Activity pick = open(ProfessionalRanksActivity.class, new Intent().putExtra("PROFESSIONAL_RANKS", "医师"));
        ListView titles = pick.findViewById(R.id.lv_professional_ranks);
        waitFor("titles", () -> texts(titles).contains("主任医师"));
        clickRow(titles, "主治医师");
        DoctorInfoBean.DataEntity title = (DoctorInfoBean.DataEntity) shadowOf(pick).getResultIntent().getSerializableExtra("PROFESSIONAL_RANKS");
        assertEquals("主治医师", title.getTitle());
        assertEquals("3", title.getTitleId());
    }

    @Test
    public void hospitalPickedOnThePageComesBackToTheForm() throws Exception {
        // The form loads the saved details itself; the hospital 广州中山医院 appearing shows the load is
        // done.
        Activity form = open(DoctorBaseInfoActivity.class, null);
        waitFor("details", () -> "广州中山医院".equals(text(form, R.id.et_hospital_text)));
        form.findViewById(R.id.rl_hospital).performClick();
        Activity page = follow();
        WebView web = page.findViewById(R.id.web_view);
        // the served page lists the hospitals; a tap on one hands it to the bridge
        String html;
        // Robolectric's WebView does not run the page, so the test fetches the last loaded URL
        // itself to read the markup.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The markup must give each list item a pick(i) handler, and the script must pass
        // hospitals[i] to NativeHtml5.selectHospital as a JSON string; the whole page is the
        // failure message.
        assertTrue(html, html.contains("<li onclick=\"pick(1)\">广州南方医院</li>") && html.contains("NativeHtml5.selectHospital(JSON.stringify(hospitals[i]))"));
        // The regex captures the array literal assigned to var hospitals up to the first ";"
        // followed by a newline, and (?s) lets .* span lines. Element 1 is what pick(1), 广州南方医院,
        // would send, serialised as the page's JSON.stringify would.
        String south = com.google.gson.JsonParser.parseString(html.replaceAll("(?s).*var hospitals = (.*?);\n.*", "$1")).getAsJsonArray().get(1).toString();
        // The bridge method is called directly, as the page's script would call it.
        js(web, "NativeHtml5", "selectHospital", south);
        assertTrue(page.isFinishing());
        // The picker's result code and intent are handed to the form through receiveResult, as the
        // system does when the page finishes.
        shadowOf(form).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals("广州南方医院", text(form, R.id.et_hospital_text));
        ((EditText) form.findViewById(R.id.et_username)).setText("刘洋洋");
        form.findViewById(R.id.tv_next).performClick();
        // The save must carry hospitalId 302, nested under "b" in the user record, so the id comes
        // from the picked hospital's JSON and not from its name.
        waitFor("saved with the hospital's id", () -> "302".equals(backend.find("users", "doctorId", DOCTOR).getAsJsonObject("b").get("hospitalId").getAsString()));
        assertEquals("the edited name is saved", "刘洋洋", backend.find("users", "doctorId", DOCTOR).get("name").getAsString());
    }
}
