/*
 * Pairs a take-date string with a take-method string; both are stored exactly as passed, null
 * included.
 */
package com.bririzo.longseemed.ui.medicine.model.medicine;

/**
 * 服药时间与给药方式
 */
public class MedicineDateAndMethodBean {

    private String takeDate;

    private String takeMethod;

    public void setTakeDate(String takeDate) {
        this.takeDate = takeDate;
    }

    public void setTakeMethod(String takeMethod) {
        this.takeMethod = takeMethod;
    }
}
