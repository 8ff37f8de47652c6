/*
 * Receives Umeng push messages through the library's base intent service, letting its onMessage
 * handle each message before the local step runs, which catches and prints any exception.
 */
package com.bririzo.longseemed.service;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengBaseIntentService;

/**
 * 推送消息service
 */
public class PushIntentService extends UmengBaseIntentService {

    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        try {
            // 复制收到的intent，未做进一步处理
            Intent upIntent = new Intent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getNotification(Context context, String title, String content) {}

}
