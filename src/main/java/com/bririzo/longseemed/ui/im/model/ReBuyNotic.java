package com.bririzo.longseemed.ui.im.model;

import java.io.Serializable;

/**
 * 续方提醒：要续的处方方案
 */
public class ReBuyNotic implements Serializable {

    private String recommandId;

    public String getRecommandId() {
        return recommandId;
    }
}
