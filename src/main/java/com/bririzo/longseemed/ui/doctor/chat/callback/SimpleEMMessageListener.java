/*
 * Implements onMessageReceived as a no-op so subclasses override only what they need.
 */
package com.bririzo.longseemed.ui.doctor.chat.callback;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * EMMessageListener 的空实现，子类只覆盖需要的方法
 */
public class SimpleEMMessageListener implements EMMessageListener {
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
    }
}
