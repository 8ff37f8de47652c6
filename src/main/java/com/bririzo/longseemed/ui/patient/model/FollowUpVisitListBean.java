/*
 * Declares no fields of its own and only groups the nested ResultBean: one visit row with an id,
 * patient name, avatar url, date and raw status code.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;

/**
 * 随访列表（按患者）
 */
public class FollowUpVisitListBean implements Serializable {

    public static class ResultBean implements Serializable {
        private int visitId;
        private String patientName;
        private String patientHeadUrl;
        private String visitDate;
        /**
         * Kept as the raw int code; this class maps no code to text.
         */
        private int visitStatus;

        public int getVisitId() {
            return visitId;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getPatientHeadUrl() {
            return patientHeadUrl;
        }

        public String getVisitDate() {
            return visitDate;
        }

        public int getVisitStatus() {
            return visitStatus;
        }
    }
}
