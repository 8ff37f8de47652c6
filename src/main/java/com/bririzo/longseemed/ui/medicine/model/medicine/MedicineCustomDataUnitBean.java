/*
 * Holds a custom dose unit with its paired molecule and denominator strings; all three are stored
 * as passed and unparsed, so any numeric conversion happens outside this bean.
 */
package com.bririzo.longseemed.ui.medicine.model.medicine;

/**
 * 自定义剂量单元（单位及其换算分子、分母）
 */
public class MedicineCustomDataUnitBean {

    private String customDateUnit;

    private String customDenominator;

    private String customMolecule;

    public void setCustomDateUnit(String customDateUnit) {
        this.customDateUnit = customDateUnit;
    }

    public void setCustomDenominator(String customDenominator) {
        this.customDenominator = customDenominator;
    }

    public void setCustomMolecule(String customMolecule) {
        this.customMolecule = customMolecule;
    }

    /**
     * The unit is the only one of the three values that can be read back; it is null until
     * setCustomDateUnit is called.
     */
    public String getCustomDateUnit() {
        return customDateUnit;
    }
}
