/*
 * Holds the list of new patients, each with an id, name, remark name, icon and the time they
 * became a patient in milliseconds. Fields start non-null: the list starts empty and the strings
 * start as empty strings. Every field can be replaced through setters.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新患者列表（接口 data 的 result）
 */
public class NewPatientListBean implements Serializable {
    /**
     * Starts as an empty list, so callers can iterate without a null check; setResult can still
     * replace it with null.
     */
    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /** 一个新患者：姓名、备注名、头像和成为患者的时间（毫秒） */
    public static class ResultBean implements Serializable {
        private long patientId;
        /**
         * Empty-string defaults make a missing name read as blank rather than null, unless a
         * setter passes null.
         */
        private String name = "";
        private String remarkName = "";
        private String patientIcon = "";
        /**
         * A millisecond value; for example, 86400000 is one day after the epoch, so convert it
         * with a millisecond-based date API.
         */
        private long createTime;

        public long getPatientId() {
            return patientId;
        }

        public void setPatientId(long patientId) {
            this.patientId = patientId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }

        public String getPatientIcon() {
            return patientIcon;
        }

        public void setPatientIcon(String patientIcon) {
            this.patientIcon = patientIcon;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
