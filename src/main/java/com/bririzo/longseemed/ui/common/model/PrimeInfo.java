/*
 * Read-only member status with getters only, so the name, days and expiry text are filled by
 * reflection, such as by a JSON parser.
 */
package com.bririzo.longseemed.ui.common.model;

/**
 * 会员信息（ad_prime_info）：剩余天数为 0 表示不是会员
 */
public class PrimeInfo {
    private String name;
    private int days;
    private String outDate;

    public String getName() {
        return name;
    }

    public int getDays() {
        return days;
    }

    public String getOutDate() {
        return outDate;
    }
}
