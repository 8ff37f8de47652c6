/*
 * One package option. Type, price and text are read-only and come from data, and the screen
 * toggles choose to mark the current selection.
 */
package com.bririzo.longseemed.ui.common.model;

/**
 * 会员套餐（ad_prime_set 的一项）
 */
public class PrimeSetBean {
    /** 套餐类型，购买时上传 */
    private int type;
    /** 价格，单位：分 */
    private int price;
    private String desc;
    /** 界面上是否选中 */
    private boolean choose;

    public int getType() {
        return type;
    }

    public int getPrice() {
        return price;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
