/*
 * Sets up the shared HTTP client and turns each finished BaseRestApi call into a plain success
 * flag. initHttpClient builds one OkHttpClient and hands it to OkGo. filterError sorts a finished
 * call into five outcomes: success, invalid token, a server-side refusal, a timeout, or a failure.
 * createUrlFromParams builds GET-style URLs from a parameter map. The only state is the lazily
 * created singleton.
 */
package com.bririzo.longseemed.httpv2;

import android.app.Application;

import com.lzy.okgo.OkGo;

import function.utils.StringUtil;
import function.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 网络初始化和应答的统一处理
 */
public class ApiHelper {

    /**
     * Created on the first getInstance call; getInstance is synchronized, so concurrent first
     * calls still get the same object.
     */
    private static ApiHelper instance;

    public static synchronized ApiHelper getInstance() {
        if (instance == null) {
            instance = new ApiHelper();
        }
        return instance;
    }

    public void initHttpClient(Application application) {
        // Connect, read and write all share the single RestApi.TIMEOUT value, read as
        // milliseconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(RestApi.TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(RestApi.TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(RestApi.TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
        OkGo.getInstance().init(application).setOkHttpClient(client);
    }

    /**
     * @return 成功（code 200）时为 true；401 时退出登录；其他情况提示原因并返回 false
     */
    public static boolean filterError(BaseRestApi api) {
        // Codes are compared with ==, which works because RestApiCode.createCode hands back the
        // one registered instance for each number.
        if (api.isSucceed() && api.code == RestApiCode.RestApi_OK) {
            return true;
        }
        if (api.isSucceed() && api.code == RestApiCode.RestApi_InvalidToken) {
            api.onInvalidToken(api.msg);
        } else if (api.isSucceed()) {
            ToastUtils.show(StringUtil.isNotEmpty(api.msg) ? api.msg : "请求失败");
        } else if (api.isTimeout()) {
            ToastUtils.show("网络连接超时，请稍后重试");
        } else if (!api.isCancelled()) {
            ToastUtils.show("服务器异常");
        }
        return false;
    }

    /**
     * 把参数拼到 url 后面（URL 编码）
     */
    public static String createUrlFromParams(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        // The separator depends on whether the URL already has a query. For example, "a?x=1" plus
        // {k: "v w"} gives "a?x=1&k=v+w", and "a" plus the same map gives "a?k=v+w".
        char sep = url.indexOf('?') >= 0 ? '&' : '?';
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                sep = '&';
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch only wraps a
            // checked exception.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
