/*
 * Receives new push tokens from the Huawei HMS push service and passes each non-null, non-empty
 * one to the Hyphenate chat client to send to its server; a null or empty token is only logged as
 * a failure.
 */
package com.bririzo.longseemed.service;

import com.huawei.hms.push.HmsMessageService;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;

/**
 * 华为HMS推送服务
 */
public class HMSPushService extends HmsMessageService {
    @Override
    public void onNewToken(String tokenStr) {
        if (tokenStr != null && !tokenStr.equals("")) {
            EMLog.d("HWHMSPush", "service register huawei hms push token success");
            EMClient.getInstance().sendHMSPushTokenToServer(tokenStr);
        } else {
            EMLog.e("HWHMSPush", "service register huawei hms push token fail!");
        }
    }
}
