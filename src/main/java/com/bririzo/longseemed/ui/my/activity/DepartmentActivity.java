/*
 * Loads the department list with a POST request and shows it in two lists. Tapping a first-level
 * row marks it as chosen and fills the right list with its second-level names; tapping a
 * second-level row returns that department and closes the screen. departments and seconds are the
 * shared state, and seconds must stay index-aligned with rightAdapter's strings so that a clicked
 * position maps back to the correct SecondDepartEntity. showSeconds uses both adapters, so the
 * adapters created in initWidgets must exist before the response is handled.
 */
package com.bririzo.longseemed.ui.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.my.adapter.LeftDepartmentAdapter;
import com.bririzo.longseemed.ui.my.model.DepartmentAndTitleBean;
import com.bririzo.longseemed.ui.my.model.DoctorInfoBean;
import com.bririzo.longseemed.ui.my.parse.Parse2DepartmentAndTitleBean;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 选科室：左边一级科室，右边它的二级科室；选中后以结果码 4 返回 "DEPARTMENT"（科室名与 id）。
 * 进来时 "DEPARTMENT" 为当前科室名，对应的一级科室先选中
 */
public class DepartmentActivity extends BaseActivity {

    public static final int RESULT_DEPARTMENT = 4;
    /**
     * Filled in place from the response. LeftDepartmentAdapter holds this same instance, so the
     * list must be cleared and refilled, never replaced.
     */
    private final List<DepartmentAndTitleBean.DepartmentListEntity> departments = new ArrayList<>();
    /**
     * Second-level entries of the chosen department, in the same order as rightAdapter's names;
     * click positions on the right list index into this list.
     */
    private final List<DepartmentAndTitleBean.DepartmentListEntity.SecondDepartEntity> seconds = new ArrayList<>();
    private LeftDepartmentAdapter leftAdapter;
    private ArrayAdapter<String> rightAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_department);
        super.onCreate(savedInstanceState);
        // Runs on every onCreate, including after the activity is recreated; nothing caches the
        // list between runs.
        requestDepartments();
    }

    @Override
    public void initWidgets() {
        TitleCommonLayout titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, "选择科室");
        // The adapter is given the departments list itself, so calling notifyDataSetChanged after
        // changing that list is enough to refresh the view.
        leftAdapter = new LeftDepartmentAdapter(this, departments);
        ((ListView) getViewById(R.id.lv_department_first)).setAdapter(leftAdapter);
        // Holds names only, added in showSeconds; the matching entity objects are kept in seconds
        // at the same positions.
        rightAdapter = new ArrayAdapter<>(this, R.layout.item_department_second, R.id.tv_department_second);
        ((ListView) getViewById(R.id.lv_department_second)).setAdapter(rightAdapter);
    }

    @Override
    public void listeners() {
        ((ListView) getViewById(R.id.lv_department_first)).setOnItemClickListener((parent, view, position, id) -> showSeconds(position));
        ((ListView) getViewById(R.id.lv_department_second)).setOnItemClickListener((parent, view, position, id) -> {
            // Example: tapping row 2 on the right reads seconds.get(2), which is the entity whose
            // name rightAdapter shows at row 2. Its name and id are copied into a
            // DoctorInfoBean.DataEntity that becomes the result extra.
            DoctorInfoBean.DataEntity department = new DoctorInfoBean.DataEntity();
            department.setDepartment(seconds.get(position).getDepartName());
            department.setDepartmentId(seconds.get(position).getDepartId());
            setResult(RESULT_DEPARTMENT, new Intent().putExtra("DEPARTMENT", department));
            finish();
        });
    }

    /**
     * Marks only the given first-level row as chosen, refreshes the left list, then rebuilds
     * seconds and the right list from that row. A null secondDepart leaves both lists empty.
     * position must be a valid index into departments, otherwise get throws
     * IndexOutOfBoundsException.
     */
    private void showSeconds(int position) {
        for (int i = 0; i < departments.size(); i++) {
            departments.get(i).setChoose(i == position);
        }
        leftAdapter.notifyDataSetChanged();
        seconds.clear();
        if (departments.get(position).getSecondDepart() != null) {
            seconds.addAll(departments.get(position).getSecondDepart());
        }
        // ArrayAdapter.clear and add notify the list view by default, so no explicit
        // notifyDataSetChanged call is needed here.
        rightAdapter.clear();
        for (DepartmentAndTitleBean.DepartmentListEntity.SecondDepartEntity second : seconds) {
            rightAdapter.add(second.getDepartName());
        }
    }

    /**
     * Posts an empty parameter map to the department_title URL. On a network error only a toast is
     * shown, and the lists stay as they were, which is empty on the first load.
     */
    private void requestDepartments() {
        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.department_title)).params(new HashMap<String, String>()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                shortToast("网络错误，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject json = new EHPJSONObject(response);
                // When checkCode returns false, the method returns without changing either list.
                if (!GeneralReqExceptionProcess.checkCode(getBaseActivity(), json.getJsonObj())) {
                    return;
                }
                DepartmentAndTitleBean bean = Parse2DepartmentAndTitleBean.parseDepartmentAndTitle(json, new DepartmentAndTitleBean());
                // A missing or empty list leaves the screen unchanged, which also keeps
                // showSeconds(0) from running on an empty list.
                if (bean == null || bean.getDepartmentList() == null || bean.getDepartmentList().isEmpty()) {
                    return;
                }
                // Cleared and refilled in place because leftAdapter holds this list.
                departments.clear();
                departments.addAll(bean.getDepartmentList());
                // Current department name from the caller. If it is null, equals returns false for
                // every entry and chosen stays 0.
                String current = getIntent().getStringExtra("DEPARTMENT");
                int chosen = 0;
                // Scans every second-level entry. If the name appears under several first-level
                // departments, the last match wins because chosen is overwritten: a name found
                // under indices 1 and 3 gives 3. With no match, the first department is shown.
                for (int i = 0; i < departments.size(); i++) {
                    // A null secondDepart is swapped for an empty list, so the inner loop simply
                    // skips that department.
                    for (DepartmentAndTitleBean.DepartmentListEntity.SecondDepartEntity second : departments.get(i).getSecondDepart() == null
                            ? new ArrayList<DepartmentAndTitleBean.DepartmentListEntity.SecondDepartEntity>() : departments.get(i).getSecondDepart()) {
                        if (second.getDepartName().equals(current)) {
                            chosen = i;
                        }
                    }
                }
                // Selects and expands the matched first-level department, or index 0 when nothing
                // matched.
                showSeconds(chosen);
            }
        });
    }
}
