package com.bririzo.longseemed.http.request;

import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 一个已构建好的请求：execute 异步发送，结果交回主线程
 */
public class RequestCall {

    /** 请求不带编号，回调里的 id 总是 0 */
    private static final int NO_ID = 0;

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final StringCallback callback) {
        OkHttpUtil.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        deliverError(call, new IOException("request failed, response code is " + response.code()), callback);
                        return;
                    }
                    final String text = body == null ? "" : body.string();
                    OkHttpUtil.getMainHandler().post(() -> {
                        if (callback != null) {
                            callback.onResponse(text, NO_ID);
                            callback.onAfter(NO_ID);
                        }
                    });
                } catch (IOException e) {
                    deliverError(call, e, callback);
                }
            }
        });
    }

    private void deliverError(final Call call, final Exception e, final StringCallback callback) {
        OkHttpUtil.getMainHandler().post(() -> {
            if (callback != null) {
                callback.onError(call, e, NO_ID);
                callback.onAfter(NO_ID);
            }
        });
    }
}
