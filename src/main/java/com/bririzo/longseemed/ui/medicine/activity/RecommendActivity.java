/*
 * Shows and edits one prescription: patient name, sex and age, the diagnosis list and up to five
 * drugs with their usage, then saves it to the server and posts it into the patient's chat. State
 * is shared with other screens through the PatientDrugInfo held by RecomMedicineHelper. getData
 * reads the drug list, check map, chat model and prescription from it, and saveRecommendInfo plus
 * savePatientDrugInfo copy the form back before leaving or sending. Sending runs validation in
 * onClick, an optional stock check, requestSave, an optional e-signature dialog and finally
 * requestSendRecommendMedicine, which stores the message locally and opens the chat. Added drugs
 * arrive through onNewIntent, and edited diagnoses or usages through onActivityResult.
 */
package com.bririzo.longseemed.ui.medicine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.db.im.ChatListDB;
import com.bririzo.longseemed.db.im.ChatModelDb;
import com.bririzo.longseemed.db.medicineUageDosage.MedicineDraftboxDb;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.PostFormBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.CollectionUtil;
import com.bririzo.longseemed.tools.InputMethodUtil;
import com.bririzo.longseemed.tools.NumUtil;
import com.bririzo.longseemed.tools.SP.HospitalBackupsBeanSP;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.ScreenUtil;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.common.util.ToJumpHelp;
import com.bririzo.longseemed.ui.im.model.ChatListModel;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.model.UserPatient;
import com.bririzo.longseemed.ui.im.utils.ChatUtil;
import com.bririzo.longseemed.ui.im.utils.IMCreateJsonUtil;
import com.bririzo.longseemed.ui.im.utils.InsertMsg2JsDbUtil;
import com.bririzo.longseemed.ui.im.utils.PackMsgUtil;
import com.bririzo.longseemed.ui.medicine.adapter.RecommendAdapter;
import com.bririzo.longseemed.ui.medicine.model.DrugBean;
import com.bririzo.longseemed.ui.medicine.model.InventoryInfo;
import com.bririzo.longseemed.ui.medicine.model.PatientDrugInfo;
import com.bririzo.longseemed.ui.medicine.model.RecommendInfo;
import com.bririzo.longseemed.ui.medicine.model.RecommendInfoV2;
import com.bririzo.longseemed.ui.medicine.model.RecommendMedicineResultBean;
import com.bririzo.longseemed.ui.medicine.model.medicine.DiagnoseBean;
import com.bririzo.longseemed.ui.medicine.model.record.DrCaseVOBean;
import com.bririzo.longseemed.ui.medicine.parse.Parse2InventoryInfo;
import com.bririzo.longseemed.ui.medicine.parse.Parser2RecomMedResultBean;
import com.bririzo.longseemed.ui.medicine.parse.Parser2RecommendInfo;
import com.bririzo.longseemed.ui.medicine.utils.RecomMedicineHelper;
import com.bririzo.longseemed.ui.medicine.view.GenderChoiceDialog;
import com.bririzo.longseemed.ui.web.utils.NativeHtml5;
import com.bririzo.longseemed.ui.web.utils.NativeHtml5Util;
import com.bririzo.longseemed.view.ArrayTextWheelAdapter;
import com.bririzo.longseemed.view.CommonDialog;
import com.bririzo.longseemed.view.ConfirmDialog;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 处方详细
 */
public class RecommendActivity extends BaseActivity {
    /**
     * Request code for DiagnoseActivity; onActivityResult matches it to read the returned
     * diagnosis list.
     */
    public static int REQUEST_CODE_DIAGNOSE = 101;

    /**
     * Created in initWidgets over mDrugBeanList, so onResume and the row callbacks depend on
     * initWidgets having run first.
     */
    private RecommendAdapter recommendAdapter;
    /**
     * Prescription header being edited; replaced in getData by a new RecommendInfoV2 when the
     * shared one is missing or has no title.
     */
    private RecommendInfo recommendInfo;
    /**
     * Time in milliseconds of the last click that isFastClick accepted.
     */
    private long lastClickTime;//重复点击
    /**
     * Replaced in getData by the list held in PatientDrugInfo, so adding and removing drugs here
     * changes that shared list directly.
     */
    private List<DrugBean> mDrugBeanList = new ArrayList<>();//处方药品列表
    /**
     * Chat session the prescription is sent into; taken from PatientDrugInfo and created empty in
     * setDataToViews when that gives null.
     */
    private ChatModel chatModel;
    /**
     * Shared prescription state from RecomMedicineHelper; read in getData and written back by
     * savePatientDrugInfo.
     */
    private PatientDrugInfo patientDrugInfo;
    /**
     * Copied onto the chat model as its serial number by savePatientDrugInfo.
     */
    private String ordonnanceNumber = "";//处方单编号
    /**
     * Built on the first call to showCheckUsageDialog and reused, with its text replaced before
     * each show.
     */
    private CommonDialog mCommonDialog;
    /**
     * Built on the first call to showInventoryInfoDialog and reused; its content is reset on each
     * call.
     */
    private CommonDialog mInventoryInfoDialog;// 库存不足提示框
    private CommonDialog medicineFifterDialog;
    /**
     * Replaced in getData by the map in PatientDrugInfo; keyed by sku id, it gains an entry when a
     * drug arrives through onNewIntent and loses it when that drug is deleted.
     */
    private Map<String, Boolean> checkDrugMap = new HashMap<>();//是否被选择
    /**
     * Replaced by the PatientDrugInfo list when there is one, and by DiagnoseActivity's result;
     * its names fill the diagnosis field and the diagnosis array of the save request.
     */
    private ArrayList<DiagnoseBean> diagnosisList = new ArrayList<>();//诊断列表
    /**
     * Bottom sheet for choosing sex; its listener writes the chosen text straight into
     * ordonnance_patient_sex.
     */
    private GenderChoiceDialog genderChoiceDialog;

    private TitleCommonLayout title_common_layout;
    private View ordonnance_head_view;
    private View ordonnance_foot_view;
    private EditText ordonnance_patient_name;//姓名
    private TextView ordonnance_patient_sex;//性别
    private TextView ordonnance_patient_age;//年龄
    private TextView ordonnance_patient_date;//日期
    private TextView tv_recommend_tltle;//title
    private TextView ordonnance_number;//编号
    private TextView ordonnance_doctor_name;//医生名字
    private TextView ordonnance_department_name;//科室
    private TextView ordonnance_edit;//编辑
    /**
     * Shows the diagnosis names joined by commas; the send checks and savePatientDrugInfo read its
     * text.
     */
    private TextView ordonnance_diacrisis_edt;
    /**
     * Tapping this row opens DiagnoseActivity through onClick.
     */
    private RelativeLayout ordonnance_diacrisis_rl;
    private ListView ordonnance_medicines_lv;// 处方药品列表
    private Button ordonnance_medicines_add;// 添加
    private TextView ordonnance_medicition_send;// 发送

    /**
     * True while the list is in view mode and the header button reads 编辑; onClick flips it and
     * shows or hides the adapter's edit controls.
     */
    private boolean isEdit = true;
    private TextView tv_total_price;//总价

    /**
     * Cleared when the init request succeeds and set back to true when it fails.
     */
    private boolean isRequestInitData = true;
    private BaseActivity mContext;

    /**
     * Starts at 720 and is overwritten in initSetAgeDialog with the screen width in pixels before
     * the age dialog is built.
     */
    private int mScreenWidth = 720;
    /**
     * Bottom-anchored wheel dialog for age; built once in initSetAgeDialog and shown each time the
     * age field is tapped.
     */
    private ConfirmDialog mSetAgeDialog;
    private TextView tv_set_age_cancel;
    private TextView tv_set_age_confirm;
    private WheelView mWheelView;
    private int editPosition = -1; // 从新定制处方时, 要修改的列表里处方药的位置：-1表示无要修改的处方药


    /**
     * Runs on every return to the screen: stock data for the current drugs is refreshed with no
     * dialog, then the pending diagnosis-removal tip from PatientDrugInfo is shown once and
     * cleared so the next start does not repeat it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //每次进来，检测药品是否有库存
        requestGetInventoryInfo(false);
        if (!TextUtils.isEmpty(RecomMedicineHelper.getInstance().getPatientDrugInfo().getDiagnoseDeleteTip())) {
            AppContext.base_log.longToast(RecomMedicineHelper.getInstance().getPatientDrugInfo().getDiagnoseDeleteTip());
            RecomMedicineHelper.getInstance().getPatientDrugInfo().setDiagnoseDeleteTip("");
        }
    }

    /**
     * The drug list is shared through PatientDrugInfo and can change while other screens are on
     * top, so the rows are redrawn on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        recommendAdapter.notifyDataSetChanged();
    }

    /**
     * A drug picked elsewhere arrives as a new intent carrying UsageActivity.DRUG_INFO; intents
     * without it are ignored. The drug is appended, recorded as checked under its sku id, the edit
     * button is shown again and the total recalculated.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DrugBean drugInfo = (DrugBean) intent.getSerializableExtra(UsageActivity.DRUG_INFO);
        if (drugInfo == null) {
            return;
        }
        ordonnance_edit.setVisibility(View.VISIBLE);
        setSaveTextViewState(0);
        //原先的处方单药品也需要保存，而不是仅仅保存刚添加的一个药品
        mDrugBeanList.add(drugInfo);
        checkDrugMap.put(drugInfo.getSkuId(), true);
        computeTotalPrice();
    }


    /**
     * Opens the screen with no extra; everything shown comes from the shared PatientDrugInfo.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, RecommendActivity.class));
    }

    /**
     * Opens the screen with a drug under UsageActivity.DRUG_INFO, the same extra onNewIntent
     * reads.
     */
    public static void launch(Context context, DrugBean drugInfo) {
        Intent intent = new Intent(context, RecommendActivity.class);
        intent.putExtra(UsageActivity.DRUG_INFO, drugInfo);
        context.startActivity(intent);
    }

    /**
     * The layout is set before super.onCreate so its views exist before the base class's own
     * creation work runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recommend);
        super.onCreate(savedInstanceState);

    }

    /**
     * 获取冲其他页面传递过来的处方数据
     */
    private void getData() {
        // Every screen working on this prescription goes through this one PatientDrugInfo, so the
        // references taken here and written back later keep them in step.
        patientDrugInfo = RecomMedicineHelper.getInstance().getPatientDrugInfo();

        //处方信息
        recommendInfo = patientDrugInfo.getRecommendInfo();

        // With no list in PatientDrugInfo the empty list from the field initializer stays, so
        // later loops over diagnosisList never meet null.
        if (patientDrugInfo.getDiagnoseBeanList() != null) {
            diagnosisList = (ArrayList<DiagnoseBean>) patientDrugInfo.getDiagnoseBeanList();
        }

        // A missing or untitled prescription starts from an empty RecommendInfoV2 that
        // requestInitData fills asynchronously; an existing one is reloaded only when it is
        // flagged to request the draft box.
        if (recommendInfo == null || StringUtils.isBlank(recommendInfo.getTitle())) {//当处方为空的时候，先初始化数据
            recommendInfo = new RecommendInfoV2();
            requestInitData();
        } else {//需要判断recommendInfo里面的信息是否需要请求草稿
            if (recommendInfo.isRequestDraftBox()) {
                requestInitData();
            }
        }

        //处方单药品
        mDrugBeanList = patientDrugInfo.getList();
        //根据处方里查出平台的药品集合，以判定是否勾选
        checkDrugMap = patientDrugInfo.getCheckDrugMap();
        //对话接口
        chatModel = patientDrugInfo.getChatModel();
    }

    /**
     * 计算药品总价格
     */
    private void computeTotalPrice() {
        // The sum is kept in integers: each sale price is turned into a long by
        // NumUtil.yuan2FenBigDecimal, multiplied by the quantity parsed as a long, and added; for
        // example converted prices 1250 and 300 with quantities 2 and 1 give 2800, which
        // getMoneyString formats after the currency sign. An empty list hides the total line
        // instead.
        if (CollectionUtil.isBlank(mDrugBeanList)) {
            tv_total_price.setVisibility(View.GONE);
        } else {
            tv_total_price.setVisibility(View.VISIBLE);
            long totalPrice = 0;
            for (DrugBean drugBean : mDrugBeanList) {
                long fenSalePrice = NumUtil.yuan2FenBigDecimal(StringUtils.toDouble(drugBean.getSalePrice()));
                long num = StringUtils.toLong(drugBean.getMedicineUsageBean().getQuantity());
                totalPrice = totalPrice + fenSalePrice * num;
            }
            tv_total_price.setText("总金额：¥ " + StringUtils.getMoneyString(totalPrice));
        }
    }

    @Override
    public void initWidgets() {
        // Assigned first because the adapter, dialogs and callbacks set up below all use it.
        mContext = this;

        // getData has to run before the adapter is built and before setDataToViews, since both
        // read the list and prescription it loads.
        getData();

        title_common_layout = getViewById(R.id.title_common_layout);
        ordonnance_medicines_lv = getViewById(R.id.ordonnance_medicines_lv);
        ordonnance_medicition_send = getViewById(R.id.ordonnance_medicition_send);
        ordonnance_medicines_add = findViewById(R.id.ordonnance_medicines_add);
        // Header and footer are inflated on their own and attached to the list view, so the
        // patient fields scroll with the drugs; the fields below are found in those views, not in
        // the activity layout.
        ordonnance_head_view = getLayoutInflater().inflate(R.layout.view_ordonnance_head, null);
        ordonnance_patient_date = ordonnance_head_view.findViewById(R.id.ordonnance_patient_date);
        tv_recommend_tltle = ordonnance_head_view.findViewById(R.id.tv_recommend_tltle);
        ordonnance_patient_name = ordonnance_head_view.findViewById(R.id.ordonnance_patient_name);
        ordonnance_patient_age = ordonnance_head_view.findViewById(R.id.ordonnance_patient_age);
        ordonnance_number = ordonnance_head_view.findViewById(R.id.ordonnance_number);
        ordonnance_patient_sex = ordonnance_head_view.findViewById(R.id.ordonnance_patient_sex);
        ordonnance_diacrisis_edt = ordonnance_head_view.findViewById(R.id.ordonnance_diacrisis_edt);
        ordonnance_edit = ordonnance_head_view.findViewById(R.id.ordonnance_edit);
        ordonnance_diacrisis_rl = ordonnance_head_view.findViewById(R.id.ordonnance_diacrisis_rl);
        ordonnance_edit.setVisibility(View.VISIBLE);
        ordonnance_foot_view = getLayoutInflater().inflate(R.layout.dialog_ordonnance_foot, null);
        ordonnance_doctor_name = ordonnance_foot_view.findViewById(R.id.ordonnance_doctor_name);
        ordonnance_department_name = ordonnance_foot_view.findViewById(R.id.ordonnance_department_name);
        tv_total_price = ordonnance_foot_view.findViewById(R.id.tv_total_price);

        // Header and footer are added before setAdapter further down, which older Android versions
        // require.
        ordonnance_medicines_lv.addHeaderView(ordonnance_head_view);
        ordonnance_medicines_lv.addFooterView(ordonnance_foot_view);

        title_common_layout.getTv_titlebar_center().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        title_common_layout.setTitleLeft(true, null);
        title_common_layout.setTitleCenter(true, "处方详情");
        // The title-bar back arrow takes the same saving path as the system back key.
        title_common_layout.getLl_titlebar_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        setSaveTextViewState(0);
        // Created once here and shown again on each tap of the sex field.
        genderChoiceDialog = new GenderChoiceDialog(this);
        genderChoiceDialog.getWindow().setWindowAnimations(R.style.dialog_from_bottom_up_exit_bottom);//添加进出的动画
        genderChoiceDialog.setGenderChangeListener(new GenderChoiceDialog.GenderChangeListener() {
            @Override
            public void onGenderChange(String gender) {
                ordonnance_patient_sex.setText(gender);
            }
        });
        // Built on the list that getData took from PatientDrugInfo.
        recommendAdapter = new RecommendAdapter(mContext, mDrugBeanList);
        ordonnance_medicines_lv.setAdapter(recommendAdapter);

        // setDataToViews fills the header and registers the row callbacks; initSetAgeDialog and
        // computeTotalPrice need the views found above.
        setDataToViews();
        initSetAgeDialog();
        computeTotalPrice();
    }

    /**
     * 获取年龄数据
     */
    private List<String> getAgeData() {
        // Builds 136 choices in wheel order: 1 to 4 weeks at indexes 0 to 3, 1 to 12 months at 4
        // to 15, and 1 to 120 years at 16 to 135; saveAge later splits a chosen entry back into
        // number and unit.
        List<String> ageList = new ArrayList<>();
        for (int i = 1; i < 5; i++) {
            ageList.add(i + "周");
        }
        for (int i = 1; i < 13; i++) {
            ageList.add(i + "个月");
        }
        for (int i = 1; i < 121; i++) {
            ageList.add(i + "岁");
        }
        return ageList;
    }

    /**
     * The dialog is built once; its listeners below read the wheel and recommendInfo at the moment
     * they fire.
     */
    private void initSetAgeDialog() {
        final List<String> ageList = getAgeData();

        // The dialog takes the full screen width and is anchored to the bottom with a slide
        // animation.
        mScreenWidth = ScreenUtil.getScreenWidthPx(this);
        mSetAgeDialog = new ConfirmDialog(this, mScreenWidth, R.layout.dialog_roll_select, R.style.custom_dialog);
        mSetAgeDialog.setCanceledOnTouchOutside(false);
        Window window = mSetAgeDialog.getWindow();
        window.setWindowAnimations(R.style.dialog_from_bottom_up_exit_bottom);//添加进出动画
        window.setGravity(Gravity.BOTTOM);


        tv_set_age_cancel = (TextView) mSetAgeDialog.findViewById(R.id.tv_set_price_cancel);
        tv_set_age_confirm = (TextView) mSetAgeDialog.findViewById(R.id.tv_set_price_confirm);
        mWheelView = (WheelView) mSetAgeDialog.findViewById(R.id.wheelview);
        mWheelView.setCyclic(false);
        mWheelView.setAdapter(new ArrayTextWheelAdapter(ageList));

        tv_set_age_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSetAgeDialog.dismiss();
            }
        });
        tv_set_age_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm copies the selected entry into the field and writes it into
                // recommendInfo at once through saveAge.
                ordonnance_patient_age.setText(ageList.get(mWheelView.getCurrentItem()));
                saveAge();
                mSetAgeDialog.dismiss();
            }
        });
        // Each time the dialog opens, the wheel moves to the entry equal to age plus unit, e.g.
        // age 3 with unit 个月 gives 3个月 at index 6; an age above 120 or a blank string falls back
        // to 1岁 at index 16. If no entry matches, the wheel keeps its previous position.
        mSetAgeDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                String defaultAge = recommendInfo.getPatientAge() + recommendInfo.getPatientAgeUnit();
                if (StringUtils.toInt(recommendInfo.getPatientAge()) > 120 || StringUtils.isBlank(defaultAge)) {
                    defaultAge = "1岁";
                }
                for (int i = 0; i < ageList.size(); i++) {
                    if (defaultAge.equals(ageList.get(i))) {
                        mWheelView.setCurrentItem(i);
                    }
                }
            }
        });
    }


    /**
     * 把处方信息设置到界面
     */
    private void setDataToViews() {

        // Called from initWidgets and again when requestInitData returns, so it re-fills every
        // header field and registers the adapter callbacks again each time.
        tv_recommend_tltle.setText(recommendInfo.getTitle());//设置首行标题
        // An empty chat model is put in place of a missing one so the later save and send steps
        // have an object to write into.
        if (chatModel == null) {
            chatModel = new ChatModel();
        }

        // Code 1 shows 男 and 0 shows 女; any other value, including null, which concatenates to the
        // text null, leaves the field empty.
        String genderString = recommendInfo.getPatientGender();
        String genderTag = "" + genderString;
        String gender = "";
        if ("1".equals(genderTag)) {//男
            gender = "男";
        } else if ("0".equals(genderTag)) {
            gender = "女";
        }

        //处方药品详细日期刷新
        try {
            // recomTime is parsed as epoch milliseconds; if it is not a number the exception skips
            // every setText in this block, so name, age, number, sex, doctor, department and
            // diagnosis keep their previous text.
            String date = DateFormat.format("时间 yyyy/MM/dd", Long.parseLong(recommendInfo.getRecomTime())).toString();
            ordonnance_patient_date.setText(date);//处方时间
            ordonnance_patient_name.setText(recommendInfo.getPatientName());
            ordonnance_patient_age.setText(recommendInfo.getPatientAge() + recommendInfo.getPatientAgeUnit());
            ordonnance_number.setText("编号 " + recommendInfo.getSerialNumber());
            ordonnance_patient_sex.setText(gender);
            ordonnance_doctor_name.setText(recommendInfo.getDoctorName());
            ordonnance_department_name.setText(recommendInfo.getDepartmentName());

            setDiagnosisText();//设置初次的诊断信息

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Row callbacks from the adapter: removal asks for confirmation first, editing opens
        // UsageActivity.
        recommendAdapter.setRecommendAdapterOnClickListener(new RecommendAdapter.RecommendAdapterOnClickListener() {
            @Override
            public void OnRemoveClickListener(final View v, final int position) {
                new CommonDialog(mContext, "请确认是否删除", "取消", "确认") {
                    @Override
                    public void confirmBtn() {
                        // The drug comes from the tapped view's tag while the list entry is
                        // removed by position, so both must refer to the same row; unchecking it
                        // and dropping its sku id keeps checkDrugMap in step with the list.
                        DrugBean drugBean = (DrugBean) v.getTag();
                        drugBean.setCheck(false);
                        mDrugBeanList.remove(position);
                        checkDrugMap.remove(drugBean.getSkuId());
                        // When the last drug goes, edit mode is left and the edit button hidden;
                        // onNewIntent shows the button again when a drug arrives.
                        if (CollectionUtil.isBlank(mDrugBeanList)) {
                            isEdit = true;
                            ordonnance_edit.setText("编辑");
                            recommendAdapter.hideEdtLinearLayout();
                            ordonnance_edit.setVisibility(View.GONE);
                            setSaveTextViewState(0);
                            if (CollectionUtil.isBlank(diagnosisList)) {
                                setSaveTextViewState(2);
                            }
                        } else {
                            setSaveTextViewState(0);
                        }
                        recommendAdapter.notifyDataSetChanged();
                        computeTotalPrice();
                        dismiss();
                    }
                }.show();
            }

            @Override
            public void OnEditUsageDataClickListener(View v, int position) {
                // The position is kept so onActivityResult can put the edited drug back into the
                // same slot.
                editPosition = position;
                DrugBean drugBean = (DrugBean) v.getTag();
                UsageActivity.launch(RecommendActivity.this, drugBean, 2, "");
            }
        });

    }

    @Override
    public void listeners() {
        // All six clickable views route to onClick, which switches on the view id.
        ordonnance_medicines_add.setOnClickListener(this);
        ordonnance_medicition_send.setOnClickListener(this);
        ordonnance_edit.setOnClickListener(this);
        ordonnance_patient_sex.setOnClickListener(this);
        ordonnance_diacrisis_rl.setOnClickListener(this);
        ordonnance_patient_age.setOnClickListener(this);
    }

    /**
     * 刷新数据
     */
    public void notifyDataSetChanged() {
        // Guarded for calls made before initWidgets has created the adapter.
        if (recommendAdapter != null) {
            recommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 发送到聊天界面
     */
    private void sendToChatDetailActivity() {
        // The form is copied into PatientDrugInfo first because the confirm request's response
        // builds the chat message from patientDrugInfo; the recomId it sends was put on the chat
        // model by requestSave.
        savePatientDrugInfo();
        requestSendRecommendMedicine(patientDrugInfo.getChatModel());
    }

    //返回键
    private void back() {
        // Prescription fields and shared state are saved before finishing so screens reading
        // PatientDrugInfo afterwards see the edits; if saving throws, the exception is printed and
        // the screen stays open.
        try {
            saveRecommendInfo();
            savePatientDrugInfo();
            myFinish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存patientDrugInfo的信息
     */
    private void savePatientDrugInfo() {
        //保存处方单药品信息至patientDrugInfo
        patientDrugInfo.setList(mDrugBeanList);
        //对话接口
        patientDrugInfo.setChatModel(chatModel);
        //并需保存处方单的诊断和序列号
        patientDrugInfo.getChatModel().setDiagnosis(ordonnance_diacrisis_edt.getText().toString().trim());
        // The chat model updated here sits on patientDrugInfo, which PackMsgUtil receives when the
        // sent message is built.
        patientDrugInfo.getChatModel().setSerialNumber(ordonnanceNumber);
    }

    /**
     * Sex is stored as 1 unless the field reads exactly 女, so an empty sex field is saved as 1.
     */
    private void saveRecommendInfo() {
        recommendInfo.setPatientName(ordonnance_patient_name.getText().toString().trim());
        saveAge();

        boolean isGenderMan = !"女".equals(ordonnance_patient_sex.getText().toString().trim());
        recommendInfo.setPatientGender(isGenderMan ? "1" : "0");
    }

    /**
     * The unit is found by substring in the order 周, 个月, 岁, and getStringWithoutLast is given that
     * unit to strip from the text; text holding none of the three leaves recommendInfo unchanged,
     * so an empty field keeps the previous age.
     */
    private void saveAge() {
        String ageAndUnitStr = ordonnance_patient_age.getText().toString().trim();
        if (ageAndUnitStr.contains("周")) {
            recommendInfo.setPatientAgeUnit("周");
            recommendInfo.setPatientAge(StringUtils.getStringWithoutLast(ageAndUnitStr, "周"));
        } else if (ageAndUnitStr.contains("个月")) {
            recommendInfo.setPatientAgeUnit("个月");
            recommendInfo.setPatientAge(StringUtils.getStringWithoutLast(ageAndUnitStr, "个月"));
        } else if (ageAndUnitStr.contains("岁")) {
            recommendInfo.setPatientAgeUnit("岁");
            recommendInfo.setPatientAge(StringUtils.getStringWithoutLast(ageAndUnitStr, "岁"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ordonnance_patient_sex: // 性别
                genderChoiceDialog.setGenderString(ordonnance_patient_sex.getText().toString().trim());
                genderChoiceDialog.show();
                break;

            // The list is capped at five drugs; the form is saved into shared state before leaving
            // so what was typed survives while drugs are picked on other screens.
            case R.id.ordonnance_medicines_add: // 添加药
                if (mDrugBeanList.size() == 5) {
                    shortToast("药品不能超过5个");
                    return;
                }
                saveRecommendInfo();
                savePatientDrugInfo();
                //隐藏键盘
                InputMethodUtil.hiddenInputMethod(this.ordonnance_diacrisis_edt, mContext);
                ToJumpHelp.toJumpAllMedicineClassActivity(this, 4, "");
                break;

            case R.id.ordonnance_diacrisis_rl: {//诊断

                // The case record reaches the diagnosis page through the static
                // NativeHtml5.drCaseVOBean, not the intent; saveRecommendInfo runs before gender
                // and age are read so they match the screen.
                DrCaseVOBean drCaseVOBean = new DrCaseVOBean();
                drCaseVOBean.setDoctorId(SPUtils.getUserId());
                drCaseVOBean.setDepartment(SPUtils.getFirstDepartmentName());
                drCaseVOBean.setPatientId(chatModel.getUserPatient().getPatientId());
                saveRecommendInfo(); //要先保存一下处方的一些信息
                drCaseVOBean.setGender(recommendInfo.getPatientGender());
                drCaseVOBean.setAge(recommendInfo.getPatientAge());
                drCaseVOBean.setAgeUnit(recommendInfo.getPatientAgeUnit());
                NativeHtml5.drCaseVOBean = drCaseVOBean;
                // The current sku ids, comma-joined with the trailing comma passed to
                // getStringWithoutLast, go to DiagnoseActivity with the current diagnoses; the
                // result comes back in onActivityResult under REQUEST_CODE_DIAGNOSE.
                String skuIds = "";
                for (DrugBean drugBean : mDrugBeanList) {
                    skuIds += drugBean.getSkuId() + ",";
                }
                startActivityForResult(DiagnoseActivity.newIntent(this, diagnosisList, StringUtils.getStringWithoutLast(skuIds)), REQUEST_CODE_DIAGNOSE);
                overridePendingTransition(R.anim.activity_open_up, R.anim.activity_no_move);
                break;
            }

            case R.id.ordonnance_edit://编辑

                // isEdit true means view mode, so this branch enters edit mode.
                if (isEdit) {
                    ordonnance_edit.setText("完成");
                    isEdit = false;
                    recommendAdapter.showEdtLinearLayout();
                } else {
                    ordonnance_edit.setText("编辑");
                    isEdit = true;
                    recommendAdapter.hideEdtLinearLayout();
                    // Leaving edit mode with no drugs also hides the button.
                    if (mDrugBeanList.size() == 0) {
                        ordonnance_edit.setVisibility(View.GONE);
                    }
                }
                break;

            case R.id.ordonnance_patient_age://年龄

                mSetAgeDialog.show();
                break;


            // Checks run in this order and stop at the first failure: double-tap guard, at least
            // one drug, usage filled for every drug, a non-empty diagnosis without emoji, then
            // age, name and sex. Only when all pass does the stock check and send begin.
            case R.id.ordonnance_medicition_send: // 发送

                if (isFastClick()) {
                    return;
                }

                if (mDrugBeanList.size() < 1) {
                    mContext.shortToast("药品为空请添加药品");
                    return;
                }
                // checkUsage shows its own dialog naming the drugs, so no toast is needed here.
                if (!checkUsage()) {
                    return;
                }
                if (TextUtils.isEmpty(ordonnance_diacrisis_edt.getText().toString().trim())) {
                    mContext.shortToast("请完整填写患者信息后提交");
                    return;
                }
                if (StringUtils.containsEmoji(ordonnance_diacrisis_edt.getText().toString())) {//判断表情符
                    mContext.shortToast("诊断内容不能包含有特殊字符");
                    return;
                }

                if (TextUtils.isEmpty(ordonnance_patient_age.getText().toString().trim())) {
                    mContext.shortToast("请完整填写患者信息后提交");
                    return;
                }

                if (TextUtils.isEmpty(ordonnance_patient_name.getText().toString().trim())) {
                    mContext.shortToast("请完整填写患者信息后提交");
                    return;
                }
                if (TextUtils.isEmpty(ordonnance_patient_sex.getText().toString().trim())) {
                    mContext.shortToast("请完整填写患者信息后提交");
                    return;
                }
                //从处方列表过来的时候，需要调接口判断是否下架
                checkInventoryInfo();
                break;


            default:
                break;
        }
    }

    /**
     * 组装处方埋点数据
     */
    private void sendGIO() {

        // Builds one map of fields per drug from the patient and doctor ids and the drug's name,
        // maker, usage, quantity and price; any exception is printed. Runs after a successful
        // send.
        try {
            for (int i = 0; i < mDrugBeanList.size(); i++) {
                Map<String, Object> variables = new HashMap<String, Object>();
                variables.put("patientID", chatModel.getUserPatient().getPatientId());
                variables.put("ifOTC", mDrugBeanList.get(i).isPrescribed() ? "是" : "不是");
                variables.put("name", mDrugBeanList.get(i).getCommonName());
                variables.put("manufacturer", mDrugBeanList.get(i).getManufacturer());
                variables.put("specification", mDrugBeanList.get(i).getSpec());
                variables.put("specification", mDrugBeanList.get(i).getMedicineUsageBean().getQuantityUnit());
                variables.put("effectiveDuration", mDrugBeanList.get(i).getMedicineUsageBean().getLocalDosageStr());
                variables.put("certification", mDrugBeanList.get(i).getMedicineUsageBean().getUsageTime() + mDrugBeanList.get(i).getMedicineUsageBean().getUsageMethod());
                variables.put("amount", mDrugBeanList.get(i).getMedicineUsageBean().getQuantity());
                variables.put("units", mDrugBeanList.get(i).getSalePrice());
                variables.put("docID", SPUtils.getUserId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查库存数据
     */
    private void checkInventoryInfo() {
        // The shared flag decides whether sending first re-reads stock with the warning dialog on;
        // otherwise sending starts at once. The filing dialog and requestRecomCheck also come back
        // through here.
        if (patientDrugInfo.isCheckInventoryInfo()) {//需要检查库存时，调接口判断是否下架；否则直接发送处方
            requestGetInventoryInfo(patientDrugInfo.isCheckInventoryInfo());
        } else {
            toSend();
        }
    }

    /**
     * 医院备案提示框
     */
    private void showSHospitalBackupsDialog(final int channelValue, String tipText, final String forbidenRecom) {

        // forbidenRecom 0 replaces the server tip with a fixed message. Confirm records the caller
        // in HospitalBackupsBeanSP.TO_ACTIVITY and opens the filing page. Cancel acts only for
        // channel 4: 1 continues to the stock check and send, 0 shows where filing can be done
        // later, any other value only closes.
        if ("0".equals(forbidenRecom)) {
            tipText = "根据卫健委要求，也是为了保障您的处方行为真实有效，请提交医甸园备案资料";
        }
        new CommonDialog(this, tipText, "取消", "去备案") {
            @Override
            public void confirmBtn() {
                HospitalBackupsBeanSP.TO_ACTIVITY = "recommendDetail";
                NativeHtml5Util.toJumpNativeH5(RecommendActivity.this, "internetHospitalRecord.html");
                dismiss();
            }

            @Override
            public void cancelBtn() {
                if (channelValue == 4) {
                    if ("1".equals(forbidenRecom)) {
                        dismiss();
                        checkInventoryInfo();
                    } else if ("0".equals(forbidenRecom)) {
                        dismiss();
                        showCheckUsageDialog("稍后您可以在\n个人中心>医甸园备案，提交备案资料");
                    } else {
                        dismiss();
                    }
                }
            }
        }.show();
    }

    /**
     * 显示用法用量提示框
     */
    public void showCheckUsageDialog(String content) {
        // The dialog is created on first use and reused; the constructor text applies only then,
        // so setContentStr is needed to show the current message every time.
        if (mCommonDialog == null) {
            mCommonDialog = new CommonDialog(mContext, content, "", "知道了") {
                @Override
                public void confirmBtn() {
                    mCommonDialog.dismiss();
                }
            };
        }
        mCommonDialog.setContentStr(content);
        mCommonDialog.show();
    }


    /**
     * 显示药品库存提示框
     */
    public void showInventoryInfoDialog(int flag, String drugName) {
        // Flag 1 words the message as delisted, any other value as low stock; drugName arrives
        // already shortened by the caller to one name or one name plus 等药品. Confirm continues to
        // toSend despite the warning.
        String content = "";
        if (1 == flag) {
            content = "当前处方中的" + drugName + "已下架，请确认是否继续发送该处方？";
        } else {
            content = "当前处方中的" + drugName + "库存不足，请确认是否继续发送该处方？";
        }
        if (mInventoryInfoDialog == null) {
            mInventoryInfoDialog = new CommonDialog(mContext, content, "取消", "继续发送") {
                @Override
                public void cancelBtn() {
                    dismiss();
                }

                @Override
                public void confirmBtn() {
                    toSend();
                    mInventoryInfoDialog.dismiss();
                }
            };
        }
        mInventoryInfoDialog.setContentStr(content);
        mInventoryInfoDialog.show();
    }

    /**
     * 校验用法用量信息是否完整
     */
    private boolean checkUsage() {
        // A drug counts as incomplete only when both backup and usages are blank. Names are joined
        // by line breaks, e.g. A and C missing from A, B, C gives A then C on two lines, shown in
        // the usage dialog with false returned; with nothing missing it returns true.
        boolean flag = true;
        StringBuilder strUsage = new StringBuilder();
        int i = 0;
        for (DrugBean drugBean : mDrugBeanList) {
            if (StringUtils.isBlank(drugBean.getMedicineUsageBean().getBakUp())
                    && StringUtils.isBlank(drugBean.getMedicineUsageBean().getUsages())) {
                String name = drugBean.getName();
                if (i != 0) {
                    strUsage.append("\n");
                }
                strUsage.append(name);
                i++;
            }
        }
        String strLackUsage = strUsage.toString();
        if (!StringUtils.isBlank(strLackUsage)) {
            showCheckUsageDialog("以下药品未填写用法用量，请先补充：\n" + strLackUsage);
            return false;
        }
        return flag;
    }

    /**
     * 获取处方单药品的库存信息
     */
    public void requestGetInventoryInfo(final boolean isShowInventoryInfoDialog) {

        // An empty list returns at once, with no dialog and no send. Sku ids and quantities go as
        // two comma lists in list order, e.g. s1,s2 with 2,1.
        if (CollectionUtil.isBlank(mDrugBeanList)) {
            return;
        }
        String skuIds = "";
        String nums = "";
        for (DrugBean drugBean : mDrugBeanList) {
            String skuId = drugBean.getSkuId();
            String num = drugBean.getMedicineUsageBean().getQuantity();
            skuIds += skuId + ",";
            nums += num + ",";
        }
        skuIds = StringUtils.getStringWithoutLast(skuIds);
        nums = StringUtils.getStringWithoutLast(nums);
        Map<String, String> map = new HashMap<>();
        map.put("skuIds", skuIds);
        map.put("nums", nums);
        map.put("patientId", patientDrugInfo.getChatModel().getUserPatient().getPatientId());
        ((PostFormBuilder) OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.inventory_info))).params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                // Response handling stops on an error code or once the activity is destroyed.
                EHPJSONObject ehpjsonObject = new EHPJSONObject(response);
                boolean isOk = GeneralReqExceptionProcess.checkCode(getBaseActivity(), ehpjsonObject.getJsonObj());
                if (!isOk || ((BaseActivity) mContext).isDestroy) {
                    return;
                }
                List<InventoryInfo> inventoryInfoList = new Parse2InventoryInfo().parse(ehpjsonObject);
                String drugName = "";//库存不足或者下架的药品名称
                int shortNum = 0;// 库存不足数量
                int unSaleNum = 0;//下架数量
                try {
                    // Results are matched to drugs by position, so the response must list the same
                    // drugs in the same order; a shorter list throws inside the try, skipping the
                    // dialog, toSend and the adapter refresh.
                    for (int i = 0; i < mDrugBeanList.size(); i++) {

                        mDrugBeanList.get(i).getInventoryInfo().setStockNum(inventoryInfoList.get(i).getStockNum());
                        mDrugBeanList.get(i).getInventoryInfo().setIsPresell(inventoryInfoList.get(i).getIsPresell());
                        mDrugBeanList.get(i).getInventoryInfo().setIsShort(inventoryInfoList.get(i).getIsShort());
                        mDrugBeanList.get(i).getInventoryInfo().setPresellInfo(inventoryInfoList.get(i).getPresellInfo());
                        mDrugBeanList.get(i).getInventoryInfo().setSale(inventoryInfoList.get(i).isSale());
                        mDrugBeanList.get(i).getInventoryInfo().setIslimit(inventoryInfoList.get(i).getIslimit());
                        mDrugBeanList.get(i).getInventoryInfo().setPatientLimitInfo(inventoryInfoList.get(i).getPatientLimitInfo());
                        mDrugBeanList.get(i).getInventoryInfo().setSkuLimitInfo(inventoryInfoList.get(i).getSkuLimitInfo());
                        mDrugBeanList.get(i).setSale(inventoryInfoList.get(i).isSale());
                        mDrugBeanList.get(i).setSixtyDosage(inventoryInfoList.get(i).getSixtyDosage());//设置限量基准量
                        mDrugBeanList.get(i).setDosageMonth(inventoryInfoList.get(i).getDosageMonth());//设置限量单位：月
                        mDrugBeanList.get(i).setDosageWeek(inventoryInfoList.get(i).getDosageWeek());//设置限量单位：周
                        // 库存判断
                        if (isShowInventoryInfoDialog) {
                            // Only one kind of problem is reported: whichever of low stock or
                            // delisted is met first is counted and the other ignored from then on.
                            // The first affected drug gives the name and a second adds 等药品, e.g. A
                            // low, B delisted, C low gives shortNum 2 and A等药品.
                            if (0 == unSaleNum && "1".equals(inventoryInfoList.get(i).getIsShort())) {//库存不足
                                shortNum++;
                                if (1 == shortNum) {
                                    drugName = mDrugBeanList.get(i).getName();
                                } else if (2 == shortNum) {
                                    drugName += "等药品";
                                }
                            } else if (0 == shortNum && !inventoryInfoList.get(i).isSale()) {//商品下架
                                unSaleNum++;
                                if (1 == unSaleNum) {
                                    drugName = mDrugBeanList.get(i).getName();
                                } else if (2 == unSaleNum) {
                                    // A second delisted drug that is also low on stock is not
                                    // counted, so unSaleNum steps back and no 等药品 is added for it.
                                    if (!"1".equals(inventoryInfoList.get(i).getIsShort())) {
                                        drugName += "等药品";
                                    } else {
                                        unSaleNum--;
                                    }
                                }
                            }
                        }
                    }
                    // With the dialog wanted, whichever count is non-zero picks the wording and
                    // with neither the send goes straight on; without it, as from onStart, only
                    // the drug data and rows are refreshed.
                    if (isShowInventoryInfoDialog) {
                        if (shortNum > 0) {
                            showInventoryInfoDialog(2, drugName);
                        } else if (unSaleNum > 0) {
                            showInventoryInfoDialog(1, drugName);// 下架的提示语【重要】
                        } else {
                            toSend();
                        }
                    }
                    recommendAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * System back uses the same saving path as the title-bar arrow.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * 保存处方时的请求参数
     */
    private JSONObject createJson(PatientDrugInfo patientDrugInfo) {

        // Builds the body for requestSave; saveRecommendInfo runs first so name, age and sex match
        // the screen. On an exception a debug toast is shown and the partly filled object is still
        // returned and sent.
        JSONObject jsonObject = new JSONObject();

        try {

            saveRecommendInfo();

            UserPatient userPatient = patientDrugInfo.getChatModel().getUserPatient();
            jsonObject.put("patientAge", recommendInfo.getPatientAge());
            jsonObject.put("patientAgeUnit", recommendInfo.getPatientAgeUnit());
            jsonObject.put("patientGender", recommendInfo.getPatientGender());
            jsonObject.put("patientId", userPatient.getPatientId());
            jsonObject.put("patientName", recommendInfo.getPatientName());
            if (!TextUtils.isEmpty(patientDrugInfo.getRecommendInfo().getOriginRecom())) {
                jsonObject.put("originRecom", patientDrugInfo.getRecommendInfo().getOriginRecom());
            }
            jsonObject.put("timestamp", System.currentTimeMillis());
            // A requireId of empty text or 0 is sent as the number 0 with type 1; any other id is
            // sent as given with type 2.
            if ("".equals(patientDrugInfo.getChatModel().getRequireId()) || "0".equals(patientDrugInfo.getChatModel().getRequireId())) {
                jsonObject.put("requireId", 0);
                jsonObject.put("type", 1);
            } else {
                jsonObject.put("requireId", patientDrugInfo.getChatModel().getRequireId());
                jsonObject.put("type", 2);
            }
            // Only the names of the diagnoses go into the array.
            JSONArray diagnosis = new JSONArray();
            for (DiagnoseBean diagnoseBean : diagnosisList) {
                diagnosis.put(diagnoseBean.name);
            }
            jsonObject.put("diagnosis", diagnosis);
            jsonObject.put("items", getDrugInfoJsonArray());
        } catch (Exception e) {
            e.printStackTrace();
            AppContext.base_log.debugShortToast("创建json异常");
        }
        return jsonObject;
    }

    /**
     * 获取items对象
     */
    private JSONArray getDrugInfoJsonArray() {
        //获取最新的处方单信息
        savePatientDrugInfo();
        // savePatientDrugInfo just above copies the screen into patientDrugInfo, so the list read
        // here is current. One object per drug in list order; skuId comes from the usage bean
        // while productId and names come from the drug. An exception keeps the objects built so
        // far.
        List<DrugBean> list = patientDrugInfo.getList();
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject;
            for (DrugBean drug : list) {
                jsonObject = new JSONObject();
                jsonObject.put("backup", drug.getMedicineUsageBean().getBakUp());
                jsonObject.put("commonName", drug.getCommonName());
                jsonObject.put("productId", drug.getId());
                jsonObject.put("productName", drug.getName());
                jsonObject.put("quantity", drug.getMedicineUsageBean().getQuantity());
                jsonObject.put("skuId", drug.getMedicineUsageBean().getSkuId());
                jsonObject.put("usage", drug.getMedicineUsageBean().getUsages());
                jsonObject.put("dosageCount", drug.getMedicineUsageBean().getDosageCount());
                jsonObject.put("dosageCycle", drug.getMedicineUsageBean().getDosageCycle());
                jsonObject.put("dosageCycleUnit", drug.getMedicineUsageBean().getDosageCycleUnit());
                jsonObject.put("drugCycle", drug.getMedicineUsageBean().getDrugCycle());
                jsonObject.put("drugCycleUnit", drug.getMedicineUsageBean().getDrugCycleUnit());
                jsonObject.put("eachDosageCount", drug.getMedicineUsageBean().getEachDosageCount());
                jsonObject.put("eachDoseUnit", drug.getMedicineUsageBean().getEachDoseUnit());
                jsonObject.put("quantityUnit", drug.getMedicineUsageBean().getQuantityUnit());
                jsonObject.put("usageMethod", drug.getMedicineUsageBean().getUsageMethod());
                jsonObject.put("usageTime", drug.getMedicineUsageBean().getUsageTime());
                jsonObject.put("containUsageDetail", drug.isContainUsageDetail());
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * 请求处方初始化信息
     */
    public void requestInitData() {

        // Loads initial prescription data for the patient. On success the response is parsed into
        // the existing recommendInfo, the header re-filled and the object stored back in
        // PatientDrugInfo; on an error code or destroyed activity only isRequestInitData changes.
        Map<String, String> map = new HashMap<>();
        map.put("patientId", patientDrugInfo.getChatModel().getUserPatient().getPatientId());
        OkHttpUtil.post().params(map).url(AppConfig.getTuijianUrl(AppConfig.prescriptionInit)).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        EHPJSONObject ehpjsonObject = new EHPJSONObject(response);
                        boolean isOk = GeneralReqExceptionProcess.checkCode(getBaseActivity(), ehpjsonObject.getJsonObj());
                        if (!isOk || ((BaseActivity) mContext).isDestroy) {
                            isRequestInitData = true;
                            return;
                        }
                        isRequestInitData = false;
                        new Parser2RecommendInfo(recommendInfo).parseJson(ehpjsonObject);
                        setDataToViews();
                        patientDrugInfo.setRecommendInfo(recommendInfo);

                    }
                });
    }

    /**
     * 保存处方
     */
    public void requestSave() {

        // The JSON body comes from createJson while doctor id and token go in the query string. A
        // blank esignLink in the first data entry leads to the signature dialog, where sending can
        // still be forced; otherwise the confirm request follows at once.
        JSONObject jsonObject = createJson(patientDrugInfo);

        String userId = SPUtils.getUserId();
        String authCode = SPUtils.getUserToken();
        OkHttpUtil.postString()
                .url(AppConfig.getTuijianUrl(AppConfig.recomSave + "?doctorId=" + userId + "&token=" + authCode))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        EHPJSONObject ehpjsonObject = new EHPJSONObject(response);
                        boolean isOk = GeneralReqExceptionProcess.checkCode(getBaseActivity(), ehpjsonObject.getJsonObj());
                        if (!isOk) {
                            return;
                        }
                        //把保存过后才有的recomId塞进去，用于后面的接口请求
                        patientDrugInfo.getChatModel().setRecommandId(ehpjsonObject.getJSONArray("data").getIndex(0).getString("recomId"));
                        //电子签名弹窗
                        if (TextUtils.isEmpty(ehpjsonObject.getJSONArray("data").getIndex(0).getString("esignLink"))) {
                            showSignExceptionDialog();
                        } else {
                            sendToChatDetailActivity();
                        }
                    }
                });

    }

    /**
     * 请求名片即查询患者名字接口
     */
    public void requestPatientSimple() {
        // Fetches the patient's name and remark name and writes both into this patient's existing
        // chat-list entry, read from ChatListDB and updated in place.
        Map<String, String> map = new HashMap<>();
        map.put("patientId", chatModel.getUserPatient().getPatientId());
        ((PostFormBuilder) OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.patientSimple))).params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                EHPJSONObject ehpjsonObject = new EHPJSONObject(response);
                boolean isOk = GeneralReqExceptionProcess.checkCode(getBaseActivity(), ehpjsonObject.getJsonObj());
                if (!isOk || ((BaseActivity) mContext).isDestroy) {
                    return;
                }

                //更新患者备注名字
                ChatListModel chatListModel = ChatListDB.getInstance(RecommendActivity.this, SPUtils.getUserId()).getPatientInfo(chatModel.getUserPatient().getPatientId());

                chatListModel.getUserPatient().setPatientName(ehpjsonObject.getJSONArray("data").getIndex(0).getString("name"));//患者名字
                chatListModel.getUserPatient().setPatientMemoName(ehpjsonObject.getJSONArray("data").getIndex(0).getString("remarkName"));//备注名字
                ChatListDB.getInstance(getBaseActivity(), SPUtils.getUserId()).updatePatientInfo(chatListModel);


            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Anything other than RESULT_OK is ignored, so cancelling keeps the current diagnoses and
        // drugs.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_CODE_DIAGNOSE) {
            diagnosisList = (ArrayList<DiagnoseBean>) data.getSerializableExtra("diagnosis");
            setDiagnosisText();

            // With no diagnoses and no drugs left the state is set to 2.
            if (CollectionUtil.isBlank(diagnosisList) && CollectionUtil.isBlank(mDrugBeanList)) {
                setSaveTextViewState(2);
            } else {
                // Old and new diagnoses are compared by name, index by index; a different count or
                // any differing name calls setSaveTextViewState(0). The new list is stored in
                // PatientDrugInfo afterwards in every case.
                if (patientDrugInfo.getDiagnoseBeanList() != null && patientDrugInfo.getDiagnoseBeanList().size() == diagnosisList.size()) {
                    for (int i = 0; i < patientDrugInfo.getDiagnoseBeanList().size(); i++) {
                        if (!patientDrugInfo.getDiagnoseBeanList().get(i).name.equals(diagnosisList.get(i).name)) {
                            setSaveTextViewState(0);
                            break;
                        }
                    }
                } else {
                    setSaveTextViewState(0);
                }
            }
            patientDrugInfo.setDiagnoseBeanList(diagnosisList);
        } else if (requestCode == UsageActivity.REQUEST_CODE_USAGE) {//从新定制处方
            // The returned drug replaces the one at editPosition; usages, backup and quantity are
            // compared first and any difference calls setSaveTextViewState(0). Removing then
            // adding at the same index keeps the order, and resetting editPosition to -1 stops a
            // later result from overwriting the slot.
            DrugBean drugInfo = (DrugBean) data.getSerializableExtra(UsageActivity.DRUG_INFO);
            if (editPosition != -1 && mDrugBeanList.get(editPosition) != null) {
                if (!mDrugBeanList.get(editPosition).getMedicineUsageBean().getUsages().equals(drugInfo.getMedicineUsageBean().getUsages()) ||
                        !mDrugBeanList.get(editPosition).getMedicineUsageBean().getBakUp().equals(drugInfo.getMedicineUsageBean().getBakUp()) ||
                        !mDrugBeanList.get(editPosition).getMedicineUsageBean().getQuantity().equals(drugInfo.getMedicineUsageBean().getQuantity())
                ) {
                    setSaveTextViewState(0);
                }
                mDrugBeanList.remove(editPosition);
                mDrugBeanList.add(editPosition, drugInfo);
                editPosition = -1;
            }
            computeTotalPrice();
            notifyDataSetChanged();
        }
    }

    /**
     * Joins names with commas and no trailing comma, e.g. A and B give A,B; an empty list clears
     * the field.
     */
    private void setDiagnosisText() {
        String diagnosisText = "";
        for (int i = 0; i < diagnosisList.size(); i++) {//设置诊断列表
            if (i == diagnosisList.size() - 1) {
                diagnosisText += diagnosisList.get(i).name;
            } else {
                diagnosisText += diagnosisList.get(i).name + ",";
            }
        }
        ordonnance_diacrisis_edt.setText(diagnosisText);
    }

    /**
     * 设置保存的标志
     */
    public void setSaveTextViewState(int flag) {
    }

    /**
     * Builds a new one-button dialog on every call, which touching outside does not close.
     */
    private void medicineFifterDialog(String medicineFifter) {
        medicineFifterDialog = new CommonDialog(this, medicineFifter, "", "我知道了") {
            @Override
            public void confirmBtn() {
                medicineFifterDialog.dismiss();
            }
        };
        medicineFifterDialog.setCanceledOnTouchOutside(false);
        medicineFifterDialog.show();
    }

    /**
     * 是否为快速点击
     */
    public boolean isFastClick() {
        // A click within 1000 ms of the last accepted one is rejected and does not move
        // lastClickTime, so clicks at 0, 600 and 1100 ms are accepted, rejected, accepted.
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime < 1 * 1000) {
            return true;
        }
        lastClickTime = nowTime;
        return false;
    }

    /**
     * 发送处方
     */
    private void toSend() {
        // Sending begins with a save; the confirm request follows from the save response, through
        // the signature dialog when no e-signature is on file.
        requestSave();  //先保存一下
    }

    /**
     * 把处方发送到后台
     */
    private void requestSendRecommendMedicine(ChatModel model) {

        // Confirms the saved prescription by recomId; force goes as the text true or false and is
        // true only after the signature dialog's continue path.
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getUserId());
        params.put("recomId", model.getRecommandId());
        params.put("force", "" + model.isForce());

        ((PostFormBuilder) OkHttpUtil.post().url(AppConfig.getTuijianUrl(AppConfig.recomConfirm))).params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {

                EHPJSONObject ehpjsonObject = new EHPJSONObject(response);
                boolean isOk = GeneralReqExceptionProcess.checkCode(mContext, ehpjsonObject.getJsonObj());
                if (!isOk) {
                    return;
                }

                // On success the chat message is built from patientDrugInfo, completed with the
                // send time, message id, review status and session data from the response, then
                // turned into session and content JSON.
                ChatModel chatModel = PackMsgUtil.packRecommandMedicineMsg(patientDrugInfo);
                RecommendMedicineResultBean recomMedResultBean = new RecommendMedicineResultBean();
                new Parser2RecomMedResultBean(recomMedResultBean).parseJson(ehpjsonObject);
                chatModel.setMsgTime(recomMedResultBean.getSendTime());
                chatModel.setMessageId(recomMedResultBean.getMessageId());
                chatModel.setRecommandStatus(recomMedResultBean.getCheckingStatus());//审核状态
                chatModel.setSessionId(recomMedResultBean.getSessionId());
                chatModel.setSessionBeginTime(recomMedResultBean.getBeginTime());
                chatModel.getChatSession().setConsultSourceType(recomMedResultBean.getConsultSourceType());//设置服务类型
                chatModel.setSessionJson(IMCreateJsonUtil.createSessionJson(chatModel));
                chatModel.setContent(IMCreateJsonUtil.createMedicineJson(chatModel));
                // The message is written to the chat database named for this doctor and patient
                // and to the JS-side store before the chat screen opens; the patient's draft in
                // MedicineDraftboxDb is deleted and sendGIO runs last.
                ChatModelDb chatModelDb = ChatModelDb.getInstance(getApplicationContext(), SPUtils.getIMDetailDbName(SPUtils.getUserId(), chatModel.getUserPatient().getPatientId()));
                chatModelDb.insert(chatModel);
                InsertMsg2JsDbUtil.insert(getApplicationContext(), chatModel);
                ChatUtil.launchChatDetail(RecommendActivity.this, chatModel.getUserPatient().getPatientId(), null); //跳转 到聊天界面

                MedicineDraftboxDb.getInstance(RecommendActivity.this, SPUtils.getUserId()).delete(chatModel.getUserPatient().getPatientId());

                sendGIO();
            }
        });
    }

    /**
     * confirmBtn only closes, leaving the prescription saved but not sent; cancelBtn sets force on
     * the chat model and goes on to the confirm request.
     */
    private void showSignExceptionDialog() {
        new CommonDialog(this, "电子签名异常，是否继续发送处方", "继续发送", "暂不发送") {
            @Override
            public void confirmBtn() {
                dismiss();
            }

            @Override
            public void cancelBtn() {
                dismiss();
                patientDrugInfo.getChatModel().setForce(true);
                sendToChatDetailActivity();
            }
        }.show();
    }

    /**
     * Posts to /recom/record/check with no parameters. forbidenRecom 3 goes straight to the stock
     * check and send; any other value opens the filing dialog with the server's remindInfo on
     * channel 4. A parse exception is printed and nothing else happens.
     */
    public void requestRecomCheck() {
        HashMap<String, String> params = new HashMap<>();

        OkHttpUtil.post().params(params).url(AppConfig.getTuijianUrl("/recom/record/check")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject ehpjsonObject = new EHPJSONObject(response);
                boolean isOk = GeneralReqExceptionProcess.checkCode(RecommendActivity.this, ehpjsonObject.getJsonObj());
                if (isOk) {
                    try {
                        String recordForbidden = ehpjsonObject.getJSONArray("data").getIndex(0).getString("forbidenRecom");
                        String tipText = ehpjsonObject.getJSONArray("data").getIndex(0).getString("remindInfo");
                        if ("3".equals(recordForbidden)) {
                            checkInventoryInfo();
                            return;
                        } else {//其余情况都走弹框
                            showSHospitalBackupsDialog(4, tipText, recordForbidden);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

}
