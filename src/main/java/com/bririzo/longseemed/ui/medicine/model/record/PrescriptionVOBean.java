/*
 * Wraps a single recommendId string with a getter and setter; DrCaseVOBean exposes it through
 * getPrescriptionVO.
 */
package com.bririzo.longseemed.ui.medicine.model.record;

import java.io.Serializable;

/**
 * 病历所附处方
 */
public class PrescriptionVOBean implements Serializable {

    private String recommendId;

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }
}
