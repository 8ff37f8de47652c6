/*
 * Stores the app's settings and session data as named entries in the shared store
 * AppContext.base_sp, through static getter and setter pairs that each fix one entry name, one
 * value type and one default. Many entries are scoped to the current user by building the entry
 * name from getUserId(), which reads the entry named by USER_ID. putUserId must therefore run
 * before those entries are used, or they are filed under a name built from the fallback id. Some
 * methods only build such scoped names and leave the reading and writing to a paired method. Many
 * string setters replace null or empty input with a fixed value before writing, several boolean
 * checks accept only the stored text "1", and clear() drops every entry at once, the user id
 * included.
 */
package com.bririzo.longseemed.tools.SP;

import android.text.TextUtils;

import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.tools.StringUtils;

import function.utils.StringUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Has only static members and no fields besides the entry-name strings; each call goes straight to
 * AppContext.base_sp and nothing is cached here, so a value written under the same name by any
 * other code is seen on the next read.
 */
public class SPUtils {

    /**
     * Private entry names are reached only through the methods of this class; the public ones can
     * also be passed by other code to get, put or getKeyValue.
     */
    private static final String BADGE_NUMBER = "badge_number";

    /**
     * The VIDEO_ names are suffixes: the getVideo...Key methods put the current user id and an
     * underscore in front, so user id "42" keeps the charge list under "42_video_charges_list".
     */
    public static final String VIDEO_CHARGES = "video_charges_list";

    public static final String VIDEO_CHARGE_DESC = "video_charge_desc";

    public static final String VIDEO_CURRENT_CHARGE = "video_current_charge";

    public static final String VIDEO_DEFAULT_CHARGE = "video_default_charge";

    public static final String VIDEO_MAX_CHARGE = "video_max_charge";

    public static final String VIDEO_MIN_CHARGE = "video_min_charge";

    public static final String VIDEO_IS_OPEN = "video_open";

    /**
     * Unlike the video charge names, this one is used bare, not joined to a user id, so one status
     * value serves every user id.
     */
    public static final String AVSDK_INIT_SUCCESS = "avsdk_init_success";

    public static final String VIDEO_CHARGE_UNIT = "video_charge_unit";

    private static final String EXAMINE = "examine ";

    public static final String AUTH_STATUS = "authStatus";

    private static final String FORCE_AUDIT_FLAG = "forceAuditFlag";

    private static final String RECORDRECOM = "recordRecom";

    private static final String REMINDER_CONSULTATION = "reminder_consultation";

    private static final String SEND_SUCCESS = "have_send";

    public static final String DIACRISIS_HISTORY = "diacrisis_history";

    private static final String DEPARTMENT_NAME = "departmentName";

    private static final String HOSPITAL_NAME = "hospitalName";

    private static final String FIRST_DEPARTMENT_NAME = "firstDepartmentName";

    public static final String LAST_CERTIFICATION_PHONE = "lastCertificationPhone";

    /**
     * USER_ID, USER_NAME, USER_PHONE and USER_TOKEN are not final; getUserId reads the entry named
     * by USER_ID, so assigning it a new value changes the scope of every per-user entry name in
     * this class.
     */
    public static String USER_ID = "doctorId";
    public static String USER_NAME = "user_name";
    public static String USER_PHONE = "user_phone";
    public static String USER_TOKEN = "token";
    public static final String USER_SIG = "user_sig";
    /**
     * Used as a suffix by getContactsListKey, so the contacts list is kept per user id.
     */
    public static final String CONTACTS_LIST = "contacts_list";
    public static String DOCTOR_GRAYLEVEL = "doctor_graylevel";
    public static String DOCTOR_SUNSHINE = "doctor_sunshine";
    public static String MAIN_UNREAD_NUM = "main_unread_num";

    /**
     * The DISTURB_ names are suffixes that the getDistrub...Key methods join after the user id and
     * an underscore.
     */
    public static final String DISTURB_MODE = "DisturbMode";
    public static final String DISTURB_BEGIN_TIME = "disturb_begin_time";
    public static final String DISTURB_BND_TIME = "disturb_end_time";
    public static final String DISTURB_AUTO_REPLY = "disturb_auto_reply";
    public static final String DISTURB_AUTO_REPLY_CONTENT = "disturb_auto_reply_content";

    public static String NEW_PATIENT_NUM = "new_patient_num"; //新患者数
    public static String NEW_PATIENT_IDS = "new_patient_ids"; //新患者id
    public static String PUBLIC_KEY = "publicKey"; //包体公钥
    public static String IS_LOUDSPEAK = "is_loud_speaker"; //是否是大声说
    public static String IS_ASSISTANT = "is_assistant";

    public static final String USER_HEADER_IMAGE = "myPhotoUrl";

    public static String NEW_VIDEO_NUM = "new_video_num";  //新视频问诊消息数

    public static final String DOCTOR_STATUS = "doctorStatus";

    public static String NEW_DOCTOR_ASSTANT_NUM = "new_doctor_asstant_num"; //新医生助手消息数

    public static final String FIRST_FLAG = "firstFlag";

    public static final String INFO_STATUS = "infoStatus";

    public static final String NAME = "name";

    public static final String DEPARTMENT = "department";

    public static final String DEPARTMENT_ID = "departmentId";

    private static final String COMMENT_COUNT = "commentCount";

    public static String ASSIST_DOCTORID = "assistDoctorId";

    private static final String DEL_FROM = "delFrom";

    public static final String TITLE = "title";

    private static final String LATE_TITLE = "lateTitle";

    public static final String RECOM_SAFE = "recomSafe";

    public static final String HOSPITAL = "hospital";

    public static final String PATIENT_SUM = "patientSum";

    public static final String LAST_ISAPPFOREGROUND = "last_isAppForeground_new";

    public static final String DBY_TIME = "DbyTime";

    public static final String DOCTOR_WORK_TIME = "WorkTime";

    public static final String SHOW_GOODS_COMMISSION = "showGoodsCommission";

    public static final String SHOW_COMMISSION = "showCommission";

    public static final String SPREAD_DOCTOR_QR_URL = "spreadDoctor_qrUrl";

    public static final String SPREAD_PATIENT_QR_URL = "spreadPatient_qrUrl";

    public static final String DOCTOR_SEX = "doctorSex";

    public static final String IS_UPDATE_HTML5 = "isUpdateHtml5";

    public static final String IS_CLEAR_UPDATE_FLAG = "isClearUpdateFlag";

    public static String GROUP_SEND_TEXT = "groupSendText";

    public static final String SIGN_TODAY = "signToday";
    public static final String SIGN_AUTO = "signAuto";
    public static final String DOCTOR_UPLOAD_STATUS = "uploadStatus";
    public static final String GO_FILING = "go_filing";
    public static final String GO_FILING_AGAIN = "go_filing_again";
    public static final String GO_SIGN = "go_sign";
    public static final String IDCARD_NUM = "idcardnum"; //个人档案-身份证
    /**
     * Joined straight after the user id with no added separator; its own leading underscore gives,
     * for user "42", the name "42_hx_userName".
     */
    public static final String HX_UserName = "_hx_userName"; //环信 账号密码
    public static final String LINK_MEDICINE_SUCCESS_TIMES = "link_medicine_success_times";
    private static final String MEMBER_STATUS = "";

    private static final String NOTICE_DOT = "noticeDot";
    private static final String MEDICATIONS_RECIPE = "medications_of_details";

    private static final String EXPLAIN = "explain";
    private static final String STORE_TEMPLATE = "storeTemplate";
    private static final String HEPATOPAGTHY = "hepatopathy";
    private static final String SYSTEM_MESSAGE = "systemMessage";
    private static final String TEMPLATE = "template";
    /**
     * This name, IS_SHOW_WRITTEN_CONSENT, IS_HAVE_RATE_MESSAGE and TITLE_RECORD are joined
     * directly to the user id with no underscore, for example "42is_rate_payment_state".
     */
    public static final String IS_RATE_PAYMENT_STATE = "is_rate_payment_state";
    private static final String IS_SHOW_WRITTEN_CONSENT = "is_show_written_cibsent";
    private static final String IS_HAVE_RATE_MESSAGE = "is_have_rate_message";
    private static final String TITLE_RECORD = "TITLE_RECORD";
    public static final String INIT_NOTICE = "InitNotice";
    public static final String INIT_NOTICE_YES = "InitNoticeYES";
    public static final String INIT_NOTICE_NO = "InitNoticeNO";

    /**
     * Also joined to the user id with no underscore, by getRatepaymentGuide and
     * setRatepaymentGuide.
     */
    public static final String RATEPAYMENT_GUIDE = "ratempayent_guide";

    public static void setMemberStatus(String status) {
        AppContext.base_sp.putString(MEMBER_STATUS, status);
    }

    public static String getMemberStatus() {
        return AppContext.base_sp.getString(MEMBER_STATUS, "0");
    }

    /**
     * The badge count is one global entry, not scoped to a user id; getBadgeNum returns 0 until a
     * count is stored.
     */
    public static void setBadgeNum(int badgeNum) {
        AppContext.base_sp.putInt(BADGE_NUMBER, badgeNum);
    }

    public static int getBadgeNum() {
        return AppContext.base_sp.getInt(BADGE_NUMBER, 0);
    }

    /**
     * Writes the flag unchanged, null included; getforceAuditFlag falls back to an empty string
     * only when no entry exists.
     */
    public static void setforceAuditFlag(String flag) {
        AppContext.base_sp.putString(FORCE_AUDIT_FLAG, flag);
    }

    public static String getforceAuditFlag() {
        return AppContext.base_sp.getString(FORCE_AUDIT_FLAG, "");
    }

    public static String getReminderConsultation() {
        return AppContext.base_sp.getString(REMINDER_CONSULTATION, "0");
    }

    public static void setReminderConsultation(String flag) {
        // Null or empty input is stored as "0", the same value the getter falls back to, so a
        // cleared flag and a never-set one read alike.
        flag = TextUtils.isEmpty(flag) ? "0" : flag;
        AppContext.base_sp.putString(REMINDER_CONSULTATION, flag);
    }

    public static boolean isSended() {
        // The name is the user id, an underscore and "have_send", so each user id keeps its own
        // flag; it reads false until setSended(true) runs for that id.
        return AppContext.base_sp.getBoolean(getUserId() + "_" + SEND_SUCCESS, false);
    }

    public static void setSended(boolean sended) {
        AppContext.base_sp.putBoolean(getUserId() + "_" + SEND_SUCCESS, sended);
    }

    //肝肾功能是否已展示
    public static boolean isHepatopathyShow() {
        // Per-user flag; false for a user id that has never set it.
        return AppContext.base_sp.getBoolean(getUserId() + "_" + HEPATOPAGTHY, false);
    }

    public static void setHepatopathyShow(boolean sended) {
        AppContext.base_sp.putBoolean(getUserId() + "_" + HEPATOPAGTHY, sended);
    }

    //保存医生处方单模版
    public static int getMedicalTemplate(String key) {
        // The caller's key sits between the user id and the "template" suffix: user "42" and key
        // "rx" give "42_rxtemplate". Returns 1 when that name has no entry.
        return AppContext.base_sp.getInt(getUserId() + "_" + key + TEMPLATE, 1);
    }

    public static void setMedicalTemplate(int value, String key) {
        AppContext.base_sp.putInt(getUserId() + "_" + key + TEMPLATE, value);
    }

    //获取只做备份标识
    public static String getOnlyBackups() {
        // Uses the literal suffix "protocol" instead of a constant, so getOnlyBackups and
        // setOnlyBackups must keep the same text to share the entry.
        return AppContext.base_sp.getString(getUserId() + "_" + "protocol", "");
    }

    //设置只做备份标识
    public static void setOnlyBackups(String state) {
        state = TextUtils.isEmpty(state) ? "" : state;
        AppContext.base_sp.putString(getUserId() + "_" + "protocol", state);
    }

    /**
     * Reads true for a user id until setGoFiling(false) is stored; getGoFilingAgain and getGoSign
     * follow the same per-user, default-true pattern.
     */
    public static boolean getGoFiling() {
        return AppContext.base_sp.getBoolean(getUserId() + "_" + GO_FILING, true);
    }

    public static void setGoFiling(boolean value) {
        AppContext.base_sp.putBoolean(getUserId() + "_" + GO_FILING, value);
    }

    public static boolean getGoFilingAgain() {
        return AppContext.base_sp.getBoolean(getUserId() + "_" + GO_FILING_AGAIN, true);
    }

    public static void setGoFilingAgain(boolean value) {
        AppContext.base_sp.putBoolean(getUserId() + "_" + GO_FILING_AGAIN, value);
    }

    public static boolean getGoSign() {
        return AppContext.base_sp.getBoolean(getUserId() + "_" + GO_SIGN, true);
    }

    public static void setGoSign(boolean state) {
        AppContext.base_sp.putBoolean(getUserId() + "_" + GO_SIGN, state);
    }


    //个人档案-身份证
    public static String getUseridCardNum() {
        // Stored under one global name rather than per user, so a different login reads the same
        // value unless it is overwritten or clear() runs.
        return AppContext.base_sp.getString(IDCARD_NUM, "");
    }

    public static void setUseridCardNum(String value) {
        value = TextUtils.isEmpty(value) ? "" : value;
        AppContext.base_sp.putString(IDCARD_NUM, value);
    }

    //获取当前登录环信的账号
    public static String getHXUserPsw() {
        // The name is the user id followed by HX_UserName; returns an empty string when this user
        // id has no entry.
        return AppContext.base_sp.getString(getUserId() + HX_UserName, "");
    }

    public static void setHXUserPsw(String value) {
        value = TextUtils.isEmpty(value) ? "" : value;
        AppContext.base_sp.putString(getUserId() + HX_UserName, value);
    }

    //获取是否显示审方引导
    public static boolean getRatepaymentGuide() {
        // Defaults to true for a user id with no stored value.
        return AppContext.base_sp.getBoolean(getUserId() + RATEPAYMENT_GUIDE, true);
    }

    public static void setRatepaymentGuide(boolean flag) {
        AppContext.base_sp.putBoolean(getUserId() + RATEPAYMENT_GUIDE, flag);
    }

    public static String getSignToday() {
        // Here the user id follows the constant instead of leading it: user "42" gives
        // "signToday42"; getSignAuto and the group-send text use the same order.
        return AppContext.base_sp.getString(SIGN_TODAY + getUserId(), "");
    }

    public static void setSignToday(String s) {
        s = TextUtils.isEmpty(s) ? "" : s;
        AppContext.base_sp.putString(SIGN_TODAY + getUserId(), s);
    }

    public static String getSignAuto() {
        // The default "0" applies only when no entry exists; setSignAuto turns null or empty into
        // "", so after setSignAuto(null) this returns "" rather than "0".
        return AppContext.base_sp.getString(SIGN_AUTO + getUserId(), "0");
    }

    public static void setSignAuto(String s) {
        s = TextUtils.isEmpty(s) ? "" : s;
        AppContext.base_sp.putString(SIGN_AUTO + getUserId(), s);
    }

    public static String getGroupSendText() {
        return AppContext.base_sp.getString(GROUP_SEND_TEXT + getUserId(), "");
    }

    public static void setGroupSendText(String s) {
        s = TextUtils.isEmpty(s) ? "" : s;
        AppContext.base_sp.putString(GROUP_SEND_TEXT + getUserId(), s);
    }

    /**
     * The user sig is global, not per user, and reads empty when unset.
     */
    public static String getUserSig() {
        return AppContext.base_sp.getString(USER_SIG, "");
    }

    public static void setUserSig(String token) {
        token = TextUtils.isEmpty(token) ? "" : token;
        AppContext.base_sp.putString(USER_SIG, token);
    }

    public static String getDepartmentId() {
        return AppContext.base_sp.getString(DEPARTMENT_ID, "");
    }

    /**
     * Reads false until setAVSDKStatus(true) is stored.
     */
    public static boolean getAVSDKSatus() { // 腾讯视频问诊组建安装状态
        return AppContext.base_sp.getBoolean(AVSDK_INIT_SUCCESS, false);
    }

    public static void setAVSDKStatus(boolean status) {
        AppContext.base_sp.putBoolean(AVSDK_INIT_SUCCESS, status);
    }

    public static void setDepartmentId(String departmentId) {
        departmentId = TextUtils.isEmpty(departmentId) ? "" : departmentId;
        AppContext.base_sp.putString(DEPARTMENT_ID, departmentId);
    }

    public static void setFirstFlag(String flag) {
        flag = TextUtils.isEmpty(flag) ? "" : flag;
        AppContext.base_sp.putString(FIRST_FLAG, flag);
    }

    public static String getFirstFlag() {
        return AppContext.base_sp.getString(FIRST_FLAG, "");
    }

    public static String getPublicKey() {
        return AppContext.base_sp.getString(PUBLIC_KEY, "");
    }

    public static String getPatientSum() {
        // A missing entry, or one that StringUtils.isBlank rejects, comes back as "0"; a stored
        // "15" is returned unchanged.
        String patientSum = AppContext.base_sp.getString(PATIENT_SUM, "");
        if (StringUtils.isBlank(patientSum)) {
            return "0";
        }
        return patientSum;
    }

    public static void setPatientSum(String patientSum) {
        // Stores the argument unchanged; blank values are mapped to "0" only on read.
        AppContext.base_sp.putString(PATIENT_SUM, patientSum);
    }

    public static String getShowGoodsCommission() {
        // Reads the entry once to test for blank and again for the result; with no write in
        // between, a stored "1" gives "1" and a blank entry gives "0".
        String isShowRecord = AppContext.base_sp.getString(SHOW_GOODS_COMMISSION, "0");
        if (StringUtils.isBlank(isShowRecord)) {
            return "0";
        }
        return AppContext.base_sp.getString(SHOW_GOODS_COMMISSION, "0");
    }

    public static void setShowGoodsCommission(String isShowRecord) {
        // Null or empty becomes "0", so this setter never leaves the entry empty.
        isShowRecord = TextUtils.isEmpty(isShowRecord) ? "0" : isShowRecord;
        AppContext.base_sp.putString(SHOW_GOODS_COMMISSION, isShowRecord);
    }

    public static String getShowCommission() {
        // Same two-read pattern as getShowGoodsCommission, applied to its own entry.
        String isShowRecord = AppContext.base_sp.getString(SHOW_COMMISSION, "0");
        if (StringUtils.isBlank(isShowRecord)) {
            return "0";
        }
        return AppContext.base_sp.getString(SHOW_COMMISSION, "0");
    }

    public static void setShowCommission(String isShowRecord) {
        isShowRecord = TextUtils.isEmpty(isShowRecord) ? "0" : isShowRecord;
        AppContext.base_sp.putString(SHOW_COMMISSION, isShowRecord);
    }

    /**
     * Stores the text as passed, with no null handling; the getter returns an empty string when
     * the entry is missing.
     */
    public static void setLastIsappforeground(String isAppForeground) {
        AppContext.base_sp.putString(LAST_ISAPPFOREGROUND, isAppForeground);
    }

    public static String getLastIsappforeground() {
        return AppContext.base_sp.getString(LAST_ISAPPFOREGROUND, "");
    }

    public static void setInitNotice(String status) {
        status = TextUtils.isEmpty(status) ? "" : status;
        AppContext.base_sp.putString(INIT_NOTICE, status);
    }

    public static String getInitNotice() {
        return AppContext.base_sp.getString(INIT_NOTICE, "");
    }

    /**
     * Generic accessors for any entry name; overload resolution picks the value type from the
     * default, so get(key, "x") reads a string and get(key, true) reads a boolean.
     */
    public static String get(String key, String defValue) {
        return AppContext.base_sp.getString(key, defValue);
    }

    public static boolean get(String key, boolean defValue) {
        return AppContext.base_sp.getBoolean(key, defValue);
    }

    /**
     * Writes the value as given, unlike setKeyValue, which turns null or empty into an empty
     * string first.
     */
    public static void put(String key, String value) {
        AppContext.base_sp.putString(key, value);
    }

    public static void put(String key, boolean value) {
        AppContext.base_sp.putBoolean(key, value);
    }

    public static void putPublicKey(String value) {
        AppContext.base_sp.putString(PUBLIC_KEY, value);
    }

    /**
     * Builds the per-user name and touches no stored value; getDoctorSunshine and
     * putDoctorSunshine read and write through it.
     */
    public static String getDoctorSunshineKey() {
        return getUserId() + "_" + DOCTOR_SUNSHINE;
    }

    public static String getContactsListKey() {
        return getUserId() + "_" + CONTACTS_LIST;
    }

    /**
     * Like every ...Key method here, it rebuilds the name from getUserId() on each call, so once
     * putUserId stores a different id the same method points at that user's entry.
     */
    public static String getNewPatientNumKey() {
        return getUserId() + "_" + NEW_PATIENT_NUM;
    }

    public static String getNewVideoNumKey() {
        return getUserId() + "_" + NEW_VIDEO_NUM;
    }

    /**
     * Returns an entry name rather than a count; getDoctorAsstantNum and putDoctorAsstantNum use
     * it to read and write the count.
     */
    public static String getNewDoctorAsstantNum() {
        return getUserId() + "_" + NEW_DOCTOR_ASSTANT_NUM;
    }

    public static String getNewPatientIdsKey() {
        return getUserId() + "_" + NEW_PATIENT_IDS;
    }

    public static String getUnReadMessageNumKey() {
        return getUserId() + "_" + MAIN_UNREAD_NUM;
    }

    //勿扰模式
    public static String getDistrubSettingKey() {
        // Each getDistrub...Key method returns the user id, an underscore and its DISTURB_ suffix;
        // the getDistrub and setDistrub methods further down read and write through them.
        return getUserId() + "_" + DISTURB_MODE;
    }

    public static String getDistrubBeginTimeKey() {
        return getUserId() + "_" + DISTURB_BEGIN_TIME;
    }

    public static String getDistrubEndTimeKey() {
        return getUserId() + "_" + DISTURB_BND_TIME;
    }

    public static String getDistrubAutoReplyKey() {
        return getUserId() + "_" + DISTURB_AUTO_REPLY;
    }

    public static String getDistrubAutoReplyContentKey() {
        return getUserId() + "_" + DISTURB_AUTO_REPLY_CONTENT;
    }

    public static String getSpeakSettingKey() {
        return getUserId() + "_" + IS_LOUDSPEAK;
    }

    public static String getVideoIsOpenKey() {
        return getUserId() + "_" + VIDEO_IS_OPEN;
    }

    public static String getVideoChargesKey() {
        return getUserId() + "_" + VIDEO_CHARGES;
    }

    public static String getVideoChargeDescKey() {
        return getUserId() + "_" + VIDEO_CHARGE_DESC;
    }

    public static String getVideoCurrentChargeKey() {
        return getUserId() + "_" + VIDEO_CURRENT_CHARGE;
    }

    public static String getVideoDefaultChargeKey() {
        return getUserId() + "_" + VIDEO_DEFAULT_CHARGE;
    }

    public static String getVideoMaxChargeKey() {
        return getUserId() + "_" + VIDEO_MAX_CHARGE;
    }

    public static String getVideoMINChargeKey() {
        return getUserId() + "_" + VIDEO_MIN_CHARGE;
    }

    public static String getVideoChargeUnitKey() {
        return getUserId() + "_" + VIDEO_CHARGE_UNIT;
    }

    public static void putContactsList(String contactsList) {
        // The contacts list is kept as one string under the per-user name, and the getter returns
        // an empty string when none is stored.
        AppContext.base_sp.putString(getContactsListKey(), contactsList);
    }

    public static String getContactsList() {
        return AppContext.base_sp.getString(getContactsListKey(), "");
    }

    public static String getDoctorSunshine() {
        // Reads "1" for a user id with no stored value.
        return AppContext.base_sp.getString(getDoctorSunshineKey(), "1");
    }

    public static void putDoctorSunshine(String doctorSunshine) {
        AppContext.base_sp.putString(getDoctorSunshineKey(), doctorSunshine);
    }

    public static String getDiacrisisHistory(String patientId) {
        // Scoped by patient id, not user id, and joined with no separator: patient "p9" gives
        // "p9diacrisis_history", an entry shared by every user id.
        return AppContext.base_sp.getString(patientId + DIACRISIS_HISTORY, "");
    }

    public static void setDiacrisisHistory(String patientId, String jsonObject) {
        AppContext.base_sp.putString(patientId + DIACRISIS_HISTORY, jsonObject);
    }

    public static void putNewPatientIds(String newPatientIds) {
        AppContext.base_sp.putString(getNewPatientIdsKey(), newPatientIds);
    }

    public static String getNewPatientIds() {
        return AppContext.base_sp.getString(getNewPatientIdsKey(), "");
    }

    /**
     * Count per user id; getNewPatientNum returns 0 until one is stored.
     */
    public static void putNewPatientNum(int newPatientNum) {
        AppContext.base_sp.putInt(getNewPatientNumKey(), newPatientNum);
    }

    public static int getNewPatientNum() {
        return AppContext.base_sp.getInt(getNewPatientNumKey(), 0);
    }

    public static int getNewVideoNum() {
        return AppContext.base_sp.getInt(getNewVideoNumKey(), 0);
    }

    public static void putNewVideoNum(int newVideoNum) {
        AppContext.base_sp.putInt(getNewVideoNumKey(), newVideoNum);
    }

    public static int getDoctorAsstantNum() {
        return AppContext.base_sp.getInt(getNewDoctorAsstantNum(), 0);
    }

    public static void putDoctorAsstantNum(int newDoctorAsstantNum) {
        AppContext.base_sp.putInt(getNewDoctorAsstantNum(), newDoctorAsstantNum);
    }

    public static void putUnReadMessageNum(int mainUnReadNum) {
        AppContext.base_sp.putInt(getUnReadMessageNumKey(), mainUnReadNum);
    }

    public static int getUnReadMessageNum() {
        return AppContext.base_sp.getInt(getUnReadMessageNumKey(), 0);
    }

    public static boolean getIsSpeakLoud() {
        // The loudspeaker setting defaults to true for a user id with no stored value.
        return AppContext.base_sp.getBoolean(getSpeakSettingKey(), true);
    }

    public static void setIsSpeakLoud(boolean isLoudSpeak) {
        AppContext.base_sp.putBoolean(getSpeakSettingKey(), isLoudSpeak);
    }

    //勿扰界面设置
    public static boolean getDistrubSetting() {
        // Do-not-disturb mode and auto-reply both read false until they are set for the current
        // user id.
        return AppContext.base_sp.getBoolean(getDistrubSettingKey(), false);
    }

    public static void setDistrubSetting(boolean isDistrub) {
        AppContext.base_sp.putBoolean(getDistrubSettingKey(), isDistrub);
    }

    public static boolean getDistrubAutoReply() {
        return AppContext.base_sp.getBoolean(getDistrubAutoReplyKey(), false);
    }


    public static void setDistrubAutoReply(boolean isDistrub) {
        AppContext.base_sp.putBoolean(getDistrubAutoReplyKey(), isDistrub);
    }

    public static String getDistrubAutoReplyContent() {
        return AppContext.base_sp.getString(getDistrubAutoReplyContentKey(), "");
    }

    public static void setDistrubAutoReplyContent(String content) {
        AppContext.base_sp.putString(getDistrubAutoReplyContentKey(), content);
    }

    public static String getDistrubBeginTime() {
        // Begin and end times are stored as given, each in its own entry; nothing here checks
        // their format or that the begin time comes before the end time.
        return AppContext.base_sp.getString(getDistrubBeginTimeKey(), "");
    }


    public static void setDistrubBeginTime(String beginTime) {
        AppContext.base_sp.putString(getDistrubBeginTimeKey(), beginTime);
    }

    public static String getDistrubEndTime() {
        return AppContext.base_sp.getString(getDistrubEndTimeKey(), "");
    }

    public static void setDistrubEndTime(String endTime) {
        AppContext.base_sp.putString(getDistrubEndTimeKey(), endTime);
    }

    public static int getVideoIsOpen() {
        // Stored as an int rather than a boolean; returns 0 when unset.
        return AppContext.base_sp.getInt(getVideoIsOpenKey(), 0);
    }

    public static void setVideoIsOpen(int isOpen) {
        AppContext.base_sp.putInt(getVideoIsOpenKey(), isOpen);
    }

    public static String getVideoCharges() {
        // The charge list and its description are each kept as a single string per user id.
        return AppContext.base_sp.getString(getVideoChargesKey(), "");
    }

    public static void setVideoCharges(String charges) {
        AppContext.base_sp.putString(getVideoChargesKey(), charges);
    }

    public static String getVideoChargeDesc() {
        return AppContext.base_sp.getString(getVideoChargeDescKey(), "");
    }

    public static void setVideoChargeDesc(String desc) {
        AppContext.base_sp.putString(getVideoChargeDescKey(), desc);
    }

    public static int getVideoCurrentCharge() {
        // The defaults are independent: current 50, max 1000, min 0. Nothing here keeps the
        // current charge within the stored min and max, so callers that need that must check it
        // before calling setVideoCurrentCharge.
        return AppContext.base_sp.getInt(getVideoCurrentChargeKey(), 50);
    }

    public static void setVideoCurrentCharge(int charge) {
        AppContext.base_sp.putInt(getVideoCurrentChargeKey(), charge);
    }

    public static int getVideoMaxCharge() {
        return AppContext.base_sp.getInt(getVideoMaxChargeKey(), 1000);
    }

    public static void setVideoMaxCharge(int charge) {
        AppContext.base_sp.putInt(getVideoMaxChargeKey(), charge);
    }

    public static int getVideoMinCharge() {
        return AppContext.base_sp.getInt(getVideoMINChargeKey(), 0);
    }

    public static void setVideoMinCharge(int charge) {
        AppContext.base_sp.putInt(getVideoMINChargeKey(), charge);
    }

    public static String getVideoChargeUnit() {
        // Falls back to the fixed unit text passed as the default when nothing is stored for the
        // user id.
        return AppContext.base_sp.getString(getVideoChargeUnitKey(), "元/次");
    }

    public static void setVideoChargeUnit(String unit) {
        AppContext.base_sp.putString(getVideoChargeUnitKey(), unit);
    }

    /**
     * 获取聊天界面数据库名
     */
    public static String getIMDetailDbName(String userId, String secretKey) {
        // Only joins strings and touches no stored value. Returns null if either part is blank, so
        // callers must handle null; user "42" and key "ab" give "42_ab".
        if (StringUtils.isBlank(userId) || StringUtils.isBlank(secretKey))
            return null;
        return userId + "_" + secretKey;
    }

    /***
     * 功能描述:设置患者分享二维码界面
     *
     * @param qrUrl
     * @return: void
     */
    public static void setSpreadPatientQrUrl(String qrUrl) {
        // Null or empty input is stored as an empty string, the same value the no-argument getter
        // falls back to.
        qrUrl = TextUtils.isEmpty(qrUrl) ? "" : qrUrl;
        AppContext.base_sp.putString(SPUtils.SPREAD_PATIENT_QR_URL, qrUrl);
    }

    /***
     * 功能描述:获取患者分享二维码界面
     */
    public static String getSpreadPatientQrUrl() {
        // Delegates with "" as the fallback; callers that need another fallback use the
        // one-argument overload.
        return getSpreadPatientQrUrl("");
    }

    public static String getSpreadPatientQrUrl(String defValue) {
        return AppContext.base_sp.getString(SPUtils.SPREAD_PATIENT_QR_URL, defValue);
    }

    /***
     * 功能描述:设置医生分享二维码界面路径
     *
     * @return: void
     */
    public static void setSpreadDoctorQrUrl(String qrUrl) {
        qrUrl = TextUtils.isEmpty(qrUrl) ? "" : qrUrl;
        AppContext.base_sp.putString(SPUtils.SPREAD_DOCTOR_QR_URL, qrUrl);
    }

    /***
     * 功能描述:获取医生分享二维码界面路径
     */
    public static String getSpreadDoctorQrUrl() {
        // Same delegation as getSpreadPatientQrUrl, applied to the doctor entry.
        return getSpreadDoctorQrUrl("");
    }

    public static String getSpreadDoctorQrUrl(String defValue) {
        return AppContext.base_sp.getString(SPUtils.SPREAD_DOCTOR_QR_URL, defValue);
    }


    public static void setDepartment(String department) {
        // Department, name, title and hospital are single global entries, and each setter turns
        // null or empty input into an empty string before writing.
        department = TextUtils.isEmpty(department) ? "" : department;
        AppContext.base_sp.putString(DEPARTMENT, department);
    }

    public static String getDepartment() {
        return AppContext.base_sp.getString(DEPARTMENT, "");
    }

    public static void setName(String name) {
        name = TextUtils.isEmpty(name) ? "" : name;
        AppContext.base_sp.putString(NAME, name);
    }

    public static String getName() {
        return AppContext.base_sp.getString(NAME, "");
    }

    public static void setTitle(String title) {
        title = TextUtils.isEmpty(title) ? "" : title;
        AppContext.base_sp.putString(TITLE, title);
    }

    public static String getTitle() {
        return AppContext.base_sp.getString(TITLE, "");
    }

    public static void setHospital(String hospital) {
        hospital = TextUtils.isEmpty(hospital) ? "" : hospital;
        AppContext.base_sp.putString(HOSPITAL, hospital);
    }

    public static String getHospital() {
        return AppContext.base_sp.getString(HOSPITAL, "");
    }

    public static String getKeyValue(String key) {
        // Delegates with an empty-string fallback.
        return getKeyValue(key, "");
    }

    public static String getKeyValue(String key, String defaultValue) {
        return AppContext.base_sp.getString(key, defaultValue);
    }

    public static void setKeyValue(String key, String value) {
        // Null or empty becomes an empty string before writing, which put(String, String) does not
        // do.
        value = TextUtils.isEmpty(value) ? "" : value;
        AppContext.base_sp.putString(key, value);
    }

    public static void setInfoStatus(String infoStatus) {
        infoStatus = TextUtils.isEmpty(infoStatus) ? "" : infoStatus;
        AppContext.base_sp.putString(INFO_STATUS, infoStatus);
    }

    public static String getInfoStatus() {
        return AppContext.base_sp.getString(INFO_STATUS, "");
    }

    /**
     * Stored and read as plain text with no conversion; an unset entry reads as an empty string.
     */
    public static String getDbyTime() {
        return AppContext.base_sp.getString(DBY_TIME, "");
    }

    public static void putDbyTime(String DbyTime) {
        AppContext.base_sp.putString(DBY_TIME, DbyTime);
    }

    public static String getDoctorWorkTime() {
        return AppContext.base_sp.getString(DOCTOR_WORK_TIME, "");
    }

    public static void putDoctorWorkTime(String WorkTime) {
        AppContext.base_sp.putString(DOCTOR_WORK_TIME, WorkTime);
    }

    public static void putLinkMedicineSuccessTimes(int times) {
        // The int overload writes the value as given; the String overload below parses it first.
        AppContext.base_sp.putInt(LINK_MEDICINE_SUCCESS_TIMES, times);
    }

    public static void putLinkMedicineSuccessTimes(String times) {
        // Starts at 0, so a failed parse stores 0: "12" stores 12, while null, "abc" or a value
        // outside int range makes Integer.valueOf throw, the exception is swallowed and 0 is
        // written.
        int time = 0;
        try {
            time = Integer.valueOf(times);
        } catch (Exception e) {
        }
        AppContext.base_sp.putInt(LINK_MEDICINE_SUCCESS_TIMES, time);
    }

    public static int getLinkMedicineSuccessTimes() {
        return AppContext.base_sp.getInt(LINK_MEDICINE_SUCCESS_TIMES, 0);
    }

    public static void clear() {
        // Removes every entry, the user id included, so until putUserId runs again getUserId falls
        // back to its default and every per-user name is built from that.
        AppContext.base_sp.clear();
    }

    public static String getUserId() {
        // Nearly every per-user accessor calls this first, so each of those calls does one extra
        // read of the USER_ID entry.
        return AppContext.base_sp.getString(USER_ID, "");
    }

    public static void putUserId(String id) {
        AppContext.base_sp.putString(USER_ID, id);
    }

    public static String getAssistDoctorId() {
        return AppContext.base_sp.getString(ASSIST_DOCTORID, "");
    }

    public static void putAssistDoctorId(String id) {
        AppContext.base_sp.putString(ASSIST_DOCTORID, id);
    }

    public static String getUserName() {
        return AppContext.base_sp.getString(USER_NAME, "");
    }

    public static void setUserName(String name) {
        AppContext.base_sp.putString(USER_NAME, name);
    }

    public static String getUserPhone() {
        return AppContext.base_sp.getString(USER_PHONE, "");
    }

    public static void setUserPhone(String phone) {
        AppContext.base_sp.putString(USER_PHONE, phone);
    }

    /**
     * Reads the literal name "is_login", which putLogin writes; false when unset.
     */
    public static boolean isLogin() {
        return AppContext.base_sp.getBoolean("is_login", false);
    }

    public static boolean isUserLogin() {
        // Checks a different source from isLogin: true when the user token from AppContext's app
        // preferences is non-empty according to StringUtil.isNotEmpty. It does not read the
        // USER_TOKEN entry, so this check, isLogin and getUserToken can disagree.
        return StringUtil.isNotEmpty(AppContext.getAppInstance().getAppPref().getUserToken());
    }

    public static void putLogin(boolean isLogin) {
        AppContext.base_sp.putBoolean("is_login", isLogin);
    }

    public static void putAssistant(boolean isAssistant) {
        AppContext.base_sp.putBoolean(IS_ASSISTANT, isAssistant);
    }

    public static boolean isAssistant() {
        // The assistant flag is global and reads false when unset.
        return AppContext.base_sp.getBoolean(IS_ASSISTANT, false);
    }

    public static String getUserToken() {
        return AppContext.base_sp.getString(USER_TOKEN, "");
    }

    public static void putUserToken(String token) {
        AppContext.base_sp.putString(USER_TOKEN, token);
    }

    public static String getUserHeaderImage() {
        return AppContext.base_sp.getString(USER_HEADER_IMAGE, "");
    }

    public static void putUserHeader(String url) {
        // A blank URL skips the write and keeps the previous image URL, so this method cannot
        // empty the entry.
        if (!StringUtils.isBlank(url))
            AppContext.base_sp.putString(USER_HEADER_IMAGE, url);
    }

    public static void setAuthStatus(String authStatus) {
        authStatus = TextUtils.isEmpty(authStatus) ? "" : authStatus;
        AppContext.base_sp.putString(AUTH_STATUS, authStatus);
    }

    public static String getAuthStatus() {
        return AppContext.base_sp.getString(AUTH_STATUS, "");
    }

    public static String getAuthStatus(String defaultStatus) {
        // The caller's default is used only when no entry exists; setAuthStatus stores "" for null
        // input, and that stored "" is then returned as is.
        return AppContext.base_sp.getString(AUTH_STATUS, defaultStatus);
    }

    public static String getDoctorStatus() {
        // The doctor status is global and reads "0" when unset, while the upload status below is
        // per user id with the same fallback.
        return AppContext.base_sp.getString(DOCTOR_STATUS, "0");
    }

    public static void setDoctorStatus(String doctorStatus) {
        AppContext.base_sp.putString(DOCTOR_STATUS, doctorStatus);
    }

    public static String getDoctorUploadStatus() {
        return AppContext.base_sp.getString(getUserId() + "_" + DOCTOR_UPLOAD_STATUS, "0");
    }

    public static void setDoctorUploadStatus(String doctorUploadStatus) {
        AppContext.base_sp.putString(getUserId() + "_" + DOCTOR_UPLOAD_STATUS, doctorUploadStatus);
    }

    public static String getDoctorSex() {
        return AppContext.base_sp.getString(DOCTOR_SEX, "");
    }

    public static void setDoctorSex(String sex) {
        AppContext.base_sp.putString(DOCTOR_SEX, sex);
    }

    public static String getLastCertificationPhone() {
        return AppContext.base_sp.getString(LAST_CERTIFICATION_PHONE, "");
    }

    public static void setLastCertificationPhone(String phone) {
        phone = TextUtils.isEmpty(phone) ? "" : phone;
        AppContext.base_sp.putString(LAST_CERTIFICATION_PHONE, phone);
    }

    public static boolean isExamine() {
        // True only for a stored "1"; a missing entry, "", "0" or "true" all give false.
        return "1".equals(getExamine()) ? true : false;
    }

    private static String getExamine() {
        // Private, so isExamine is the only reader.
        return AppContext.base_sp.getString(EXAMINE, "");
    }

    public static void setExamine(String flag) {
        flag = TextUtils.isEmpty(flag) ? "" : flag;
        AppContext.base_sp.putString(EXAMINE, flag);
    }

    /**
     * 是否安全用药推荐
     */
    public static boolean isRecomSafe() {
        // Same "1"-only test as isExamine, applied to the safe-recommendation entry.
        return "1".equals(getRecomSafe()) ? true : false;
    }

    private static String getRecomSafe() {
        return AppContext.base_sp.getString(RECOM_SAFE, "");
    }

    public static void setRecomSafe(String flag) {
        flag = TextUtils.isEmpty(flag) ? "" : flag;
        AppContext.base_sp.putString(RECOM_SAFE, flag);
    }

    /**
     * 是否用药推荐
     */
    public static String getRecordRecom() {
        return AppContext.base_sp.getString(RECORDRECOM, "");
    }

    public static void setRecordRecom(String flag) {
        flag = TextUtils.isEmpty(flag) ? "" : flag;
        AppContext.base_sp.putString(RECORDRECOM, flag);
    }

    public static boolean isRecordRecom() {
        // Same "1"-only test, applied to the recommendation entry.
        return "1".equals(getRecordRecom()) ? true : false;
    }

    public static String getExplain() {
        // The user id follows EXPLAIN and an underscore: user "42" gives "explain_42".
        return AppContext.base_sp.getString(EXPLAIN + "_" + SPUtils.getUserId(), "");
    }

    public static void setExplain(boolean status) {
        // Stores "1" for true and "2" for false, so isExplain is false both when unset and after
        // setExplain(false), while getExplain still tells the two apart.
        AppContext.base_sp.putString(EXPLAIN + "_" + SPUtils.getUserId(), status ? "1" : "2");
    }

    public static boolean isExplain() {
        return "1".equals(getExplain()) ? true : false;
    }

    public static String getDepartmentName() {
        return AppContext.base_sp.getString(DEPARTMENT_NAME, "");
    }

    public static void setDepartmentName(String department) {
        department = TextUtils.isEmpty(department) ? "" : department;
        AppContext.base_sp.putString(DEPARTMENT_NAME, department);
    }

    public static String getHospitalName() {
        return AppContext.base_sp.getString(HOSPITAL_NAME, "");
    }

    public static void setHospitalName(String hospital) {
        hospital = TextUtils.isEmpty(hospital) ? "" : hospital;
        AppContext.base_sp.putString(HOSPITAL_NAME, hospital);
    }

    public static String getDelFrom() {
        // The default "1" applies only when no entry exists; setDelFrom stores "" for null or
        // empty input, and that value is then returned instead of "1".
        return AppContext.base_sp.getString(DEL_FROM, "1");
    }

    public static void setDelFrom(String delFrom) {
        delFrom = TextUtils.isEmpty(delFrom) ? "" : delFrom;
        AppContext.base_sp.putString(DEL_FROM, delFrom);
    }

    public static void setLateTitle(String title) {
        title = TextUtils.isEmpty(title) ? "" : title;
        // The late title is kept per user id and is empty when unset.
        AppContext.base_sp.putString(getUserId() + "_" + LATE_TITLE, title);
    }

    public static String getLateTitle() {
        return AppContext.base_sp.getString(getUserId() + "_" + LATE_TITLE, "");
    }

    public static String getSystemMessage() {
        // The system message text is per user id; setSystemMessage stores null as an empty string.
        return AppContext.base_sp.getString(getUserId() + "_" + SYSTEM_MESSAGE, "");
    }

    public static void setSystemMessage(String title) {
        title = TextUtils.isEmpty(title) ? "" : title;
        AppContext.base_sp.putString(getUserId() + "_" + SYSTEM_MESSAGE, title);
    }

    public static void setNoticeDot(boolean isShow) {
        // Per-user dot flag; false until set for the current user id.
        AppContext.base_sp.putBoolean(getUserId() + "_" + NOTICE_DOT, isShow);
    }

    public static boolean isNoticeDot() {
        return AppContext.base_sp.getBoolean(getUserId() + "_" + NOTICE_DOT, false);
    }

    /**
     * 是否有审方评价
     */
    public static String getCommentCount() {
        // Global entry, not per user; stored as text and empty when unset.
        return AppContext.base_sp.getString(COMMENT_COUNT, "");
    }

    public static void setCommentCount(String flag) {
        flag = TextUtils.isEmpty(flag) ? "" : flag;
        AppContext.base_sp.putString(COMMENT_COUNT, flag);
    }

    public static void setIsUpdateHtml5(String isUpdateHtml5) {
        isUpdateHtml5 = TextUtils.isEmpty(isUpdateHtml5) ? "" : isUpdateHtml5;
        AppContext.base_sp.putString(IS_UPDATE_HTML5, isUpdateHtml5);
    }

    public static boolean isUpdateHtml5() {
        // True for anything except a stored "0": a missing entry reads as "" and gives true, "1"
        // gives true, and "0" gives false.
        return !"0".equals(AppContext.base_sp.getString(IS_UPDATE_HTML5, "")) ? true : false;
    }

    public static void setIsClearUpdateFlag(String isClearUpdateFlag) {
        isClearUpdateFlag = TextUtils.isEmpty(isClearUpdateFlag) ? "" : isClearUpdateFlag;
        AppContext.base_sp.putString(IS_CLEAR_UPDATE_FLAG, isClearUpdateFlag);
    }

    public static boolean isClearUpdateFlag() {
        // Opposite default from isUpdateHtml5: only a stored "1" gives true, and a missing entry
        // gives false.
        if ("1".equals(AppContext.base_sp.getString(SPUtils.IS_CLEAR_UPDATE_FLAG, ""))) {
            return true;
        }
        return false;
    }

    public static boolean isMedicationsGuide() {
        // Reads true for a user id until setMedicationsGuide(false) is stored.
        return AppContext.base_sp.getBoolean(getUserId() + "_" + MEDICATIONS_RECIPE, true);
    }

    public static void setMedicationsGuide(boolean flag) {
        AppContext.base_sp.putBoolean(getUserId() + "_" + MEDICATIONS_RECIPE, flag);
    }

    public static String getFirstDepartmentName() {
        // Global entry; the setter below stores null or empty input as an empty string.
        return AppContext.base_sp.getString(FIRST_DEPARTMENT_NAME, "");
    }

    public static void setFirstDepartmentName(String firstDepartmentName) {
        firstDepartmentName = TextUtils.isEmpty(firstDepartmentName) ? "" : firstDepartmentName;
        AppContext.base_sp.putString(FIRST_DEPARTMENT_NAME, firstDepartmentName);
    }

    public static boolean isContainTemplate(String templateId) {
        // The entry holds ids that are each followed by a comma, like "7,9,"; split drops the
        // trailing empty piece, giving ["7","9"], and contains compares whole items, so "1" does
        // not match "17".
        String Templates = AppContext.base_sp.getString(getUserId() + "_" + STORE_TEMPLATE, "");
        List<String> myList = Arrays.asList(Templates.split(","));
        return myList.contains(templateId) ? true : false;
    }

    public static void setStoreTemplate(String templateId) {
        // Reads the current per-user list and builds on it; the new string replaces the whole
        // entry.
        String Templates = AppContext.base_sp.getString(getUserId() + "_" + STORE_TEMPLATE, "");
        List<String> myList = Arrays.asList(Templates.split(","));
        // An id already in the list returns without writing, so each id appears at most once.
        if (myList.contains(templateId)) {
            return;
        }
        // Appends the id and a comma: "7," plus "9" gives "7,9,". An id that contains a comma
        // would later split into separate items in isContainTemplate.
        Templates = Templates + templateId + ",";
        AppContext.base_sp.putString(getUserId() + "_" + STORE_TEMPLATE, Templates);
    }


    public static void setPayMentState(String state) {
        AppContext.base_sp.putString(getUserId() + IS_RATE_PAYMENT_STATE, state);
    }

    public static String getPayMentState() {
        // Returns "3" when this user id has no entry, as do getShowContents and getRateMessage;
        // each name is the user id joined directly to its suffix.
        return AppContext.base_sp.getString(getUserId() + IS_RATE_PAYMENT_STATE, "3");
    }


    public static void setShowContents(String state) {
        AppContext.base_sp.putString(getUserId() + IS_SHOW_WRITTEN_CONSENT, state);
    }

    public static String getShowContents() {
        return AppContext.base_sp.getString(getUserId() + IS_SHOW_WRITTEN_CONSENT, "3");
    }

    public static void setRateMessge(String state) {
        AppContext.base_sp.putString(getUserId() + IS_HAVE_RATE_MESSAGE, state);
    }

    public static String getRateMessage() {
        return AppContext.base_sp.getString(getUserId() + IS_HAVE_RATE_MESSAGE, "3");
    }

    public static void setTitleRecord(int state) {
        // Int per user id, joined with no separator as "42TITLE_RECORD"; getTitleRecord returns 0
        // when unset.
        AppContext.base_sp.putInt(getUserId() + TITLE_RECORD, state);
    }

    public static int getTitleRecord() {
        return AppContext.base_sp.getInt(getUserId() + TITLE_RECORD, 0);
    }

}
