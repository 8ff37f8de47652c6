/*
 * Base of the three request builders: holds the URL and an ordered map of text parameters. Each
 * setter returns the concrete builder type so calls chain up to build.
 */
package com.bririzo.longseemed.http.builder;

import com.bririzo.longseemed.http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求构建器的公共部分：地址和参数
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    /**
     * Insertion order is kept, so parameters are sent in the order added; a repeated key keeps its
     * place but takes the newest value.
     */
    protected final Map<String, String> params = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /**
     * 加入参数（可多次调用），值按文字发送；值为 null 的参数不发送
     */
    public T params(Map<String, ?> params) {
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    this.params.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return (T) this;
    }

    public abstract RequestCall build();
}
