/*
 * Holds a date unit with molecule and denominator strings, the same shape as
 * MedicineCustomDataUnitBean but with no getter; the values are stored unparsed.
 */
package com.bririzo.longseemed.ui.medicine.model.medicine;

/**
 * 服药日期/次数单元（单位及其换算分子、分母）
 */
public class MedicineDateUnitBean {

    private String dateUnit;

    private String denominator;

    private String molecule;

    public void setDateUnit(String dateUnit) {
        this.dateUnit = dateUnit;
    }

    public void setDenominator(String denominator) {
        this.denominator = denominator;
    }

    public void setMolecule(String molecule) {
        this.molecule = molecule;
    }
}
