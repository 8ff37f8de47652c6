/*
 * Opens a WeChat mini program. Each call creates an IWXAPI for the app id and sends a launch
 * request for the mini program's release build, using url as the page path.
 */
package com.bririzo.longseemed.ui.doctor.helper;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXHelper {
    private static String applet = "YOUR_MINI_PROGRAM_ID";

    public static void openWX(Context context, String url) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = applet; // 微信小程序原始ID
        req.path = url;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 正式
        api.sendReq(req);
    }
}
