/*
 * Central point for HTTP. get, post and postString hand out fresh builders whose build yields a
 * RequestCall. That RequestCall sends through the single OkHttpClient from getClient and posts
 * results via getMainHandler. The client is built lazily with 30-second connect, read and write
 * timeouts and an interceptor that adds the login token.
 */
package com.bririzo.longseemed.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bririzo.longseemed.http.builder.GetBuilder;
import com.bririzo.longseemed.http.builder.PostFormBuilder;
import com.bririzo.longseemed.http.builder.PostStringBuilder;
import com.bririzo.longseemed.tools.SP.SPUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求入口：OkHttpUtil.post().url(..).params(..).build().execute(callback)
 */
public class OkHttpUtil {

    private static final long TIMEOUT_SECONDS = 30;

    private static OkHttpClient client;
    private static Handler mainHandler;

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /**
     * 表单（有文件时为 multipart）POST
     */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * 请求体为一段文本（默认 JSON）的 POST
     */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /**
     * Synchronized so concurrent first calls cannot build two clients; every request then shares
     * one connection pool and interceptor.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(OkHttpUtil::addSession)
                    .build();
        }
        return client;
    }

    /**
     * 登录后每个请求在请求头 token 里带上会话 token（SPUtils）
     */
    private static Response addSession(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String token = SPUtils.getUserToken();
        // A token header already set by the caller is kept; when logged out, or when the token is
        // empty, the request goes out unchanged.
        if (SPUtils.isLogin() && !TextUtils.isEmpty(token) && request.header("token") == null) {
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }

    public static synchronized Handler getMainHandler() {
        // Bound to the main looper so callbacks posted through it run on the UI thread.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
