/*
 * Wraps the single integer result that a charge-status query returns.
 */
package com.bririzo.longseemed.ui.im.model;

import java.io.Serializable;

/**
 * 收费状态（接口 data[0].result）
 */
public class BiStatusModel implements Serializable {
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
