/*
 * One page of project doctors: the page number, whether a next page exists, and the doctors. Each
 * ResultBean gives a doctor's name, avatar, title, department and hospital, all through getters
 * only.
 */
package com.bririzo.longseemed.ui.scientific.model;

import java.util.List;

/**
 * 项目医生列表（分页）
 */
public class DoctorListBean {

    private int pageNo;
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

    /**
     * Unlike DoctorListModel.ResultBean, this carries no doctor id.
     */
    public static class ResultBean {
        private String name;
        private String headUrl;
        private String title;
        private String department;
        private String hospital;

        public String getName() {
            return name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getDepartment() {
            return department;
        }

        public String getHospital() {
            return hospital;
        }
    }
}
