/*
 * Holds a list of research projects. Both the list and each ResultBean are Serializable, so a
 * project can be put in an Intent extra. Only id and name have setters, so a ResultBean built by
 * hand carries just those two; its other fields stay null or 0. The remaining fields, such as
 * number, description, status, counts, cycle, creation data and doctorRole, come only from
 * whatever fills the object and are read through getters.
 */
package com.bririzo.longseemed.ui.scientific.model;

import java.io.Serializable;
import java.util.List;

/**
 * 科研项目列表（project_list 的一页）
 */
public class ProjectListModel implements Serializable {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /** 一个科研项目。status 1 设计中，2 执行中；doctorRole 1 创建者，2 参与者 */
    public static class ResultBean implements Serializable {
        private String id;
        private String name;
        private String number;
        private String description;
        /**
         * An int, so a value never filled reads as 0, which is neither of the listed states.
         */
        private int status;
        /**
         * targetCount and auditCount are ints, so a project without them reads 0 for each.
         */
        private int targetCount;
        private int auditCount;
        private String cycle;
        private String createdAt;
        private String createdBy;
        /**
         * Also an int; a value never filled reads as 0, which matches neither listed role.
         */
        private int doctorRole;

        public String getId() {
            return id;
        }

        /**
         * One of only two setters, so a project identified by hand needs just its id and name.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public String getDescription() {
            return description;
        }

        public int getStatus() {
            return status;
        }

        public int getTargetCount() {
            return targetCount;
        }

        public int getAuditCount() {
            return auditCount;
        }

        public String getCycle() {
            return cycle;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public int getDoctorRole() {
            return doctorRole;
        }
    }
}
