/*
 * Each ValueBean pairs a day offset with its display text and a choose flag. Only chooseDay and
 * choose have setters, so a screen records a selection on these without changing the other fields.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一类随访选项（visit_option）：标题与可选的天数；chooseDay 为选定的日期（本地）
 */
public class DaysModel implements Serializable {

    private String key;
    private List<ValueBean> value;
    /**
     * Has no value until setChooseDay is called.
     */
    private String chooseDay;

    public String getKey() {
        return key;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public String getChooseDay() {
        return chooseDay;
    }

    public void setChooseDay(String chooseDay) {
        this.chooseDay = chooseDay;
    }

    public static class ValueBean implements Serializable {
        /** 从今天起的天数 */
        private int day;
        private String show;
        private boolean choose;

        public int getDay() {
            return day;
        }

        public String getShow() {
            return show;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
