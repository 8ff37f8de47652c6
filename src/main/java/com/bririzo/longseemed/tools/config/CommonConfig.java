/*
 * Holds compile-time constants used as keys and codes. These are int request codes written in
 * decimal or hex, string keys for passing values under a name, single-digit string codes for
 * medical record and prescription screens, marker strings for gender and marital status, and two
 * prompt texts. The class is final and has no methods, so it holds no state and needs no call
 * order. The one exception is RESERVATION_ID, which is not final and can be reassigned at run
 * time.
 */
package com.bririzo.longseemed.tools.config;

/**
 * <p>描述：全局常量<br/>
 * </p>
 */
public final class CommonConfig {
    /**
     * 0X6c is 108 and 0X6b below is 107; together with 103, 105 and 106 and the later 0X65 (101),
     * 0X66 (102) and 0X68 (104), the eight int fields with CODE in their names take eight
     * different values, 101 to 108.
     */
    public static final int SET_PERSONAL_CONSULTING_FEES_CODE = 0X6c;//设置个人咨询费
    public static final int PUBLICITY_EDUCATION_CODE = 0X6b;

    public static final String CHAT_SETTING_FROM = "chatFrom";
    public static final String CHAT_SETTING_FROM_PATIENT = "patientFrom";
    public static final int REQUEST_CODE_CHAT_SETTING = 103;

    public static final String RECOMMEND_CHAT = "recommend_chat";
    public static final String REAL_NAME = "realName";
    public static final String REMARK_NAME = "remarkName";

    public static final int INDIVIDUATION_COST_REQUESED_CODE = 106;
    public static final int REQUEST_CODE_SESSION_END = 105; //心电变更聊天室进入诊历史记录

    /**
     * Holds the same value "chatFrom" as CHAT_SETTING_FROM, so a value stored under either name is
     * read back under the other.
     */
    public static final String CHAT_SETTING_FROM_CHAT = "chatFrom";
    public static final String SESSION_END_REOPEN_MESSAGE = "session_end_reopen_message"; //重新开诊表时发的消息

    public static final String PUBLICITY_EDUCATION_DATA = "publicity_education_data";
    public static final String EXPLAIN_FLAG = "explainFlag";
    /**
     * 从视频会诊界面进入个人中心----开处方
     */
    public static final String COME_FROM_VIDEO = "come_from_video";

    /**
     * 医生采集的病情状况
     */
    public static final String MEDICAL_CONDITION_RECORD = "5";
    /**
     * 医生采集的处方信息
     */
    public static final String MEDICAL_CONDITION_PRESCRIPTION = "6";
    /**
     * 医生开的处方信息
     */
    public static final String MEDICAL_DOCTOR_PRESCRIPTION = "7";
    /**
     * 医生的诊处方
     */
    public static final String MEDICAL_DOCTOR = "4";
    /**
     * 已有过诊处方的就诊人
     */
    public static final String MEDICAL_PATIENT_OLD = "1";
    /**
     * 首次诊疗的就诊人
     */
    public static final String MEDICAL_PATIENT_NEW = "3";
    /**
     * 从就诊人进入医生诊处方
     */
    public static final String MEDICAL_PRESCRIPTION = "2";
    /**
     * 从医生诊处方处进入就诊人
     */
    public static final String MEDICAL_RECORD = "0";

    /**
     * Continues the single-digit MEDICAL_ codes "0" to "7" above; with "9" below, each digit from
     * "0" to "9" is used once, and NO_MEDICAL_RECORD uses "-1", outside that range.
     */
    public static final String MEDICAL_CONSULT_ROOM = "8";

    public static final String MEDICAL_PATIENT_SCALE = "9";

    /**
     * 个人咨询费
     */
    public static final String PERSONAL_CONSULTING_FEES = "PersonalConsultingFees";
    public static final String INDIVIDUATION_COST_JSON = "IndividuationCostJson";

    public static final String DEL_PATIENT_ACTION = "del_patient";
    /**
     * 已婚
     */
    public static final String MARRIED = "已婚";
    /**
     * 未婚
     */
    public static final String UNMARRIED = "未婚";
    /**
     * 1 男 0 女
     */
    public static final String GENDER_MALE = "1";
    /**
     * Gender is carried as a string digit rather than a number, so comparisons need string
     * equality with "1" or "0".
     */
    public static final String GENDER_FEMALE = "0";
    public static final String CHAT_PARAMS_MODEL = "chat_params_model";
    public static final String CHAT_SETTING_PATIENT_INFO = "chatSettingPatientInfo";

    /**
     * Five consecutive flag values 0 to 4; only 3 has a description, as commonly used medicine.
     */
    public static final int ALL_MEDICINE_FLAG_0 = 0;
    public static final int ALL_MEDICINE_FLAG_1 = 1;
    public static final int ALL_MEDICINE_FLAG_2 = 2;
    public static final int ALL_MEDICINE_FLAG_3 = 3;//常用药；
    public static final int ALL_MEDICINE_FLAG_4 = 4;
    public static final String NO_MEDICAL_RECORD = "-1";
    /**
     * 快捷回复code
     */
    public static final int REQUEST_CODE_QUICK_REPLY = 0X65;
    public static final String QUICK_REPLY_KEY = "reply_result";
    /**
     * 问诊单
     */
    public static final int REQUEST_CODE_CHOICE_MEDICINE = 0X66;
    /**
     * 个人信息
     */
    public static final int REQUEST_CODE_PATIENT_INFO = 0X68;


    public static final String PATIENT_MEDICALRECORD = "patient_medcialrecord_params_model";


    public static final String PATIENT_ID = "patientId";
    public static final String MEDICINE_FIFTER_CODE = "30320";

    public static final String EREA = "city";
    public static final String UNAVOID = "13050119";


    public static String RESERVATION_ID = "reservationId";
    //电子签名提示语
    public static final String SIGN_PATH = "稍后您可以在\n个人中心>医甸园备案>电子签名，设置电子签名";

    //病历夹推荐用户
    public static final String RECOMMEND = "recommendActivity";
    public static final String RECOMMEND_NEW = "recommendNew";
    public static final String RECOMMEND_BOTTOM = "recommendBottom";
    public static final String RECOMMEND_OLD = "recommendOld";
    public static final String RECOMMEND_PERSCIPTION = "NewRecommendPersciption";
    public static final String RECOMMEND_SHOW = "NewRecommendShow";
    public static final String RECOMMEND_RECORD_MODEL = "drRecordVOBean";
    public static final String RECOMMEND_Type = "caseType";

    public static final String RECIPE_DETAIL = "recipeDetail";
    //用户推荐提示语
    public static final String RECOMMEND_PATH = "稍后您可以在\n个人中心>医甸园备案，提交备案资料";

    public static final String RE_BUY_NOTIC = "reBuyNotic"; // 续购提醒
}
