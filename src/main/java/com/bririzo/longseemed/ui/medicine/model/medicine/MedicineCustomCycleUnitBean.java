/*
 * Holds a custom medication cycle unit as two strings, a base number and a date unit, stored
 * exactly as passed with no parsing or validation.
 */
package com.bririzo.longseemed.ui.medicine.model.medicine;

/**
 * 自定义服药周期单元（基数、周期单位）
 */
public class MedicineCustomCycleUnitBean {

    private String baseNumber;

    private String customCycleDateUnit;

    public void setBaseNumber(String baseNumber) {
        this.baseNumber = baseNumber;
    }

    public void setCustomCycleDateUnit(String customCycleDateUnit) {
        this.customCycleDateUnit = customCycleDateUnit;
    }
}
