/*
 * Receives WeChat SDK responses for login, passes each one to WXLoginUtils and then closes. If no
 * API object is available because the app id is empty, it finishes at once without handling the
 * intent.
 */
package com.bririzo.longseemed.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IWXAPI api = WXLoginUtils.getInstance(WXEntryActivity.this).getWXAPI();
        if (api != null) {
            api.handleIntent(getIntent(), this);
        } else {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The activity finishes only after the response has been delivered; requests are ignored.
        WXLoginUtils.getInstance(WXEntryActivity.this).onResp(baseResp);
        finish();
    }
}
