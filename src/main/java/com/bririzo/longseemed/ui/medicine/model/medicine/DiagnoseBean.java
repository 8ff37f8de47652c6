/*
 * Holds one diagnosis name in a public field; toString wraps it in braces and prints a null name
 * as the text null.
 */
package com.bririzo.longseemed.ui.medicine.model.medicine;

import java.io.Serializable;

/**
 * 一条诊断
 */
public class DiagnoseBean implements Serializable {

    public String name;

    @Override
    public String toString() {
        return "DiagnoseBean{name='" + name + "'}";
    }
}
