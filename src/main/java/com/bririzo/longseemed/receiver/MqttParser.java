/*
 * Reads MQTT notice JSON objects and turns them into models or plain strings. The is* predicates
 * sort a message by its "c" and "t" fields. Most parse2* and get* methods go through
 * getContentBean, which parses the string under "i" a second time as its own JSON object. Each
 * parse2* method except parse2ChatModel builds its model before reading, catches and prints any
 * exception, and returns the model even if only partly filled. parse2DbyzNotifyModel also writes
 * doctor and auth status into SPUtils, so calling it changes stored state.
 */
package com.bririzo.longseemed.receiver;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.model.NotifyConfirmMedicineModel;
import com.bririzo.longseemed.ui.im.model.NotifyModel;
import com.bririzo.longseemed.ui.im.model.NotifySessionEndModel;
import com.bririzo.longseemed.ui.im.model.VideoStatusModel;
import com.bririzo.longseemed.ui.im.parse.Parse2RecoderList;

import java.util.ArrayList;
import java.util.List;

public class MqttParser
{
    /**
     * These values are compared against the "t" field; "1" is also the value the "c" field must
     * hold for any notice to match.
     */
    public static final String NOTICE_ADD_NEW_PATIENT = "1";//医生被添加为患者医生，患者端app动作：打开聊天详情
    public static final String NOTICE_PUB = "2";//公众号消息
    public static final String NOTICE_ACCOUNT_STATE = "3";//帐号状态发生变化，如删除、被禁用
    public static final String NOTICE_SESSION_END = "4";//问诊服务结束
    public static final String NOTICE_CONFIRM_MEDICINE = "5";//医生审方消息
    public static final String NOTICE_VIDEO = "6";
    public static final String NOTICE_DOCTOR_STATUS = "7";//医生认证状态改变
    public static final String NOTICE_UPLOAD_LOGS = "8";//收集日志上传
    public static final String NOTICE_EVALUATE = "9";//服务评价
    public static final String NOTICE_PUBILCITYEDUCATION = "10";

    /**
     * Top-level keys of a notice: "c" gates every is* check, "t" picks the subtype, and "i"
     * carries the payload, which is either a plain value or a JSON text.
     */
    public static final String c    = "c";
    public static final String type = "t";
    public static final String info = "i";

    /**
     * Requires "c" to equal "1"; each is* method below also requires this before comparing "t".
     * For example, {"c":"1","t":"4"} passes isSessionEndNotice, while {"c":"2","t":"4"} passes
     * none of them.
     */
    public static boolean isMessageNotice(EHPJSONObject json) {
        return NOTICE_ADD_NEW_PATIENT.equals(json.getString(c));
    }

    public static boolean isAddNewPatientNotice(EHPJSONObject json) {
        return isMessageNotice(json) && NOTICE_ADD_NEW_PATIENT.equals(json.getString(type));
    }

    public static boolean isPubNotice(EHPJSONObject json) {
        return isMessageNotice(json) && NOTICE_PUB.equals(json.getString(type));
    }

    public static boolean isAccountStateNotice(EHPJSONObject json) {
        return isMessageNotice(json) && NOTICE_ACCOUNT_STATE.equals(json.getString(type));
    }

    public static boolean isSessionEndNotice(EHPJSONObject json) {
        return isMessageNotice(json) && NOTICE_SESSION_END.equals(json.getString(type));
    }

    public static boolean isConfirmMedicineNotice(EHPJSONObject json) {
        return isMessageNotice(json) && NOTICE_CONFIRM_MEDICINE.equals(json.getString(type));
    }

    public static boolean isVideoNotice(EHPJSONObject json) {
        return isMessageNotice(json) && NOTICE_VIDEO.equals(json.getString(type));
    }

    public static boolean isDoctorStatusNotice(EHPJSONObject json) {
        return isMessageNotice(json) && NOTICE_DOCTOR_STATUS.equals(json.getString(type));
    }

    public static boolean isUploadLogNotice(EHPJSONObject json) {
        return isMessageNotice(json) && NOTICE_UPLOAD_LOGS.equals(json.getString(type));
    }

    public static boolean isEvaluateNotice(EHPJSONObject json) {
        return isMessageNotice(json) && NOTICE_EVALUATE.equals(json.getString(type));
    }

    public static boolean isPublicityEducationNotice(EHPJSONObject json) {
        return isMessageNotice(json) && NOTICE_PUBILCITYEDUCATION.equals(json.getString(type));
    }

    /**
     * 获取医生认证状态
     *
     * @param json
     * @return
     */
    public static String getNoticeDoctorStatus(EHPJSONObject json) {
        // Returns the raw "i" string without parsing it, unlike the content parsers below.
        return json.getString(info);
    }

    /**
     * 获取新患者的ID
     *
     * @param json
     * @return
     */
    public static String getNewPatientId(EHPJSONObject json) {
        // Same raw "i" read as getNoticeDoctorStatus; only the notice type decides what the value
        // means.
        return json.getString(info);
    }

    /**
     * 获取mqtt通知内容的json
     *
     * @param json
     * @return
     */
    private static EHPJSONObject getContentBean(EHPJSONObject json) {
        // The payload under "i" is JSON carried as a string, so it is parsed again into its own
        // object.
        String contentJson = json.getString(info);
        return new EHPJSONObject(contentJson);
    }

    /**
     * 解析mqtt聊天消息
     *
     * @param json
     * @return
     */
    public static ChatModel parse2ChatModel(EHPJSONObject json) {
        // Failures are printed and null is returned, so callers must null-check the result.
        try {
            return Parse2RecoderList.getChatModel(true, "", json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 解析mqtt推送通知内容
     *
     * @param json
     * @return
     */
    public static NotifyModel parse2DbyzNotifyModel(EHPJSONObject json) {
        // Created before the try block so the caller gets a model even when parsing fails; fields
        // set before an exception keep their values.
        NotifyModel notifyModel = new NotifyModel();
        try {
            EHPJSONObject contentBean = getContentBean(json);
            if (contentBean != null) {
                notifyModel.setHeadImg(contentBean.getString("headImg"));
                notifyModel.setContent(contentBean.getString("content"));
                notifyModel.setTime(contentBean.getString("time"));
                notifyModel.setLinkUrl(contentBean.getString("linkUrl"));
                String new_recordStatus = contentBean.getString("recordStatus");//新的医生端首页状态
                String new_status = contentBean.getString("status");
                // Blank values are skipped so a notice without these fields does not overwrite the
                // status already stored in SPUtils.
                if (!StringUtils.isBlank(new_recordStatus)) {
                    SPUtils.setDoctorStatus(new_recordStatus);
                }
                if (!StringUtils.isBlank(new_status)) {
                    SPUtils.setAuthStatus(new_status);
                }

                notifyModel.setTitle(contentBean.getString("title"));
                notifyModel.setTopic(contentBean.getString("topic"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return notifyModel;
    }

    /**
     * 解析会话结束消息
     *
     * @param json
     * @return
     */
    public static NotifySessionEndModel parse2NofifySessionEndModel(EHPJSONObject json) {
        NotifySessionEndModel notifySessionEndModel = new NotifySessionEndModel();
        if (json != null) {
            try {
                EHPJSONObject contentBean = getContentBean(json);
                if (contentBean != null) {
                    String beginTime = contentBean.getString("beginTime");
                    String endTime   = contentBean.getString("endTime");
                    String sessionId = contentBean.getString("sessionId");
                    notifySessionEndModel.setBeginTime(beginTime);
                    notifySessionEndModel.setEndTime(endTime);
                    notifySessionEndModel.setSessionId(sessionId);
                    String relation = contentBean.getString("relation");
                    // 判断当前角色是否和收到此消息的角色属于同一个组，0医生1患者
                    notifySessionEndModel.setRelation(relation);
                    String patientId;
                    String doctorId;
                    // Example: relation "0" with fromId "7" and toId "9" gives patient 7 and
                    // doctor 9; any other relation, including null, gives doctor 7 and patient 9.
                    if ("0".equals(relation)) {
                        patientId = contentBean.getString("fromId");
                        doctorId = contentBean.getString("toId");
                    } else {
                        doctorId = contentBean.getString("fromId");
                        patientId = contentBean.getString("toId");
                    }

                    notifySessionEndModel.setPatientId(patientId);
                    notifySessionEndModel.setDoctorId(doctorId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return notifySessionEndModel;
    }

    /**
     * 解析确认为用药消息
     *
     * @param json
     * @return
     */
    @Deprecated
    public static NotifyConfirmMedicineModel parse2NofifyConfirmMedicineModel(EHPJSONObject json) {
        // Copies ids, times and the require and recommend ids straight from the content object
        // with no checks; missing keys are left to whatever EHPJSONObject.getString returns.
        NotifyConfirmMedicineModel notifyConfirmMedicineModel = new NotifyConfirmMedicineModel();
        if (json != null) {
            try {
                EHPJSONObject contentBean = getContentBean(json);
                if (contentBean != null) {
                    String sessionId = contentBean.getString("sessionId");
                    String endTime = contentBean.getString("endTime");
                    String beginTime = contentBean.getString("beginTime");
                    notifyConfirmMedicineModel.setSessionId(sessionId);
                    notifyConfirmMedicineModel.setEndTime(endTime);
                    notifyConfirmMedicineModel.setBeginTime(beginTime);
                    notifyConfirmMedicineModel.setPatientId(contentBean.getString("patientId"));
                    notifyConfirmMedicineModel.setDoctorId(contentBean.getString("doctorId"));
                    notifyConfirmMedicineModel.setTime(contentBean.getString("time"));
                    notifyConfirmMedicineModel.setRequireId(contentBean.getString("requireId"));
                    notifyConfirmMedicineModel.setRecommedId(contentBean.getString("recommedId"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return notifyConfirmMedicineModel;
    }

    /**
     * 视频会诊预约状态变更（新增、修改、取消）
     *
     * @param json
     * @return
     */
    public static VideoStatusModel parse2VideoStatusModel(EHPJSONObject json) {
        // A null json yields an empty model rather than null.
        VideoStatusModel videoStatusModel = new VideoStatusModel();
        if (json != null) {
            try {
                EHPJSONObject contentBean = getContentBean(json);
                if (contentBean != null) {
                    videoStatusModel.setPatientId(contentBean.getString("patientId"));
                    videoStatusModel.setReservationId(contentBean.getString("reservationId"));
                    videoStatusModel.setReservationStatus(contentBean.getString("reservationStatus"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return videoStatusModel;
    }

    /**
     * 获取收集日志类型
     *
     * @param json
     * @return
     */
    public static List<String> getUploadLogsType(EHPJSONObject json) {

        // Result is [first email, type] or an empty list. Example: content
        // {"email":["e1","e2"],"type":"2"} gives ["e1","2"].
        List<String> typeList = new ArrayList<>();
        try {
            EHPJSONObject contentBean = getContentBean(json);

            if (contentBean == null) return typeList;
            EHPJSONArray emailJsonArray = contentBean.getJSONArray("email");
            List<String> emailList = new ArrayList<>();

            // Collects every email, though only index 0 is used below.
            for (int i = 0; i < emailJsonArray.length(); i++) {
                String s = emailJsonArray.getStringIndex(i);
                emailList.add(s);
            }

            // With an empty "email" array, get(0) throws; the catch below then returns typeList
            // still empty, because nothing was added yet.
            typeList.add(emailList.get(0));
            // The string concatenation yields the text "null" if getString returns null.
            typeList.add("" + contentBean.getString("type"));
            return typeList;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return typeList;
    }

    /**
     * 消息中携带的原始 MQTT 消息内容
     *
     * @param json
     * @return
     */
    public static String getOriginMqttJson(EHPJSONObject json) {
        // Reads "origin_mqtt_msg_json" from the top-level object, not from the "i" content; a null
        // json gives "".
        if (json != null) {
            return json.getString("origin_mqtt_msg_json");
        }
        return "";
    }
}
