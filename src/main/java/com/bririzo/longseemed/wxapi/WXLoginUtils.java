/*
 * Singleton that sends WeChat authorization requests and routes the later response to the caller's
 * callback. The API object is built lazily from the stored application context and the current app
 * id. setWx_appId therefore has effect only before the first getWXAPI call. sendRaq stores the
 * callback, and WXEntryActivity later passes the response to onResp.
 */
package com.bririzo.longseemed.wxapi;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 类描述：微信授权
 * 注意：
 * 1、请在使用该类之前设置wx_appId的值
 * 2、调用sendRaq()
 **/
public class WXLoginUtils {
    private static WXLoginUtils instance;
    private static Context mContext;
    private IWXAPI wxApi;

    private WXLoginUtils(Context context) {
    }

    public synchronized static WXLoginUtils getInstance(Context context) {
        // Every call replaces the stored context with the argument's application context, so no
        // Activity is kept.
        mContext = context.getApplicationContext();
        if (instance == null) {
            instance = new WXLoginUtils(context);
        }
        return instance;
    }

    /**
     * 微信开放平台的APP_ID
     */
    public String wx_appId = "YOUR_WX_APP_ID";

    public void setWx_appId(String wx_appId) {
        this.wx_appId = wx_appId;
    }

    public IWXAPI getWXAPI() {
        if (wxApi == null) {
            if (TextUtils.isEmpty(wx_appId)){
                // Returns null instead of creating an API with no id, and callers of this method
                // must allow for that.
                return null;
            }
            wxApi = WXAPIFactory.createWXAPI(mContext, wx_appId, true);
            wxApi.registerApp(wx_appId);
        }
        return wxApi;
    }

    /**
     * 发送授权请求，未安装微信时回调beforeWxCall
     *
     * @param req
     */
    public void sendRaq(SendAuth.Req req, WX_LoginCallBack callBack) {
        // Kept for the response that arrives later through WXEntryActivity. onResp clears it
        // after delivering the response.
        this.mWX_loginCallBack = callBack;
        if (!getWXAPI().isWXAppInstalled()) {
            // Nothing is sent here, and the stored callback stays set until a later onResp.
            callBack.beforeWxCall(null);
        } else {
            getWXAPI().sendReq(req);
        }

    }

    /**
     * 微信授权回调
     */
    public WX_LoginCallBack mWX_loginCallBack = null;

    /**
     * 微信响应回调
     */
    public void onResp(BaseResp resp) {
        WX_LoginCallBack callBack = mWX_loginCallBack;
        // Cleared before the call, so the response is delivered at most once. A callback that
        // starts a new request also keeps that new callback registered.
        mWX_loginCallBack = null;
        if (callBack != null) {
            callBack.onResp(resp);
        }
    }

    public interface WX_LoginCallBack {
        /**
         * 未安装微信时被调用
         */
        void beforeWxCall(Object req);

        /**
         * 请求(微信)回调
         */
        void onReq(BaseReq req);

        /**
         * 微信响应回调
         */
        void onResp(BaseResp resp);

    }

}
