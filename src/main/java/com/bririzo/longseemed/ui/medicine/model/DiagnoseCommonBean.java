/*
 * Pairs one key string with a list of DiagnoseBean items. toString prints the key first, then the
 * list through its own toString.
 */
package com.bririzo.longseemed.ui.medicine.model;

import com.bririzo.longseemed.ui.medicine.model.medicine.DiagnoseBean;

import java.util.List;

public class DiagnoseCommonBean {

    public List<DiagnoseBean> voList;

    public String key;

    @Override
    public String toString() {
        return "DiagnoseCommonBean{" +
                "key='" + key + '\'' +
                ", voList=" + voList +
                '}';
    }
}
