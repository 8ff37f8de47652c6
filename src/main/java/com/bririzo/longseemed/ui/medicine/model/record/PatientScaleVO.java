/*
 * The outer class only nests ScaleFieldVO, one scale field with a name and a value; ScaleFieldVO
 * has getters but no setters in this class.
 */
package com.bririzo.longseemed.ui.medicine.model.record;

import java.io.Serializable;

/**
 * 患者填的量表
 */
public class PatientScaleVO implements Serializable {

    /** 量表的一项：名称和填写的值 */
    public static class ScaleFieldVO implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
