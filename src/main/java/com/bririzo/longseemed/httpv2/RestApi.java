/*
 * Wraps one HTTP call made through OkGo. A subclass builds it with a path, an HTTP method and a
 * request type, fills the JSON body or parameters through the lazily created accessors, and then
 * calls call(), which picks a request builder by method and request type. The reply comes back to
 * the StringCallback from getStringCallBack. That callback parses the body as JSON, stores its
 * "code" field as a RestApiCode and passes the object to doSuccess; parse errors and transport
 * errors go to doFailure instead. doFailure sorts a failure into timeout, cancel or error, and the
 * on* hooks set the completion flags that the is* getters report.
 */
package com.bririzo.longseemed.httpv2;

import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.bririzo.longseemed.base.AppContext;

import function.utils.JSONUtils;
import function.utils.StringUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于OKhttp调用工具类
 */
public abstract class RestApi {

    /**
     * 当前请求唯一标识：标识错误日志
     */
    protected static final String Tag = "RestAPI";

    /**
     * 超时时长
     */
    protected static final int TIMEOUT = 30000;

    /**
     * 请求URL
     */
    public String _url;

    /**
     * 是否取消请求
     */
    protected boolean _isCancelled;
    /**
     * 是否请求成功
     */
    protected boolean _isSucceed;
    /**
     * 请求是否超时
     */
    protected boolean _isTimeout;
    /**
     * 请求是否终止
     */
    protected boolean _isCompleted;

    /**
     * 请求方法
     */
    protected HttpMethod _method;

    /**
     * 请求参数类型
     */
    private RequestType requestType;

    /**
     * Read by the PUT branches of call(); it changes only through setiIsMultipart.
     */
    protected boolean isMultipart = false;

    /**
     * http-header参数
     */
    protected HttpHeaders headers = new HttpHeaders();

    /**
     * 接口备注
     */
    public String msg;

    /**
     * Starts as the API path, so each endpoint caches under its own key unless setCacheKey
     * replaces it.
     */
    public String cacheKey;

    /**
     * 请求状态码
     */
    public RestApiCode code;

    /**
     * 异常
     */
    protected Exception _exception;

    /**
     * 缓存策略
     */
    public CacheMode cacheMode = CacheMode.NO_CACHE;

    /**
     * 是否是json格式参数
     */
    public boolean isJson = true;

    /***
     * 参数实体
     */
    private Map<String, String> requestParams;

    /**
     * Parameters sent by the ParamsQuest and FileParams branches, and by both GET branches.
     */
    private HttpParams httpParams;

    /**
     * When true, doFailure reports a failure that is not a timeout as a cancel rather than an
     * error.
     */
    private boolean _callCancel = false;

    /**
     * 是否模拟服务器数据
     */
    private boolean isMoke = false;

    /**
     * 请求的tag标签
     */
    private String tag = "";

    /**
     * json对象
     */
    private JSONObject jsonObject;
    /**
     * POST JsonQuest sends this array instead of jsonObject only while isJson is false.
     */
    private JSONArray jsonArray;

    /**
     * 方法初始化
     *
     * @param apiPath     路由地址
     * @param method      请求类型 GET,POST
     * @param requestType
     */
    protected RestApi(String apiPath, HttpMethod method, RequestType requestType) {
        this.requestType = requestType;
        this._method = method;

        _url = apiPath;
        // The cache key takes the raw path; later changes to _url do not update it.
        cacheKey = apiPath;
        // Both parameter holders are created here, so subclasses can add fields right after
        // super().
        requestParams = requestParams();
        httpParams = requestHttpParams();
        // The token is read once at construction, so a token saved after this object is built is
        // not sent.
        String sessionId = AppContext.getAppInstance().getAppPref().getUserToken();
        if (! StringUtil.isEmpty(sessionId)) {
            // The token goes in the header only.
            headers.put("Authorization", sessionId);
        } else {
            this._url = apiPath;
        }
    }

    protected void printResponse(String response) {
        Log.d("response: %s", response);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /**
     * 获取缓存模式
     *
     * @return
     */
    public CacheMode getCacheMode() {
        return cacheMode;
    }

    /**
     * 获取缓存的key
     *
     * @return
     */
    public String getCacheKey() {
        return cacheKey;
    }

    /**
     * 设置缓存的key
     *
     * @param cacheKey
     */
    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /**
     * 设置缓存模式
     *
     * @param cacheMode
     */
    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    /**
     * 调用网络接口
     */
    public void call() {
        // Delegates to call(true), which in turn passes the 30000 ms TIMEOUT default.
        call(true);
    }

    /**
     * 调用网络接口类型
     */
    public void call(boolean isCancelCallBack) {
        call(isCancelCallBack, TIMEOUT);
    }

    /**
     * @param isCancelCallBack 默认是取消的回调
     * @param timeOut          超时时间 毫秒
     */
    public void call(boolean isCancelCallBack, int timeOut) {
        // The path is chosen by method first and then by request type. A pair with no branch, such
        // as GET with FileParams, sends nothing and never reaches the callback, so every
        // completion flag stays false.
        switch (_method) {
            case POST:
                // isJson reflects whichever of requestJson or requestJsonArray was called last; it
                // starts true, so the object body is the default.
                if (requestType == RequestType.JsonQuest) {
                    try {
                        if (isJson) {
                            // The library's default User-Agent is removed before the stored
                            // headers are added; only the two POST JSON branches and the POST
                            // params-with-headers branch do this.
                            OkGo.<String>post(_url)
                                    .upJson(requestJson())
                                    .tag(getTag())
                                    .cacheMode(getCacheMode())
                                    .cacheKey(getCacheKey())
                                    .removeHeader("User-Agent")
                                    .headers(requestHeaders())
                                    .execute(getStringCallBack());
                        } else {
                            OkGo.<String>post(_url)
                                    .upJson(requestJsonArray())
                                    .tag(getTag())
                                    .cacheMode(getCacheMode())
                                    .cacheKey(getCacheKey())
                                    .removeHeader("User-Agent")
                                    .headers(requestHeaders())
                                    .execute(getStringCallBack());
                        }
                    } catch (JSONException e) {
                        // When building the body throws, no request is made and no callback runs.
                        e.printStackTrace();
                    }
                } else if (requestType == RequestType.ParamsQuest) {
                    if (requestHttpParams() != null) {
                        OkGo.<String>post(_url)
                                .cacheMode(getCacheMode())
                                .cacheKey(getCacheKey())
                                .params(requestHttpParams())
                                .removeHeader("User-Agent")
                                .headers(requestHeaders())
                                .tag(getTag())
                                .execute(getStringCallBack());
                    } else {
                        OkGo.<String>post(_url)
                                .params(requestParams())
                                .tag(getTag())
                                .cacheMode(getCacheMode())
                                .cacheKey(getCacheKey())
                                .execute(getStringCallBack());
                    }
                } else if (requestType == RequestType.FileParams) {
                    // No headers are set here, so the token is not sent.
                    OkGo.<String>post(_url)
                            .params(requestHttpParams())
                            .tag(getTag())
                            .cacheMode(getCacheMode())
                            .cacheKey(getCacheKey())
                            .execute(getStringCallBack());
                }
                break;
            case GET:
                if (requestType == RequestType.JsonQuest) {
                    // A GET carries no body, so a JsonQuest GET sends only the HttpParams as query
                    // parameters plus the headers.
                    OkGo.<String>get(_url)
                            .tag(getTag())
                            .params(requestHttpParams())
                            .headers(requestHeaders())
                            .cacheMode(getCacheMode())
                            .cacheKey(getCacheKey())
                            .execute(getStringCallBack());
                } else if (requestType == RequestType.ParamsQuest) {
                    OkGo.<String>get(_url)
                            .tag(getTag())
                            .params(requestHttpParams())
                            .headers(requestHeaders())
                            .cacheMode(getCacheMode())
                            .cacheKey(getCacheKey())
                            .tag(getTag())
                            .execute(getStringCallBack());
                }
                break;
            case PUT:
                if (requestType == RequestType.JsonQuest) {
                    try {
                        // The PUT JSON body is always the object from requestJson; the isJson flag
                        // and jsonArray are not consulted here.
                        OkGo.<String>put(_url)
                                .upJson(requestJson())
                                .isMultipart(isMultipart())
                                .tag(getTag())
                                .headers(requestHeaders())
                                .cacheMode(getCacheMode())
                                .cacheKey(getCacheKey())
                                .tag(getTag())
                                .execute(getStringCallBack());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (requestType == RequestType.ParamsQuest) {
                    OkGo.<String>put(_url)
                            .tag(getTag())
                            .params(requestHttpParams())
                            .isMultipart(isMultipart())
                            .headers(requestHeaders())
                            .cacheMode(getCacheMode())
                            .cacheKey(getCacheKey())
                            .tag(getTag())
                            .execute(getStringCallBack());
                }

                break;
            case DELETE:
                if (requestType == RequestType.JsonQuest) {
                    try {
                        // DELETE with JsonQuest sends the JSON object as the request body, along
                        // with the headers.
                        OkGo.<String>delete(_url)
                                .upJson(requestJson())
                                .tag(getTag())
                                .headers(requestHeaders())
                                .tag(getTag())
                                .cacheMode(getCacheMode())
                                .cacheKey(getCacheKey())
                                .execute(getStringCallBack());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (requestType == RequestType.ParamsQuest) {
                    OkGo.<String>delete(_url)
                            .params(requestHttpParams())
                            .tag(getTag())
                            .headers(requestHeaders())
                            .cacheMode(getCacheMode())
                            .cacheKey(getCacheKey())
                            .tag(getTag())
                            .execute(getStringCallBack());
                }
                break;
            default:
                // RestApiException extends AssertionError, so a caller catching Exception will not
                // catch this for OPTIONS, HEAD, PATCH, TRACE or CONNECT.
                throw new RestApiException("不支持的HTTP方法");
        }
    }

    /**
     * token过期，重新登录
     */
    protected void onInvalidToken(String message) {
        // Marks the call completed first, then hands the message to the app-level logout.
        onFail();
        AppContext.getAppInstance().loginOut(message);
    }

    protected void onInvalidToken() {
        // Marks the call completed only, without logging out.
        onFail();
    }

    public boolean isMultipart() {
        return isMultipart;
    }

    /**
     * 获取是否取消
     *
     * @return
     */
    public boolean isCancelled() {
        return _isCancelled;
    }

    /**
     * 获取是否超时
     *
     * @return
     */
    public boolean isTimeout() {
        return _isTimeout;
    }

    /**
     * 获取是否成功
     *
     * @return
     */
    public boolean isSucceed() {
        return _isSucceed;
    }

    /**
     * 设置是否多文件
     *
     * @param isMultipart
     */
    public void setiIsMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
    }

    /**
     * 请求异常
     *
     * @return
     */
    public Exception exception() {
        return this._exception;
    }

    /**
     * 请求数据成功回调
     *
     * @param response
     */
    protected void doSuccess(JSONObject response) {
        // The base version ignores the response and records success; subclasses override it to
        // read the parsed body, and code is already set when it runs.
        onSuccess();
    }

    protected void doFailure(Exception e) {
        // The exception is stored before branching, so exception() returns it for cancels and
        // errors alike.
        _isCompleted = true;
        this._exception = e;

        // ConnectException counts as a timeout too. For example, an unreachable host sets
        // _isTimeout, clears _exception so exception() returns null, and calls onTimeout.
        if (e instanceof TimeoutException || e instanceof ConnectException || e instanceof SocketTimeoutException) {
            this._isTimeout = true;
            this._exception = null;

            onTimeout();
        } else {
            if (this._callCancel) {
                this._isCancelled = true;
                onCancel();
            } else {
                onError(e);
            }
        }
    }

    /**
     * 调用成功
     */
    protected void onSuccess() {
        // Success here only means the body parsed as JSON. A server "code" that signals failure
        // still sets _isSucceed unless doSuccess is overridden to check it.
        _isCompleted = true;
        _isSucceed = true;

        Map<String, Object> eventData = new HashMap<String, Object>();
        eventData.put("action", this.getClass().getName());

    }

    public JSONObject requestJson() throws JSONException {
        // Returns the same object on every call, so callers add fields to it before call();
        // calling it also switches POST back to the object body.
        isJson = true;
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    public JSONArray requestJsonArray() {
        // Calling this before call() makes a JsonQuest POST send the array. setJSONArray alone
        // does not change isJson, so with the default true the object is sent instead.
        isJson = false;
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        return jsonArray;
    }

    public void setJSONArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    protected void onFail() {
        // Sets only _isCompleted, leaving _isSucceed, _isTimeout and _isCancelled as they were.
        _isCompleted = true;
    }

    /**
     * 调用被取消
     */
    protected void onCancel() {
        _isCompleted = true;
        _isCancelled = true;

        Map<String, Object> eventData = new HashMap<String, Object>();
        eventData.put("action", this.getClass().getName());
    }

    /**
     * 调用超时
     */
    protected void onTimeout() {
        _isCompleted = true;
        _isTimeout = true;

        Map<String, Object> eventData = new HashMap<String, Object>();
        eventData.put("action", this.getClass().getName());
    }

    /**
     * 调用失败
     */
    protected void onError(Exception exception) {
        _isCompleted = true;
        // Overwrites _exception, which is the same value doFailure has just stored.
        this._exception = exception;
    }

    ///////////////////////////////////////////http-header方法/////////////////////////////////////////////////
    public HttpHeaders requestHeaders() {
        // Returns the live header object that the constructor filled with Authorization, so
        // additions made here reach every branch that sets headers.
        return headers;
    }

    ///////////////////////////////////////////参数设置方法/////////////////////////////////////////////////
    public Map<String, String> requestParams() {
        // The map is created on demand, so after setRequestParams(null) the next access yields an
        // empty map rather than null.
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        return requestParams;
    }

    /**
     * 上传params
     *
     * @param requestParams
     */
    public void setRequestParams(Map<String, String> requestParams) {
        this.requestParams = requestParams;
    }

    /**
     * Creates the params on first use.
     */
    public HttpParams requestHttpParams() {
        // Lazy creation means call() never passes null params, even after
        // setRequestHttpParams(null).
        if (httpParams == null) {
            httpParams = new HttpParams();
        }
        return httpParams;
    }

    /**
     * 上传params
     *
     * @param httpParams
     */
    public void setRequestHttpParams(HttpParams httpParams) {
        // Replacing the params leaves the Authorization header in place.
        this.httpParams = httpParams;
    }

    ///////////////////////////////////////////定义枚举类型/////////////////////////////////////////////////

    public enum HttpMethod {
        /**
         * Only POST, DELETE, GET and PUT have branches in call(); the other five make it throw.
         */
        POST, DELETE, GET, PUT, OPTIONS, HEAD, PATCH, TRACE, CONNECT
    }

    public enum RequestType {
        /**
         * FileParams is handled only under POST, and it sends HttpParams without headers.
         */
        ParamsQuest, JsonQuest, FileParams,
    }

    /**
     * 获取请求回调
     *
     * @return StringCallback
     */
    public StringCallback getStringCallBack() {
        // Each call builds a new anonymous callback tied to this instance, so results update this
        // object's flags and code.
        return new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jo = new JSONObject(response.body());
                    // A body with no "code" field yields 0; for example, {"data":1} produces
                    // RestApiCode.createCode(0).
                    int codeNo = JSONUtils.getInt(jo, "code", 0);
                    code = RestApiCode.createCode(codeNo);
                    doSuccess(jo);
                } catch (JSONException e) {
                    // A body that is not a JSON object, such as plain text or a JSON array, ends
                    // here and goes to doFailure. Since that is not a timeout, it becomes onError
                    // unless _callCancel is set.
                    e.printStackTrace();
                    doFailure(e);
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                JSONObject jo = null;
                try {
                    // A cached reply goes through the same parse path as a network reply, so
                    // doSuccess and code handle both in the same way.
                    jo = new JSONObject(response.body());
                    int codeNo = JSONUtils.getInt(jo, "code", 0);
                    code = RestApiCode.createCode(codeNo);
                    doSuccess(jo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    doFailure(e);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The underlying exception is passed on when present, so doFailure can route
                // timeouts to onTimeout.
                Throwable t = response.getException();
                // When the response carries no exception, or only a Throwable that is not an
                // Exception, a generic exception takes its place, which doFailure then reports
                // through onError or onCancel.
                doFailure(t instanceof Exception ? (Exception) t : new Exception("服务器异常"));
            }
        };
    }

}
