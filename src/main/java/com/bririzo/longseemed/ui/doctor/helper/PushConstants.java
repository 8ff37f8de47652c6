/*
 * Holds the push library's app key, channel name and message secret, which PushHelper reads when
 * configuring and starting push.
 */
package com.bririzo.longseemed.ui.doctor.helper;

public class PushConstants {
    //友盟组件 appkey UmengMessageAppKey
    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";

    //友盟组件 通道名称
    public static final String CHANNEL = "umen";

    //后台配置接收方的secret
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
}
