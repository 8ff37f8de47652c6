/*
 * Serializable holder for a drug's stock, presale and purchase-limit data, with most flags and
 * counts stored as strings rather than booleans or numbers. RecommendAdapter reads isShort and
 * shows a shortage label when it equals "1".
 */
package com.bririzo.longseemed.ui.medicine.model;

import java.io.Serializable;

/**
 * 药品库存与限购信息（是否缺货、库存、预售、限购、可售及按周/月/60 天的用量）
 */
public class InventoryInfo implements Serializable {

    /**
     * Compared with the string "1" to mean a shortage; any other value, null included, means not
     * short.
     */
    private String isShort;

    private String stockNum;

    private String isPresell;

    private String presellInfo;

    private String skuLimitInfo;

    private String patientLimitInfo;

    private String islimit;

    private String skuId;

    /**
     * Starts as true when the object is built by its constructor, so an unset value counts as on
     * sale.
     */
    private boolean sale = true;

    /**
     * This and the weekly and 60-day amounts are ints, so an unset value reads as 0 instead of as
     * missing.
     */
    private int dosageMonth;

    private int dosageWeek;

    private int sixtyDosage;

    public String getIsShort() {
        return isShort;
    }

    public void setIsShort(String isShort) {
        this.isShort = isShort;
    }

    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    public String getIsPresell() {
        return isPresell;
    }

    public void setIsPresell(String isPresell) {
        this.isPresell = isPresell;
    }

    public String getPresellInfo() {
        return presellInfo;
    }

    public void setPresellInfo(String presellInfo) {
        this.presellInfo = presellInfo;
    }

    public String getSkuLimitInfo() {
        return skuLimitInfo;
    }

    public void setSkuLimitInfo(String skuLimitInfo) {
        this.skuLimitInfo = skuLimitInfo;
    }

    public String getPatientLimitInfo() {
        return patientLimitInfo;
    }

    public void setPatientLimitInfo(String patientLimitInfo) {
        this.patientLimitInfo = patientLimitInfo;
    }

    public String getIslimit() {
        return islimit;
    }

    public void setIslimit(String islimit) {
        this.islimit = islimit;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public boolean isSale() {
        return sale;
    }

    public void setSale(boolean sale) {
        this.sale = sale;
    }

    public int getDosageMonth() {
        return dosageMonth;
    }

    public void setDosageMonth(int dosageMonth) {
        this.dosageMonth = dosageMonth;
    }

    public int getDosageWeek() {
        return dosageWeek;
    }

    public void setDosageWeek(int dosageWeek) {
        this.dosageWeek = dosageWeek;
    }

    public int getSixtyDosage() {
        return sixtyDosage;
    }

    public void setSixtyDosage(int sixtyDosage) {
        this.sixtyDosage = sixtyDosage;
    }
}
