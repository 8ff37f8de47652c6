/*
 * Holds a predefined cycle unit, a base number and a date unit, as unchanged strings; its shape
 * matches MedicineCustomCycleUnitBean field for field.
 */
package com.bririzo.longseemed.ui.medicine.model.medicine;

/**
 * 预定义服药周期单元（基数、周期单位）
 */
public class MedicineCycleUnitBean {

    private String baseNumber;

    private String cycleDateUnit;

    public void setBaseNumber(String baseNumber) {
        this.baseNumber = baseNumber;
    }

    public void setCycleDateUnit(String cycleDateUnit) {
        this.cycleDateUnit = cycleDateUnit;
    }
}
