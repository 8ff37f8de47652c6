/*
 * Holds what was read from one examination sheet image: patient name, gender code, age as text,
 * hospital, date, sheet type, image url and a list of lab items. Each lab item has a chnName,
 * value, unit, range and status, all as Strings.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 检查单图片的识别结果（examine_id_fileid）
 */
public class RecognitionResultBean implements Serializable {

    private String name;
    /** 0 女，1 男 */
    private int gender;
    private String age;
    private String hospitalName;
    private String date;
    private String typeName;
    private String url;
    /**
     * No default, so it is null unless filled; check it before iterating.
     */
    private List<LabordItemsBean> labordItems;

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDate() {
        return date;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUrl() {
        return url;
    }

    public List<LabordItemsBean> getLabordItems() {
        return labordItems;
    }

    public static class LabordItemsBean implements Serializable {
        private String chnName;
        /**
         * Value and range are both kept as text, so comparing a value with its range means parsing
         * both first.
         */
        private String value;
        private String unit;
        private String range;
        private String status;

        public String getChnName() {
            return chnName;
        }

        public String getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }

        public String getRange() {
            return range;
        }

        public String getStatus() {
            return status;
        }
    }
}
