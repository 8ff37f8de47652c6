/*
 * Holds a patient's latest session with a doctor: its id, begin and end times, pay type and a
 * life-cycle flag, all strings that start empty.
 */
package com.bririzo.longseemed.ui.im.model;

import java.io.Serializable;

/**
 * 患者与医生最近一次问诊会话（聊天记录列表的第一条）
 */
public class SessionInfo implements Serializable {

    private String sessionId = "";
    private String beginTime = "";
    private String endTime = "";
    private String payType = "";
    /** "" 未开始，"0" 进行中，"1" 已结束（由 endTime 定） */
    private String sessionLifeCycle = "";

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getSessionLifeCycle() {
        return sessionLifeCycle;
    }

    /**
     * The setter does not derive the flag from endTime, so whoever sets endTime must also set this
     * flag to keep the two in agreement.
     */
    public void setSessionLifeCycle(String sessionLifeCycle) {
        this.sessionLifeCycle = sessionLifeCycle;
    }
}
