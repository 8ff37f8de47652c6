/*
 * Displays a web page in a WebView, taking the page title and URL from the launching intent's
 * TITLE and LOAD_URL extras; the left title icon closes the page.
 */
package com.bririzo.longseemed.ui.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bririzo.longseemed.R;

public class SampleWebViewActivity extends Activity implements View.OnClickListener {

    private String title = "";

    private String loadUrl = "";

    private WebView wb_show;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sample_web_view);

        // getStringExtra returns null when the extra is absent, which replaces the empty-string
        // default of these fields.
        title = getIntent().getStringExtra("TITLE");

        loadUrl = getIntent().getStringExtra("LOAD_URL");

        wb_show = findViewById(R.id.wb_show);

        // Wide viewport with overview mode fits the page to the screen width. LOAD_NO_CACHE
        // fetches content from the network instead of the cache, and JavaScript and DOM storage
        // are enabled for pages that need them.
        WebSettings settings = wb_show.getSettings();
        // 将内容调整到适合WebView的大小
        settings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        // 不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持Js
        settings.setJavaScriptEnabled(true);
        // 启用 DOM 存储
        settings.setDomStorageEnabled(true);

        wb_show.loadUrl(loadUrl);

        // The left title icon is the only click target, and onClick finishes the activity for its
        // id.
        findViewById(R.id.iv_title_left).setOnClickListener(this);

        TextView tv_center = findViewById(R.id.tv_title_center);

        tv_center.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;

        }
    }
}
