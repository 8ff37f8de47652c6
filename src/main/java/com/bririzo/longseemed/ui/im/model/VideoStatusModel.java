/*
 * Holds a video reservation's patient, reservation and status codes, and answers status checks
 * against the four constants. Each getter turns a null field into an empty string before
 * returning, so callers never receive null, even after a setter stored one.
 */
package com.bririzo.longseemed.ui.im.model;

import java.io.Serializable;

public class VideoStatusModel implements Serializable {

    /**
     * Status codes compared with reservationStatus by the is* methods. They are strings, so "1"
     * matches but a padded or differently formatted value does not.
     */
    public static final String WAITING_PAY = "1";
    public static final String WAITING_ASK = "2";
    public static final String CANCLE      = "3";
    public static final String FINISH      = "4";

    private String patientId         = "";
    private String reservationId     = "";
    private String reservationStatus = "";// 1：待支付，2：待问诊，3：已取消，4：已完成

    public String getPatientId() {
        if (patientId == null) {
            patientId = "";
        }
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getReservationId() {
        if (reservationId == null) {
            reservationId = "";
        }
        return reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public String getReservationStatus() {
        if (reservationStatus == null) {
            reservationStatus = "";
        }
        return reservationStatus;
    }

    public void setReservationStatus(String reservationStatus) {
        this.reservationStatus = reservationStatus;
    }

    /**
     * Calls equals on the constant, so a null status gives false instead of throwing.
     */
    public boolean isFinishStatus() {
        return FINISH.equals(reservationStatus);
    }

    public boolean isCancle() {
        return CANCLE.equals(reservationStatus);
    }

    public boolean isWaitingPay() {
        return WAITING_PAY.equals(reservationStatus);
    }

    public boolean isWaitingAsk() {
        return WAITING_ASK.equals(reservationStatus);
    }

}
