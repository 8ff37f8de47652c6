/*
 * Static helpers behind a doctor-side chat screen: they post requests with OkHttpUtil, check each
 * reply with GeneralReqExceptionProcess.checkCode, parse it into record or prescription models and
 * then open the next screen through ToJumpHelp, ChatDetailActivity or RecommendActivity. Several
 * requests chain: a medical-record lookup may go on to requestRecommendInfo or
 * requestRecommendAgain, and each step shows and dismisses one shared static loading dialog. State
 * for later screens lives in the RecomMedicineHelper singleton, which gets a PatientDrugInfo and
 * the flag "1" before the prescription screen opens. Pure helpers round this out: a double-tap
 * guard, read-state and gender text, doctor-advice text, and the mapping from a message's sender
 * and type to one of the view-type constants.
 */
package com.bririzo.longseemed.ui.im.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.CollectionUtil;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.common.util.ToJumpHelp;
import com.bririzo.longseemed.ui.im.activity.ChatDetailActivity;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.model.ChatModelCustomAdvisory;
import com.bririzo.longseemed.ui.im.model.Param;
import com.bririzo.longseemed.ui.im.model.ReBuyNotic;
import com.bririzo.longseemed.ui.im.model.SessionInfo;
import com.bririzo.longseemed.ui.im.model.UserPatient;
import com.bririzo.longseemed.ui.im.parse.Parse2RecentSessionId;
import com.bririzo.longseemed.ui.medicine.activity.RecommendActivity;
import com.bririzo.longseemed.ui.medicine.model.PatientDrugInfo;
import com.bririzo.longseemed.ui.medicine.model.RecommendInfo;
import com.bririzo.longseemed.ui.medicine.model.record.DrCaseVOBean;
import com.bririzo.longseemed.ui.medicine.model.record.DrRecordVOBean;
import com.bririzo.longseemed.ui.medicine.parse.Parse2MedicalRecordModel;
import com.bririzo.longseemed.ui.medicine.parse.Parse2PatientDrugInfoModel;
import com.bririzo.longseemed.ui.medicine.parse.Parser2RecommendInfo;
import com.bririzo.longseemed.ui.medicine.utils.RecomMedicineHelper;
import com.bririzo.longseemed.view.CommonDialog;
import com.bririzo.longseemed.view.SystemVDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 消息工具类
 */
public class ChatUtil {

    /**
     * Loading dialog shared by every request here. netDialogShow creates it on demand and
     * netDialogDismiss always sets it back to null, so chained requests never stack two dialogs.
     */
    static Dialog netDialog;
    /**
     * lastTime and currentTime are static, so isTwoOnclick measures the gap between any two calls
     * in the app, not per button.
     */
    private static long lastTime; //最后的点击时间
    private static long currentTime; //当前的点击时间

    //消息类型
    public static final int UI_DOCTOR_TEXT = 0; //医生发送普通消息
    /**
     * View-type values returned by getChatViewType. They run without gaps from 0 to 27, and
     * UI_TYPE_COUNT below is kept equal to the number of values.
     */
    public static final int UI_DOCTOR_PHOTO = 1; //医生发送图片
    public static final int UI_DOCTOR_VOICE = 2; //医生发送语音
    public static final int UI_DOCTOR_MEDICINE_RECOMMAND = 3; //医生发送处方推荐
    public static final int UI_DOCTOR_PUBLICITY_EDUCATION = 4;//医生科普教育
    public static final int UI_DOCTOR_TEXT_ASSISTANT = 5;//医生自定义服务助手消息
    public static final int UI_PATIENT_TEXT = 6;//患者普通消息
    public static final int UI_PATIENT_PHOTO = 7;//患者图片消息
    public static final int UI_PATIENT_VOICE = 8;//患者语音消息
    public static final int UI_PATIENT_MOVIE = 9;//患者短视频消息
    public static final int UI_PATIENT_BUY_MEDICINE = 10;//患者消息(备注：已取消xxx药品,退款金额XX.XX元)
    public static final int UI_SYSTEM = 11;//系统消息
    public static final int UI_DOCTOR_VISIT = 12;//医生消息（备注（跟医生通话时长：00:00:00））
    public static final int UI_PAIENT_VISIT = 13;//患者消息（备注（跟患者通话时长：00:00:00））
    public static final int UI_DOCTOR_INDIVIDUATION_COST = 14;//医生个性化费用
    public static final int UI_SYSTEM_PAID = 15;//系统消息（订单已支付）
    public static final int UI_PAIENT_SCALE_SELF_TEST = 16;//自测小结果
    public static final int UI_PAIENT_SCALE_QUESITIONARY = 17;//问卷小结果
    public static final int UI_DOCTOR_CHECK_HEALTH = 18; //医生消息（查看健康档案）
    public static final int UI_SYSTEM_MEDICIEN_TIME_LIMIT= 19;//系统消息续方提醒
    public static final int UI_SYSTEM_MEDICIEN_RECORD= 20;//系统消息续方提醒
    public static final int UI_SYSTEM_MEDICIEN_RECORD_LAST= 21;//系统消息续方提醒
    public static final int UI_SYSTEM_MEDICIEN_RECORD_REMIND= 22;//系统消息续方提醒
    public static final int UI_DEFAULT= 23;//默认类型
    public static final int UI_DOCTOR_MEDICAL_RECORD = 24;//医生续方
    public static final int UI_PAIENT_SCALE_NEW = 25;//新量表结果

    /**
     * 26 and 27 close the range, so UI_TYPE_COUNT of 28 still counts every value from 0.
     */
    public static final int UI_PSYSTEM_CHECK_REPORT = 26;// 系统消息({正在请求查看您的检查报告})
    public static final int UI_PATIENT_CONSULTATION_ROOM_ON_LINE = 27;//接诊室上线

    //类型数量
    public static final int UI_TYPE_COUNT = 28;

    /**
     * Replaced by each medicineFifterDialog call; its confirm button dismisses whichever instance
     * this field holds at that moment.
     */
    private static CommonDialog medicineFifterDialog; //诊疗服务规范提示对话框

    /**
     * Opens a chat with a patient group label; passes no video marker ("") and no re-buy notice
     * (null).
     */
    public static void launchChatDetail(BaseActivity act, String pid, String group, LaunchChatDetailListener launchChatDetailListener) {
        launchChatDetail(act, pid, group, launchChatDetailListener, "", null);
    }

    /**
     * Plain chat launch: no group, no video marker, no re-buy notice.
     */
    public static void launchChatDetail(BaseActivity act, String pid, LaunchChatDetailListener launchChatDetailListener) {
        launchChatDetail(act, pid, "", launchChatDetailListener, "", null);
    }

    /**
     * The video marker only matters when it equals "come_from_video"; see the private overload.
     */
    public static void launchChatDetail(BaseActivity act, String pid, LaunchChatDetailListener launchChatDetailListener, String comeFromVideo) {
        launchChatDetail(act, pid, "", launchChatDetailListener, comeFromVideo, null);
    }

    /**
     * Passing a non-null ReBuyNotic also turns on showExpire in the ChatModel that is built.
     */
    public static void launchChatDetail(BaseActivity act, String pid, ReBuyNotic reBuyNotic, LaunchChatDetailListener launchChatDetailListener) {
        launchChatDetail(act, pid, "", launchChatDetailListener, "", reBuyNotic);
    }

    /**
     * Callback for a chat launch: onFinish fires on success and on failure, and on a network
     * failure onError fires right after onFinish.
     */
    public interface LaunchChatDetailListener {
        void onFinish();

        void onError();
    }

    /**
     * Fetches the patient's newest session (status 1, orderBy 1, page 1, size 1) so the chat
     * screen opens with that session's id, times, pay mode and life cycle already set.
     */
    private static void launchChatDetail(final BaseActivity act, final String pid, final String group, final LaunchChatDetailListener launchChatDetailListener, final String comeFromVideo, final ReBuyNotic reBuyNotic) {
        Map<String, String> params = new HashMap<>();
        params.put("patientId", pid);
        params.put("status", "1");
        params.put("orderBy", "1");
        params.put("pageNo", "1");
        params.put("pageSize", "1");
        OkHttpUtil.post().url(AppConfig.getChatUrl(AppConfig.chatRecordList)).params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // onFinish is called before the reply is checked, so the caller can stop its own
                // loading state even when checkCode rejects the reply and no screen opens.
                if (launchChatDetailListener != null) {
                    launchChatDetailListener.onFinish();
                }
                EHPJSONObject responseData = new EHPJSONObject(response);
                if (GeneralReqExceptionProcess.checkCode(act, responseData.getJsonObj())) {
                    // When no session is parsed, sessionInfo is null and the session fields keep
                    // ChatModel's defaults; the screen still opens.
                    SessionInfo sessionInfo = Parse2RecentSessionId.parse2SessionModel(responseData); //解析接诊相关信息
                    ChatModel chatModel = new ChatModel();
                    chatModel.getUserPatient().setPatientId(pid);
                    chatModel.getUserDoctor().setDoctorSelfId(SPUtils.getUserId());
                    if(null != sessionInfo){
                        chatModel.setSessionId(sessionInfo.getSessionId());
                        chatModel.setSessionBeginTime(sessionInfo.getBeginTime());
                        chatModel.setPayMode(sessionInfo.getPayType());
                        chatModel.setSessionLifeCycle(sessionInfo.getSessionLifeCycle());
                        chatModel.setSessionEndTime(sessionInfo.getEndTime());
                    }
                    // showExpire set here is what later reaches the server as the showExpire
                    // parameter, because the record helpers pass chatModel.isShowExpire() to
                    // requestRecommendInfo.
                    if(null != reBuyNotic){
                        chatModel.setReBuyNotic(reBuyNotic);
                        chatModel.setShowExpire(true);
                    }
                    // A blank group leaves the patient's group untouched, so the three overloads
                    // that pass "" never set it.
                    if (!StringUtils.isBlank(group)) {
                        chatModel.getUserPatient().setMyGroup(group);
                    }
                    Intent intent = new Intent(act, ChatDetailActivity.class);
                    intent.putExtra("chat_params_model", chatModel);
                    // Any value other than exactly "come_from_video", including the "" from the
                    // other overloads, adds no extra.
                    if ("come_from_video".equals(comeFromVideo)) {
                        intent.putExtra("come_from_video", "come_from_video");
                    }
                    act.startActivity(intent);
                }

            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // Network failure: the listener gets both calls in this order and nothing is
                // opened.
                if (launchChatDetailListener != null) {
                    launchChatDetailListener.onFinish();
                    launchChatDetailListener.onError();
                }
            }
        });
    }

    //添加自定义推荐到常用服务
    public static void customeAdd(final BaseActivity act, final ChatModelCustomAdvisory chatModelAdvisory) {
        // Adds a doctor-defined service to the doctor's saved list. The empty id together with the
        // current user as doctorId are the request fields; on a passing reply the activity shows a
        // short toast.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", "");
        params.put("productName", chatModelAdvisory.getCustomAdvisoryName());
        params.put("price", chatModelAdvisory.getCustomPrice());
        params.put("synopsis", chatModelAdvisory.getCustomProductDesc());
        params.put("doctorId", SPUtils.getUserId());

        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.customAdd)).params(params).
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String response, int i) {
                EHPJSONObject jsonBank = new EHPJSONObject(response);
                if (GeneralReqExceptionProcess.checkCode(act, jsonBank.getJsonObj())) {
                    act.shortToast("已添加至\"我的常用服务\"中");
                }
            }
        });
    }


    /**
     * 发送提醒
     *
     * @param context
     * @param url
     * @param params
     */
    public static void requestMedicineRecord(final Context context, String url, List<Param> params) {
        // Flattens the Param list into a map; a name that appears twice keeps only its last value.
        final Map<String, String> params2 = new HashMap<String, String>();
        for (Param param : params) {
            params2.put(param.name, param.value);
            if(param.name.equals("patientId")){
                final String patientId = param.value;
            }
        }
        OkHttpUtil.post()
                .url(url)
                .params(params2)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int i) {
                        // Only a reply that passes checkCode shows the "reminder sent" toast.
                        EHPJSONObject jsonObject = new EHPJSONObject(response);
                        if (GeneralReqExceptionProcess.checkCode(context, jsonObject.getJsonObj())) {
                            ToastUtil.showCenterToast(context, "已发送提醒", 0);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });
    }

    /**
     * 请求病历
     *
     * @param context
     * @param url
     * @param params
     * @param chatModel
     */
    public static void requestMedicalRecord(final Context context, String url, List<Param> params, final ChatModel chatModel) {

        // Same Param flattening as requestMedicineRecord; a repeated name keeps its last value.
        final Map<String, String> params2 = new HashMap<String, String>();
        for (Param param : params) {
            params2.put(param.name, param.value);
        }
        OkHttpUtil.post()
                .url(url)
                .params(params2)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int i) {
                        EHPJSONObject jsonObject = new EHPJSONObject(response);
                        if (GeneralReqExceptionProcess.checkCode(context, jsonObject.getJsonObj())) {
                            DrRecordVOBean drRecordVOBean = new DrRecordVOBean();
                            Parse2MedicalRecordModel parse2MedicalRecordModel = new Parse2MedicalRecordModel(drRecordVOBean);
                            parse2MedicalRecordModel.parseJson(jsonObject);
                            // Only case type "7" goes on. Its recommend id is fetched with the
                            // flag "NewRecommendPersciption", which makes requestRecommendInfo
                            // open the recipe detail screen in mode 1; any other case type ends
                            // here.
                            if (drRecordVOBean.getCaseType().equals("7")) {
                                DrCaseVOBean drCaseVOBean = (DrCaseVOBean) drRecordVOBean.getMdicalRecordVO();
                                String recommendId = drCaseVOBean.getPrescriptionVO().getRecommendId();
                                requestRecommendInfo(context, recommendId, chatModel.getUserPatient(), chatModel.isShowExpire(), drRecordVOBean, "NewRecommendPersciption");
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }
                });
    }

    /**
     * recommendNew:续方，然后重新购买,recommendOld:旧的 续方，recommendBottom:会话底部续方
     *
     * @param context
     * @param patientId
     * @param flag
     * @param chatModel
     */
    public static void requestMedicalRecord(final Context context, final String patientId, final String flag, final ChatModel chatModel) {
        // The dialog is shown before posting, and both callbacks dismiss it first. Flag values
        // follow the javadoc above, plus "recommendActivity".
        netDialogShow(context);
        final Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", SPUtils.getUserId());
        params.put("patientId", patientId);

        OkHttpUtil.post()
                .url(AppConfig.getRecordUrl("/record/latelyMedicalRecord"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        netDialogDismiss();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        netDialogDismiss();
                        EHPJSONObject jsonObject = new EHPJSONObject(response);
                        if (GeneralReqExceptionProcess.checkCode(context, jsonObject.getJsonObj())) {
                            DrRecordVOBean drRecordVOBean = new DrRecordVOBean();
                            Parse2MedicalRecordModel parse2MedicalRecordModel = new Parse2MedicalRecordModel(drRecordVOBean);
                            parse2MedicalRecordModel.parseJson(jsonObject);
                            PatientDrugInfo patientDrugInfo = null;
                            // "recommendOld" and "recommendActivity" reuse the PatientDrugInfo
                            // already held by RecomMedicineHelper; every other flag starts from a
                            // new one. In both cases the chat model is attached and the result
                            // stored back before any routing.
                            if ("recommendOld".equals(flag) || "recommendActivity".equals(flag)) {
                                patientDrugInfo = RecomMedicineHelper.getInstance().getPatientDrugInfo();
                            } else {
                                patientDrugInfo = new PatientDrugInfo();
                            }
                            patientDrugInfo.setChatModel(chatModel);
                            RecomMedicineHelper.getInstance().setPatientDrugInfo(patientDrugInfo);
                            RecomMedicineHelper.getInstance().setFlag("1");
                            // True only for the pair flag "recommendBottom" and case type "7";
                            // that pair skips the explanation screen.
                            boolean onlyBottomRecom = "recommendBottom".equals(flag) && "7".equals(drRecordVOBean.getCaseType());

                            // While SPUtils.isExplain() is false, every other case goes to the
                            // explanation screen with the flag, case type and record, and none of
                            // the routing below runs.
                            if (!SPUtils.isExplain() && !onlyBottomRecom) { //SharedPreferences控制
                                ToJumpHelp.toJumpExplainActivity(context, flag, drRecordVOBean.getCaseType(), chatModel, drRecordVOBean);
                                return;
                            }
                            // "recommendActivity" and "recommendOld" act only on case type "-1"
                            // (new record editing, mode 2); any other case type stops after the
                            // helper has been updated.
                            if ("recommendActivity".equals(flag)) {
                                if ("-1".equals(drRecordVOBean.getCaseType())) {   //新开诊
                                    ToJumpHelp.toJumpEditMedicalRecordActivity(context, patientId, 2);
                                }
                            } else if ("recommendOld".equals(flag)) {   //旧的 续方  先判断之前有没有编辑处方
                                if ("-1".equals(drRecordVOBean.getCaseType())) {   //新开诊
                                    ToJumpHelp.toJumpEditMedicalRecordActivity(context, patientId, 2);
                                }
                            } else if ("-1".equals(drRecordVOBean.getCaseType())) {   //新开诊
                                ToJumpHelp.toJumpEditMedicalRecordActivity(context, patientId, 2);
                            } else if ("7".equals(drRecordVOBean.getCaseType())) {
                                DrCaseVOBean drCaseVOBean = (DrCaseVOBean) drRecordVOBean.getMdicalRecordVO();
                                // The dialog was dismissed and nulled at the start of onResponse,
                                // so requestRecommendAgain shows a fresh one.
                                requestRecommendAgain(context, chatModel, drRecordVOBean, drCaseVOBean.getPrescriptionVO().getRecommendId(), flag, true);
                            }

                        }
                    }
                });
    }


    /**
     * Builds the patient's basic info for the current doctor through BasicInfoUtil and wraps it in
     * a new PatientDrugInfo; unlike the request helpers, it does not store anything in
     * RecomMedicineHelper.
     */
    public static PatientDrugInfo getPatientInfo(final String pid) {
        ChatModel chatModel = new ChatModel();
        chatModel = BasicInfoUtil.getAllBasicInfo(chatModel, pid, SPUtils.getUserId());
        PatientDrugInfo patientDrugInfo = new PatientDrugInfo();
        patientDrugInfo.setChatModel(chatModel);
        return patientDrugInfo;
    }

    /**
     * 续方再次进入
     */
    public static void requestRecommendInfo(final Context context, final String recommendId, final UserPatient userPatient, final boolean showExpire, final DrRecordVOBean drRecordVOBean, final String flag) {
        // showExpire is sent as the text "true" or "false".
        netDialogShow(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("recommendId", recommendId);
        params.put("patientId", userPatient.getPatientId());
        params.put("doctorId", SPUtils.getUserId());
        params.put("showExpire", String.valueOf(showExpire));
        OkHttpUtil.post().url(AppConfig.getTuijianUrl(AppConfig.prescriptionDetail)).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                netDialogDismiss();
            }

            @Override
            public void onResponse(String response, int i) {
                netDialogDismiss();
                EHPJSONObject jsonObject = new EHPJSONObject(response);
                if (GeneralReqExceptionProcess.checkCode(context, jsonObject.getJsonObj())) {
                    RecommendInfo info2 = new RecommendInfo();
                    Parser2RecommendInfo parser2RecommendInfo = new Parser2RecommendInfo(info2);
                    parser2RecommendInfo.parseJson(jsonObject);
                    // The flag picks the target: "NewRecommendShow" opens recipe detail in mode 2,
                    // "NewRecommendPersciption" in mode 1, and any other flag attaches the record
                    // to the helper's current PatientDrugInfo and opens RecommendActivity. That
                    // last path relies on a caller having already stored a PatientDrugInfo in the
                    // helper; the parsed info2 is not passed along there.
                    if ("NewRecommendShow".equals(flag)) {
                        ToJumpHelp.toJumpCaseRecipeDetailActivity(context, drRecordVOBean, info2, 2, userPatient, "1");
                    } else if ("NewRecommendPersciption".equals(flag)) {
                        ToJumpHelp.toJumpCaseRecipeDetailActivity(context, drRecordVOBean, info2, 1, userPatient, "1");
                    } else {
                        PatientDrugInfo patientDrugInfo = RecomMedicineHelper.getInstance().getPatientDrugInfo();
                        patientDrugInfo.setDrRecordVOBean(drRecordVOBean);
                        RecommendActivity.launch(context);
                    }
                }
            }
        });
    }

    /**
     * 最新消息始发患者
     */
    public static void requestMedicalRecordByRecordId(final Context context, final ChatModel chatModel, String caseId, final String recommendId, final boolean isIncludePrescription, final String flag, final boolean enterDetailEdit) {
        // The case id goes out under the key "recoreId", together with the current doctor id.
        netDialogShow(context);
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getUserId());
        params.put("recoreId", caseId);
        OkHttpUtil.post().url(AppConfig.getRecordUrl("/record/medicalRecord")).
                params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                netDialogDismiss();
            }

            @Override
            public void onResponse(String response, int i) {
                netDialogDismiss();
                EHPJSONObject jsonModel = new EHPJSONObject(response);
                if (GeneralReqExceptionProcess.checkCode(context, jsonModel.getJsonObj())) {
                    DrRecordVOBean drRecordVOBean = new DrRecordVOBean();
                    Parse2MedicalRecordModel parse2MedicalRecordModel = new Parse2MedicalRecordModel(drRecordVOBean);
                    parse2MedicalRecordModel.parseJson(jsonModel);
                    // A new PatientDrugInfo carrying this chat model replaces the helper's one,
                    // and the flag is set to "1", before the branch on the flag below.
                    PatientDrugInfo patientDrugInfo = new PatientDrugInfo();
                    patientDrugInfo.setChatModel(chatModel);
                    RecomMedicineHelper.getInstance().setPatientDrugInfo(patientDrugInfo);
                    RecomMedicineHelper.getInstance().setFlag("1");
                    if ("NewRecommendPersciption".equals(flag)) {
                        // With no prescription included, nothing further happens; the dialog was
                        // already dismissed, so the second dismiss finds netDialog null and does
                        // nothing.
                        if(isIncludePrescription){
                            requestRecommendInfo(context, recommendId, chatModel.getUserPatient(), chatModel.isShowExpire(), drRecordVOBean, flag);
                        }else{
                            netDialogDismiss();
                        }

                    } else if ("NewRecommendShow".equals(flag)) {
                        requestRecommendInfo(context, recommendId, chatModel.getUserPatient(), chatModel.isShowExpire(), drRecordVOBean, flag);
                    } else if ("recommendNew".equals(flag)) {
                        requestRecommendAgain(context, chatModel, drRecordVOBean, recommendId, flag, enterDetailEdit);
                    }
                } else {
                    netDialogDismiss();
                }
            }
        });
    }


    /**
     * @param uiContext     ui上下文，
     * @param bean          显示使用的数据模型
     * @param drRecordVOBean
     * @param recommendId
     * @param flag
     */
    public static void requestRecommendAgain(final Context uiContext, final ChatModel bean, final DrRecordVOBean drRecordVOBean, String recommendId, final String flag, final boolean enterDetailEdit) {
        // Posts the recommend id with the patient from the chat model and the current doctor to
        // the same medical-record path that requestMedicalRecordByRecordId uses.
        netDialogShow(uiContext); //显示正在加载SystemV对话框
        Map<String, String> params = new HashMap<>();
        params.put("recommendId", recommendId);
        params.put("patientId", bean.getUserPatient().getPatientId());
        params.put("doctorId", SPUtils.getUserId());
        OkHttpUtil.post().url(AppConfig.getRecordUrl("/record/medicalRecord")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                netDialogDismiss();
            }

            @Override
            public void onResponse(String response, int i) {
                netDialogDismiss();
                EHPJSONObject jsonObject = new EHPJSONObject(response);
                // Code "30320" is checked before checkCode, so that reply shows the service-rule
                // dialog with the server's msg instead of the general error handling.
                if ("30320".equals(jsonObject.getString("code").trim())) {
                    medicineFifterDialog(uiContext, jsonObject.getString("msg").trim());
                } else {
                    // With enterDetailEdit false, a reply other than "30320" leads to nothing
                    // further.
                    if (enterDetailEdit) {
                        // The drug info is parsed from the reply before checkCode runs, but it is
                        // only used when the check passes.
                        PatientDrugInfo patientInfo = Parse2PatientDrugInfoModel.parse(jsonObject, bean);
                        if (GeneralReqExceptionProcess.checkCode(uiContext, jsonObject.getJsonObj())) {
                            // Quantities come from the medicine-recommendation message held in
                            // this chat model, read through IMCreateJsonUtil.
                            patientInfo.obtQuantity(IMCreateJsonUtil.recommandMedicineMsg2Drugs(bean));
                            patientInfo.setCheckInventoryInfo(true);
                            // The drug info is marked as not a patient purchase before it is
                            // handed to the prescription screen.
                            patientInfo.setPatientBuy(false);
                            if (!CollectionUtil.isBlank(patientInfo.getDiagnoseBeanList())) {
                                patientInfo.setCheckInventoryInfo(true);
                            }
                            patientInfo.setChatModel(bean);
                            patientInfo.setDrRecordVOBean(drRecordVOBean);
                            RecomMedicineHelper.getInstance().setFlag("1");
                            // Stores the filled PatientDrugInfo and flag "1" in the singleton
                            // helper, where the prescription screen opened here reads them.
                            RecomMedicineHelper.getInstance().setPatientDrugInfo(patientInfo);
                            // Must run after the helper is filled above, since the screen reads
                            // from it.
                            RecommendActivity.launch(uiContext);
                        }
                    }
                }
            }
        });
    }

    /**
     * 诊疗服务规范提示
     */
    private static void medicineFifterDialog(Context context, String message) {
        // A one-button rule dialog; the empty second argument and the "我知道了" button text go to
        // CommonDialog, and confirmBtn closes it.
        medicineFifterDialog = new CommonDialog(context, message, "", "我知道了") {
            @Override
            public void confirmBtn() {
                medicineFifterDialog.dismiss();
            }
        };
        // Taps outside the dialog do not close it.
        medicineFifterDialog.setCanceledOnTouchOutside(false);
        medicineFifterDialog.show();
    }

    //网络请求的等待
    private static void netDialogInit(Context act) {
        // Builds the loading dialog on the given context and adds a back-key listener.
        netDialog = new SystemVDialog(act);
        netDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses the dialog but leaves netDialog set, so a later netDialogShow
                // shows the same instance again. Returning false lets the key event continue to
                // the dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    netDialog.dismiss();
                }
                return false;
            }
        });
    }

    private static void netDialogShow(Context act) {
        // Only a live Activity can host the dialog; any other Context, or a finishing Activity,
        // shows nothing, and the later dismiss is then a no-op.
        if (!(act instanceof Activity) || ((Activity) act).isFinishing()) {
            return;
        }
        // Created once per show cycle; an existing hidden dialog is simply shown again.
        if (netDialog == null) {
            netDialogInit(act);
            netDialog.show();
        } else if (!netDialog.isShowing()) {
            netDialog.show();
        }
    }

    private static void netDialogDismiss() {
        if (netDialog != null && netDialog.isShowing()) {
            netDialog.dismiss();
        }
        // Cleared even when not showing, so the next show builds a new dialog on the context
        // passed at that time rather than reusing one tied to an earlier Activity.
        netDialog = null;
    }


    /**
     * Returns true when the previous call was at most 500 ms earlier. lastTime is updated on every
     * call, so a burst of fast taps keeps returning true. Example: calls at 1000, 1400 and 2000 ms
     * give gaps of 400 (true) and 600 (false); the very first call compares with 0 and returns
     * false.
     */
    public static boolean isTwoOnclick() {
        currentTime = System.currentTimeMillis();
        long l = currentTime - lastTime;
        lastTime = currentTime;
        if (l <= 500) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the string "1" counts as read; null, "0" or anything else is unread.
     */
    private static boolean isReaded(String isRead) {
        return "1".equals(isRead);
    }

    public static String getReadStatusContent(String isRead) {
        return isReaded(isRead) ? "已读" : "未读";
    }

    /**
     * Returns a color resource id, not a resolved color value.
     */
    public static int getReadStatusColor(String isRead) {
        return isReaded(isRead) ? R.color.c_grey_444444 : R.color.c_a5a5a5;
    }

    /**
     * An empty or null time shows the tip. Otherwise time is read as epoch milliseconds, and the
     * tip is hidden only when the message is 0 up to 86,400,000 ms (one day) old. Example: a
     * message from 3 hours ago gives 10,800,000, so false; a time in the future gives a negative
     * gap, so true.
     */
    public static boolean isOpenTitleTip(String time) {

        if (TextUtils.isEmpty(time)) {
            return true;
        }

        long currentTime = System.currentTimeMillis();
        long messageTime = StringUtils.toLong(time);

        long temp = currentTime - messageTime;

        // 一天以内不显示
        return !(temp >= 0 && temp < 86400000L);
    }

    /**
     * "1" maps to male, "0" to female, and any other value, including null, to an empty string.
     */
    public static String parserGender(String sex) {
        return "1".equals(sex) ? "男" : ("0".equals(sex) ? "女" : "");
    }

    /**
     * 医生饭返回实际拼接数据
     * 电话随访建议: 1个月后(2015-06-21)来复查抽血
     * 线下就诊建议: 1个月后(2015-06-21)来复查抽血
     * 电话随访建议: 1个月后(2015-06-21)。
     * 线下就诊建议: 1个月后(2015-06-21)。
     */
    public static String doctorAdvice(DrCaseVOBean drCaseVO, boolean buyMedicine) {
        // Builds the advice text in three ways. Revisit flag "2" gives the purchase hint plus the
        // doctor's order only. Unit "月" inserts "个", so number "1" gives "1个月后". Any other unit
        // joins number and unit directly, for example "7天后". The revisit date in brackets and then
        // the order follow. Example with buyMedicine true: "请按医嘱购药后服用。1个月后(<date>)。来复查抽血".
        String medicineAdvice = buyMedicine ? "请按医嘱购药后服用。" : "";
        StringBuilder builder = new StringBuilder();
        String tem = "";

        if ("2".equals(drCaseVO.getRevisitFalg())) {
            tem = builder.append(medicineAdvice).append(drCaseVO.getDoctorOrder()).toString();
        } else if ("月".equals(drCaseVO.getRevisitDateUnit())) {
            tem = builder.append(medicineAdvice)
                    .append(getTrimStr("", drCaseVO.getRevisitNumber() + "个" + drCaseVO.getRevisitDateUnit(), "后"))
                    .append(getAfterTime(drCaseVO.getRevisitDateUnit(), drCaseVO.getRevisitNumber()))
                    .append(getTrimStr("", drCaseVO.getDoctorOrder(), "")).toString();
        } else {//1:其他，非复诊天数
            tem = builder.append(medicineAdvice)
                    .append(getTrimStr("", drCaseVO.getRevisitNumber() + drCaseVO.getRevisitDateUnit(), "后"))
                    .append(getAfterTime(drCaseVO.getRevisitDateUnit(), drCaseVO.getRevisitNumber()))
                    .append(getTrimStr("", drCaseVO.getDoctorOrder(), "")).toString();
        }

        tem = clearEnd(tem, "");

        // Falls back to the fixed "wrote you a record" sentence when the result is blank.
        return StringUtils.isBlank(tem) ? "我为你写了一份病历，点击就可以查看" : tem;
    }

    /**
     * The first parameter carries the date unit, not a case object. A non-numeric count becomes 0
     * through toInt's default, and a blank unit or count yields "", so no bracket is added.
     */
    private static String getAfterTime(String drCaseVO, String revisitNumber) {
        if (StringUtils.isBlank(drCaseVO) || StringUtils.isBlank(revisitNumber)) {
            return "";
        }
        return "(" + DateUtil.addDate(drCaseVO, StringUtils.toInt(revisitNumber, 0)) + ")。";
    }

    /**
     * 字符串至非空时,给字符串加前缀和后缀
     */
    private static String getTrimStr(String prefix, String middle, String suffix) {
        // A null or empty middle gives "", so the prefix and suffix are dropped with it.
        String tem;
        if (!TextUtils.isEmpty(middle)) {
            tem = prefix + middle + suffix;
        } else {
            tem = "";
        }
        return new StringBuilder().append(tem).toString();
    }

    /**
     * Removes c from the end only when str ends with it, using StringUtils.getStringWithoutLast.
     */
    private static String clearEnd(String str, String c) {
        String tem = str;
        if (tem.endsWith(c)) {
            tem = StringUtils.getStringWithoutLast(tem, c);
        }
        return tem;
    }


    /**
     * 获取聊天类型
     *
     * @param chatModel
     * @return
     */
    public static int getChatViewType(ChatModel chatModel) {
        // A cancel flag of "1" wins over everything and gives UI_SYSTEM. After that, the sender
        // picks a table: "0" doctor, "1" patient, "3" reuses the patient text, photo, voice and
        // video layouts. Sender "8" always gives the time-limit type whatever the msgType, and any
        // other or null sender gives UI_SYSTEM.
        String sender = chatModel.getSender();
        String msgType = chatModel.getMsgType();
        if ("1".equals(chatModel.getCancelFlag())) {
            return UI_SYSTEM;
        }
        if ("0".equals(sender)) {
            if ("1".equals(msgType)) //普通消息
            {
                return UI_DOCTOR_TEXT;
            } else if ("2".equals(msgType)) {//图片

                return UI_DOCTOR_PHOTO;
            } else if ("4".equals(msgType)) {//语音
                return UI_DOCTOR_VOICE;
            } else if ("16".equals(msgType)) {//处方推荐
                return UI_DOCTOR_MEDICINE_RECOMMAND;
            } else if ("2048".equals(msgType)) {//科普教育
                return UI_DOCTOR_PUBLICITY_EDUCATION;
            } else if ("4096".equals(msgType)) {
                return UI_DOCTOR_INDIVIDUATION_COST;
            } else if ("10001".equals(msgType)) {
                return UI_DOCTOR_CHECK_HEALTH;
            } else if ("32".equals(msgType)) {//医生自定义服务助手
                return UI_DOCTOR_TEXT_ASSISTANT;
            } else if ("10005".equals(msgType)) {
                return UI_DOCTOR_MEDICAL_RECORD;//医生续方
            } else if ("10004".equals(msgType)) {
                // Doctor type "10004" shares the reminder layout with patient type "10004".
                return UI_SYSTEM_MEDICIEN_RECORD_REMIND;//医生续方
            } else {
                    // Within sender "0", "1" and "3", an unknown msgType falls back to UI_DEFAULT.
                    return UI_DEFAULT;
            }
        } else if ("1".equals(sender)) {
            if ("1".equals(msgType)) {
                return UI_PATIENT_TEXT;
            } else if ("2".equals(msgType)) {
                return UI_PATIENT_PHOTO;
            } else if ("4".equals(msgType)) {
                return UI_PATIENT_VOICE;
            } else if ("8".equals(msgType)) {
                return UI_PATIENT_MOVIE;
            } else if ("1024".equals(msgType)) {//订单已支付
                return UI_SYSTEM_PAID;
            } else if ("8192".equals(msgType)) {//量表
                // Type "8192" splits by the scale model: self-test results get their own layout,
                // and everything else shows as a questionnaire.
                if (chatModel.getChatModelScale().isScaleTest()) {
                    return UI_PAIENT_SCALE_SELF_TEST;
                }
                return UI_PAIENT_SCALE_QUESITIONARY;
            } else if ("10006".equals(msgType)) {//7种量表
                return UI_PAIENT_SCALE_NEW;
            } else if ("10002".equals(msgType)) {//点击查看用药记录
                return UI_SYSTEM_MEDICIEN_RECORD;
            } else if ("10003".equals(msgType)) {//用药记录截止到xx月xx日
                return UI_SYSTEM_MEDICIEN_RECORD_LAST;
            } else if ("10004".equals(msgType)) {//客服是提醒咨询
                return UI_SYSTEM_MEDICIEN_RECORD_REMIND;
            } else if ("64".equals(msgType)) {//患者购药备注
                return UI_PATIENT_BUY_MEDICINE;
            } else if ("10007".equals(msgType)) {//检查报告 TYPE
                return UI_PSYSTEM_CHECK_REPORT;
            } else if ("10008".equals(msgType)){//接诊室上线
                return UI_PATIENT_CONSULTATION_ROOM_ON_LINE;
            }

            else {
                return UI_DEFAULT;
            }
        } else if ("3".equals(sender)) {//系统管家下发的消息为绿色
            if ("1".equals(msgType)) {
                return UI_PATIENT_TEXT;
            } else if ("2".equals(msgType)) {
                return UI_PATIENT_PHOTO;
            } else if ("4".equals(msgType)) {
                return UI_PATIENT_VOICE;
            } else if ("8".equals(msgType)) {
                return UI_PATIENT_MOVIE;
            } else {
                return UI_DEFAULT;
            }
        } else if ("8".equals(sender)) {
            return UI_SYSTEM_MEDICIEN_TIME_LIMIT;
        } else {
            return UI_SYSTEM;
        }
    }
}
