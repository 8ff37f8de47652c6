/*
 * Static navigation helpers: callers ask for a screen by method name, and the helper opens it.
 * Most methods build an explicit Intent for one target screen, add extras under string keys, and
 * start it. Results come back to the caller's onActivityResult under the request code used here.
 * Some methods hand off to the target's own static launch method, and one shows a toast instead of
 * navigating. The class keeps no state. Each extra key must match the key the target screen reads,
 * so renaming a key here or there breaks the handoff without any compile error.
 */
package com.bririzo.longseemed.ui.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bririzo.longseemed.ui.MainActivity;
import com.bririzo.longseemed.ui.assistant.AssistantMainActivity;
import com.bririzo.longseemed.ui.common.activity.ChatImageShowActivity;
import com.bririzo.longseemed.ui.common.activity.SelectImgsActivity;
import com.bririzo.longseemed.ui.im.activity.ChatPopSettingActivity;
import com.bririzo.longseemed.ui.im.activity.ChatRecordActivity;
import com.bririzo.longseemed.ui.im.activity.ChatSettingActivity;
import com.bririzo.longseemed.ui.im.activity.PatientInfoChatPhotoActivity;
import com.bririzo.longseemed.ui.im.activity.SetPersonalConsultingFeesActivity;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.model.UserPatient;
import com.bririzo.longseemed.ui.login.activity.LoginActivity;
import com.bririzo.longseemed.ui.medicine.activity.AllMedicineClassActivity;
import com.bririzo.longseemed.ui.medicine.activity.MedicineSearchActivity;
import com.bririzo.longseemed.ui.medicine.activity.RecommendDetailActivity;
import com.bririzo.longseemed.ui.medicine.activity.UsageActivity;
import com.bririzo.longseemed.ui.medicine.model.DrugBean;
import com.bririzo.longseemed.ui.medicine.model.RecommendInfo;
import com.bririzo.longseemed.ui.medicine.model.record.DrRecordVOBean;
import com.bririzo.longseemed.ui.patient.activity.BatchSelectPatientsActivity;
import com.bririzo.longseemed.ui.patient.activity.EditMedicalRecordActivity;
import com.bririzo.longseemed.ui.patient.activity.PatientDetailsActivity;
import com.bririzo.longseemed.ui.patient.activity.PatientsRecoverActivity;

import java.util.ArrayList;

/**
 * Holds only static methods and no fields, so calls never depend on order or on earlier calls.
 */
public class ToJumpHelp {

    /**
     * 打开个性化接诊费用设置页面
     */
    public static void toJumpSetPersonalConsultFeesActivity(Activity activity, ChatModel patientInfo, int requestCode) {
        // This compiles only because ChatModel is Parcelable or Serializable, which is what lets
        // it ride in an Intent extra.
        Intent intent = new Intent(activity, SetPersonalConsultingFeesActivity.class);
        intent.putExtra("patient_info", patientInfo);
        // The caller picks the request code and must match it in its own onActivityResult.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开批量选择患者页面
     */
    public static void toJumpBatchSelectPatientsActivity(Activity activity, ArrayList<String> idList, int requestCode) {
        Intent intent = new Intent(activity, BatchSelectPatientsActivity.class);
        // A null list leaves out the "select_info" extra, so the target finds the key missing
        // rather than getting an empty list.
        if (idList != null) {
            intent.putStringArrayListExtra("select_info", idList);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void toJumpChatImageShowActivity(Context oContext, ArrayList<String> picLists, int index) {
        Intent imageIntent = new Intent(oContext, ChatImageShowActivity.class);
        imageIntent.putExtra(ChatImageShowActivity.PICTURES_KEY, picLists);
        // The index is the position in picLists to show first; with three pictures, index 2 opens
        // on the last one.
        imageIntent.putExtra(ChatImageShowActivity.INDEX, index);
        oContext.startActivity(imageIntent);
    }

    public static void toJumpChatSettingDialogActivity(Activity oContext, ChatModel model, String type) {
        Intent intent = new Intent(oContext, ChatPopSettingActivity.class);
        intent.putExtra("chatSettingPatientInfo", model);
        intent.putExtra("chatFrom", type);
        // The request code is fixed at 103, so the calling activity must check for 103 in
        // onActivityResult to get this popup's result.
        oContext.startActivityForResult(intent, 103);
    }

    public static void toJumpChatPatientInfoActivity(Activity context, ChatModel model, Boolean isAssistant) {
        Intent intent = new Intent(context, PatientDetailsActivity.class);
        intent.putExtra("chat_params_model", model);
        intent.putExtra("isAssistant", isAssistant);
        context.startActivity(intent);
    }

    public static void toJumpChatPhotoActivity(Activity context, String id) {
        Intent intent = new Intent(context, PatientInfoChatPhotoActivity.class);
        intent.putExtra("patientId", id);
        context.startActivity(intent);
    }

    public static void toJumpChatRecordActivity(Activity context, ChatModel model) {
        Intent intent = new Intent(context, ChatRecordActivity.class);
        intent.putExtra("chat_params_model", model);
        context.startActivity(intent);
    }

    public static void toJumpChatSettingActivity(Activity context, ChatModel model) {
        Intent intent = new Intent();
        intent.putExtra("chat_params_model", model);
        intent.setClass(context, ChatSettingActivity.class);
        // 0x67 is 103 in decimal, the same request code the chat popup settings screen uses, so a
        // caller that opens both sees one code for two screens.
        context.startActivityForResult(intent, 0x67);
    }

    /**
     * Shared builder behind the three public overloads, which fill the arguments they lack with
     * null and pass a fixed or caller-given flag. The extra keys come from constants on
     * RecommendDetailActivity, so the keys always match what that screen reads.
     */
    private static void toJumpRecommendDetailActivity(Context context, String recommendId, String patientId, ChatModel rebuyMsg, UserPatient userPatient, String flag) {
        Intent intent = new Intent(context, RecommendDetailActivity.class);
        intent.putExtra(RecommendDetailActivity.RECOMMEND_ID, recommendId);
        intent.putExtra(RecommendDetailActivity.PATIEND_ID, patientId);
        intent.putExtra(RecommendDetailActivity.REBUY_MSG, rebuyMsg);
        intent.putExtra(RecommendDetailActivity.USER_PATIENT, userPatient);
        intent.putExtra(RecommendDetailActivity.FLAG, flag);
        context.startActivity(intent);
    }

    /**
     * 打开方案详情
     */
    public static void toJumpRecommendDetailActivity(Context context, String recommendId, String patientId) {
        // Only the ids are known here, so rebuy message and UserPatient go as null, with flag "3".
        toJumpRecommendDetailActivity(context, recommendId, patientId, null, null, "3");
    }

    /**
     * 打开方案详情
     */
    public static void toJumpRecommendDetailActivity(Context context, String recommendId, UserPatient userPatient, String flag) {
        // The patient id is read from userPatient before delegating, so a null userPatient throws
        // a NullPointerException.
        toJumpRecommendDetailActivity(context, recommendId, userPatient.getPatientId(), null, userPatient, flag);
    }

    /**
     * 打开方案详情
     */
    public static void toJumpRecommendDetailActivity(Context context, ChatModel rebuyMsg) {
        // Both the recommend id and the patient id come from nested objects of rebuyMsg, and the
        // message itself also goes as an extra with flag "1". A null rebuy notice or user patient
        // throws a NullPointerException.
        toJumpRecommendDetailActivity(context, rebuyMsg.getReBuyNotic().getRecommandId(), rebuyMsg.getUserPatient().getPatientId(), rebuyMsg, null, "1");
    }

    public static void toJumpSelctImgsActivity(Activity activity, int maxSelectNum, int selectMode, boolean showCamera, boolean enablePreview, boolean enableCrop, boolean showFolders) {
        Intent intent = new Intent(activity, SelectImgsActivity.class);
        intent.putExtra("MaxSelectNum", maxSelectNum);
        intent.putExtra("SelectMode", selectMode);
        intent.putExtra("ShowCamera", showCamera);
        intent.putExtra("EnablePreview", enablePreview);
        intent.putExtra("EnableCrop", enableCrop);
        intent.putExtra("showFolders", showFolders);
        // Request code 66 is fixed and shared with the Fragment overload, so the caller matches 66
        // to read the chosen images.
        activity.startActivityForResult(intent, 66);
    }

    public static void toJumpSelctImgsActivity(Fragment fragment, int maxSelectNum, int selectMode, boolean showCamera, boolean enablePreview, boolean enableCrop, boolean showFolders) {
        // The fragment's host activity supplies the Context, so the fragment must be attached when
        // this runs.
        Intent intent = new Intent(fragment.getActivity(), SelectImgsActivity.class);
        intent.putExtra("MaxSelectNum", maxSelectNum);
        intent.putExtra("SelectMode", selectMode);
        intent.putExtra("ShowCamera", showCamera);
        intent.putExtra("EnablePreview", enablePreview);
        intent.putExtra("EnableCrop", enableCrop);
        intent.putExtra("showFolders", showFolders);
        // Starting from the fragment delivers the result to the fragment's own onActivityResult
        // rather than only to its activity.
        fragment.startActivityForResult(intent, 66);
    }

    public static void toJumpAllMedicineClassActivity(Activity context, int interFlag) {
        Intent intent = new Intent(context, AllMedicineClassActivity.class);
        intent.putExtra(AllMedicineClassActivity.INTER_FLAG, interFlag);
        context.startActivity(intent);
    }

    public static void toJumpAllMedicineClassActivity(Activity context, int interFlag, String classNames) {
        Intent intent = new Intent(context, AllMedicineClassActivity.class);
        intent.putExtra(AllMedicineClassActivity.INTER_FLAG, interFlag);
        context.startActivity(intent);
    }

    public static void toJumpPriceCalculatorActivity(Activity context, String patientId) {

    }

    public static void toJumpUsageActivitiy(Activity activity, DrugBean drugBean, int pageFrom){
        // UsageActivity.launch builds its own Intent, so the extra keys for this screen are
        // defined there, not here.
        UsageActivity.launch(activity,drugBean, pageFrom);
    }

    public static void toJumpMedicineSearchActivity(Context context, int key){
        MedicineSearchActivity.launch(context, key);
    }

    public static void toJumpSignContentAcitivity(Context mContext, int[] sceneTypes, String orderNo, int sourceType, int requestCode) {

    }

    public static void toJumpCaseRecipeDetailActivity(Context context, DrRecordVOBean recordBean, RecommendInfo recommendInfo, int doctorId, UserPatient userPatient, String recommandId) {

    }

    public static void toJumpRecommendedMedicationActivity(Context context, ChatModel patientInfo) {

    }

    /**
     * The caller picks pageFlag; the other two overloads fix it at 4 for an existing record and 3
     * for a bare open.
     */
    public static void toJumpEditMedicalRecordActivity(Context context, String patientId, int pageFlag) {
        Intent intent = new Intent(context, EditMedicalRecordActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("pageFlag", pageFlag);
        context.startActivity(intent);
    }

    public static void toJumpEditMedicalRecordActivity(Context context, DrRecordVOBean drRecordVO, String patientId, boolean haveDrug) {
        Intent intent = new Intent(context, EditMedicalRecordActivity.class);
        intent.putExtra("DrRecordVOBean", drRecordVO);
        intent.putExtra("patientId", patientId);
        // 4 marks the path that passes an existing DrRecordVOBean together with the haveDrug flag.
        intent.putExtra("pageFlag", 4);
        intent.putExtra("haveDrug", haveDrug);
        context.startActivity(intent);
    }

    public static void toJumpEditMedicalRecordActivity(Context context) {
        Intent intent = new Intent(context, EditMedicalRecordActivity.class);
        // With only pageFlag 3 set, the target gets null if it reads "patientId" as a string
        // extra.
        intent.putExtra("pageFlag", 3);
        context.startActivity(intent);
    }

    public static void toJumpElectronicSignatureActivity(Activity context, int requestCode) {

    }

    public static void toJumpIndividuationCostActivity(Activity context, ChatModel model, int costType, int buyMemberPackageFrom, String from) {

    }

    public static void toJumpExplainActivity(Context mContext, String orderNo, String scene, ChatModel model, DrRecordVOBean recordVO) {

    }

    public static void toJumpShowPDFActivity(Context context, String pdfUrl) {

    }

    public static void toJumpHomeFragment(Context context, String tag) {
        Intent intent = new Intent(context, MainActivity.class);
        // The tab tag tells MainActivity which tab to show; the value must match a tag that
        // MainActivity recognizes.
        intent.putExtra("tabTag", tag);
        context.startActivity(intent);
    }

    public static void toJumpLoginAndRegisterAcitivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void toJumPatientsRecoverActivity(Context context) {
        Intent intent = new Intent(context, PatientsRecoverActivity.class);
        context.startActivity(intent);
    }

    public static void toJumRatePayMentVerifyIdCardActivity(Context context) {

    }

    public static void toJumRatePaymentAuthActivity(Context context) {

    }

    public static void toJumRatePaymentAuthResultActivity(Context context, boolean isSuccess) {

    }

    public static void toJumXLPointsActivityV2(Context context, String report, String tractId) {

    }

    public static void toJumpRecordsSurveyActivity(Context context) {

    }

    /**
     * 功能暂未开放，仅提示
     */
    public static void toJumXDServiceChatActivity(Context context) {
        // No screen opens; the caller just gets a short toast saying the feature is not available
        // yet.
        Toast.makeText(context,
                "亲，云杉堂暂未开放此功能，敬请期待",
                Toast.LENGTH_SHORT).show();
    }

    public static void toJumpMedicationRemindActivity(Activity activity, String patientId) {

    }

    public static void toJumpAssistantMain(Context context) {
        Intent intent = new Intent(context, AssistantMainActivity.class);
        context.startActivity(intent);
    }

    public static void toJumpEditPhoneNumberActivity(Activity context, int idType, int idvalue) {

    }
}
