/*
 * Sends one built OkHttp request asynchronously and hands the result back on the main thread
 * through a StringCallback. execute first builds an optional log record on the caller's thread.
 * OkHttp then calls back on a background thread, where save stores the outcome. It then posts
 * onResponse, or onError through deliverError, each followed by onAfter. Logging is skipped
 * entirely when newRecord returns null.
 */
package com.bririzo.longseemed.http.request;

import android.app.Activity;

import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseConfig;
import com.bririzo.longseemed.db.http.HttpBean;
import com.bririzo.longseemed.db.http.HttpBeanDb;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 一个已构建好的请求：execute 异步发送，结果交回主线程。调试日志打开时（BaseConfig.IS_OUTPUT）
 * 每次调用记进 HttpBeanDb，供“接口列表页”查看。
 */
public class RequestCall {

    /** 请求不带编号，回调里的 id 总是 0 */
    private static final int NO_ID = 0;

    private final Request request;
    /** 请求参数的文字形式（记日志用） */
    private final String params;

    public RequestCall(Request request, String params) {
        this.request = request;
        this.params = params;
    }

    public void execute(final StringCallback callback) {
        // Built before enqueue so the page on top of the activity stack is the one that started
        // the call.
        final HttpBean record = newRecord();
        OkHttpUtil.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure is logged with an empty code and the exception text as its
                // data.
                save(record, "", String.valueOf(e));
                deliverError(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early return.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx response is logged with its code, but its body is never read.
                        save(record, String.valueOf(response.code()), "");
                        deliverError(call, new IOException("request failed, response code is " + response.code()), callback);
                        return;
                    }
                    // string() reads the whole body into memory; an IOException here skips the log
                    // and goes to the catch as an error.
                    final String text = body == null ? "" : body.string();
                    save(record, String.valueOf(response.code()), text);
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

    /**
     * 发请求时（主线程）记下发起的页面和时间；日志没打开时为 null
     */
    private HttpBean newRecord() {
        // Returning null turns every later save into a no-op.
        if (!BaseConfig.IS_OUTPUT || AppContext.base_context == null) {
            return null;
        }
        HttpBean record = new HttpBean();
        if (AppContext.stack != null && !AppContext.stack.isEmpty()) {
            Activity page = AppContext.stack.peek();
            record.setClassName(page.getClass().getName());
            record.setActivityTitle(String.valueOf(page.getTitle()));
        } else {
            record.setClassName("");
            record.setActivityTitle("");
        }
        record.setRequestType(request.method());
        record.setRequestTime(String.valueOf(System.currentTimeMillis()));
        record.setUrl(request.url().toString());
        record.setParams(params);
        record.setHeaders(request.headers().toString());
        return record;
    }

    private static void save(HttpBean record, String code, String data) {
        if (record == null) {
            return;
        }
        record.setResponseTime(String.valueOf(System.currentTimeMillis()));
        record.setCode(code);
        record.setData(data);
        // Runs on the OkHttp thread, so the database write happens off the main thread and before
        // the callback is posted.
        new HttpBeanDb(AppContext.base_context).insert(record);
    }

    private void deliverError(final Call call, final Exception e, final StringCallback callback) {
        // Posted to the main handler so onError and then onAfter run on the UI thread.
        OkHttpUtil.getMainHandler().post(() -> {
            if (callback != null) {
                callback.onError(call, e, NO_ID);
                callback.onAfter(NO_ID);
            }
        });
    }
}
