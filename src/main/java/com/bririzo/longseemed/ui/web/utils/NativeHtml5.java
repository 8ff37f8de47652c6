/*
 * A bridge object added to a WebView. Page scripts call its @JavascriptInterface methods on a
 * WebView background thread, so each method posts its Activity work to the UI thread. The two
 * static fields are shared by every instance and by every screen that uses this class.
 */
package com.bririzo.longseemed.ui.web.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.bririzo.longseemed.ui.medicine.model.medicine.DiagnoseBean;
import com.bririzo.longseemed.ui.medicine.model.record.DrCaseVOBean;
import com.bririzo.longseemed.ui.my.model.DoctorInfoBean;
import com.bririzo.longseemed.ui.web.activity.WebViewActivity;
import com.bririzo.longseemed.ui.web.model.WebviewBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * H5 与 App 之间的桥：把 H5 的链接（通知、网页里的跳转）转到 App 里的页面，把选择医院页选中的医院交回
 */
public class NativeHtml5 {

    /** 写病历、选诊断时交给 H5 的病历信息（患者、科室、年龄、性别） */
    public static DrCaseVOBean drCaseVOBean;

    /** H5 辅助诊断选出的诊断，取走后由调用方清空 */
    public static List<DiagnoseBean> cdssDiagnose = new ArrayList<>();

    /**
     * The activity that owns the WebView; new pages are started from it and the hospital result is
     * set on it.
     */
    private final Activity activity;

    private NativeHtml5(Activity activity) {
        this.activity = activity;
    }

    public static NativeHtml5 newInstance(Activity activity) {
        return new NativeHtml5(activity);
    }

    /**
     * 打开链接：http/https 网址在应用内网页打开，不带协议的按本地 H5 包里的页面名（可带 #参数）打开。
     * 空链接和其他协议（file:// 等）的链接不处理
     */
    @JavascriptInterface
    public void webToAppPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                activity.startActivity(WebViewActivity.newIntent(activity, new WebviewBean(url)));
            } else if (!url.contains("://")) {
                NativeHtml5Util.toJumpNativeH5(activity, url);
            }
        });
    }

    /**
     * 选择医院页（NativeHtml5Util.toJumpSelectHospital）选中一家医院：JSON {cityId, hospitalId, hospital}
     * 作为结果 3（HOSPITAL）交回打开本页的页面，关闭本页
     */
    @JavascriptInterface
    public void selectHospital(String hospitalJson) {
        // The JSON is parsed on the bridge thread, and only setting the result and finishing run
        // on the UI thread.
        DoctorInfoBean.DataEntity hospital = new Gson().fromJson(hospitalJson, DoctorInfoBean.DataEntity.class);
        activity.runOnUiThread(() -> {
            activity.setResult(3, new Intent().putExtra("HOSPITAL", hospital));
            activity.finish();
        });
    }
}
