/*
 * Base for the request wrapper classes. It keeps the context, an optional callback and the current
 * BaseRestApi. A subclass builds a BaseRestApi and passes it to callApi. callApi may show a
 * loading dialog, installs a listener on the api and starts it. When the call ends, the listener
 * hides the dialog and passes the same api object on to the callback given to callApi.
 */
package com.bririzo.longseemed.httpv2;

import android.content.Context;

import function.base.activity.UiActivity;
import function.callback.ICallback1;

/**
 * 接口请求类的基类：子类创建 baseRestApi，再用 callApi 发出，结果交给 callback
 */
public class BaseRequestApi {

    protected Context mActivity;
    protected ICallback1<BaseRestApi> callback;
    protected BaseRestApi baseRestApi;

    public BaseRequestApi(Context context) {
        this(context, null);
    }

    public BaseRequestApi(Context context, ICallback1<BaseRestApi> callback) {
        this.mActivity = context;
        this.callback = callback;
    }

    /** 发出请求，请求期间显示加载框 */
    protected void callApi(BaseRestApi api, ICallback1<BaseRestApi> callback) {
        callApi(true, api, callback);
    }

    /**
     * @param show 请求期间是否显示加载框（只有 UiActivity 能显示）
     */
    protected void callApi(boolean show, BaseRestApi api, ICallback1<BaseRestApi> callback) {
        // The dialog needs a UiActivity. With any other Context, or when show is false, nothing is
        // shown and nothing has to be hidden later.
        UiActivity loading = show && mActivity instanceof UiActivity ? (UiActivity) mActivity : null;
        if (loading != null) {
            loading.showLoading();
        }
        // Must be set before api.call(), because BaseRestApi.finish reads listener whenever the
        // call ends. Setting it again replaces any earlier listener on the same api. This uses the
        // callback parameter, not the callback field.
        api.listener = result -> {
            if (loading != null) {
                loading.hideLoading();
            }
            if (callback != null) {
                callback.callback(result);
            }
        };
        api.call();
    }
}
