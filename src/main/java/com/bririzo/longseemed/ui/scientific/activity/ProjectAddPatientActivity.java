/*
 * Lists the patients the server returns for a project, grouped under letter headers, and posts the
 * ones the user ticks back to the server to add them to that project. The project id comes in as
 * an intent extra, is sent with the list request, and goes into the AddProjectPatientBean that is
 * serialized on "Done". The list response fills parentList (the letters) and childList (the
 * patients under each letter), which the adapter shares by reference, and updateParentAndChild
 * then refreshes the side letter bar and expands every group. A successful add closes the screen.
 */
package com.bririzo.longseemed.ui.scientific.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.patient.parse.Parse2PatientBean;
import com.bririzo.longseemed.ui.patient.view.PinnedHeaderExpandableListView;
import com.bririzo.longseemed.ui.patient.view.SlideBar;
import com.bririzo.longseemed.ui.scientific.adapter.ProjectAddPatientAdapter;
import com.bririzo.longseemed.ui.scientific.model.AddProjectPatientBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/***
 *  新增项目入组的新增患者页面
 */
public class ProjectAddPatientActivity extends BaseActivity {


    private LinearLayout xl_nodata_rl;
    private Button xc_id_data_zero_do_button;
    private TextView xc_id_fragment_search_slide_dialog;
    private SlideBar xc_id_fragment_search_slide_slidebar;
    private PinnedHeaderExpandableListView xc_id_fragment_search_slide_listview;
    private ProjectAddPatientAdapter addGroupPatientAdapter;
    /**
     * Group titles shown as pinned headers and on the SlideBar; index i matches childList index i.
     */
    private ArrayList<String> parentList = new ArrayList<String>();
    /**
     * Shared by reference with the adapter and filled in place by Parse2PatientBean.parseABCList,
     * so reassigning it would detach the adapter.
     */
    private List<List<ChatModel>> childList = new ArrayList<List<ChatModel>>();
    private String mProjectId = "";
    /**
     * Request body for the add call: doctor and project ids are set in onCreate, and the chosen
     * patient ids are set just before each post.
     */
    private AddProjectPatientBean addProjectPatientBean = new AddProjectPatientBean();

    /**
     * The only entry point shown; callers must pass the project id, which both requests depend on.
     */
    public static void actionStart(Context context, String projectId){
        Intent intent = new Intent(context, ProjectAddPatientActivity.class);
        intent.putExtra("PROJECT_ID", projectId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_project_add_patient);
        // Read before the patient list request is made, since that request sends mProjectId as
        // projectId.
        mProjectId = getIntent().getStringExtra("PROJECT_ID");

        super.onCreate(savedInstanceState);
        initTitle();

        // Fires asynchronously, so the bean's ids below are set before any response or "Done" tap
        // can use them.
        requestPatientList();

        addProjectPatientBean.setDoctorId(SPUtils.getUserId());
        addProjectPatientBean.setProjectId(mProjectId);
    }

    public void initTitle() {
        findViewById(R.id.iv_title_left).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_title_center)).setText("添加患者");

        TextView tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("完成");
        tv_title_right.setOnClickListener(this);
    }

    @Override
    public void initWidgets() {
        xl_nodata_rl = (LinearLayout) getViewById(R.id.rl_nodata);
        ((TextView) getViewById(R.id.id_zero_data_tv)).setText("无可供选择的患者");
        xc_id_data_zero_do_button = (Button) findViewById(R.id.xc_id_data_zero_do_button);
        xc_id_data_zero_do_button.setVisibility(View.GONE);

        xc_id_fragment_search_slide_dialog = (TextView) getViewById(R.id.tv_fragment_search_slide_dialog);
        xc_id_fragment_search_slide_slidebar = (SlideBar) getViewById(R.id.slidebar_fragment_search_slide);
        xc_id_fragment_search_slide_slidebar.setTextView(xc_id_fragment_search_slide_dialog);
        xc_id_fragment_search_slide_listview = (PinnedHeaderExpandableListView) findViewById(R.id.lv_search_slide);
        // 设置悬停的字母头部布局
        final View view = View.inflate(this, R.layout.item_patient_letter_out, null);
        // The inflated header view is captured by the Pinnedable callback below, which rewrites
        // its letter each time the pinned group changes.
        xc_id_fragment_search_slide_listview.setHeaderView(view);
        addGroupPatientAdapter = new ProjectAddPatientAdapter(childList, parentList, this);
        xc_id_fragment_search_slide_listview.setAdapter(addGroupPatientAdapter);
        xc_id_fragment_search_slide_listview
                .setPinnedableView(new PinnedHeaderExpandableListView.Pinnedable() {

                    @Override
                    public void setHeaderData(int groupIndex) {// 悬停分组变动时触发
                        // A negative index means there is no group to pin, for example while the
                        // list is empty, and is ignored.
                        if (groupIndex < 0) {
                            return;
                        }
                        String abc = (String) addGroupPatientAdapter.getGroupDate().get(
                                groupIndex);
                        ((TextView) view
                                .findViewById(R.id.xc_id_fragment_search_letter_view))
                                .setText(abc);
                    }
                });
    }

    @Override
    public void listeners() {
        xc_id_fragment_search_slide_slidebar
                .setOnTouchingLetterChangedListener(new SlideBar.OnTouchingLetterChangedListener() {

                    @Override
                    public void onTouchingLetterChanged(String s) {

                        // The adapter maps a letter to a flat list position; a letter with no
                        // entry returns null and the list does not scroll.
                        Integer selectPosition = addGroupPatientAdapter.getPositionFromLetter(s);
                        if (selectPosition != null) {
                            xc_id_fragment_search_slide_listview.setSelection(selectPosition);
                        }
                    }
                });

        // Returning true consumes group clicks, so tapping a letter header never collapses its
        // patients.
        xc_id_fragment_search_slide_listview.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_left:
                myFinish();
                break;
            case R.id.tv_title_right:
                // The adapter tracks which patients are ticked; each one adds its patient id to
                // the bean, so the posted JSON holds doctorId, projectId and the patient id list.
                List<ChatModel> patients = addGroupPatientAdapter.getAddPatient();
                if (patients.size() > 0) {
                    List<String> mList = new ArrayList<String>();
                    for (int i = 0; i < patients.size(); i++) {
                        mList.add(patients.get(i).getUserPatient().getPatientId());
                    }
                    addProjectPatientBean.setPatients(mList);

                    String mAddPatientIds = new Gson().toJson(addProjectPatientBean);
                    // 新增患者到项目
                    addPatient(mAddPatientIds);
                } else {
                    // Nothing is sent when no patient is selected.
                    shortToast("您还没有选择患者");
                }
                break;
        }
    }

    private void addPatient(String mAddPatientIds) {
        printi("http", "patientIds----->" + mAddPatientIds);
        // Posts the Gson JSON as the raw request body rather than as form parameters.
        OkHttpUtil.postString().url(AppConfig.getRecordUrl(AppConfig.project_patient_add)).content(mAddPatientIds).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                shortToast("添加失败，请检查网络");
            }

            @Override
            public void onResponse(String response, int i) {
                printi("http", "response---addPatient-->" + response);
                EHPJSONObject jsObj = new EHPJSONObject(response);
                // checkCode decides success from the response's code field; only then does the
                // screen close, and on failure it stays open with the selection intact.
                if (GeneralReqExceptionProcess.checkCode(getBaseActivity(), jsObj.getJsonObj())) {
                    shortToast("添加成功");
                    // 添加成功后本页面也结束
                    finish();

                }
            }
        });

    }

    // 获取病人列表
    public void requestPatientList() {
        Map<String, String> map = new HashMap<String, String>();
        // The project id limits the list to patients returned for this project.
        map.put("projectId", mProjectId);
        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.patient_project_abclist)).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String response, int i) {
                try {
                    EHPJSONObject jsObj = new EHPJSONObject(response);
                    if (GeneralReqExceptionProcess.checkCode(getBaseActivity(), jsObj.getJsonObj())) {
                        // Fills parentList and childList in place from the response, then redraws
                        // the list from them.
                        Parse2PatientBean.parseABCList(parentList, childList, jsObj);
                        updateParentAndChild();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void updateParentAndChild() {
        // Both lists have to be non-empty for the list to be shown; otherwise the "no patients to
        // choose" layout is made visible.
        if (parentList != null && childList != null && parentList.size() > 0 && childList.size() > 0) {
            xl_nodata_rl.setVisibility(View.GONE);
            xc_id_fragment_search_slide_slidebar.setABC(parentList);
            // Letter positions are recalculated before notifyDataSetChanged so that SlideBar jumps
            // match the new groups.
            addGroupPatientAdapter.updateABCPosition();
            addGroupPatientAdapter.notifyDataSetChanged();
            allExpandList();
        } else {
            xl_nodata_rl.setVisibility(View.VISIBLE);
        }
    }

    public void allExpandList() {
        // Expands every group that is still collapsed, so all patients are visible under their
        // letters.
        int groupCount = addGroupPatientAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            if (!xc_id_fragment_search_slide_listview.isGroupExpanded(i))
                xc_id_fragment_search_slide_listview.expandGroup(i);
        }
    }
}
