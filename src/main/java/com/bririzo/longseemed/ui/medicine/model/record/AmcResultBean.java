/*
 * Holds a symptom string and a list of ConclusionVOBean. Both classes are Serializable, so the
 * result serializes with its conclusions when the list implementation also supports serialization.
 */
package com.bririzo.longseemed.ui.medicine.model.record;

import java.io.Serializable;

import java.util.List;

/**
 * 智能问诊结果：症状及各项结论
 */
public class AmcResultBean implements Serializable {

    private String inquirySymptom;

    private List<ConclusionVOBean> conclusions;

    public void setInquirySymptom(String inquirySymptom) {
        this.inquirySymptom = inquirySymptom;
    }

    public void setConclusions(List<ConclusionVOBean> conclusions) {
        this.conclusions = conclusions;
    }
}
