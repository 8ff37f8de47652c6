/*
 * Holds one record's business id and its forms. FormsBean adds nothing to RecordFormBean, so each
 * form has the same id, title, type and answered flag.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 病历详情（emr_record_detail）：病历的表单及填写状态
 */
public class RecordDetailBean implements Serializable {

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
