/*
 * One sellable spec of a drug, with its id, name, price as a string and a default flag.
 */
package com.bririzo.longseemed.ui.medicine.model;

import java.io.Serializable;

/**
 * 药品的一个规格（编号、名称、售价、是否默认）
 */
public class SkusBean implements Serializable {

    private String skuId;

    private String name;

    private String salePrice;

    /**
     * An int flag that is 0 unless set. This class has setters only, so its values are written
     * here but never read.
     */
    private int isDefault;

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
