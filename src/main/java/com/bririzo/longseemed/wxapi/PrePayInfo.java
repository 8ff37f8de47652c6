package com.bririzo.longseemed.wxapi;

/**
 * 支付宝下单结果（ad_prime_pay 支付宝渠道的 content）：body 是交给支付宝 SDK 的订单串
 */
public class PrePayInfo {
    private String body;

    public String getBody() {
        return body;
    }
}
