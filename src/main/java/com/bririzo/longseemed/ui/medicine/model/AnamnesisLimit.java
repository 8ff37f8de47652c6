/*
 * Serializable holder for three limit strings: default, maximum and minimum. Each getter turns a
 * stored null or empty value into an empty string, so callers never receive null.
 */
package com.bririzo.longseemed.ui.medicine.model;

import android.text.TextUtils;

import java.io.Serializable;

public class AnamnesisLimit implements Serializable {

    /*默认值*/
    private String def;

    /*最大值*/
    private String max ;

    /*最小值*/
    private String min;

    public String getDef() {
        // TextUtils.isEmpty is true for both null and length zero, so setDef(null) followed by
        // getDef() yields "", while setters store input unchanged.
        if (TextUtils.isEmpty(def)) {
            return "";
        }
        return def;
    }

    public void setDef(String def) {
        this.def = def;
    }

    public String getMax() {
        if (TextUtils.isEmpty(max)) {
            return "";
        }
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        if (TextUtils.isEmpty(min)) {
            return "";
        }
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }
}
