/*
 * No-op EMCallBack, so callers can pass an anonymous subclass that overrides only onSuccess or
 * onError.
 */
package com.bririzo.longseemed.ui.doctor.chat.callback;

import com.hyphenate.EMCallBack;

/**
 * EMCallBack 的空实现，子类只覆盖需要的方法
 */
public class SimpleEMCallBack implements EMCallBack {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code, String error) {
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
