/*
 * Holds a list of project doctors for a group chat; unlike DoctorListBean it has no paging fields
 * and no department, but each entry carries a doctorId.
 */
package com.bririzo.longseemed.ui.scientific.model;

import java.util.List;

/**
 * 项目群成员（项目医生列表），群聊用
 */
public class DoctorListModel {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String doctorId;
        private String name;
        private String headUrl;
        private String title;
        private String hospital;

        public String getDoctorId() {
            return doctorId;
        }

        public String getName() {
            return name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getHospital() {
            return hospital;
        }
    }
}
