/*
 * Pairs a sample type's string id with its display name; it is Serializable, so a chosen type can
 * be put in an Intent extra.
 */
package com.bririzo.longseemed.ui.doctor.sample.modle;

import java.io.Serializable;

/**
 * 样本类型（寄样登记时选择）
 */
public class SampleType implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
