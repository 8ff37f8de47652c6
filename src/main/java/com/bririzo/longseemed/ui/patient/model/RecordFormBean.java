/*
 * One form inside a record, read-only: business id, form id, title, a type code and whether it has
 * been answered. Both ids are Strings.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;

/**
 * 病历里的一张 H5 表单：type 1 单次表单，2 可重复记录的表单
 */
public class RecordFormBean implements Serializable {

    private String businessId;
    private String formId;
    private String title;
    private int type;
    /**
     * Defaults to false when not filled.
     */
    private boolean answered;

    public String getBusinessId() {
        return businessId;
    }

    public String getFormId() {
        return formId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isAnswered() {
        return answered;
    }
}
