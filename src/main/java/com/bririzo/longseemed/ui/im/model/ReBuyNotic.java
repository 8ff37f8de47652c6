/*
 * Carries only the prescription id of a rebuy reminder, an empty string until set.
 */
package com.bririzo.longseemed.ui.im.model;

import java.io.Serializable;

/**
 * 复购提醒：患者要再买的处方
 */
public class ReBuyNotic implements Serializable {

    /** 处方 id */
    private String recommandId = "";

    public String getRecommandId() {
        return recommandId;
    }

    public void setRecommandId(String recommandId) {
        this.recommandId = recommandId;
    }
}
