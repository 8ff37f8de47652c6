/*
 * Describes one sent questionnaire record, holding its ids, name, send time, status and a view URL
 * as plain BaseModel fields with getters and setters.
 */
package com.bririzo.longseemed.bean;

import function.model.BaseModel;

public class VisitBena extends BaseModel {
    /**
     * qaId : 105
     * qaName : 慢性呼吸系统疾病随访
     * qaRecordId : 128
     * sendTime : 2018-03-01 00:00:00
     * status : 1
     */

    private int qaId;
    private String qaName;
    private int qaRecordId;
    /**
     * sendTime stays a String in the date-time form shown in the sample above; nothing here parses
     * or validates it.
     */
    private String sendTime;
    private int status;
    /**
     * viewUrl is not part of the sample above, so it stays null when a source omits it.
     */
    private String viewUrl;

    public int getQaId() {
        return qaId;
    }

    public void setQaId(int qaId) {
        this.qaId = qaId;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public String getQaName() {
        return qaName;
    }

    public void setQaName(String qaName) {
        this.qaName = qaName;
    }

    public int getQaRecordId() {
        return qaRecordId;
    }

    public void setQaRecordId(int qaRecordId) {
        this.qaRecordId = qaRecordId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
