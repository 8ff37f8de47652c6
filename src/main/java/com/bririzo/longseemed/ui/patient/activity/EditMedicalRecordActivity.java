/*
 * Collects a new patient medical record: name, age picked from a wheel dialog, gender from a
 * choice dialog, and several clinical sections that child screens fill in and return. onClick
 * starts the child screens with the current mDrCaseVOBean, strings or diagnosis list.
 * onActivityResult merges what comes back into mDrCaseVOBean, mCaseInitBean and mDiagnoseBeanList
 * and renders multi-line summaries with getTrimStr and clearEnd. On save, toNext validates the
 * form, copies it into mDrCaseVOBean through saveDataToCase, and only for page flag 3 also copies
 * it into the shared DrRecordVOBean held by RecomMedicineHelper and finishes.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.tools.SP.GlobalSPUtils;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.ScreenUtil;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.medicine.model.medicine.DiagnoseBean;
import com.bririzo.longseemed.ui.medicine.model.record.CaseInitBean;
import com.bririzo.longseemed.ui.medicine.model.record.DrCaseVOBean;
import com.bririzo.longseemed.ui.medicine.model.record.DrRecordVOBean;
import com.bririzo.longseemed.ui.medicine.model.record.ImgListBean;
import com.bririzo.longseemed.ui.medicine.activity.DiagnoseActivity;
import com.bririzo.longseemed.ui.medicine.utils.RecomMedicineHelper;
import com.bririzo.longseemed.ui.medicine.view.GenderChoiceDialog;
import com.bririzo.longseemed.ui.patient.adapter.MedicalImageAdapter;
import com.bririzo.longseemed.ui.web.utils.NativeHtml5;
import com.bririzo.longseemed.view.ArrayTextWheelAdapter;
import com.bririzo.longseemed.view.ConfirmDialog;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditMedicalRecordActivity extends BaseActivity {
    /**
     * 请输入姓名
     */
    private EditText et_patient_name;
    /**
     * 请选择年龄
     */
    private EditText tv_patient_age;
    /**
     * 请选择性别
     */
    private EditText tv_patient_sex;
    /**
     * 主诉，现病史
     */
    private LinearLayout ll_suit;
    /**
     * 主诉 现病史
     */
    private TextView tv_suit;
    /**
     * 既往史
     */
    private LinearLayout ll_history;
    private TextView tv_history;

    /**
     * 常规检查
     */
    private LinearLayout ll_check;
    private TextView tv_check;
    /**
     * 其他检查
     */
    private LinearLayout ll_other_check_all;
    private TextView tv_other_check;
    private TextView tv_diagnosis;
    /**
     * 请选择要上传图片
     */
    private RecyclerView rv_add_pic;

    /**
     * 保存
     */
    private TextView tv_next;

    /**
     * Intent extra keys shared with the child screens; the same keys are used both when sending
     * data out and when reading results in onActivityResult.
     */
    public static final String PATIENT_ID = "patientId";
    public static final String PRESENT_DISEASE = "presentDisease";
    public static final String SUIT = "suit";
    public static final String POST_HISTORY = "postHistory";
    public static final String HAVE_DRUG = "haveDrug";
    private MedicalImageAdapter mMedicalImageAdapter;
    /**
     * Absolute paths of the images picked so far; the adapter shares this list, so it must be
     * changed in place and followed by notifyDataSetChanged.
     */
    private ArrayList<String> mImageList = new ArrayList<>();
    private GenderChoiceDialog genderChoiceDialog;
    private ConfirmDialog mSetAgeDialog;
    private WheelView mWheelView;
    private TextView tv_set_age_cancel;
    private TextView tv_set_age_confirm;
    /**
     * Default width, overwritten with the real screen width in initSetAgeDialog before the age
     * dialog is built.
     */
    private int mScreenWidth = 720;
    private int maxImgNum; // 允许上传图片最大数
    /**
     * Request codes that onActivityResult switches on to decide how to merge each child screen's
     * result.
     */
    public static final int TO_SUIT = 1001;
    public static final int TO_HISTORY = 1002;
    public static final int TO_CHECK = 1003;
    public static final int TO_OTHER_CHECK = 1004;
    public static final int TO_DIAGNOSIS = 1005;
    public static final int TO_DOCTOR_ADVICE = 1006;
    public static final int TO_PREVIEW = 1007; // 病历处方预览
    /**
     * Working copy of the record; several results replace this object wholesale with the
     * deserialized bean a child returns, so earlier edits survive only inside that returned bean.
     */
    private DrCaseVOBean mDrCaseVOBean = new DrCaseVOBean();
    /**
     * Current diagnoses; replaced by the diagnosis screen's result and appended to by the
     * assisted-diagnosis result.
     */
    private ArrayList<DiagnoseBean> mDiagnoseBeanList = new ArrayList<>();
    private String mPatientId = "";
    private TitleCommonLayout common_titlebar;
    /**
     * 页面标识
     */
    public static final String PAGE_FLAG = "pageFlag";
    /**
     * Read from the intent in initData with default 1; toNext requires a diagnosis unless this is
     * 1 or 5, and saves into the shared record only when it is 3.
     */
    private int mPageFlag;
    public static final String DR_CASE_VO_BEAN = "DrCaseVOBean";
    /**
     * Extra state exchanged with the chief complaint and past history screens; it is sent out and
     * replaced whenever a result carries a new one.
     */
    private CaseInitBean mCaseInitBean = new CaseInitBean();
    public static final String CASE_INIT_BEAN = "CaseInitBean";
    public static final String DR_RECORD_VOBEAN = "DrRecordVOBean";
    public static final int TO_HELP_DIAGNOSIS = 1008; // 辅助诊断

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs.
        setContentView(R.layout.activity_edit_medical_record);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the shared preview flag each time this screen becomes visible again, including on
        // return from a child screen.
        RecomMedicineHelper.getInstance().setPreview(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initWidgets() {
        // Finds every view, builds the image grid and both dialogs, then calls initData; the
        // dialogs must exist before any click can show them.
        common_titlebar = getViewById(R.id.common_titlebar);
        common_titlebar.setTitleLeft(true, "");
        common_titlebar.getLl_titlebar_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                myFinish();
            }
        });
        et_patient_name = getViewById(R.id.et_patient_name);
        tv_patient_age = getViewById(R.id.tv_patient_age);
        tv_patient_sex = getViewById(R.id.tv_patient_sex);
        ll_suit = getViewById(R.id.ll_suit);

        tv_suit = getViewById(R.id.tv_suit);
        ll_history = getViewById(R.id.ll_history);
        tv_history = getViewById(R.id.tv_history);
        ll_check = getViewById(R.id.ll_check);
        tv_check = getViewById(R.id.tv_check);
        ll_other_check_all = getViewById(R.id.ll_other_check_all);
        tv_other_check = getViewById(R.id.tv_other_check);
        tv_diagnosis = getViewById(R.id.tv_diagnosis);
        rv_add_pic = getViewById(R.id.rv_add_pic);

        tv_next = getViewById(R.id.tv_next);

        rv_add_pic.setHasFixedSize(true);
        // Three columns per row for the picked images.
        rv_add_pic.setLayoutManager(new GridLayoutManager(this, 3));
        // Maximum image count comes from global preferences and is passed to the adapter.
        maxImgNum = GlobalSPUtils.getLimitValue("patientRecordPicNum", 0, 6);
        mMedicalImageAdapter = new MedicalImageAdapter(this, mImageList, maxImgNum);
        rv_add_pic.setAdapter(mMedicalImageAdapter);

        genderChoiceDialog = new GenderChoiceDialog(this);
        genderChoiceDialog.getWindow().setWindowAnimations(R.style.dialog_from_bottom_up_exit_bottom);
        genderChoiceDialog.setGenderChangeListener(new GenderChoiceDialog.GenderChangeListener() {
            @Override
            public void onGenderChange(final String genderString) {
                if ("女".equals(genderString)) {
                    mDrCaseVOBean.setGender("0");
                } else if ("男".equals(genderString)) {
                    mDrCaseVOBean.setGender("1");
                }
                tv_patient_sex.setText(genderString);
            }
        });
        initSetAgeDialog();
        initData();
    }

    @Override
    public void listeners() {
        tv_patient_age.setOnClickListener(this);
        tv_patient_sex.setOnClickListener(this);
        ll_suit.setOnClickListener(this);
        ll_history.setOnClickListener(this);
        ll_check.setOnClickListener(this);
        ll_other_check_all.setOnClickListener(this);
        tv_diagnosis.setOnClickListener(this);
        getViewById(R.id.ll_doctor_advice).setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    private void initData() {
        // Without the extra the flag is 1, which makes the diagnosis optional and keeps toNext
        // from finishing the screen.
        mPageFlag = getIntent().getIntExtra(PAGE_FLAG, 1);
        common_titlebar.setTitleCenter(true, "添加病历");
        tv_next.setText("保存");
        initNewCreat();
    }

    private void initNewCreat() {
        // The patient id comes only from the intent and is copied into the record bean at once.
        mPatientId = getIntent().getStringExtra(PATIENT_ID);
        mDrCaseVOBean.setPatientId(mPatientId);
    }

    private void initSetAgeDialog() {
        // 136 entries in order: 4 weeks, 12 months, then 1 to 120 years, so index 16 is "1岁".
        final List<String> ageData = getAgeData();
        // 对话框宽度
        mScreenWidth = ScreenUtil.getScreenWidthPx(this);
        mSetAgeDialog = new ConfirmDialog(this, mScreenWidth, R.layout.dialog_roll_select, R.style.custom_dialog);
        // Closing is left to the cancel and confirm buttons.
        mSetAgeDialog.setCanceledOnTouchOutside(false);
        final Window window = mSetAgeDialog.getWindow();

        window.setGravity(Gravity.BOTTOM); // 设置靠下的

        window.setWindowAnimations(R.style.dialog_from_bottom_up_exit_bottom); // 添加动画
        // The roll-select layout reuses its price button ids for the age cancel and confirm
        // buttons.
        tv_set_age_cancel = mSetAgeDialog.findViewById(R.id.tv_set_price_cancel);
        tv_set_age_confirm = mSetAgeDialog.findViewById(R.id.tv_set_price_confirm);
        mWheelView = mSetAgeDialog.findViewById(R.id.wheelview);
        mWheelView.setCyclic(false);
        mWheelView.setAdapter(new ArrayTextWheelAdapter<String>(ageData));

        tv_set_age_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mSetAgeDialog.dismiss();
            }
        });
        tv_set_age_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The number and the unit are stored separately: for "3个月", getAgeNum yields "3",
                // and removing "3" from the label leaves the unit "个月".
                final String string = ageData.get(mWheelView.getCurrentItem());
                tv_patient_age.setText(string);
                mDrCaseVOBean.setAge(getAgeNum(string));
                mDrCaseVOBean.setAgeUnit(string.replace(getAgeNum(string), ""));
                mSetAgeDialog.dismiss();

            }
        });
        mSetAgeDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                // Preselects the wheel from the current text; blank text or an age above 120 falls
                // back to "1岁". Blank text is safe to parse first because getAgeNum returns "0"
                // when no unit is present.
                String ageString = tv_patient_age.getText().toString().trim();
                if (StringUtils.toInt(getAgeNum(ageString)) > 120 || StringUtils.isBlank(ageString)) {
                    ageString = "1岁";
                }

                // Labels are unique, so at most one index matches; if none does, the wheel keeps
                // its previous position.
                for (int i = 0; i < ageData.size(); i++) {
                    if (ageString.equals(ageData.get(i))) {
                        mWheelView.setCurrentItem(i);
                    }

                }
            }
        });
    }

    @Override
    public void onClick(final View view) {
        super.onClick(view);
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_patient_age:
                mSetAgeDialog.show();
                break;
            case R.id.tv_patient_sex:
                // Passes the current label so the dialog can show the present choice.
                genderChoiceDialog.setGenderString(tv_patient_sex.getText().toString().trim());
                genderChoiceDialog.show();
                break;
            case R.id.ll_suit:
                // 主诉 现病史
                ChiefComplaintActivity.launch(this, mCaseInitBean, mDrCaseVOBean.getMainComplaint(), mDrCaseVOBean.getPresentDisease());
                break;
            case R.id.ll_history:
                // 既往史
                intent = new Intent(this, PastHistoryActivity.class);
                // The past history text and mCaseInitBean go out, and both may come back under
                // TO_HISTORY.
                intent.putExtra(POST_HISTORY, mDrCaseVOBean.getPastHistory());
                intent.putExtra(CASE_INIT_BEAN, mCaseInitBean);
                myStartActivityForResult(intent, TO_HISTORY);
                break;
            case R.id.ll_check:
                // 检测体征
                intent = new Intent(this, CheckIndexActivity.class);
                // The check, other check and doctor advice screens all receive the whole record
                // bean and return a whole bean that replaces it.
                intent.putExtra(DR_CASE_VO_BEAN, mDrCaseVOBean);
                myStartActivityForResult(intent, TO_CHECK);
                break;
            case R.id.ll_other_check_all:
                // 其他检查
                intent = new Intent(this, OtherIndicatorsActivity.class);
                intent.putExtra(DR_CASE_VO_BEAN, mDrCaseVOBean);
                myStartActivityForResult(intent, TO_OTHER_CHECK);
                break;

            case R.id.tv_diagnosis:
                // Sends the current diagnosis list; the returned list replaces it under
                // TO_DIAGNOSIS.
                myStartActivityForResult(DiagnoseActivity.newIntent(this, mDiagnoseBeanList, ""), TO_DIAGNOSIS);
                break;
            case R.id.tv_next:

                // 保存病历
                toNext();
                break;
            case R.id.ll_doctor_advice:
                intent = new Intent(this, EditDoctorAdviceActivity.class);
                intent.putExtra(DR_CASE_VO_BEAN, mDrCaseVOBean);
                myStartActivityForResult(intent, TO_DOCTOR_ADVICE);
                break;
            default:
                break;
        }
    }

    /**
     * 保存病历
     */
    private void toNext() {
        // Validation stops at the first failure with a toast: name, emoji in name, age, gender,
        // then the optional required-fields rule, then diagnosis.
        if (TextUtils.isEmpty(et_patient_name.getText().toString().trim())) {
            shortToast("姓名必填");
            return;
        }
        if (StringUtils.containsEmoji(et_patient_name.getText().toString().trim())) {
            shortToast("姓名不能包含表情");
            return;
        }
        if (TextUtils.isEmpty(tv_patient_age.getText().toString().trim())) {
            shortToast("年龄必填");
            return;
        }
        if (TextUtils.isEmpty(tv_patient_sex.getText().toString().trim())) {
            shortToast("性别必填");
            return;
        }
        // When the global required flag is "1", the chief complaint summary and past history must
        // both be filled; an empty complaint summary gets the complaint message whether or not
        // history is filled.
        if ("1".equals(GlobalSPUtils.getRequiredFlag())) {
            String suit = tv_suit.getText().toString().trim();
            String history = tv_history.getText().toString().trim();
            if (TextUtils.isEmpty(suit) && TextUtils.isEmpty(history)) {
                shortToast("主诉/现病史必填");
                return;
            } else if (TextUtils.isEmpty(suit)) {
                shortToast("主诉/现病史必填");
                return;
            } else if (TextUtils.isEmpty(history)) {
                shortToast("既往史必填");
                return;
            }
        }

        if (mPageFlag != 1 && mPageFlag != 5 && TextUtils.isEmpty(tv_diagnosis.getText().toString()
                .trim())) {
            shortToast("诊断必填");
            return;
        }
        // Form data is always copied into mDrCaseVOBean; the screen finishes here only when the
        // page flag is 3, otherwise it stays open.
        saveDataToCase();
        // The check on 1 is redundant with the equality test; only flag 3 reaches saveCase.
        if (mPageFlag != 1 && mPageFlag == 3) {
            saveCase();
            myFinish();
        }

    }

    /**
     * 将页面数据保存到 mDrCaseVOBean
     */
    private void saveDataToCase() {
        // Name, diagnoses and images are read only at save time, so earlier results never carry
        // them.
        mDrCaseVOBean.setName(et_patient_name.getText().toString().trim());
        mDrCaseVOBean.setDiagnosis(getDianoseString());
        mDrCaseVOBean.setDiagnosisList(getDianoseList());

        // The image list is rebuilt from mImageList on every save, replacing any list the bean
        // held.
        final List<ImgListBean> list = new ArrayList<>();
        for (final String string : mImageList) {
            final ImgListBean imgListBean = new ImgListBean();
            imgListBean.setImgUrl(string);
            list.add(imgListBean);
        }
        mDrCaseVOBean.setImgList(list);
    }

    private void saveCase() {

        // Updates the record object held by the RecomMedicineHelper singleton in place, so other
        // screens reading the helper see the new patient data.
        DrRecordVOBean drRecordVOBean = RecomMedicineHelper.getInstance().getPatientDrugInfo().getDrRecordVOBean();
        drRecordVOBean.setName(mDrCaseVOBean.getName());
        drRecordVOBean.setGender(mDrCaseVOBean.getGender());
        drRecordVOBean.setAgeUnit(mDrCaseVOBean.getAgeUnit());
        drRecordVOBean.setAge(mDrCaseVOBean.getAge());
        // Creation time is the current epoch milliseconds as a string.
        drRecordVOBean.setCreateAt(System.currentTimeMillis() + "");
        drRecordVOBean.setDepartment(mDrCaseVOBean.getDepartment());
        drRecordVOBean.setHospitalName(mDrCaseVOBean.getHospitalName());
        drRecordVOBean.setDoctorName(mDrCaseVOBean.getDoctorName());
        // Embeds the whole case bean inside the record.
        drRecordVOBean.setMdicalRecordVO(mDrCaseVOBean);
        RecomMedicineHelper.getInstance().getPatientDrugInfo().setDrRecordVOBean(drRecordVOBean);

    }

    /**
     * Joins diagnosis names with commas and no trailing comma, for example [A, B, C] gives
     * "A,B,C"; an empty list gives "".
     */
    private String getDianoseString() {
        String dianoseString = "";
        for (int i = 0; i < mDiagnoseBeanList.size(); i++) {
            if (i == mDiagnoseBeanList.size() - 1) {
                dianoseString = dianoseString + mDiagnoseBeanList.get(i).name;
            } else {
                dianoseString = dianoseString + mDiagnoseBeanList.get(i).name + ",";
            }
        }
        return dianoseString;
    }

    private List<String> getDianoseList() {
        final ArrayList<String> arrayList = new ArrayList<>();
        for (final DiagnoseBean bean : mDiagnoseBeanList) {
            arrayList.add(bean.name);
        }
        return arrayList;
    }

    /**
     * Labels must match exactly what getAgeNum and the onShow lookup expect, such as "2周", "5个月"
     * and "30岁".
     */
    private List<String> getAgeData() {
        final List<String> data = new ArrayList<>();
        for (int i = 1; i < 5; i++) {
            data.add(i + "周");
        }
        for (int i = 1; i < 13; i++) {
            data.add(i + "个月");
        }
        for (int i = 1; i < 121; i++) {
            data.add(i + "岁");
        }

        return data;
    }

    /**
     * 返回年龄的数值
     */
    private String getAgeNum(final String age) {
        // Checks the units in order week, month, year and returns the label without its unit; text
        // with none of them gives "0".
        if (age.contains("周")) {
            return StringUtils.getStringWithoutLast(age, "周");
        } else if (age.contains("个月")) {
            return StringUtils.getStringWithoutLast(age, "个月");
        } else if (age.contains("岁")) {
            return StringUtils.getStringWithoutLast(age, "岁");
        }
        return "0";
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled before the result code check, so the shared static diagnoses are appended
        // whatever the result; they are cleared afterwards so the same entries are not added again
        // on a later return.
        if (TO_HELP_DIAGNOSIS == requestCode) {
            mDiagnoseBeanList.addAll(NativeHtml5.cdssDiagnose);
            NativeHtml5.cdssDiagnose.clear();
            tv_diagnosis.setText(getDianoseString());
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Request 66 returns picked images as a serializable list of File under "outputList";
            // their absolute paths are appended to the grid.
            case 66:
                // 选取的图片
                if (data == null || data.getSerializableExtra("outputList") == null) {
                    return;
                }
                final ArrayList<File> files = (ArrayList<File>) data.getSerializableExtra("outputList");
                for (final File file : files) {
                    mImageList.add(file.getAbsolutePath());
                }
                mMedicalImageAdapter.notifyDataSetChanged();

                break;
            case TO_SUIT:
                if (data == null) {
                    return;
                }
                if (data.getStringExtra(SUIT) != null) {
                    mDrCaseVOBean.setMainComplaint(data.getStringExtra(SUIT));
                }

                if (data.getStringExtra(PRESENT_DISEASE) != null) {
                    mDrCaseVOBean.setPresentDisease(data.getStringExtra(PRESENT_DISEASE));
                }
                if (data.getSerializableExtra(CASE_INIT_BEAN) != null) {
                    mCaseInitBean = (CaseInitBean) data.getSerializableExtra(CASE_INIT_BEAN);
                }
                // If a chief complaint exists it takes the first line and the present illness
                // follows under "现病史："; for example, complaint "头痛" with no present illness builds
                // "头痛\n\n", which clearEnd trims to "头痛".
                String temp = "";
                if (!TextUtils.isEmpty(mDrCaseVOBean.getMainComplaint())) {
                    temp = temp + getTrimStr("", mDrCaseVOBean.getMainComplaint(), "") + "\n" + getTrimStr("现病史：", mDrCaseVOBean.getPresentDisease(), "");
                } else {
                    temp = temp + getTrimStr("现病史：", mDrCaseVOBean.getPresentDisease(), "");
                }
                temp = clearEnd(temp);
                tv_suit.setText(temp);
                break;

            case TO_HISTORY:
                // Each value is applied only when the result carries it, so a result without past
                // history keeps the old text.
                if (data != null && data.getStringExtra(POST_HISTORY) != null) {
                    mDrCaseVOBean.setPastHistory(data.getStringExtra(POST_HISTORY));
                    tv_history.setText(mDrCaseVOBean.getPastHistory());
                }

                if (data != null && data.getSerializableExtra(CASE_INIT_BEAN) != null) {
                    mCaseInitBean = (CaseInitBean) data.getSerializableExtra(CASE_INIT_BEAN);
                }

                break;
            case TO_CHECK:

                if (data == null || data.getSerializableExtra(DR_CASE_VO_BEAN) == null) {
                    return;
                }

                // The returned bean replaces the working copy, then the vital signs summary is
                // redrawn from it.
                mDrCaseVOBean = (DrCaseVOBean) data.getSerializableExtra(DR_CASE_VO_BEAN);

                updateCheckUI();

                break;
            case TO_OTHER_CHECK:
                if (data == null || data.getSerializableExtra(DR_CASE_VO_BEAN) == null) {
                    return;
                }
                mDrCaseVOBean = (DrCaseVOBean) data.getSerializableExtra(DR_CASE_VO_BEAN);

                String temp2 = "";
                // Each lab value becomes its own labelled line with the unit IU/ml; empty values
                // are skipped, so with only AST set the text is a single line.
                temp2 = temp2 + getTrimStr("谷丙转氨酶(ALT)：", mDrCaseVOBean.getAlt(), "IU/ml") + getTrimStr("谷草转氨酶(AST)：", mDrCaseVOBean.getAst(), "IU/ml") + getTrimStr("HBV-DNA：", mDrCaseVOBean.getHbvDna(), "IU/ml");
                temp2 = clearEnd(temp2);
                tv_other_check.setText(temp2);
                break;
            case TO_DIAGNOSIS:
                if (data == null || data.getSerializableExtra("diagnosis") == null) {
                    return;
                }
                // Replaces the whole diagnosis list, then redraws the comma-joined text.
                mDiagnoseBeanList = (ArrayList) data.getSerializableExtra("diagnosis");

                tv_diagnosis.setText(getDianoseString());
                break;
            case TO_DOCTOR_ADVICE:
                if (data == null || data.getSerializableExtra(DR_CASE_VO_BEAN) == null) {
                    return;
                }
                // Only the bean is replaced; this section has no summary text to redraw.
                mDrCaseVOBean = (DrCaseVOBean) data.getSerializableExtra(DR_CASE_VO_BEAN);
                break;
            case TO_PREVIEW:
                // A preview result closes this screen too.
                myFinish();
                break;
            default:
                break;
        }
    }

    private void updateCheckUI() {
        String temp = "";
        // Vital signs are listed one per line in a fixed order, with any further examination text
        // last and no label.
        temp = temp + getTrimStr("体温：", mDrCaseVOBean.getTemperature(), "度") + getTrimStr("体重：", mDrCaseVOBean.getWeight(), "kg") + getTrimStr("心率：", mDrCaseVOBean.getHeartRete(), "bpm") + getTrimStr("收缩压：", mDrCaseVOBean.getSystolic(), "mmhg") + getTrimStr(
                "舒张压：", mDrCaseVOBean.getDiastole(), "mmhg") + getTrimStr("", mDrCaseVOBean.getMoreExamin(), "");
        temp = clearEnd(temp);
        tv_check.setText(temp);
    }

    @Override
    protected void onStop() {
        // Stamps the logged-in user's id on the record every time the screen stops, so the bean
        // carries it after any trip to a child screen.
        mDrCaseVOBean.setDoctorId(SPUtils.getUserId());
        super.onStop();
    }

    /**
     * Returns label + value + unit + "\n", or "" when the value is null or empty; for example
     * ("体重：", "60", "kg") gives "体重：60kg\n".
     */
    private String getTrimStr(final String string1, final String string2, final String string3) {
        String temp = "";
        if (!TextUtils.isEmpty(string2)) {
            temp += string1 + string2 + string3 + "\n";
        }
        return temp;
    }

    /**
     * 除去末尾所有的"\n"
     *
     * @param string
     */
    private String clearEnd(String string) {
        // Strips trailing newlines one at a time, so text ending in several "\n" also loses all of
        // them.
        while (string.endsWith("\n")) {
            string = StringUtils.getStringWithoutLast(string, "\n");
        }
        return string;
    }

    /**
     * Turns image beans back into their URLs, in the same order.
     */
    private ArrayList<String> getUrlList(final List<ImgListBean> imgList) {
        final ArrayList<String> arrayList = new ArrayList<>();
        for (final ImgListBean bean : imgList) {
            arrayList.add(bean.getImgUrl());
        }
        return arrayList;

    }
}
