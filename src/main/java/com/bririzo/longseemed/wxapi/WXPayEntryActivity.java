/*
 * Receives WeChat SDK payment responses and forwards requests and responses to the PayHelper
 * singleton. The launching intent goes to the shared API object, which calls back onReq or onResp.
 */
package com.bririzo.longseemed.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * description :微信APP支付回调的类
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = PayHelper.getInstance().getWXAPI();
        if (api != null) {
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        PayHelper.getInstance().onReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        PayHelper.getInstance().onResp(resp);
        // The activity closes only after a response; a request alone leaves it open.
        finish();
    }
}
