/*
 * One page of project subjects: the page number, whether another page follows, and this page's
 * subjects as ResultBean rows. Only the nested rows implement Serializable, so a single subject
 * can be passed in an Intent but the page wrapper cannot.
 */
package com.bririzo.longseemed.ui.scientific.model;

import java.io.Serializable;
import java.util.List;

/**
 * 项目受试者列表（分页）
 */
public class TestedListBean {

    private int pageNo;
    /**
     * False means this page is the last one.
     */
    private boolean hasNext;
    private List<ResultBean> result;

    public int getPageNo() {
        return pageNo;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String recordId;
        private String patientId;
        /**
         * The patient's name comes in three forms (name, realName and nickName), and the caller
         * decides which one to show.
         */
        private String name;
        private String realName;
        private String nickName;
        private String headUrl;
        /**
         * gender and age are plain ints, and this class does no mapping on them.
         */
        private int gender;
        private int age;
        private String area;
        private String auditTime;
        /** 1 筛选期，2 随访期，3 跟踪记录（结束） */
        private int stage;

        public String getRecordId() {
            return recordId;
        }

        public String getPatientId() {
            return patientId;
        }

        public String getName() {
            return name;
        }

        public String getRealName() {
            return realName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getGender() {
            return gender;
        }

        public int getAge() {
            return age;
        }

        public String getArea() {
            return area;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public int getStage() {
            return stage;
        }
    }
}
