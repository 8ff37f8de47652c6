/*
 * Shows the list of professional titles from the department_title request and returns the one the
 * user taps. requestTitles fills the titles list, which is the same list instance the adapter from
 * initWidgets holds, and then refreshes the adapter. A tap reads that list by position, wraps the
 * title's name and id in a DoctorInfoBean.DataEntity and finishes. The response handler calls the
 * adapter, so initWidgets must have run before the reply arrives.
 */
package com.bririzo.longseemed.ui.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.my.adapter.ProfessionalRanksAdapter;
import com.bririzo.longseemed.ui.my.model.DepartmentAndTitleBean;
import com.bririzo.longseemed.ui.my.model.DoctorInfoBean;
import com.bririzo.longseemed.ui.my.parse.Parse2DepartmentAndTitleBean;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 选职称：选中后以结果码 5 返回 "PROFESSIONAL_RANKS"（职称名与 id）。进来时 "PROFESSIONAL_RANKS"
 * 为当前职称，列表里先勾上
 */
public class ProfessionalRanksActivity extends BaseActivity {

    /**
     * This is a custom code rather than RESULT_OK, so the caller has to check for 5 in its result
     * handling.
     */
    public static final int RESULT_PROFESSIONAL_RANKS = 5;
    /**
     * This activity owns the list and hands it to the adapter as the same instance. Clearing and
     * refilling it here changes what the ListView shows once notifyDataSetChanged is called.
     */
    private final List<DepartmentAndTitleBean.TitleListEntity> titles = new ArrayList<>();
    private ProfessionalRanksAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_professional_ranks);
        super.onCreate(savedInstanceState);
        requestTitles();
    }

    @Override
    public void initWidgets() {
        TitleCommonLayout titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, "选择职称");
        adapter = new ProfessionalRanksAdapter(this, titles);
        ((ListView) getViewById(R.id.lv_professional_ranks)).setAdapter(adapter);
    }

    @Override
    public void listeners() {
        ((ListView) getViewById(R.id.lv_professional_ranks)).setOnItemClickListener((parent, view, position, id) -> {
            DoctorInfoBean.DataEntity title = new DoctorInfoBean.DataEntity();
            title.setTitle(titles.get(position).getTitleName());
            // The server gives the id as an int, but DataEntity keeps ids as strings; for example,
            // id 3 is sent back as "3".
            title.setTitleId(String.valueOf(titles.get(position).getTitleId()));
            setResult(RESULT_PROFESSIONAL_RANKS, new Intent().putExtra("PROFESSIONAL_RANKS", title));
            finish();
        });
    }

    private void requestTitles() {
        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.department_title)).params(new HashMap<String, String>()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only a toast is shown. The list stays empty and nothing is returned
                // until the user leaves.
                shortToast("网络错误，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject json = new EHPJSONObject(response);
                // A failed code check ends the handler here and leaves the previous list
                // untouched.
                if (!GeneralReqExceptionProcess.checkCode(getBaseActivity(), json.getJsonObj())) {
                    return;
                }
                DepartmentAndTitleBean bean = Parse2DepartmentAndTitleBean.parseDepartmentAndTitle(json, new DepartmentAndTitleBean());
                if (bean == null || bean.getTitleList() == null) {
                    return;
                }
                // The incoming extra is the current title's name as a string. When no extra was
                // passed it is null, and no row gets checked.
                String current = getIntent().getStringExtra("PROFESSIONAL_RANKS");
                titles.clear();
                for (DepartmentAndTitleBean.TitleListEntity title : bean.getTitleList()) {
                    // Matching is by name, so every entry whose name equals the current one is
                    // checked and all others are reset to unchecked.
                    title.setChoose(title.getTitleName().equals(current));
                    titles.add(title);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
