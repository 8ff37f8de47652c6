/*
 * Holds one page of a patient's medical record list: the page number, a has-next flag for loading
 * more, and rows of id, template name and creation time as text.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 患者病历列表的一页（emr_record_list）
 */
public class MedicalRecordsListBean implements Serializable {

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

    public static class ResultBean implements Serializable {
        /**
         * Record id kept as a String; pass it on as text rather than parsing it.
         */
        private String id;
        /** 病历模板名称 */
        private String name;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
