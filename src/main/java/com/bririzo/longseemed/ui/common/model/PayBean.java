/*
 * Read-only holder for the WeChat prepay fields. It has getters only, so its values come from
 * reflection such as Gson.
 */
package com.bririzo.longseemed.ui.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单结果（ad_prime_pay 微信渠道的 content），字段对应 PayReq
 */
public class PayBean {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    /**
     * package is a Java keyword, so the JSON key package is mapped to packageX.
     */
    @SerializedName("package")
    private String packageX;
    private String paySign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getPaySign() {
        return paySign;
    }
}
