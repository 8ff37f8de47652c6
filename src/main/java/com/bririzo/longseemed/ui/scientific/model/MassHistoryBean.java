/*
 * Carries one mass-message record and is Serializable, so it can be passed as an Intent extra.
 * Besides the plain fields, it rebuilds the recipient list for a resend. getPatientGroupBeanList
 * pairs groupIds with recipients, and getChoosePatientBeanList pairs patientIds with recipients.
 * Both cut the strings through split, and the names are matched to the ids by position.
 */
package com.bririzo.longseemed.ui.scientific.model;

import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.patient.model.PatientGroupBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一条群发记录：内容、时间、发送医生、收件人（receiveType 1 全部、2 可接收分组、3 不可接收分组、4 指定患者）和所附问卷
 */
public class MassHistoryBean implements Serializable {

    private String msgId;

    private String msgContent;

    private String msgTime;

    private String date;

    private String department;

    private String hospital;

    private String title;

    private String name;

    /**
     * A String code, compared as text such as "1" or "3".
     */
    private String receiveType;

    /**
     * Comma-joined names shared by both list builders; receiveType decides whether they are read
     * as group names or patient names.
     */
    private String recipients;

    /**
     * Comma-separated patient ids, matched by position with the names in recipients.
     */
    private String patientIds;

    /**
     * Comma-separated group ids, matched by position with the names in recipients.
     */
    private String groupIds;

    private String eduId;

    private String eduTitle;

    private String eduUrl;

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(String receiveType) {
        this.receiveType = receiveType;
    }

    public String getRecipients() {
        return recipients;
    }

    public void setRecipients(String recipients) {
        this.recipients = recipients;
    }

    public void setPatientIds(String patientIds) {
        this.patientIds = patientIds;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    public String getEduId() {
        return eduId;
    }

    public void setEduId(String eduId) {
        this.eduId = eduId;
    }

    public String getEduTitle() {
        return eduTitle;
    }

    public void setEduTitle(String eduTitle) {
        this.eduTitle = eduTitle;
    }

    public void setEduUrl(String eduUrl) {
        this.eduUrl = eduUrl;
    }

    /**
     * 收件分组：groupIds 与 recipients（分组名）按逗号一一对应
     */
    public List<PatientGroupBean> getPatientGroupBeanList() {
        List<PatientGroupBean> list = new ArrayList<>();
        String[] ids = split(groupIds);
        String[] names = split(recipients);
        // The ids decide how many entries are built. Missing names become "" and extra names are
        // ignored; for example, groupIds "g1,g2,g3" with recipients "A,B" gives A, B and "".
        for (int i = 0; i < ids.length; i++) {
            PatientGroupBean bean = new PatientGroupBean();
            bean.setId(ids[i]);
            bean.setGroupName(i < names.length ? names[i] : "");
            list.add(bean);
        }
        return list;
    }

    /**
     * 指定的收件患者：patientIds 与 recipients（患者名）按逗号一一对应
     */
    public List<ChatModel> getChoosePatientBeanList() {
        List<ChatModel> list = new ArrayList<>();
        String[] ids = split(patientIds);
        String[] names = split(recipients);
        // The same pairing as for groups: patientIds "p1,p2" with recipients "X" gives X and "".
        for (int i = 0; i < ids.length; i++) {
            ChatModel model = new ChatModel();
            model.getUserPatient().setPatientId(ids[i]);
            model.getUserPatient().setPatientName(i < names.length ? names[i] : "");
            list.add(model);
        }
        return list;
    }

    /**
     * A blank input gives an empty array, so the builders return empty lists. String.split drops
     * trailing empty pieces: "a,b," gives ["a","b"], while "a,,b" keeps an empty middle piece.
     */
    private static String[] split(String csv) {
        return StringUtils.isBlank(csv) ? new String[0] : csv.split(",");
    }

}
