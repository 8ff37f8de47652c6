/*
 * Holds a medication cycle as three independent strings: display text, a day count and its date
 * unit. Nothing here keeps the text in step with the number and unit.
 */
package com.bririzo.longseemed.ui.medicine.model.medicine;

/**
 * 服药周期（文字、天数、单位）
 */
public class MedicineCycleBean {

    private String cycleDateUnit;

    private String cycleStr;

    private String dateNumber;

    public void setCycleDateUnit(String cycleDateUnit) {
        this.cycleDateUnit = cycleDateUnit;
    }

    public void setCycleStr(String cycleStr) {
        this.cycleStr = cycleStr;
    }

    public void setDateNumber(String dateNumber) {
        this.dateNumber = dateNumber;
    }
}
