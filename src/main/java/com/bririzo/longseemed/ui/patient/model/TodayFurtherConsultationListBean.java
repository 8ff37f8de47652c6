/*
 * Holds one page of today's revisit rows with a has-next flag. Each row has a visit id, status
 * code, patient name, avatar url, gender code, age, and the myGroup and projects lists. All values
 * are read-only.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 今日复诊的一页（today_visit_doctor）
 */
public class TodayFurtherConsultationListBean implements Serializable {

    /**
     * False by default, so a page that never set it reads as the last one.
     */
    private boolean hasNext;
    private List<ResultBean> result;

    public boolean isHasNext() {
        return hasNext;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private int visitId;
        /** 1 待复诊 2 已过期 3 已报到 4 已取消 */
        private int visitStatus;
        private String patientName;
        private String patientHeadUrl;
        /** 0 女，1 男 */
        private int gender;
        private int age;
        /**
         * Both lists hold Strings and have no default, so either may be null.
         */
        private List<String> myGroup;
        private List<String> projects;

        public int getVisitId() {
            return visitId;
        }

        public int getVisitStatus() {
            return visitStatus;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getPatientHeadUrl() {
            return patientHeadUrl;
        }

        public int getGender() {
            return gender;
        }

        public int getAge() {
            return age;
        }

        public List<String> getMyGroup() {
            return myGroup;
        }

        public List<String> getProjects() {
            return projects;
        }
    }
}
