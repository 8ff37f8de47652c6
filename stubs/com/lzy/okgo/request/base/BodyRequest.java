// Stand-in for OkGo (not served by any registry): a request with a body: JSON when given, else the parameters as a form (multipart with files).
package com.lzy.okgo.request.base;

import com.lzy.okgo.utils.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final String method;
    private String json;
    private boolean isMultipart;

    protected BodyRequest(String url, String method) {
        super(url);
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    public R upJson(JSONObject json) {
        this.json = json.toString();
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R upJson(JSONArray json) {
        this.json = json.toString();
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return (R) this;
    }

    /** With a JSON body the plain parameters go into the query string. */
    @Override
    protected okhttp3.Request.Builder generateRequest() {
        if (json != null) {
            return new okhttp3.Request.Builder()
                    .url(HttpUtils.createUrlFromParams(url, params.urlParamsMap))
                    .method(method, RequestBody.create(JSON, json));
        }
        return new okhttp3.Request.Builder().url(url)
                .method(method, HttpUtils.generateRequestBody(params, isMultipart));
    }
}
