/*
 * Builds a POST whose body is the given text sent as UTF-8 JSON, while any params go on the URL's
 * query string as in GetBuilder.
 */
package com.bririzo.longseemed.http.builder;

import com.bririzo.longseemed.http.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 文本 POST：content 原样作为请求体（JSON），params 拼到地址的查询串上
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String content = "";

    public PostStringBuilder content(String content) {
        // null becomes an empty body instead of reaching RequestBody.create.
        this.content = content == null ? "" : content;
        return this;
    }

    @Override
    public RequestCall build() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(urlBuilder.build()).post(RequestBody.create(JSON, content)).build();
        // The body text, not the query params, is what gets logged.
        return new RequestCall(request, content);
    }
}
