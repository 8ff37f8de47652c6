package com.bririzo.longseemed.http.builder;

import com.bririzo.longseemed.http.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 文本 POST：content 原样作为请求体（JSON）
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String content = "";

    public PostStringBuilder content(String content) {
        this.content = content == null ? "" : content;
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).post(RequestBody.create(JSON, content)).build());
    }
}
