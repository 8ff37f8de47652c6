/*
 * Takes a WebviewBean from the intent, sets up the title bar, and gives a WebView JavaScript, DOM
 * storage and file access. It then adds the two JavaScript bridges and loads the bean's URL. The
 * chrome client fills in the page title only when the bean has none, and back presses go through
 * the page history before leaving the activity.
 */
package com.bririzo.longseemed.ui.web.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.ui.web.model.WebviewBean;
import com.bririzo.longseemed.ui.web.utils.NativeAudioHtml5;
import com.bririzo.longseemed.ui.web.utils.NativeHtml5;
import com.bririzo.longseemed.view.TitleCommonLayout;

import org.json.JSONObject;

/**
 * 应用内网页：打开 WebviewBean 的地址（本地 H5 包的 file:// 页面或网络页面），标题用 bean.title，
 * 没有时用网页自己的标题。页面里的 JS 通过 NativeHtml5（对象名 NativeHtml5）回到 App 的页面，
 * 通过 NativeAudioHtml5（对象名 NativeAudioHtml5）用语音输入，识别出的文字以 sayResult(key, 文字) 交回页面（key 是 sayEnd 给的）。
 */
public class WebViewActivity extends BaseActivity {

    private static final String WEBVIEW_BEAN = "webviewBean";

    private WebviewBean bean;
    private TitleCommonLayout titlebar;
    private WebView webView;

    public static Intent newIntent(Context context, WebviewBean bean) {
        return new Intent(context, WebViewActivity.class).putExtra(WEBVIEW_BEAN, bean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extra falls back to a bean with an empty address, so later code never sees a
        // null bean.
        bean = (WebviewBean) getIntent().getSerializableExtra(WEBVIEW_BEAN);
        if (bean == null) {
            bean = new WebviewBean("");
        }
        setContentView(R.layout.activity_web_view);
        super.onCreate(savedInstanceState);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void initWidgets() {
        titlebar = getViewById(R.id.model_titlebar);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, bean.title);
        webView = getViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 本地 H5 包里的页面
        settings.setAllowFileAccess(true);
        webView.addJavascriptInterface(NativeHtml5.newInstance(this), "NativeHtml5");
        NativeAudioHtml5 audio = NativeAudioHtml5.newInstance(this);
        // WebView calls must be made on the UI thread, so the recognized text is posted there
        // whatever thread delivers it.
        audio.setOnQCloudSuccessListener((key, word) -> runOnUiThread(() ->
                webView.evaluateJavascript("sayResult(" + JSONObject.quote(key) + ", " + JSONObject.quote(word) + ")", null)));
        webView.addJavascriptInterface(audio, "NativeAudioHtml5");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(bean.title)) {
                    titlebar.setTitleCenter(true, title);
                }
            }
        });
        webView.loadUrl(bean.url);
    }

    @Override
    public void listeners() {
        // The title bar's left button goes through onBackPressed, so it also steps back through
        // the page history first.
        titlebar.getLl_titlebar_left().setOnClickListener(v -> onBackPressed());
    }

    /** 网页里能后退时先后退 */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView releases its resources, and the WebView must not be used after
        // this call.
        webView.destroy();
        super.onDestroy();
    }
}
