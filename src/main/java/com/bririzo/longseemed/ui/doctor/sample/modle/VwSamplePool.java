/*
 * Holds one bound sample record as eleven plain string properties, each with a getter and a setter
 * and no other logic. It implements Serializable, so an instance can be written with Java
 * serialization, for example as an Intent extra or into a Bundle. Fields start as null and stay
 * null until set. Nothing checks or converts the values, so identifiers such as id and test_ID are
 * kept exactly as the strings they were given.
 */
package com.bririzo.longseemed.ui.doctor.sample.modle;

import java.io.Serializable;

/**
 * 绑定数据
 *
 */

public class VwSamplePool implements Serializable {

    /**
     * Field names keep their mixed-case suffixes, and getters and setters follow them exactly
     * (product_NAME pairs with getProduct_NAME and setProduct_NAME), so a rename must be applied
     * to field, getter and setter together.
     */
    private String apply_USE_ID;
    private String barno;
    private String customerCode;
    private String customerName;
    private String id;
    private String product_CLASS;
    private String product_COMBOID;
    private String product_FLAG;
    private String product_NAME;
    private String product_TYPE;
    private String test_ID;

    public String getApply_USE_ID() {
        return apply_USE_ID;
    }

    public void setApply_USE_ID(String apply_USE_ID) {
        this.apply_USE_ID = apply_USE_ID;
    }

    public String getBarno() {
        return barno;
    }

    public void setBarno(String barno) {
        this.barno = barno;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProduct_CLASS() {
        return product_CLASS;
    }

    public void setProduct_CLASS(String product_CLASS) {
        this.product_CLASS = product_CLASS;
    }

    public String getProduct_COMBOID() {
        return product_COMBOID;
    }

    public void setProduct_COMBOID(String product_COMBOID) {
        this.product_COMBOID = product_COMBOID;
    }

    public String getProduct_FLAG() {
        return product_FLAG;
    }

    public void setProduct_FLAG(String product_FLAG) {
        this.product_FLAG = product_FLAG;
    }

    public String getProduct_NAME() {
        return product_NAME;
    }

    public void setProduct_NAME(String product_NAME) {
        this.product_NAME = product_NAME;
    }

    public String getProduct_TYPE() {
        return product_TYPE;
    }

    public void setProduct_TYPE(String product_TYPE) {
        this.product_TYPE = product_TYPE;
    }

    public String getTest_ID() {
        return test_ID;
    }

    public void setTest_ID(String test_ID) {
        this.test_ID = test_ID;
    }
}
