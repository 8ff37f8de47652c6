/*
 * Stores one consultation session from a chat history list: time range, patient name and head
 * image URL, spend, status text, content, payment details, relation, and the session and party
 * ids. All fifteen fields are strings with no initializer, so each is null until its setter runs.
 * Ten of them (beginTime, chat_spend, endTime, fromId, payStatus, payType, price, relation,
 * sessionId, toId) have only setters, while the over time, head image URL, patient name, status
 * text and content also have getters.
 */
package com.bririzo.longseemed.ui.im.model;

import java.io.Serializable;

/**
 * 和一个患者的一次问诊会话（聊天记录列表的一行）
 */
public class ChatRecordInfo implements Serializable {

    /**
     * Because nothing is preset, a getter such as getContent may return null, unlike the models
     * here that default to "", so check before calling string methods on it.
     */
    private String beginTime;
    private String chat_over_time;
    private String chat_record_head_image_url;
    /**
     * The underscores carry over into the accessor names, so renaming a field means renaming its
     * getter and setter to match.
     */
    private String chat_record_patient_name;
    private String chat_spend;
    private String chat_status_show;
    private String content;
    private String endTime;
    private String fromId;
    private String payStatus;
    private String payType;
    private String price;
    private String relation;
    private String sessionId;
    private String toId;

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getChat_over_time() {
        return chat_over_time;
    }

    public void setChat_over_time(String chat_over_time) {
        this.chat_over_time = chat_over_time;
    }

    public String getChat_record_head_image_url() {
        return chat_record_head_image_url;
    }

    public void setChat_record_head_image_url(String chat_record_head_image_url) {
        this.chat_record_head_image_url = chat_record_head_image_url;
    }

    public String getChat_record_patient_name() {
        return chat_record_patient_name;
    }

    public void setChat_record_patient_name(String chat_record_patient_name) {
        this.chat_record_patient_name = chat_record_patient_name;
    }

    public void setChat_spend(String chat_spend) {
        this.chat_spend = chat_spend;
    }

    public String getChat_status_show() {
        return chat_status_show;
    }

    public void setChat_status_show(String chat_status_show) {
        this.chat_status_show = chat_status_show;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }
}
