package com.bririzo.longseemed.ui.im.model;

import java.io.Serializable;

/**
 * 和患者最近一次的问诊会话（chatRecordList 的第一条）；sessionLifeCycle：空 进行中，"0" 未开始，"1" 已结束
 */
public class SessionInfo implements Serializable {

    private String sessionId;
    private String beginTime;
    private String endTime;
    private String payType;
    private String sessionLifeCycle;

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

    public void setSessionLifeCycle(String sessionLifeCycle) {
        this.sessionLifeCycle = sessionLifeCycle;
    }
}
