/*
 * Holds a dosage as four strings: data unit, day count, display text and frequency. Each is set on
 * its own, so the text is neither derived from the other fields nor checked against them.
 */
package com.bririzo.longseemed.ui.medicine.model.medicine;

/**
 * 剂量（单位、天数、文字、频次）
 */
public class MedicineDosageBean {

    private String dataUnit;

    private String dateNumber;

    private String dosageStr;

    private String frequency;

    public void setDataUnit(String dataUnit) {
        this.dataUnit = dataUnit;
    }

    public void setDateNumber(String dateNumber) {
        this.dateNumber = dateNumber;
    }

    public void setDosageStr(String dosageStr) {
        this.dosageStr = dosageStr;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }
}
