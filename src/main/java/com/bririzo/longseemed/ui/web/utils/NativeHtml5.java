package com.bririzo.longseemed.ui.web.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.bririzo.longseemed.ui.web.activity.WebViewActivity;
import com.bririzo.longseemed.ui.web.model.WebviewBean;

/**
 * H5 与 App 之间的桥：把 H5 的链接（通知、网页里的跳转）转到 App 里的页面
 */
public class NativeHtml5 {

    private final Activity activity;

    private NativeHtml5(Activity activity) {
        this.activity = activity;
    }

    public static NativeHtml5 newInstance(Activity activity) {
        return new NativeHtml5(activity);
    }

    /**
     * 打开链接：完整网址在应用内网页打开，其他按本地 H5 包里的页面名（可带 #参数）打开。空链接不处理
     */
    @JavascriptInterface
    public void webToAppPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (url.contains("://")) {
                activity.startActivity(WebViewActivity.newIntent(activity, new WebviewBean(url)));
            } else {
                NativeHtml5Util.toJumpNativeH5(activity, url);
            }
        });
    }
}
