/*
 * Serializable saved prescription with an id, its diagnoses and its drugs, exposed only through
 * getters.
 */
package com.bririzo.longseemed.ui.medicine.model;

import com.bririzo.longseemed.ui.medicine.model.medicine.DiagnoseBean;

import java.io.Serializable;

import java.util.List;

/**
 * 一张常用处方：诊断和药品
 */
public class RecipeBean implements Serializable {

    private String id;

    /**
     * Neither list has a default, so both read as null when they are not set.
     */
    private List<DiagnoseBean> diagnosisList;

    private List<DrugBean> drugBeans;

    public String getId() {
        return id;
    }

    public List<DiagnoseBean> getDiagnosisList() {
        return diagnosisList;
    }

    public List<DrugBean> getDrugBeans() {
        return drugBeans;
    }
}
