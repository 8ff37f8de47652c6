/*
 * Stores app-wide settings and server-sent configuration in the shared key-value store
 * AppContext.base_sp, each under a string key declared as a constant here. Getters and setters
 * pair by key and keep no state of their own, so a write is seen by every later read anywhere in
 * the app. Setters handle empty input in one of two ways: some drop it and keep the earlier value,
 * others store an empty string or a fixed default. Many getters swap a blank stored value for
 * built-in text. getLimitValue(String,int,int) parses the JSON object written by setLimitValue and
 * picks one number out of it.
 */
package com.bririzo.longseemed.tools.SP;

import android.content.Context;
import android.text.TextUtils;

import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.SystemUtils;

/**
 * Every member is static and the only fields are key names, so the class is used without creating
 * an instance.
 */
public class GlobalSPUtils {

    /**
     * 全局基本参数（服务器配置之公共参数）
     */

    /**
     * password of the ehp login user
     */
    public static final String PASSWORD = "password";

    /**
     * 开始编辑发送内容
     */
    public static final String DEFAULT_MSG = "defaultMsg";
    /**
     * 为了防止打扰用户，今天不能再发群发了
     */
    public static final String RED_MSG = "redMsg";
    /**
     * 为了防止打扰用户，今天还可以群发%s次
     */
    public static final String GREEN_MSG = "greenMsg";
    /**
     * 邀请消息内容
     */
    public static final String INVITED_MSG = "invitedMsg";
    /**
     * 服务器地址
     */
    public static final String BI_HOST = "bi_host";
    /**
     * 是否能够上传bi数据
     */
    public static String CAN_BI_UPLOAD = "can_bi_upload";
    /**
     * 环信是否已登出
     */
    public static String IS_HX_LOGIN_OUT = "is_hx_login_out";
    /**
     * home 页面推送消息未读深红点
     */
    public static final String HOME_PUBLICTY_DOT = "eduUnreadSign";
    /**
     * share 邀请分享医生标题
     */
    public static final String SHARE_TITLE = "appSpreadTitle";
    /**
     * share 邀请分享医生内容
     */
    public static final String DC_SHARE_CONTENT = "appSpreadDrContent";
    /**
     * share 邀请分享患者内容
     */
    public static final String PT_SHARE_CONTENT = "appSpreadPtContent";
    /**
     * 邀请分享患者开通时间
     */
    public static final String SERVER_TIME = "serverTime";
    /**
     * 被禁用的患者提醒内容
     */
    public static final String PT_DISABLED_CONTENT = "ptDisabledContent";
    /**
     * 装 单点登录 信息
     */
    public static final String SINGLE_LOGIN_STATE = "single_login_state";
    /**
     * Written through setSingleLoginMsg, which stores null or empty text as an empty string, and
     * read with an empty-string default.
     */
    public static final String SINGLE_LOGIN_MSG = "single_login_msg";
    /**
     * 装 floatBtnFlag 字段
     */
    private static final String FLOAT_BTN_FLAG = "floatBtnFlag";
    /**
     * requiredFlag 字段
     */
    private static final String REQUIRED_FLAG = "requiredFlag";
    /**
     * 医生pc端链接地址
     */
    public static final String DOCTOR_PCURL = "doctorPcUrl";
    /**
     * 患者分组重复选择
     */
    public static final String PATIENT_REPEAT = "patientRepeat";
    /**
     * 处方模板自定义高级模式和基础模式的切换
     */
    public static final String URL_TYPE = "urlType";
    /**
     * 处方中对自定义高级版模板金额的保存
     */
    public static final String SAVE_INDIVIDUATION_COST_INFO = "saveIndividuationCostInfo";
    /**
     * 是否点击去评价
     */
    public static final String EVALUATE_CLICK = "evaluateClick";
    /**
     * 签约api返回的结果
     */
    public static final String SIGN_RESULT_DIALOG = "signResultDialog";
    /**
     * 增量更新是否能提示更新
     */
    public static final String IS_VERSION_UPDATE = "is_version_update";
    /**
     * 新版本的版本号
     */
    public static final String APP_VERSION = "app_version";
    //是否发送通知
    public static final String IS_SEND_NOTICE = "isSendNotice";
    //消息开关：声音
    public static final String SOUND_SETTING = "sound";
    //消息开关：震动
    public static final String VIBRATE_SETTING = "vibrate";
    //新消息通知
    public static final String NOTIFY_SETTING = "notify";
    /**
     * 个人基础信息
     */
    //设备id
    public static final String DEVICE_ID = "device_id";
    //医生真实姓名
    public static final String REALNAME = "realName";
    //采取建议
    public static final String CASE_DOCTOR_ORDER = "caseDoctorOrder ";
    public static final String QUICK_REPLY = "quickReply";
    //擅长领域
    public static final String EXPERTISE = "expertise";
    //介绍
    public static final String INTRODUCTION = "introduction";
    //客服电话
    public static final String CUSTOMER_SERV_PHONE = "customerServPhone";
    //问诊费用配置
    public static final String CUSTOM_CHARGE_AMOUNT = "customChargeAmount";
    public static final String MESSAGE_CHARGE_AMOUNT = "messageChargeAmount";
    public static final String CUSTOM_CHARGE_NAME = "customChargeName";
    /**
     * Holds the consult charges as one comma-joined string, built by setConsultChargeList and
     * split again by getConsultChargeList.
     */
    public static final String CONSULT_CHARGE_LIST = "consultChargeList";
    public static final String CUSTOM_CHARGE_SYNOPSIS = "customChargeSynopsis";
    //自定义科室
    public static final String CUSTOMDEPARTMENT = "customDepartment";

    /**
     * 药品相关
     */
    public static final String MEDICINE_SEARCH = "medicineSearch";

    public static final String MEDICINE_EAT_TIME = "medicineEatTime";

    public static final String MEDICINE_UNIT = "medicineUnit";

    public static final String MEDICINE_DIRECTION = "medicineDirection";

    public static final String LOOKED_LAYER_CODE = "lookedLayerCode";
    /**
     * 推荐药品
     */
    public static final String RECOM_EXPIRATION = "recomExpiration";

    public static final String RECOM_CYCLE_DAY = "recomCycleDay";

    public static final String RECOM_OTHER_UNIT = "recomOtherUnit";

    public static final String RECOM_DAILY_USAGE = "recomDailyUsage";

    public static final String RECOM_USAGE = "recomUsage";

    public static final String RECOM_NUM = "recomNum";

    public static final String RECOM_REMARK = "recomRemark";

    /**
     * 病历相关
     */
    public static final String CASEMAINCOMPLAINT = "caseMainComplaint";

    public static final String CASEPRESENTDISEASE = "casePresentDisease";

    public static final String CASEPAST = "casePast";

    public static final String AST = "caseAst";
    public static final String ALT = "caseAlt";
    public static final String HBV_DNA = "caseHbvDna";
    public static final String TEMPERATURE = "caseTemperature";
    public static final String HEART_RATE = "caseHeartRete";
    public static final String WEIGHT = "caseWeight";

    public static final String SYSTOLIC_PRESSURE = "caseSystolic";
    //舒张压
    public static final String DIASTOLE_PRESSURE = "caseDiastole";

    public static final String BANKCARDNUM = "bankCardNum";

    public static final String BANKCARDBRANCH = "bankCardBranch";

    public static final String PATIENTRECORDTEXT = "patientRecordText";

    /**
     * 更多检查
     */
    public static final String MORE_EXAMIN = "caseMoreExamin";
    /**
     * 批量发送的消息内容
     */
    public static final String BATCH_MESSAGE_CONTENT = "batchMessageContent";
    /**
     * 分组名称
     */
    public static final String PATIENT_GROUP_NAME = "patientGroupName";
    /**
     * H5版本
     */
    public static final String HTML5_VERSION = "htmlVersion";
    /**
     * H5解压缩路径
     */
    public static final String HTML5_NATIVE_PATH = "html5NativePath";

    public static final String DISTURB_REPLY = "disturbReply";
    /**
     * 模板参数的最大、最小、默认值配置
     */
    public static final String LIMIT_VALUE = "limitValue";

    /**
     * 会话超时
     */
    public static final String SESSION_TIME_OUT = "sessionTimeout";

    public static final String P_ID = "pid";

    /**
     * 引导页用的 key
     */
    public static final String GUIDE_PAGE_KEY = "guide";

    public static final String GUIDE_LONG_CLICK_RECOMMEND = "guide_long_click_recommend";


    /**
     * Despite the name, the accessors store under this key whatever string is passed as md5.
     */
    public static final String PATIENT_LIST_JSON = "patient_list_json";

    //H5 通知标识
    public static final String GUIDE_H5_notice = "H5_notice";

    //二维码专属标识
    public static final String GUIDE_H5_QRCODE = "H5_qrcode";

    /**
     * 患者搜索历史记录
     */
    public static final String PATIENT_SEARCH = "patientSearch";
    /**
     * 患者病历图片数量
     */
    public static final String PATIENT_RECORD_PIC_NUM = "patientRecordPicNum";
    /**
     * 通讯录搜索记录
     */
    public static final String PHONE_CONTACT_SEARCH = "phoneContactSearch";
    /**
     * 患者备注
     */
    public static final String PATIENT_REMARK_NAME = "patientRemarkName";
    public static final String PATIENT_REMARK_ADDRESS = "patientRemarkAddress";
    public static final String PATIENT_REMARK_DISEASE = "patientRemarkDisease";

    /**
     * Returns false until setFloatBtnFlag has written a value.
     */
    public static boolean getFloatBtnFlag() {
        return (AppContext.base_sp.getBoolean(FLOAT_BTN_FLAG, false));
    }

    public static void setFloatBtnFlag(boolean is) {
        AppContext.base_sp.putBoolean(FLOAT_BTN_FLAG, is);
    }

    public static String getRequiredFlag() {
        return AppContext.base_sp.getString(REQUIRED_FLAG, "1");
    }

    /**
     * TextUtils.isEmpty is true for null too, so a null or empty argument is stored as "1" and the
     * stored flag is never empty.
     */
    public static void setRequiredFlag(String requiredFlag) {
        if (TextUtils.isEmpty(requiredFlag)) {
            requiredFlag = "1";
        }
        AppContext.base_sp.putString(REQUIRED_FLAG, requiredFlag);
    }

    public static String getDoctorPcurl() {
        return AppContext.base_sp.getString(DOCTOR_PCURL, "");
    }

    /**
     * Null becomes "" before storing, so the getter cannot return null from a value written here.
     */
    public static void setDoctorPcurl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        AppContext.base_sp.putString(DOCTOR_PCURL, url);
    }

    public static boolean getPatientRepeat() {
        return (AppContext.base_sp.getBoolean(PATIENT_REPEAT, false));
    }

    public static void setPatientRepeat(boolean is) {
        AppContext.base_sp.putBoolean(PATIENT_REPEAT, is);
    }

    //获取模板展示类型
    public static String getUrlType() {
        // Falls back to "1" when nothing is stored, which matches what setUrlType writes for empty
        // input.
        String urlType = AppContext.base_sp.getString(URL_TYPE, "1");
        return urlType;
    }

    //设置模板展示类型
    public static void setUrlType(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "1";
        }
        AppContext.base_sp.putString(URL_TYPE, url);
    }

    //获取保存定制模板信息
    public static String getSaveIndividuationCostInfo() {
        return AppContext.base_sp.getString(SAVE_INDIVIDUATION_COST_INFO, "");
    }

    //保存定制模板信息
    public static void setSaveIndividuationCostInfo(String saveIndividuationCostInfo) {
        // Stored exactly as given with no empty check; the getter returns "" only when the key is
        // absent.
        AppContext.base_sp.putString(SAVE_INDIVIDUATION_COST_INFO, saveIndividuationCostInfo);
    }

    public static boolean getEvaluateClick() {
        return AppContext.base_sp.getBoolean(EVALUATE_CLICK, false);
    }

    public static void setEvaluateClick(boolean is) {
        AppContext.base_sp.putBoolean(EVALUATE_CLICK, is);
    }

    /**
     * Returns null whenever the stored text is empty, which includes the empty default;
     * otherwise the parts are split on commas.
     */
    public static String[] getConsultChargeList() {
        // Any non-empty text is split. For "a,b," the result is {"a","b"}, because String.split
        // drops trailing empty parts.
        String consultChargeList = AppContext.base_sp.getString(CONSULT_CHARGE_LIST, "");
        if (!TextUtils.isEmpty(consultChargeList)) {
            return consultChargeList.split(",");
        } else {
            return null;
        }
    }

    /**
     * Joins each element with commas and no trailing separator. For example ["10","20","30"] is
     * stored as "10,20,30". An empty array stores "", which getConsultChargeList turns into null.
     */
    public static void setConsultChargeList(EHPJSONArray json) {
        String data = "";
        for (int i = 0; i < json.length(); i++) {
            if (i != json.length() - 1) {
                data = data + json.getStringIndex(i) + ",";
            } else {
                data = data + json.getStringIndex(i);
            }
        }
        AppContext.base_sp.putString(CONSULT_CHARGE_LIST, data);
    }

    public static String getDefaultMsg() {
        // The built-in text is used only when the key is absent; an empty string stored by
        // setDefaultMsg comes back as "".
        return AppContext.base_sp.getString(DEFAULT_MSG, "开始编辑发送内容");
    }

    public static String getRedMsg() {
        return AppContext.base_sp.getString(RED_MSG, "为了防止打扰用户，今天不能再发群发了");
    }

    public static String getGreenMsg() {
        // The stored text carries a %s placeholder, so callers presumably pass it to a formatter
        // with the remaining count.
        return AppContext.base_sp.getString(GREEN_MSG, "为了防止打扰用户，今天还可以群发%s次");
    }


    /**
     * Empty or null input is stored as "". After that the getter returns "" rather than its
     * built-in text. setRedMsg and setGreenMsg behave the same way.
     */
    public static void setDefaultMsg(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = "";
        }
        AppContext.base_sp.putString(DEFAULT_MSG, msg);
    }

    public static void setRedMsg(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = "";
        }
        AppContext.base_sp.putString(RED_MSG, msg);
    }

    public static void setGreenMsg(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = "";
        }
        AppContext.base_sp.putString(GREEN_MSG, msg);
    }

    public static String getSignResultDialog() {
        return AppContext.base_sp.getString(SIGN_RESULT_DIALOG, "");
    }

    public static void setSignResultDialog(String dialogText) {
        // No empty check, so whatever dialog text is given, null included, goes straight to the
        // store.
        AppContext.base_sp.putString(SIGN_RESULT_DIALOG, dialogText);
    }

    public static boolean isSendNotice() {
        // Defaults to true, so notices count as on until setSendNotice(false) is called.
        return AppContext.base_sp.getBoolean(IS_SEND_NOTICE, true);
    }

    public static void setSendNotice(boolean is) {
        AppContext.base_sp.putBoolean(IS_SEND_NOTICE, is);
    }

    public static String getApp_version() {
        return AppContext.base_sp.getString(APP_VERSION, "");
    }

    public static void setApp_version(String app_version) {
        AppContext.base_sp.putString(APP_VERSION, app_version);
    }

    public static boolean getIsVersionUpdate() {
        // Defaults to true until setISVersionUpdate writes false.
        return AppContext.base_sp.getBoolean(IS_VERSION_UPDATE, true);
    }

    public static void setISVersionUpdate(boolean is) {
        AppContext.base_sp.putBoolean(IS_VERSION_UPDATE, is);
    }

    public static String getInvitedMsg() {
        return AppContext.base_sp.getString(INVITED_MSG, "");
    }

    public static void setInvitedMsg(String invitedmsg) {
        AppContext.base_sp.putString(INVITED_MSG, invitedmsg);
    }

    /**
     * 获取引导页 Key,默认是当前class名称
     */
    public static String getGuideKey(Context mContext, String pageName) {
        // Only builds a key and does not touch the store. A non-blank pageName "Home" gives
        // "guide_Home". A blank one uses the context's class name, so an activity class
        // MainActivity gives "guide_MainActivity".
        String strPageName;
        if (!StringUtils.isBlank(pageName)) {
            strPageName = GlobalSPUtils.GUIDE_PAGE_KEY + "_" + pageName;
        } else {
            strPageName = GlobalSPUtils.GUIDE_PAGE_KEY + "_" + mContext.getClass().getSimpleName();
        }

        return strPageName;
    }

    /**
     * The value is stored without checks; the getter returns "" when nothing has been saved.
     */
    public static void putMD5PatientListJson(String md5) {
        AppContext.base_sp.putString(PATIENT_LIST_JSON, md5);
    }

    public static String getMD5PatientListJson() {
        return AppContext.base_sp.getString(PATIENT_LIST_JSON, "");
    }

    public static void setBiHost(String host) {
        AppContext.base_sp.putString(BI_HOST, host);
    }

    public static String getBiHost() {
        return AppContext.base_sp.getString(BI_HOST, "");
    }

    public static String getPid() {
        return AppContext.base_sp.getString(P_ID, "");
    }


    public static void setPid(String pid) {
        AppContext.base_sp.putString(P_ID, pid);

    }

    /**
     * Null or empty input is kept as "", so getSessionTimeOut returns "" both before any write and
     * after an empty one.
     */
    public static void setSessionTimeOut(String sessionTimeOut) {
        if (TextUtils.isEmpty(sessionTimeOut)) {
            sessionTimeOut = "";
        }
        AppContext.base_sp.putString(SESSION_TIME_OUT, sessionTimeOut);
    }

    public static String getSessionTimeOut() {
        return AppContext.base_sp.getString(SESSION_TIME_OUT, "");
    }

    public static boolean getSingleLoginState() {
        return AppContext.base_sp.getBoolean(SINGLE_LOGIN_STATE, false);
    }

    public static void setSingleLoginState(boolean state) {
        AppContext.base_sp.putBoolean(SINGLE_LOGIN_STATE, state);
    }

    public static void setSingleLoginMsg(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = "";
        }
        AppContext.base_sp.putString(SINGLE_LOGIN_MSG, msg);
    }

    public static String getSingleLoginMsg() {
        return AppContext.base_sp.getString(SINGLE_LOGIN_MSG, "");
    }

    //H5 version
    public static void setHtml5Version(String htmlVersion) {
        AppContext.base_sp.putString(HTML5_VERSION, htmlVersion);
    }

    public static String getHtml5Version() {
        return AppContext.base_sp.getString(HTML5_VERSION, "");
    }

    //H5 native path
    public static void setHtml5NativePath(String path) {
        // Empty input is ignored, so the earlier unpacked path stays stored instead of being
        // cleared.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        AppContext.base_sp.putString(HTML5_NATIVE_PATH, path);
    }

    public static String getHtml5NativePath() {
        return AppContext.base_sp.getString(HTML5_NATIVE_PATH, "");
    }


    public static void setCanBiUpload(boolean canbi) {
        AppContext.base_sp.putBoolean(CAN_BI_UPLOAD, canbi);
    }

    public static boolean getCanBiUpload() {
        // Defaults to true, so uploading counts as allowed until setCanBiUpload(false) is stored.
        return AppContext.base_sp.getBoolean(CAN_BI_UPLOAD, true);
    }


    public static String getShareTitle() {
        String title = AppContext.base_sp.getString(SHARE_TITLE, "");
        // isBlank also catches whitespace-only text. A title stored as "  " is kept by the setter,
        // since isEmpty is false for it, but the getter still returns the built-in title.
        if (StringUtils.isBlank(title)) {
            title = "康乐坊邀请函";
        }
        return title;
    }

    public static void setAppSpreadTitle(String title) {
        // Empty input returns early, so an empty server value never overwrites an earlier title.
        // The other setAppSpread setters below do the same.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        AppContext.base_sp.putString(SHARE_TITLE, title);
    }

    public static String getDcShareContent() {
        String title = AppContext.base_sp.getString(DC_SHARE_CONTENT, "");
        if (StringUtils.isBlank(title)) {
            title = "诚挚地邀请您参加康乐坊，成为首批入驻医生。";
        }
        return title;
    }

    public static void setAppSpreadDrContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        AppContext.base_sp.putString(DC_SHARE_CONTENT, content);
    }

    public static String getPtShareContent() {
        String content = AppContext.base_sp.getString(PT_SHARE_CONTENT, "");
        if (StringUtils.isBlank(content)) {
            content = "你好，我是xxx医生！欢迎关注我的康乐坊公众号，以便为你提供一对一诊疗服务。";
        }
        content = content.replace("xxx", AppContext.base_sp.getString(SPUtils.USER_NAME, ""));
        return content;
    }

    public static void setAppSpreadPtContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        AppContext.base_sp.putString(PT_SHARE_CONTENT, content);
    }

    /**
     * 获取开通服务时间，格式 09:00-23:00
     */
    public static String getServerTime() {
        // Falls back to "09:00-23:00" when the stored value is missing or blank.
        String time = AppContext.base_sp.getString(SERVER_TIME, "");
        if (StringUtils.isBlank(time)) {
            time = "09:00-23:00";
        }
        return time;
    }

    public static void setServerTime(String startTime) {
        // Uses isBlank rather than isEmpty, so whitespace-only input is rejected here too, unlike
        // most setters in this class.
        if (StringUtils.isBlank(startTime)) {
            return;
        }
        AppContext.base_sp.putString(SERVER_TIME, startTime);
    }


    public static String getPtDisabledContent() {
        String content = AppContext.base_sp.getString(PT_DISABLED_CONTENT, "");
        if (StringUtils.isBlank(content)) {
            content = "此患者涉及违规操作，已被冻结帐号，你发送的消息他将无法正常接收";
        }
        return content;
    }

    public static void setPtDisabledContent(String content) {
        if (StringUtils.isBlank(content)) {
            return;
        }
        AppContext.base_sp.putString(PT_DISABLED_CONTENT, content);
    }

    public static String getHomePublictyDot() {
        String dot = AppContext.base_sp.getString(HOME_PUBLICTY_DOT, "");
        // "0" is returned whenever nothing usable is stored, so callers always get some text to
        // compare.
        if (StringUtils.isBlank(dot)) {
            dot = "0";
        }
        return dot;
    }

    public static void setHomePublictyDot(String dot) {
        if (TextUtils.isEmpty(dot)) {
            return;
        }
        AppContext.base_sp.putString(HOME_PUBLICTY_DOT, dot);
    }

    public static String getCustomerServPhone() {
        String phone = AppContext.base_sp.getString(CUSTOMER_SERV_PHONE, "");
        // A missing or blank stored number is replaced by the fixed fallback string.
        if (StringUtils.isBlank(phone)) {
            phone = "400-XXX-XXXX";
        }
        return phone;
    }

    public static void setCustomerServPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        AppContext.base_sp.putString(CUSTOMER_SERV_PHONE, phone);
    }

    //药品相关
    public static String getMedicineEatTime() {
        String medicineEaltTime = AppContext.base_sp.getString(MEDICINE_EAT_TIME, "");
        if (StringUtils.isBlank(medicineEaltTime)) {
            // The default is one comma-separated string, not an array. Splitting it is left to the
            // caller, as with the unit and direction lists below.
            medicineEaltTime = "不限服用时间,饭前服用,饭后服用,4小时1次,6小时1次,8小时1次";
        }
        return medicineEaltTime;
    }

    public static void setMedicineEatTime(String medicineEatTime) {
        if (TextUtils.isEmpty(medicineEatTime)) {
            return;
        }
        AppContext.base_sp.putString(MEDICINE_EAT_TIME, medicineEatTime);
    }

    public static String getMedicineUnit() {
        String medicineUnit = AppContext.base_sp.getString(MEDICINE_UNIT, "");
        if (StringUtils.isBlank(medicineUnit)) {
            medicineUnit = "片,毫升,毫克,粒,颗,包,其它";
        }
        return medicineUnit;
    }

    public static void setMedicineUnit(String medicineUnit) {
        if (TextUtils.isEmpty(medicineUnit)) {
            return;
        }
        AppContext.base_sp.putString(MEDICINE_UNIT, medicineUnit);
    }

    public static String getMedicineDirection() {
        String medicineDrection = AppContext.base_sp.getString(MEDICINE_DIRECTION, "");
        if (StringUtils.isBlank(medicineDrection)) {
            medicineDrection = "口服,外用,注射";
        }
        return medicineDrection;
    }

    public static void setMedicineDirection(String medicineDirection) {
        if (TextUtils.isEmpty(medicineDirection)) {
            return;
        }
        AppContext.base_sp.putString(MEDICINE_DIRECTION, medicineDirection);
    }

    public static String getLookedLayerCode() {
        String layerCode = AppContext.base_sp.getString(LOOKED_LAYER_CODE, "");
        // Maps whitespace-only stored text to "", so callers get either real content or an empty
        // string.
        if (StringUtils.isBlank(layerCode)) {
            layerCode = "";
        }
        return layerCode;
    }

    public static void setLookedLayerCode(String layerCode) {
        // Null or empty input is stored as "", which clears the stored code.
        if (TextUtils.isEmpty(layerCode)) {
            layerCode = "";
        }
        AppContext.base_sp.putString(LOOKED_LAYER_CODE, layerCode);
    }

    /**
     * Computes the ID lazily. When nothing usable is stored, it asks SystemUtils and saves the
     * result, so later calls read the saved value. If SystemUtils also gives a blank ID, "" is
     * saved and the next call asks again.
     */
    public static String getDeviceId(Context context) {
        String deviceId = AppContext.base_sp.getString(GlobalSPUtils.DEVICE_ID, "");
        if (StringUtils.isBlank(deviceId)) {
            deviceId = SystemUtils.getDeviceId(context);
            setDeviceId(deviceId);
        }
        return deviceId;
    }

    /**
     * Private, so the device ID is written only from getDeviceId; null input is stored as "".
     */
    private static void setDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "";
        }
        AppContext.base_sp.putString(DEVICE_ID, deviceId);
    }

    //环信是否已登出
    public static boolean isHXLoginout() {
        // Defaults to true, so the logged-out state holds until putHXLoginout(false) is written.
        return AppContext.base_sp.getBoolean(IS_HX_LOGIN_OUT, true);
    }

    public static void putHXLoginout(boolean loginout) {
        AppContext.base_sp.putBoolean(IS_HX_LOGIN_OUT, loginout);
    }

    public static void setLimitValue(String limitvalue) {
        // Empty input is ignored, so a stored limit table survives an empty server value.
        if (TextUtils.isEmpty(limitvalue)) {
            return;
        }
        AppContext.base_sp.putString(LIMIT_VALUE, limitvalue);
    }

    public static String getLimitValue() {
        String limitvalue = AppContext.base_sp.getString(LIMIT_VALUE, "");
        // Whitespace-only text becomes "", which makes getLimitValue(String,int,int) skip parsing.
        if (StringUtils.isBlank(limitvalue)) {
            limitvalue = "";
        }
        return limitvalue;
    }

    /**
     * 获取模板参数最大、最小、默认值
     *
     * @param dataType 数据类型(疾病代码)
     * @param limitType 参数类型(0:max, 1:min, 其他:def)
     * @param defValue 默认值
     */
    public static int getLimitValue(String dataType, int limitType, int defValue) {

        // Every failure inside, from malformed JSON to non-numeric text, lands in the empty catch
        // and ends with defValue.
        try {

            String limitString = GlobalSPUtils.getLimitValue();
            // When no table is stored, parsing is skipped and defValue is returned below.
            if (!StringUtils.isBlank(limitString)) {

                EHPJSONObject limitJson = new EHPJSONObject(limitString);

                EHPJSONObject dataJson = limitJson.getJSONObject(dataType);


                // No entry for this dataType means the caller's default applies.
                if (dataJson == null) {
                    return defValue;
                }
                // 0 selects "max" and 1 selects "min". Any other value, such as 2 or -1, selects
                // "def".
                String _limit = limitType == 0 ? "max" : limitType == 1 ? "min" : "def";

                // Integer.valueOf throws NumberFormatException on non-numeric text, which the
                // catch turns into defValue. With a stored {"A":{"max":"10","min":"1","def":"5"}},
                // getLimitValue("A", 0, 3) returns 10, while a "max" of "ten" returns 3.
                Integer value = Integer.valueOf("" + dataJson.getString(_limit));
                if (value == null) {
                    return defValue;
                }

                return value;

            }
        } catch (Exception e) {
        }

        // Reached when nothing is stored or when parsing threw.
        return defValue;

    }

}
