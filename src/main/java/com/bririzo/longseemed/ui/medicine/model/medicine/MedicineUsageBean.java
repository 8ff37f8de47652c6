/*
 * Carries one drug's usage and quantity details as plain strings, and is Serializable so the whole
 * bean can be stored or passed in one piece. Most fields have a getter and setter pair.
 * defEachDoseUnit and packagSpec can only be set. dosageStr has no plain getter and is read only
 * through getLocalDosageStr, which builds frequency text from dosageCycle, dosageCycleUnit and
 * dosageCount and falls back to dosageStr when the cycle or count is missing.
 */
package com.bririzo.longseemed.ui.medicine.model.medicine;

import java.io.Serializable;

/**
 * 一种药的用法用量：每次剂量、服药周期、给药方式、服药时间、数量和备注
 */
public class MedicineUsageBean implements Serializable {

    /**
     * Count per cycle. Together with dosageCycle and dosageCycleUnit it feeds getLocalDosageStr,
     * and a null or empty value makes that method fall back to dosageStr.
     */
    private String dosageCount;
    private String dosageCycle;
    private String dosageCycleUnit;
    /**
     * Has no direct getter; it is returned only by the fallback branch of getLocalDosageStr.
     */
    private String dosageStr;
    /**
     * The amount per dose and its unit are separate strings; nothing here joins them or checks
     * them.
     */
    private String eachDosageCount;
    private String eachDoseUnit;
    private String defEachDoseUnit;
    private String packagSpec;
    /**
     * The quantity and its unit are stored apart as text, so a number format such as "2" or "2.0"
     * is kept exactly as set.
     */
    private String quantity;
    private String quantityUnit;
    private String skuId;
    private String usageMethod;
    private String usageTime;
    private String usages;
    /**
     * This cycle is separate from dosageCycle and dosageCycleUnit, and getLocalDosageStr does not
     * use it.
     */
    private String drugCycle;
    private String drugCycleUnit;
    private String bakUp;

    public String getDosageCount() {
        return dosageCount;
    }

    public void setDosageCount(String dosageCount) {
        this.dosageCount = dosageCount;
    }

    public String getDosageCycle() {
        return dosageCycle;
    }

    public void setDosageCycle(String dosageCycle) {
        this.dosageCycle = dosageCycle;
    }

    public String getDosageCycleUnit() {
        return dosageCycleUnit;
    }

    public void setDosageCycleUnit(String dosageCycleUnit) {
        this.dosageCycleUnit = dosageCycleUnit;
    }

    /**
     * 本地拼出的用药频次，如“每1日3次”；频次没填时用服务器给的 dosageStr
     */
    public String getLocalDosageStr() {
        // Both the cycle and the count must be non-empty. If either is missing, the built text
        // would contain "null" or an empty count, so the stored text is used instead. A blank
        // value such as " " counts as filled.
        if (dosageCycle == null || dosageCycle.isEmpty() || dosageCount == null || dosageCount.isEmpty()) {
            // A null dosageStr becomes "", so neither branch returns null.
            return dosageStr == null ? "" : dosageStr;
        }
        // Example: cycle "1", unit "日" and count "3" give "每1日3次". A null unit is dropped, so
        // cycle "1" with count "3" gives "每13次". The values are concatenated as text and never
        // parsed.
        return "每" + dosageCycle + (dosageCycleUnit == null ? "" : dosageCycleUnit) + dosageCount + "次";
    }

    public void setDosageStr(String dosageStr) {
        this.dosageStr = dosageStr;
    }

    public String getEachDosageCount() {
        return eachDosageCount;
    }

    public void setEachDosageCount(String eachDosageCount) {
        this.eachDosageCount = eachDosageCount;
    }

    public String getEachDoseUnit() {
        return eachDoseUnit;
    }

    public void setEachDoseUnit(String eachDoseUnit) {
        this.eachDoseUnit = eachDoseUnit;
    }

    public void setDefEachDoseUnit(String defEachDoseUnit) {
        this.defEachDoseUnit = defEachDoseUnit;
    }

    public void setPackagSpec(String packagSpec) {
        this.packagSpec = packagSpec;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getQuantityUnit() {
        return quantityUnit;
    }

    public void setQuantityUnit(String quantityUnit) {
        this.quantityUnit = quantityUnit;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getUsageMethod() {
        return usageMethod;
    }

    public void setUsageMethod(String usageMethod) {
        this.usageMethod = usageMethod;
    }

    public String getUsageTime() {
        return usageTime;
    }

    public void setUsageTime(String usageTime) {
        this.usageTime = usageTime;
    }

    public String getUsages() {
        return usages;
    }

    public void setUsages(String usages) {
        this.usages = usages;
    }

    public String getDrugCycle() {
        return drugCycle;
    }

    public void setDrugCycle(String drugCycle) {
        this.drugCycle = drugCycle;
    }

    public String getDrugCycleUnit() {
        return drugCycleUnit;
    }

    public void setDrugCycleUnit(String drugCycleUnit) {
        this.drugCycleUnit = drugCycleUnit;
    }

    public String getBakUp() {
        return bakUp;
    }

    public void setBakUp(String bakUp) {
        this.bakUp = bakUp;
    }
}
