// Stand-in for OkGo (not served by any registry): an HTTP GET request, its parameters in the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HttpUtils;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        return new okhttp3.Request.Builder().url(HttpUtils.createUrlFromParams(url, params.urlParamsMap)).get();
    }
}
