/*
 * The outer class only groups ResultBean. patientId and name have no setters, so they come from
 * reflection-based parsing, and only choose changes afterwards.
 */
package com.bririzo.longseemed.bean;

import java.io.Serializable;

/**
 * 可选的随访接收人（项目受试者）
 */
public class DoctorSelectBean {

    public static class ResultBean implements Serializable {
        private String patientId;
        private String name;
        private boolean choose;

        public String getPatientId() {
            return patientId;
        }

        public String getName() {
            return name;
        }

        public boolean getChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
