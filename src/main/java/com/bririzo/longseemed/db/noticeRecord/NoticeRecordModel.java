/*
 * Plain holder for one notice record, carrying the topic, doctor id and state that
 * NoticeRecordDB.updateNoticeState writes as one row; it has no logic of its own.
 */
package com.bririzo.longseemed.db.noticeRecord;

/**
 * 一条通知记录：哪个医生（doctorSelfId）的哪个通知（topic），state "1" 表示已处理（会话里删掉了）
 */
public class NoticeRecordModel {

    private String topic;
    private String doctorSelfId;
    private String state;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getDoctorSelfId() {
        return doctorSelfId;
    }

    public void setDoctorSelfId(String doctorSelfId) {
        this.doctorSelfId = doctorSelfId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
