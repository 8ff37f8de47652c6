/*
 * Builds every server URL the app calls from three parts: a host chosen by an environment code, a
 * per-service path prefix, and an endpoint path from the constants below. The code is read once
 * from a file on external storage and cached in environment. As a result getHost, url and each
 * getXxxUrl wrapper resolve to the same host for the life of the process. Endpoint constants are
 * grouped by the wrapper they go through, and those ending in / expect the caller to append an id.
 * getFromUrl adds a mode segment for H5 forms, and getMqttClientID derives a per-doctor client id.
 */
package com.bririzo.longseemed.tools.config;

import android.os.Environment;

import com.bririzo.longseemed.base.BaseConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 服务器环境与接口路径。环境由 SystemSettingSecondActivity.savaEnvironment 写在外部存储根目录的
 * 环境文件决定，进程里第一次用到时读一次（切换后要重启应用才生效）。
 */
public class AppConfig {

    /** 正式 */
    private static final String HOST_RELEASE = "app.example";
    /** 测试 */
    private static final String HOST_TEST = "api-test.example";
    /** 开发 */
    private static final String HOST_DEV = "dev-tunnel.example";

    /** 各服务在主机上的路径前缀 */
    private static final String PATH_DOCTOR = "/doctor-api";
    private static final String PATH_RECORD = "/record-api";
    private static final String PATH_CHAT = "/chat-api";
    private static final String PATH_RECOMMEND = "/recom-api";
    private static final String PATH_PUSH = "/push-api";
    private static final String PATH_DOCTOR_PC = "/doctor-pc";
    private static final String PATH_FORM = "/form";

    /** 读到的环境代码："0" 开发，"1" 正式，"3" 测试，"" 没有设置 */
    private static String environment;

    /** 友盟推送已接入（AppContext 启动时注册） */
    public static final boolean IS_OPEN_UMENG = true;

    /** 短信验证码签名的密钥，接在待签名串的最后 */
    public static final String SECRET_KEY = "&key=YOUR_SMS_SIGN_KEY";

    /** H5 统计页面（myData、wholeData）的地址，以 / 结尾 */
    public static final String html_url = "http://" + getHost() + "/h5/";

    /*-------------------------------- 医生服务 getHostUrl --------------------------------*/
    public static final String login_logout = "/login/logout";
    /**
     * Paths in this group are joined to PATH_DOCTOR by getHostUrl. AssistantInviteActivity, for
     * one, builds its QR link from DOCTOR_ASSISTANT_APPLY this way.
     */
    public static final String login_setDoctorPwd = "/login/setDoctorPwd";
    public static final String login_validateForgetPwd = "/login/validateForgetPwd";
    /** 忘记密码验证过手机号后（或登录状态下）设置新密码 */
    public static final String login_resetPwd = "/login/resetPwd";
    public static final String sendSms = "/sms/send";
    public static final String check_device = "/login/checkDevice";
    public static final String checkVersion = "/version/check";
    public static final String initNotice = "/notice/init";
    public static final String user_center = "/user/center";
    public static final String user_detail = "/user/detail";
    public static final String user_saveBase = "/user/saveBase";
    public static final String user_authData = "/user/authData";
    /** 可选的科室与职称（选科室、选职称页） */
    public static final String department_title = "/user/departmentAndTitle";
    /**
     * The ad_ prefix on some names is not part of the path: ad_user_feedback resolves under
     * /doctor-api/user/feedback like the unprefixed user paths.
     */
    public static final String ad_user_feedback = "/user/feedback";
    public static final String ad_doctorLicence_uploadAvatar = "/doctorLicence/uploadAvatar";
    public static final String ad_doctorLicence_uploadQc = "/doctorLicence/uploadQc";
    public static final String ad_doctorLicence_passQc = "/doctorLicence/passQc";
    public static final String ad_prime_info = "/prime/info";
    public static final String ad_prime_set = "/prime/set";
    public static final String ad_prime_pay = "/prime/pay";
    public static final String ad_prime_ticket = "/prime/ticket";
    /**
     * The assistant constants all share the /assistant/ segment. Their names are upper case but
     * they are joined exactly like the other doctor-service paths.
     */
    public static final String DOCTOR_ASSISTANT_APPLY = "/assistant/apply";
    public static final String DOCTOR_ASSISTANT_LIST = "/assistant/list";
    public static final String DOCTOR_ASSISTANT_CANCEL_ASSISTANT = "/assistant/cancel";
    public static final String DOCTOR_ASSISTANT_CANCEL_FIRST_ASSISTANT = "/assistant/cancelFirst";
    public static final String DOCTOR_ASSISTANT_CONFIRM_FIRST_ASSISTANT = "/assistant/confirmFirst";
    public static final String DOCTOR_ASSISTANT_ASSIST_DOCTORS_LIST = "/assistant/assistDoctors";
    public static final String DOCTOR_ASSISTANT_ASSIST_PATIENTS_LIST = "/assistant/assistPatients";
    /**
     * Patient paths are fixed strings with no trailing slash, so any patient id has to travel as a
     * request parameter, not as a path suffix.
     */
    public static final String patient_my = "/patient/my";
    public static final String patientSimple = "/patient/simple";
    public static final String patient_detail_remark = "/patient/detail/remark";
    public static final String patient_group_list = "/patient/group/list";
    public static final String modify_patient_group_list = "/patient/group/modify";
    public static final String patient_project_abclist = "/patient/project/abcList";
    /** 患者备注、分组维护（患者备注页、分组编辑页） */
    public static final String patient_remark_save = "/patient/remark/save";
    public static final String patient_group_add = "/patient/group/add";
    public static final String patient_group_edit = "/patient/group/edit";
    public static final String patient_group_delete = "/patient/group/delete";
    public static final String patient_consult_cost = "/patient/consultCost/set";
    public static final String patient_deleted_list = "/patient/deleted/list";
    public static final String patient_recover = "/patient/recover";
    public static final String quickreply_list = "/quickReply/list";
    public static final String quickreply_remove = "/quickReply/remove";
    public static final String quickreply_add = "/quickReply/add";
    public static final String customAdd = "/custom/add";
    public static final String inventory_info = "/inventory/info";
    public static final String findPaList = "/pa/list";
    public static final String PROJECT_COUNT_MINE = "/project/count/mine";
    /**
     * The qa paths share /qa/. ad_visit_qa below lives under /visit/qa/, a different segment.
     */
    public static final String ad_qa = "/qa/search";
    public static final String ad_qa_group = "/qa/group";
    public static final String ad_qa_details = "/qa/details";
    public static final String ad_qa_send = "/qa/send";
    public static final String ad_qa_result = "/qa/result";
    /**
     * The visit group mixes constants with and without a trailing slash. Only ad_visit_details
     * expects an id appended to it.
     */
    public static final String add_visit = "/visit/add";
    public static final String ad_visit_qa = "/visit/qa/add";
    /** 后接随访记录 id */
    public static final String ad_visit_details = "/visit/details/";
    public static final String visit_option = "/visit/option";
    public static final String visit_month = "/visit/month";
    public static final String visit_patient_list = "/visit/patient/list";
    public static final String today_visit_doctor = "/visit/today";
    public static final String set_revisit = "/visit/setRevisit";
    public static final String DOCTOR_VISIT_COUNT = "/visit/qa/count";
    public static final String VISIT_QA_HISTORY = "/visit/qa/history";
    public static final String VISIT_PATIENT_QA_LIST = "/visit/patient/qa/list";

    /*-------------------------------- 病历与科研 getRecordUrl --------------------------------*/
    public static final String project_list = "/project/list";
    public static final String project_info = "/project/info";
    public static final String project_save = "/project/save";
    public static final String project_chat = "/project/chat";
    public static final String project_doctor_add = "/project/doctor/add";
    public static final String doctor_list = "/project/doctor/list";
    /** 后接项目 id */
    public static final String project_overview_detail = "/project/overview/detail/";
    /**
     * The project_patient_* constants all sit under /project/patient/. Only the audit detail path
     * adds a further segment.
     */
    public static final String project_patient_add = "/project/patient/add";
    public static final String project_patient_tested_list = "/project/patient/testedList";
    public static final String project_patient_audit_list = "/project/patient/audit/list";
    public static final String project_audit_detail = "/project/patient/audit/detail";
    public static final String project_patient_audit = "/project/patient/audit";
    public static final String project_patient_informed_save = "/project/patient/informed/save";
    public static final String project_patient_contrai_save = "/project/patient/contrai/save";
    public static final String project_patient_exclude_save = "/project/patient/exclude/save";
    /** 后接 记录id/阶段（1 筛选，2 随访，3 追踪） */
    public static final String project_crf_stage = "/project/crf/stage/";
    /**
     * crf_filter_status points at the save path and crf_filter_status_get at the plain status
     * path, so the shorter name is the one that writes.
     */
    public static final String crf_filter_status = "/crf/filter/status/save";
    public static final String crf_filter_status_get = "/crf/filter/status";
    public static final String crf_form_save = "/crf/form/save";
    public static final String emr_record_list = "/emr/record/list";
    /** 后接病历 id */
    public static final String emr_record_detail = "/emr/record/detail/";
    /** 后接病历 id */
    public static final String emr_record_init = "/emr/record/init/";
    /** 后接病历 id */
    public static final String emr_record_complete = "/emr/record/complete/";
    /**
     * emr_record_result and emr_app_template take no suffix, unlike the detail, init and complete
     * paths above them.
     */
    public static final String emr_record_result = "/emr/record/result";
    public static final String emr_app_template = "/emr/app/template";
    /**
     * The constant named examine resolves to /examine/list, not to a bare /examine.
     */
    public static final String examine = "/examine/list";
    /** 后接 检查单id/文件id */
    public static final String examine_id_fileid = "/examine/file/";
    /** 医生上传检查单（图片） */
    public static final String examine_add = "/examine/add";
    public static final String report = "/report/search";
    public static final String report_list = "/report/list";

    /*-------------------------------- 聊天 getChatUrl --------------------------------*/
    public static final String mqttChatAddress = "/mqtt/chatAddress";
    /**
     * Chat paths go through getChatUrl under /chat-api. The MQTT address itself is requested
     * through an ordinary URL built the same way.
     */
    public static final String chatRecordList = "/chat/record/list";
    /** 和一个患者聊天里的图片，按日期分组 */
    public static final String chat_photo_list = "/chat/photo/list";
    /** 和一个患者的聊天消息（由旧到新）、给患者发一条消息 */
    public static final String chat_message_list = "/chat/message/list";
    public static final String chat_message_send = "/chat/message/send";
    public static final String batchChat_media_upload = "/batchChat/media/upload";
    /**
     * project_details points at the project chat history path, not at a project detail path.
     */
    public static final String project_details = "/project/chat/history";

    /*-------------------------------- 处方推荐 getTuijianUrl --------------------------------*/
    public static final String prescriptionInit = "/recom/prescription/init";
    public static final String prescriptionDetail = "/recom/prescription/detail";
    public static final String recomSave = "/recom/save";
    public static final String recomConfirm = "/recom/confirm";
    /** 药品分类（一级、二级）、分类或关键字下的药品、搜索联想词 */
    public static final String medicine_class = "/recom/medicine/class";
    public static final String medicine_list = "/recom/medicine/list";
    public static final String medicine_searchHint = "/recom/medicine/searchHint";
    /** 用法用量的可选项和某个规格的默认用法 */
    public static final String usage_init = "/recom/usage/init";
    /** 常用诊断（按所开药品）、诊断搜索 */
    public static final String diagnose_common = "/recom/diagnose/common";
    public static final String diagnose_search = "/recom/diagnose/search";

    /*-------------------------------- 推送 getPushUrl --------------------------------*/
    public static final String pushToken = "/device/token";

    /*-------------------------------- 医生 PC 端 getDoctor_pc --------------------------------*/
    public static final String project_qa_list = "/project/qa/list";

    /**
     * @return 当前环境的主机名（不带 http://）："0" 开发，"3" 测试，"1"、"-1" 或没有设置为正式
     */
    public static String getHost() {
        // Any code other than "0" or "3" falls to HOST_RELEASE, including "", "1", "-1" and
        // unexpected text. A missing or unreadable file therefore means the release host.
        switch (initIsDev()) {
            case "0":
                return HOST_DEV;
            case "3":
                return HOST_TEST;
            default:
                return HOST_RELEASE;
        }
    }

    /**
     * 读环境文件（只在进程里第一次调用时读）
     *
     * @return 环境代码，没有设置时为 ""
     */
    public static synchronized String initIsDev() {
        // The null check makes the file read happen at most once, and "" is cached too, so a
        // missing file is not retried. synchronized stops two threads from reading at the same
        // time. The static initializer of html_url already runs this when the class loads, because
        // environment has no initializer and is still null then.
        if (environment == null) {
            environment = readEnvironment();
        }
        return environment;
    }

    private static String readEnvironment() {
        // BaseConfig.ENVIRONMENT names the file under the external storage root. A missing file or
        // a directory returns "" rather than throwing.
        File file = new File(Environment.getExternalStorageDirectory(), BaseConfig.ENVIRONMENT);
        if (!file.isFile()) {
            return "";
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            // Only the first line counts, trimmed of surrounding whitespace. An empty file gives
            // "" because readLine returns null.
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            // A read error is treated like "not set", so the app quietly uses the release host.
            return "";
        }
    }

    private static String url(String servicePath, String path) {
        return "http://" + getHost() + servicePath + path;
    }

    /** 医生服务 */
    public static String getHostUrl(String path) {
        return url(PATH_DOCTOR, path);
    }

    /** 病历与科研服务 */
    public static String getRecordUrl(String path) {
        return url(PATH_RECORD, path);
    }

    /** 聊天服务 */
    public static String getChatUrl(String path) {
        return url(PATH_CHAT, path);
    }

    /** 处方推荐服务（空路径为复诊列表） */
    public static String getTuijianUrl(String path) {
        return url(PATH_RECOMMEND, path);
    }

    /** 推送服务 */
    public static String getPushUrl(String path) {
        return url(PATH_PUSH, path);
    }

    /** 医生 PC 端服务 */
    public static String getDoctor_pc(String path) {
        return url(PATH_DOCTOR_PC, path);
    }

    /**
     * H5 表单页面
     *
     * @param path 表单id/业务id（可带查询串）
     * @param mode 1 新填，2 重复表单（可只读），3 编辑已填
     */
    public static String getFromUrl(String path, int mode) {
        String action;
        switch (mode) {
            case 2:
                action = "/repeat/";
                break;
            case 3:
                action = "/edit/";
                break;
            default:
                action = "/add/";
                break;
        }
        return url(PATH_FORM, action + path);
    }

    /**
     * MQTT 客户端编号：每个医生一个，同一账号在另一台设备连上时旧连接被断开
     */
    public static String getMqttClientID(String doctorId) {
        // The id is only prefixed, so the same doctorId always yields the same client id. A null
        // doctorId produces android_doctor_null through string concatenation.
        return "android_doctor_" + doctorId;
    }
}
