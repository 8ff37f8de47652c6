package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.bririzo.longseemed.ui.my.activity.DepartmentActivity;
import com.bririzo.longseemed.ui.my.activity.ProfessionalRanksActivity;
import com.bririzo.longseemed.ui.my.model.DoctorInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Y4: the department and title pickers of the registration details hand the choice back. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentAndTitleTest extends PatRun {

    @Test
    public void departmentIsPickedFromTheSecondLevel() throws Exception {
        Activity pick = open(DepartmentActivity.class, new Intent().putExtra("DEPARTMENT", "内分泌科"));
        ListView first = pick.findViewById(R.id.lv_department_first);
        ListView second = pick.findViewById(R.id.lv_department_second);
        waitFor("departments", () -> texts(second).contains("内分泌科"));
        clickRow(first, "外科");
        assertEquals("[普外科, 骨科]", texts(second).toString());
        clickRow(second, "骨科");
        assertEquals(DepartmentActivity.RESULT_DEPARTMENT, shadowOf(pick).getResultCode());
        DoctorInfoBean.DataEntity department = (DoctorInfoBean.DataEntity) shadowOf(pick).getResultIntent().getSerializableExtra("DEPARTMENT");
        assertEquals("骨科", department.getDepartment());
        assertEquals("22", department.getDepartmentId());
    }

    @Test
    public void titleIsPicked() throws Exception {
        Activity pick = open(ProfessionalRanksActivity.class, new Intent().putExtra("PROFESSIONAL_RANKS", "医师"));
        ListView titles = pick.findViewById(R.id.lv_professional_ranks);
        waitFor("titles", () -> texts(titles).contains("主任医师"));
        clickRow(titles, "主治医师");
        DoctorInfoBean.DataEntity title = (DoctorInfoBean.DataEntity) shadowOf(pick).getResultIntent().getSerializableExtra("PROFESSIONAL_RANKS");
        assertEquals("主治医师", title.getTitle());
        assertEquals("3", title.getTitleId());
    }
}
