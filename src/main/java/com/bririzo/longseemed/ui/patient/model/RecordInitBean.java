/*
 * Same shape as RecordDetailBean: a business id for the new record and its forms, whose FormsBean
 * adds nothing to RecordFormBean.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 按模板新建的病历（emr_record_init）：病历 id 与要填写的表单
 */
public class RecordInitBean implements Serializable {

    private String businessId;
    private List<FormsBean> forms;

    public String getBusinessId() {
        return businessId;
    }

    public List<FormsBean> getForms() {
        return forms;
    }

    public static class FormsBean extends RecordFormBean {
    }
}
