/*
 * Lets a doctor fill in or review basic profile details and submit them to the server. On start it
 * loads the current profile into the fields and into the shared dataEntity. Hospital, department
 * and title pickers report back through onActivityResult, which updates both the shown text and
 * the ids kept in that entity. The submit button appears only when the NO_INFO_FLAG extra is "1";
 * it validates the fields, posts typed text plus stored ids, and on success moves on to
 * LicenceInfoActivity. In that same mode, going back asks for confirmation and then logs the user
 * out.
 */
package com.bririzo.longseemed.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.PostFormBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.ViewShowUtil;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.login.activity.LoginActivity;
import com.bririzo.longseemed.ui.login.utils.LoginOutUtil;
import com.bririzo.longseemed.ui.my.model.DoctorInfoBean;
import com.bririzo.longseemed.ui.my.parse.Parse2DoctorInfoBean;
import com.bririzo.longseemed.ui.web.utils.NativeHtml5Util;
import com.bririzo.longseemed.view.ClearEditText;
import com.bririzo.longseemed.view.CommonDialog;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 医生连续注册信息填写
 **/

public class DoctorBaseInfoActivity extends BaseActivity {

    private TitleCommonLayout title_bar;
    private ClearEditText et_username;
    private RelativeLayout rl_department_and_title;
    private RelativeLayout rl_doctor_title;
    private RelativeLayout rl_hospital;
    private ClearEditText et_be_good_at;
    private TextView tv_doctor_title;
    private ClearEditText et_age;
    private TextView tv_next;
    private TextView et_hospital_text;
    private EditText tv_department_and_title;
    CommonDialog mExitDialog;//退出的dialog
    /**
     * Source of every id sent on submit (city, hospital, department, title). getUserDetail
     * replaces it with the parse result, and each picker result patches it; the picker handlers
     * check it for null before writing.
     */
    private DoctorInfoBean.DataEntity dataEntity = new DoctorInfoBean.DataEntity();
    private String no_info_flag = "0";//0表示有填写信息  1表示没有填写

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, DoctorBaseInfoActivity.class);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // getStringExtra returns null when the extra is absent, as with actionStart, which adds no
        // extras. That overwrites the "0" default, and the screen then acts as the already-filled
        // case: no next button and a plain back.
        no_info_flag = getIntent().getStringExtra("NO_INFO_FLAG");
        setContentView(R.layout.activity_doctor_base_info);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        title_bar = (TitleCommonLayout) getViewById(R.id.title_bar);
        title_bar.setTitleCenter(true, "基本信息");
        title_bar.setTitleLeft(true, "");
        et_username = (ClearEditText) getViewById(R.id.et_username);
        tv_department_and_title = (EditText) getViewById(R.id.tv_department_and_title);
        rl_department_and_title = (RelativeLayout) getViewById(R.id.rl_department_and_title);
        tv_doctor_title = (TextView) getViewById(R.id.tv_doctor_title);
        rl_doctor_title = (RelativeLayout) getViewById(R.id.rl_doctor_title);
        et_hospital_text = (TextView) getViewById(R.id.et_hospital_text);
        rl_hospital = (RelativeLayout) getViewById(R.id.rl_hospital);
        et_be_good_at = (ClearEditText) getViewById(R.id.et_be_good_at);
        et_age = (ClearEditText) getViewById(R.id.et_age);
        tv_next = (TextView) getViewById(R.id.tv_next);
        // Only the exact string "1" shows the submit button; null or any other value hides it,
        // leaving the screen without a way to submit.
        if ("1".equals(no_info_flag)) {
            tv_next.setVisibility(View.VISIBLE);
        } else {
            tv_next.setVisibility(View.GONE);
        }
        // The profile load starts only after every view is looked up, because its callback writes
        // straight into them.
        getUserDetail();
    }

    @Override
    public void listeners() {
        rl_department_and_title.setOnClickListener(this);
        rl_doctor_title.setOnClickListener(this);
        rl_hospital.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        // The title bar's left arrow goes through onBackPressed, so it obeys the same
        // confirm-and-logout rule as the system back key.
        title_bar.getLl_titlebar_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    // 控件事件监听
    @Override
    public void onClick(View v) {
        super.onClick(v);
        String[] name;
        switch (v.getId()) {
            case R.id.rl_hospital://医院
                // The hospital choice is read in onActivityResult under result code 3, with the
                // HOSPITAL extra.
                NativeHtml5Util.toJumpSelectHospital(this);
                break;
            case R.id.rl_department_and_title://科室
                name = new String[]{"DEPARTMENT"};
                // Sends the current department text under key DEPARTMENT. The reply is matched in
                // onActivityResult by its result code 4, not by this request code.
                myStartActivityForResult(DepartmentActivity.class, 4, name, new String[]{tv_department_and_title.getText().toString().trim()});
                break;
            case R.id.rl_doctor_title://职称
                name = new String[]{"PROFESSIONAL_RANKS"};
                myStartActivityForResult(ProfessionalRanksActivity.class, 5, name, new String[]{tv_doctor_title.getText().toString().trim()});
                break;
            case R.id.tv_next://下一步
                newChangeInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 获取个人资料
     */
    private void getUserDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("id", SPUtils.getUserId());
        ((PostFormBuilder) OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.user_detail))).params(map).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject json = new EHPJSONObject(response);
                if (GeneralReqExceptionProcess.checkCode(getBaseActivity(), json.getJsonObj())) {
                    DoctorInfoBean.DataEntity doctorInfoBean = new DoctorInfoBean.DataEntity();
                    // The parser fills the new object, and its return value becomes dataEntity.
                    // The gender and department edits below are made on doctorInfoBean, the object
                    // passed in.
                    dataEntity = Parse2DoctorInfoBean.parseDoctorInfoBean(doctorInfoBean, json);
                    //姓别
                    if ("女".equals(doctorInfoBean.getGender())) {//女
                        doctorInfoBean.setGender("0");
                    } else if ("男".equals(doctorInfoBean.getGender())) {//男
                        doctorInfoBean.setGender("1");
                    }
                    //缓存医生性别
                    SPUtils.setDoctorSex(doctorInfoBean.getGender());
                    //添加自定义科室名称
                    if ("0".equals(doctorInfoBean.getDepartmentId())) {
                        doctorInfoBean.setCustomDepartmentName(doctorInfoBean.getDepartment());
                    }
                    et_username.setText(doctorInfoBean.getName());
                    et_age.setText(doctorInfoBean.getAge());
                    et_hospital_text.setText(doctorInfoBean.getHospital());
                    tv_department_and_title.setText(doctorInfoBean.getDepartment());
                    et_be_good_at.setText(doctorInfoBean.getExpertise());
                    tv_doctor_title.setText(doctorInfoBean.getTitle());
                }
            }

            // Failures are ignored, so the fields stay empty and all of them must be filled by
            // hand before submit will pass.
            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, so the picker screens' result codes 3, 4 and 5 choose the
        // branch. Standard OK (-1) or cancelled (0) results match no case and change nothing.
        switch (resultCode) {
            case 3://医院
                if (data != null) {
                    DoctorInfoBean.DataEntity hospitalmodel = (DoctorInfoBean.DataEntity) data
                            .getSerializableExtra("HOSPITAL");
                    et_hospital_text.setText(hospitalmodel.getHospital());
                    if (dataEntity != null) {
                        dataEntity.setCityId(hospitalmodel.getCityId());
                        dataEntity.setHospital(hospitalmodel.getHospital());
                        dataEntity.setHospitalId(hospitalmodel.getHospitalId());
                    }
                }
                break;
            case 4://科室
                if (data != null) {
                    DoctorInfoBean.DataEntity departmentModel = (DoctorInfoBean.DataEntity) data.getSerializableExtra("DEPARTMENT");
                    //添加自定义科室名称
                    if (!StringUtils.isBlank(departmentModel.getCustomDepartmentName())) {
                        tv_department_and_title.setText(departmentModel.getCustomDepartmentName());
                        if (dataEntity != null) {
                            dataEntity.setDepartment(departmentModel.getCustomDepartmentName());
                            dataEntity.setDepartmentId(departmentModel.getDepartmentId());
                        }
                    } else {
                        tv_department_and_title.setText(departmentModel.getDepartment());
                        if (dataEntity != null) {
                            dataEntity.setDepartment(departmentModel.getDepartment());
                            dataEntity.setDepartmentId(departmentModel.getDepartmentId());
                        }
                    }
                }
                break;
            case 5://医生职称
                if (data != null) {
                    DoctorInfoBean.DataEntity titleModel = (DoctorInfoBean.DataEntity) data
                            .getSerializableExtra("PROFESSIONAL_RANKS");
                    tv_doctor_title.setText(titleModel.getTitle());
                    if (dataEntity != null) {
                        dataEntity.setTitle(titleModel.getTitle());
                        dataEntity.setTitleId(titleModel.getTitleId());
                    }
                }
                break;
        }
    }

    /**
     * 个人信息修改
     */
    private void newChangeInfo() {
        // Checks run in a fixed order, and the first blank field shows its toast and stops. With
        // name and age both empty, only the name message appears.
        if (StringUtils.isBlank(et_username.getText().toString().trim())) {
            shortToast("请填写姓名后，再尝试提交");
            return;
        }
        if (StringUtils.isBlank(et_age.getText().toString().trim())) {
            shortToast("请填写年龄后，再尝试提交");
            return;
        }
        if (StringUtils.isBlank(et_hospital_text.getText().toString().trim())) {
            shortToast("请选择医院后，再尝试提交");
            return;
        }
        if (StringUtils.isBlank(tv_doctor_title.getText().toString().trim())) {
            shortToast("请选择职称后，再尝试提交");
            return;
        }
        if (StringUtils.isBlank(tv_department_and_title.getText().toString().trim())) {
            shortToast("请选择科室后，再尝试提交");
            return;
        }
        if (StringUtils.isBlank(et_be_good_at.getText().toString().trim())) {
            shortToast("请填写擅长后，再尝试提交");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", SPUtils.getUserId());
        // Name and age are sent from what is typed, so edits to those fields are sent.
        map.put("name", et_username.getText().toString().trim());
        // A null or empty gender sends "1".
        map.put("gender", StringUtils.isBlank(dataEntity.getGender()) ? "1" : dataEntity.getGender());//默认为男  “0”表示女
        map.put("age", et_age.getText().toString().trim());
        // These ids never come from the text fields. They match what is shown only through the
        // profile load or a later picker result.
        map.put("cityId", dataEntity.getCityId());
        map.put("hospitalId", dataEntity.getHospitalId());
        map.put("hospitalName", dataEntity.getHospital());
        map.put("departmentId", dataEntity.getDepartmentId());
        map.put("titleId", dataEntity.getTitleId());
        // Expertise is also sent from what is typed.
        map.put("expertise", et_be_good_at.getText().toString().trim());
        ((PostFormBuilder) OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.user_saveBase))).params(map).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    printi("http", "revisit_doctor------->" + response);
                    ParseUtils parse = ParseUtils.parse(response);
                    // Navigation happens only when checkCode accepts the reply. finish removes
                    // this screen, so backing out of the licence step does not return here.
                    if (GeneralReqExceptionProcess.checkCode(DoctorBaseInfoActivity.this, parse.getCode(), parse.getMsg())) {
                        shortToast("提交成功");
                        Intent intent = new Intent();
                        intent.setClass(DoctorBaseInfoActivity.this, LicenceInfoActivity.class);
                        myStartActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    // A parse error or any exception in the success path ends with the same
                    // failure toast as a network error.
                    e.printStackTrace();
                    shortToast("提交失败，请稍后重试");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                shortToast("提交失败，请稍后重试");
            }
        });

    }

    /**
     * 初始化退出dialog,重载退出事件
     */
    public void showDialog() {
        // Built once and reused on later back presses.
        if (mExitDialog == null) {
            mExitDialog = new CommonDialog(this, "您确定要退出填写基本信息吗？", "取消", "确定") {
                @Override
                public void confirmBtn() {
                    logout();
                }
            };
        }
        mExitDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Only the "1" mode intercepts back; every other value keeps normal back behaviour.
        if ("1".equals(no_info_flag)) {
            showDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void logout() {
        /*发送退出请求*/
        HashMap<String, String> map = new HashMap<>();
        ((PostFormBuilder) OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.login_logout))).params(map).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
        // The dialog is dismissed before all activities are finished, so it is not left attached
        // to a closing window.
        if (mExitDialog != null) {
            mExitDialog.dismiss();
        }
        LoginOutUtil.loginOut(this);
        AppContext.finishAllActivity();
        // The login screen is started after the other activities are cleared, and after the stored
        // login state is reset by LoginOutUtil.
        myStartActivity(LoginActivity.class);
    }

    @Override
    protected void onDestroy() {
        // Receives mExitDialog even when it is still null because back was never pressed in "1"
        // mode.
        ViewShowUtil.destoryDialogs(mExitDialog);
        super.onDestroy();
    }
}
