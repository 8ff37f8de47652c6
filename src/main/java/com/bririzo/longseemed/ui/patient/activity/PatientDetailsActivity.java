/*
 * Shows a patient's profile above four tabbed pages and starts the actions that branch off from
 * it. initData fills the header from the ChatModel and patientId extras. Each onResume then posts
 * a detail request, and its response overwrites the name, gender, age, address, nickname and group
 * text. mChatModel and mPatientId hold the shared patient id that the detail request, group
 * editor, chat launcher, template request and remark screen all read. The add button's action
 * depends on showFlag, which the pager listener keeps in step with the selected tab. initData
 * writes into the views found in initWidgets, so those views must be bound before it runs.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.base.util.JsonUtils;
import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.GetBuilder;
import com.bririzo.longseemed.http.builder.PostFormBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.ViewShowUtil;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.utils.ChatUtil;
import com.bririzo.longseemed.ui.patient.AssistantPatientFragment;
import com.bririzo.longseemed.ui.patient.fragment.CheckListFragment;
import com.bririzo.longseemed.ui.patient.fragment.FollowUpPlanFragment;
import com.bririzo.longseemed.ui.patient.fragment.MedicalRecordsFragment;
import com.bririzo.longseemed.ui.patient.fragment.ReportListFragment;
import com.bririzo.longseemed.ui.patient.model.PatientDetailBean;
import com.bririzo.longseemed.ui.patient.model.RecordTemplateBean;
import com.bririzo.longseemed.ui.patient.view.SelectRecordTemplateDialog;
import com.bririzo.longseemed.view.RoundedImageView;
import com.bririzo.longseemed.view.TitleCommonLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 患者详情页面
 *
 * @类名 PatientDetailsActivity
 */
public class PatientDetailsActivity extends BaseActivity {

    /**
     * Request code for the remark screen; a RESULT_OK return with it triggers a fresh detail fetch
     * in onActivityResult.
     */
    private static final int REQ_CODE_PERSONINFO = 1001;
    /**
     * Boxed Boolean holding the isAssistant extra of whichever instance was most recently created
     * or resumed.
     */
    public static Boolean ISASSISTANT = false;
    /**
     * Taken first from the chat model's patient, then replaced by a non-empty patientId extra;
     * stays null if neither supplies one.
     */
    public String mPatientId;
    private TitleCommonLayout titlebar;
    private ViewPager vp;
    private LinearLayout ll_group;
    private TextView tv_send_message;
    private ImageView iv_add_medical_or_follow;
    // 当前选中的tab页标识
    private int showFlag = 0;
    /**
     * Non-null once initData has run; its user patient carries the id and the fields the detail
     * response updates, and it is handed to the remark screen.
     */
    private ChatModel mChatModel;
    private RoundedImageView iv_patient_icon;
    private TextView tv_patient_name;
    private TextView tv_gender;
    private TextView tv_age;
    private TextView tv_address;
    private TextView tv_participation_projects;
    private TextView tv_group_names; // 所在分组名称
    private TextView tv_real_name;
    private TextView tv_nickname;
    private LinearLayout rl_personal_data;

    /**
     * Built once in initData with the patient id of that moment; getRecordTemplate fills and shows
     * it, and onDestroy disposes of it.
     */
    private SelectRecordTemplateDialog selectRecordTemplateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's onCreate runs.
        setContentView(R.layout.activity_patient_details);
        super.onCreate(savedInstanceState);
        // ISASSISTANT is static and shared by every instance, so onResume sets it again for the
        // instance in front.
        // getPatientDetail reads this instance's own isAssistant extra when deciding whether to send assistDoctorId.
        ISASSISTANT = getIntent().getBooleanExtra("isAssistant", false);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ISASSISTANT = getIntent().getBooleanExtra("isAssistant", false);
        // Runs on every resume, so the header is refreshed after returning from any screen opened
        // from here.
        getPatientDetail();
    }

    @Override
    public void initWidgets() {
        titlebar = (TitleCommonLayout) getViewById(R.id.titlebar);

        //表头处理
        titlebar.setTitleCenter(true, "患者详情");
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleRight2(true, 0, "备注");

        rl_personal_data = (LinearLayout) getViewById(R.id.rl_personal_data);
        tv_real_name = (TextView) getViewById(R.id.tv_real_name);
        iv_add_medical_or_follow = (ImageView) getViewById(R.id.iv_add_medical_or_follow);
        tv_patient_name = (TextView) getViewById(R.id.tv_patient_name);
        tv_nickname = (TextView) getViewById(R.id.tv_nickname);
        tv_gender = (TextView) getViewById(R.id.tv_gender);
        tv_age = (TextView) getViewById(R.id.tv_age);
        tv_address = (TextView) getViewById(R.id.tv_address);
        tv_participation_projects = (TextView) getViewById(R.id.tv_participation_projects);
        iv_patient_icon = (RoundedImageView) getViewById(R.id.iv_patient_icon);
        ll_group = (LinearLayout) getViewById(R.id.ll_group);
        tv_group_names = (TextView) getViewById(R.id.tv_group_names);
        tv_send_message = (TextView) getViewById(R.id.tv_send_message);
        // Uses the app-wide assistant flag from AppContext, not the intent extra; INVISIBLE keeps
        // the button's layout space so the row does not shift.
        boolean assistant = AppContext.getAppInstance().getIsSsistant();
        tv_send_message.setVisibility(assistant ? View.INVISIBLE : View.VISIBLE);

        // Sets the icon for the first tab, since showFlag starts at 0.
        setTitleRightImage(showFlag);

        //建立Fragment集合，参数1为Fragment的标题, 参数2为当前Fragment
        FragmentPagerItemAdapter adapter =
                new FragmentPagerItemAdapter(getSupportFragmentManager(),
                        FragmentPagerItems.with(this)
                                .add("病历资料", MedicalRecordsFragment.class) //参数:Title,Fragment
                                .add("随访计划", FollowUpPlanFragment.class)
                                .add("检查单", CheckListFragment.class)
                                .add("检测报告", ReportListFragment.class)
                                .create()
                );

        //绑定适配器进ViewPager
        vp = (ViewPager) getViewById(R.id.vp);
        // The order in which the adapter adds pages fixes the positions 0 to 3 that onPageSelected
        // maps to showFlag.
        vp.setAdapter(adapter);
        SmartTabLayout smartTabLayout = (SmartTabLayout) getViewById(R.id.tab);
        smartTabLayout.setViewPager(vp);
    }

    public void initData() {
        Intent i = getIntent();
        mChatModel = (ChatModel) i.getSerializableExtra("chat_params_model");
        if (null != mChatModel) {
            // Later calls use getUserPatient() without a null check, so a passed model must carry
            // a user patient.
            mPatientId = mChatModel.getUserPatient().getPatientId();
        }else {
            // Without a passed model an empty one is used, and the header falls back to its
            // placeholder texts.
            mChatModel = new ChatModel();
        }

        String patientId = i.getStringExtra("patientId");
        // A non-empty patientId extra wins over the model's id, e.g. model id "12" with extra "34"
        // gives "34".
        if (!TextUtils.isEmpty(patientId)) {
            mPatientId = patientId;
        }
        // Writes the chosen id back so requests that read the model use the same id as mPatientId.
        mChatModel.getUserPatient().setPatientId(mPatientId);
        tv_patient_name.setText(mChatModel.getUserPatient().getPatientName());

        // 0位女 １位男

        if (mChatModel.getUserPatient().getPatientGender().equals("0")) {
            tv_gender.setText("女");
        } else if (mChatModel.getUserPatient().getPatientGender().equals("1")) {
            tv_gender.setText("男");
        } else {
            // Any other non-null gender string, including an empty one, shows as unknown.
            tv_gender.setText("未知");
        }
        // A blank age or "0" both show "0岁"; "35" shows "35岁".
        tv_age.setText((StringUtils.isBlank(mChatModel.getUserPatient().getPatientAge()) || "0".equals(mChatModel.getUserPatient().getPatientAge())) ? "0岁" : mChatModel.getUserPatient().getPatientAge() + "岁");
        // A blank city shows the placeholder text instead of a location.
        tv_address.setText(StringUtils.isBlank(mChatModel.getUserPatient().getCityName()) ? "所在地区：省-市-区" : "所在地区：" + mChatModel.getUserPatient().getCityName());
        tv_participation_projects.setText(StringUtils.isBlank(mChatModel.getUserPatient().getProjects()) ? "已入组项目：暂无" : "已入组项目：" + mChatModel.getUserPatient().getProjects());
        AppContext.displayImage(this, mChatModel.getUserPatient().getPatientImgHead(), iv_patient_icon);
        tv_group_names.setText(StringUtils.isBlank(mChatModel.getUserPatient().getMyGroup()) ? "选择分组" : "分组：" + mChatModel.getUserPatient().getMyGroup());

        // The dialog receives mPatientId as it stands now; later changes to the field do not reach
        // it.
        selectRecordTemplateDialog =  new SelectRecordTemplateDialog(this, mPatientId);
    }

    private void getPatientDetail() {
        Map<String, String> paramsMap = new HashMap<>();
        // Equals mPatientId after initData has written it back into the model.
        paramsMap.put("patientId", mChatModel.getUserPatient().getPatientId());
        if (getIntent().getBooleanExtra("isAssistant", false)) {
            // The id comes from a static field on AssistantPatientFragment and is concatenated
            // with "" to make a String.
            paramsMap.put("assistDoctorId", "" + AssistantPatientFragment.ASSIST_DOCTORID);
        }
        PostFormBuilder builder = OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.patient_detail_remark));
        builder.params(paramsMap).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors are only logged; the header keeps the values from initData or
                        // from the last successful response.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int code) {
                        try {
                            printi("http", "getPatientDetail------->" + response);
                            ParseUtils parseUtils = ParseUtils.parse(response);
                            // When parsing fails, the server message is shown and no view changes.
                            if (!parseUtils.isParserSuccess()) {
                                shortToast(parseUtils.getMsg());
                                return;
                            }
                            PatientDetailBean patientDetailBean = JsonUtils.fromJson(parseUtils.getContent(), PatientDetailBean.class);
                            if (patientDetailBean == null) return;

                            // Joins group names with commas and no trailing comma, e.g. groups A,
                            // B, C give "A,B,C"; a null or empty list gives "".
                            StringBuffer groupNames = new StringBuffer();
                            if (patientDetailBean.getPatientGroupList() != null && patientDetailBean.getPatientGroupList().size() > 0) {
                                for (int i = 0; i < patientDetailBean.getPatientGroupList().size(); i++) {
                                    if (i == patientDetailBean.getPatientGroupList().size() - 1) {
                                        groupNames.append(patientDetailBean.getPatientGroupList().get(i).getGroupName());
                                    } else {
                                        groupNames.append(patientDetailBean.getPatientGroupList().get(i).getGroupName() + ",");
                                    }
                                }
                            }

                            // Groups are applied only when the response's patient id, turned into
                            // a string, equals the model's id; an empty join then shows "选择分组".
                            if (patientDetailBean.getPatientRemarkInfo() != null && mChatModel.getUserPatient().getPatientId().equals(patientDetailBean.getPatientRemarkInfo().getPatientId() + "")) {
                                mChatModel.getUserPatient().setMyGroup(groupNames.toString());
                                tv_group_names.setText(StringUtils.isBlank(mChatModel.getUserPatient().getMyGroup()) ? "选择分组" : "分组：" + mChatModel.getUserPatient().getMyGroup());
                            }
                            // Without remark info the name, age, gender, nickname and address keep
                            // their current text.
                            if (patientDetailBean.getPatientRemarkInfo() != null) {
                                mChatModel.getUserPatient().setPatientMemoName(patientDetailBean.getPatientRemarkInfo().getRemarkName());
                                // Age and gender are stored as strings of the ints, so string
                                // checks such as the "0"/"1" comparison in initData see the same
                                // values.
                                mChatModel.getUserPatient().setPatientAge(patientDetailBean.getPatientRemarkInfo().getAge() + "");
                                mChatModel.getUserPatient().setPatientGender(patientDetailBean.getPatientRemarkInfo().getGender() + "");

                                tv_real_name.setText("真实姓名: " + patientDetailBean.getPatientRemarkInfo().getRealName());
                                tv_patient_name.setText(patientDetailBean.getPatientRemarkInfo().getName());
                                tv_nickname.setText(StringUtils.isBlank(patientDetailBean.getPatientRemarkInfo().getNickName()) ? "昵称: 暂无" : "昵称：" + patientDetailBean.getPatientRemarkInfo().getNickName());

                                // Here gender is an int, 0 female and 1 male; any other value
                                // shows as unknown.
                                if (patientDetailBean.getPatientRemarkInfo().getGender() == 0) {
                                    tv_gender.setText("女");
                                } else if (patientDetailBean.getPatientRemarkInfo().getGender() == 1) {
                                    tv_gender.setText("男");
                                } else {
                                    tv_gender.setText("未知");
                                }
                                tv_age.setText(patientDetailBean.getPatientRemarkInfo().getAge() == 0 ? "0岁" : patientDetailBean.getPatientRemarkInfo().getAge() + "岁");
                                tv_address.setText(StringUtils.isBlank(patientDetailBean.getPatientRemarkInfo().getAddress()) ? "所在地区：省-市-区" : "所在地区：" + patientDetailBean.getPatientRemarkInfo().getAddress());
                            }
                        } catch (Exception e) {
                            // Any exception during parsing or view updates is caught here, so
                            // updates made before it stay on screen.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void listeners() {
        // These four views share the onClick below, which switches on the view id.
        rl_personal_data.setOnClickListener(PatientDetailsActivity.this);
        iv_add_medical_or_follow.setOnClickListener(PatientDetailsActivity.this);
        ll_group.setOnClickListener(PatientDetailsActivity.this);
        tv_send_message.setOnClickListener(PatientDetailsActivity.this);
        // The remark button opens the person info screen with both the id and the model; its
        // result comes back under REQ_CODE_PERSONINFO.
        titlebar.getLl_titlebar_right2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent personInfoIntent = new Intent(PatientDetailsActivity.this, PatientPersonInfoActivity.class);
                personInfoIntent.putExtra("patientId", mPatientId);
                personInfoIntent.putExtra("chat_params_model", mChatModel);
                myStartActivityForResult(personInfoIntent, REQ_CODE_PERSONINFO);
            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions 1 to 3 map to the same number in showFlag; any other position maps to
                // 0.
                if (position == 1) {
                    showFlag = 1;
                } else if (position == 2) {
                    showFlag = 2;
                } else if (position == 3) {
                    showFlag = 3;
                } else {
                    showFlag = 0;
                }
                setTitleRightImage(showFlag);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setTitleRightImage(int flag) {
        if (flag == 0) {
            iv_add_medical_or_follow.setImageResource(R.mipmap.add_medical_records);
        } else if (flag == 1) {
            iv_add_medical_or_follow.setImageResource(R.mipmap.add_medical_records);
        } else {
            iv_add_medical_or_follow.setImageResource(R.mipmap.add_medical_records);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch below acts on this screen's
        // views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_group:
                // The group editor gets the current comma-joined groups, the patient id and
                // intent_flag 2; its result returns under request code 100.
                Intent groupIntent = new Intent();
                groupIntent.putExtra("GROUPS", mChatModel.getUserPatient().getMyGroup());
                groupIntent.putExtra("patientId", mChatModel.getUserPatient().getPatientId());
                groupIntent.putExtra("intent_flag", 2);
                groupIntent.setClass(PatientDetailsActivity.this, PatientGroupManagerActivity.class);
                myStartActivityForResult(groupIntent, 100);
                break;
            case R.id.tv_send_message:
                // The button stays disabled until the listener's onFinish enables it again,
                // blocking repeated taps while the chat launch is pending.
                tv_send_message.setEnabled(false);
                ChatUtil.launchChatDetail(this, mPatientId, mChatModel.getUserPatient().getMyGroup(), new ChatUtil.LaunchChatDetailListener() {
                    @Override
                    public void onError() {
                        shortToast("网络错误,不能发送消息,请您稍后重试!");
                    }

                    @Override
                    public void onFinish() {
                        tv_send_message.setEnabled(true);
                    }
                });
                break;
            case R.id.iv_add_medical_or_follow:
                // showFlag = 0 表示病历资料 ，showFlag =
                // 1表示随访计划，showFlag = 2表示检查单；
                if (showFlag == 1) {
                    Intent i = new Intent();
                    i.putExtra("patientId",mPatientId);
                    i.setClass(PatientDetailsActivity.this, CreateNewFollowUpActivity.class);
                    myStartActivity(i);
                } else if (showFlag == 0) {
                    // The medical records tab fetches templates first; the dialog opens only if
                    // some come back.
                    getRecordTemplate();
                } else if (showFlag == 2) {
                    //检查单页面
                    Intent i = new Intent();
                    i.setClass(PatientDetailsActivity.this, AddCheckListActivity.class);
                    i.putExtra("patientId",mPatientId);
                    myStartActivity(i);
                }
                // showFlag 3, the report tab, matches no branch, so a tap there does nothing.
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result is ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == REQ_CODE_PERSONINFO) {
            // Refetches because the remark screen may have changed name, age, gender or address.
            getPatientDetail();
            return;
        }

        // A null data Intent is skipped; otherwise the returned string replaces both the model's
        // group and the label, and a blank value shows "选择分组".
        if (requestCode == 100 && data != null) {
            String groupName = data.getStringExtra("GROUPS");
            mChatModel.getUserPatient().setMyGroup(groupName);
            tv_group_names.setText(StringUtils.isBlank(groupName) ? "选择分组" : "分组：" + groupName);
        }
    }

    private void getRecordTemplate() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("patientId", mChatModel.getUserPatient().getPatientId());
        // Requests the first page with up to 200 templates.
        paramsMap.put("page", "1");
        paramsMap.put("num", "200");
        // A GET against the record host built by getRecordUrl, unlike the detail request, which is
        // a POST to the host URL.
        GetBuilder builder = OkHttpUtil.get().url(AppConfig.getRecordUrl(AppConfig.emr_app_template));
        builder.params(paramsMap).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int code) {
                        try {
                            printi("http", "getPatientDetail------->" + response);
                            ParseUtils parseUtils = ParseUtils.parse(response);
                            if (!parseUtils.isParserSuccess()) {
                                shortToast(parseUtils.getMsg());
                                return;
                            }
                            RecordTemplateBean recordTemplateBean = JsonUtils.fromJson(parseUtils.getContent(), RecordTemplateBean.class);
                            // A null parse result throws here, and the exception is caught and
                            // logged below.
                            List<RecordTemplateBean.ResultBean> templateList = recordTemplateBean.getResult();
                            // With no templates nothing is shown and no message appears.
                            if (null == templateList || templateList.size() == 0) {
                                return;
                            }
                            if(selectRecordTemplateDialog != null) {
                                // Replaces the adapter's list before each show, so the dialog
                                // reflects the latest fetch.
                                selectRecordTemplateDialog.getAdapter().setmList(templateList);
                                selectRecordTemplateDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the dialog when the activity ends.
        if(selectRecordTemplateDialog != null){
            ViewShowUtil.destoryDialogs(selectRecordTemplateDialog);
        }
    }
}
