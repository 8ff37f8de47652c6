/*
 * A single REST call on top of RestApi. Before handing the response on to the base class, it
 * unpacks the response envelope into msg and responseData. Whatever way the call ends (success,
 * error, timeout or cancel), it reaches the one listener through finish. BaseRequestApi sets that
 * listener before starting the call.
 */
package com.bririzo.longseemed.httpv2;

import function.callback.ICallback1;

import org.json.JSONObject;

/**
 * 一次接口调用。应答是 {"code": int, "msg": 文本, "data": 对象|数组|文本|null}：
 * data 是对象时 responseData 就是 data，否则是整个应答
 */
public class BaseRestApi extends RestApi {

    /** 应答数据，见类说明 */
    public JSONObject responseData;

    /** 调用结束（成功、失败、超时或取消）后回调 */
    ICallback1<BaseRestApi> listener;

    public BaseRestApi(String apiPath) {
        this(apiPath, RequestType.JsonQuest, HttpMethod.POST);
    }

    public BaseRestApi(String apiPath, HttpMethod method) {
        this(apiPath, RequestType.JsonQuest, method);
    }

    public BaseRestApi(String apiPath, RequestType requestType) {
        this(apiPath, requestType, HttpMethod.POST);
    }

    public BaseRestApi(String apiPath, RequestType requestType, HttpMethod method) {
        super(apiPath, method, requestType);
    }

    @Override
    protected void doSuccess(JSONObject response) {
        // Both fields are filled in before super.doSuccess runs. For example,
        // {"code":200,"msg":"ok","data":{"id":1}} gives responseData {"id":1}. With "data":[1,2]
        // or "data":"x", optJSONObject returns null and responseData is the whole response.
        msg = response.optString("msg");
        JSONObject data = response.optJSONObject("data");
        responseData = data != null ? data : response;
        super.doSuccess(response);
    }

    @Override
    protected void onSuccess() {
        // The base handling runs first, so the listener sees the api in its final state. The same
        // order is used in onError, onTimeout and onCancel.
        super.onSuccess();
        finish();
    }

    @Override
    protected void onError(Exception exception) {
        super.onError(exception);
        finish();
    }

    @Override
    protected void onTimeout() {
        super.onTimeout();
        finish();
    }

    @Override
    protected void onCancel() {
        super.onCancel();
        finish();
    }

    /**
     * With no listener set, the call ends quietly.
     */
    private void finish() {
        if (listener != null) {
            listener.callback(this);
        }
    }
}
