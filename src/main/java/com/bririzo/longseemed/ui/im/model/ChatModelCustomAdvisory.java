package com.bririzo.longseemed.ui.im.model;

import java.io.Serializable;

/**
 * 医生自定义的服务项目（加入常用服务）：名称、价格、说明
 */
public class ChatModelCustomAdvisory implements Serializable {

    private String customAdvisoryName;
    private String customPrice;
    private String customProductDesc;

    public String getCustomAdvisoryName() {
        return customAdvisoryName;
    }

    public String getCustomPrice() {
        return customPrice;
    }

    public String getCustomProductDesc() {
        return customProductDesc;
    }
}
