package com.bririzo.longseemed.http.callback;

import okhttp3.Call;

/**
 * 请求回调：都在主线程调用，先 onResponse 或 onError，最后 onAfter
 */
public abstract class StringCallback {

    /**
     * 网络失败、HTTP 状态不是 2xx 或读取响应失败时调用
     */
    public abstract void onError(Call call, Exception e, int id);

    /**
     * @param response 响应体文本
     */
    public abstract void onResponse(String response, int id);

    /**
     * 成功或失败之后都会调用
     */
    public void onAfter(int id) {
    }
}
