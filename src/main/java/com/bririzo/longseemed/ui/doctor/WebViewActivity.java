/*
 * Shows a web page inside the app. showWebView packs the URL and title into the intent,
 * setTitleBar shows the title, initView enables JavaScript, and initData loads the URL.
 */
package com.bririzo.longseemed.ui.doctor;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bririzo.longseemed.R;

import function.base.activity.BaseActivity;
import function.utils.navigationbar.NavigationBar;

/**
 * H5 页面（如产品详情）
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;

    public static void showWebView(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_web_view;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle(getIntent().getStringExtra("title")).builder();
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
