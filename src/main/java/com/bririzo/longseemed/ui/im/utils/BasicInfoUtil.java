/*
 * Fills a ChatModel with the people in a conversation. The doctor side comes from the logged-in
 * user stored in SPUtils. The patient side comes from the session record kept in ChatListDB under
 * that doctor, and another doctor's details come from DoctorModelDb. getAllBasicInfo is the usual
 * entry point: it fills the doctor part first, then looks up the session and copies the patient
 * fields. Each method writes into the ChatModel passed in and returns that same object.
 */
package com.bririzo.longseemed.ui.im.utils;

import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.db.im.ChatListDB;
import com.bririzo.longseemed.db.im.DoctorModelDb;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.im.model.ChatListModel;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.model.OtherDoctor;

/**
 * 涉及到用户和对象保存唯一性
 * 消息应该根据登陆用户和对象一对多进行存储
 */
public class BasicInfoUtil {
    /**
     * 获取聊天用户基本信息
     *
     * @param patientId
     * @param doctorId
     * @return Session用户基本信息和所有消息
     */
    public static ChatListModel getJsModel(String patientId, String doctorId) {
        // The database instance is chosen by doctorId, so a patient's session is looked up only
        // among that doctor's records; getPatientBasicInfo treats a null result as no stored
        // session.
        return ChatListDB.getInstance(AppContext.getInstance(), doctorId).getPatientInfo(patientId);
    }

    /**
     * 根据基本信息model填充患者信息
     *
     * @param chatModel
     */
    private static ChatModel getPatientBasicInfo(ChatModel chatModel, ChatListModel model, String patientId) {
        // A stored record counts only if it carries a non-blank patient id. Otherwise none of its
        // fields are copied, including the session JSON and the title tip close time, and only the
        // given patientId is set.
        if (model != null && !StringUtils.isBlank(model.getUserPatient().getPatientId())) {
            chatModel.getUserPatient().setPatientId(model.getUserPatient().getPatientId());
            chatModel.getUserPatient().setPatientAge(model.getUserPatient().getPatientAge());
            chatModel.getUserPatient().setPatientGender(model.getUserPatient().getPatientGender());
            chatModel.getUserPatient().setCityName(model.getUserPatient().getCityName());
            chatModel.getUserPatient().setPatientName(model.getUserPatient().getPatientName());
            chatModel.getUserPatient().setPatientMemoName(model.getUserPatient().getPatientMemoName());
            chatModel.getUserPatient().setPatientImgHead(model.getUserPatient().getPatientImgHead());
            chatModel.getUserPatient().setPatientLetter(model.getUserPatient().getPatientLetter());
            chatModel.getUserPatient().setPayAmount(model.getUserPatient().getPayAmount());
            chatModel.getChatSession().setConsultSourceType(model.getChatSession().getConsultSourceType());
            chatModel.setSessionJson(model.getSessionJson());
            chatModel.setTitleTipCloseTime(model.getTitleTipCloseTime());
        } else {//如果没有该Session信息就用入参的
            chatModel.getUserPatient().setPatientId(patientId);
        }
        return chatModel;
    }

    /**
     * 填充医生自己的信息
     *
     * @param chatModel
     */
    public static ChatModel getDoctorBasicInfo(ChatModel chatModel, String doctorId) {
        // Name and avatar are filled only when doctorId equals the logged-in user's id. For any
        // other id, or when no user id is stored, only the id is set and the name and avatar
        // fields keep their previous values.
        if (!StringUtils.isBlank(SPUtils.getUserId()) && SPUtils.getUserId().equals(doctorId)) {
            chatModel.getUserDoctor().setDoctorSelfId(SPUtils.getUserId());
            chatModel.getUserDoctor().setDoctorSelfName(SPUtils.getUserName());
            chatModel.getUserDoctor().setDoctorSelfImgHead(SPUtils.getUserHeaderImage());
        } else {//不是当前登录用户就只用入参的id
            chatModel.getUserDoctor().setDoctorSelfId(doctorId);
        }
        return chatModel;
    }

    /**
     * 填充医生和患者的基本信息
     *
     * @param chatModel
     */
    public static ChatModel getAllBasicInfo(ChatModel chatModel, String patientId, String doctorId) {
        // The doctor part reads only SPUtils, while the patient part reads the session stored
        // under the same doctorId. Passing a different doctorId therefore changes which set of
        // records is searched for the patient.
        chatModel = getDoctorBasicInfo(chatModel, doctorId);
        chatModel = getPatientBasicInfo(chatModel, BasicInfoUtil.getJsModel(patientId, doctorId), patientId);
        return chatModel;
    }

    /**
     * 从数据库读取其他医生的信息并填充
     *
     * @param chatModel
     */
    public static ChatModel getDoctorInfo(ChatModel chatModel) {
        // The lookup uses the id already set on the model's other doctor, so that id must be
        // filled before calling. The five display fields are then copied from the stored record.
        OtherDoctor doctor = new DoctorModelDb(AppContext.getInstance()).queryById(chatModel.getOtherDoctor().getDoctorId());
        chatModel.getOtherDoctor().setDoctorName(doctor.getDoctorName());
        chatModel.getOtherDoctor().setDoctorImgHead(doctor.getDoctorImgHead());
        chatModel.getOtherDoctor().setHospital(doctor.getHospital());
        chatModel.getOtherDoctor().setTitle(doctor.getTitle());
        chatModel.getOtherDoctor().setDepartment(doctor.getDepartment());
        return chatModel;
    }
}
