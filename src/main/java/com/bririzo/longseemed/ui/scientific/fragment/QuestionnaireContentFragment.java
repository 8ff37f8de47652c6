/*
 * Loads one questionnaire's details by its id and shows its content, either in an embedded web
 * view or, for PDF links, in a child PDFFragment. The flow runs in one direction:
 * onActivityCreated reads qaId from the arguments and calls getData. getData's GET response is
 * parsed into a QADetailsBean, whose URL goes to showWebView. The web view widget is looked up in
 * initWidgets, and showWebView uses it to hide it or load the page.
 */
package com.bririzo.longseemed.ui.scientific.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.base.util.JsonUtils;
import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseFragment;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.fragment.PDFFragment;
import com.bririzo.longseemed.ui.scientific.model.QADetailsBean;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import function.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class QuestionnaireContentFragment extends BaseFragment {

    /**
     * Questionnaire id taken from the "qaId" argument and sent as the "id" query parameter.
     */
    public String qaId = "";

    /**
     * Last URL passed to showWebView; it is overwritten on each call, even when empty.
     */
    public String detal_url = "";

    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return init(inflater, R.layout.fragment_questionnaire_content);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // getArguments() is dereferenced directly, so this fragment must be created with an
        // arguments bundle.
        qaId = bundle.getString("qaId");
        super.onActivityCreated(savedInstanceState);

        getData();
    }

    @Override
    public void initWidgets() {
        webView = getViewById(R.id.webView);

    }

    /**
     * An empty URL returns without touching the web view. The PDF test is case-sensitive: "a.pdf"
     * and "a.PDF" take the PDF branch, while "a.Pdf" goes to the web view.
     */
    private void showWebView(String url){
        this.detal_url=url;
        if (StringUtil.isEmpty(detal_url)) {
            return;
        }
        if (detal_url.endsWith("pdf")||detal_url.endsWith("PDF")){
            webView.setVisibility(View.GONE);

            // The tag lookup stops repeated responses from stacking several PDF fragments in
            // rl_content.
            if (getChildFragmentManager().findFragmentByTag(PDFFragment.class.getSimpleName())==null){
                try {
                    Fragment pdfFragment= PDFFragment.class.getConstructor().newInstance();
                    FragmentTransaction transaction=getChildFragmentManager().beginTransaction();
                    transaction.add(R.id.rl_content,pdfFragment,PDFFragment.class.getSimpleName());
                    transaction.commitAllowingStateLoss();
                    // Runs the commit at once, so the fragment exists before this method returns.
                    // Reflection or transaction errors are only printed.
                    getChildFragmentManager().executePendingTransactions();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }else {
            //内容采用webview，通过http请求获取
            WebSettings ws = webView.getSettings();
            ws.setUseWideViewPort(true); // 自适应屏幕
            ws.setLoadWithOverviewMode(true);
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
            ws.setJavaScriptEnabled(true);
            ws.setDomStorageEnabled(true);
            String murl = detal_url;
            if (!murl.contains("http")) {
                murl = "https://" + detal_url;
            }
            webView.loadUrl(murl);
        }
    }

    @Override
    public void listeners() {

    }


    /**
     * Sends the logged-in doctor's id with the questionnaire id; a null qaId is sent as the text
     * "null". Network errors are only printed, so the screen stays blank.
     */
    private void getData() {

        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getUserId());
        params.put("id", ""+qaId);
        OkHttpUtil.get()
                .url(AppConfig.getHostUrl(AppConfig.ad_qa_details))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        printi("http","QA-DETAILS------>"+response);
                        ParseUtils parseUtils = ParseUtils.parse(response);
                        if (!parseUtils.isParserSuccess()) {
                            shortToast(parseUtils.getMsg());
                            return;
                        }
                        String jsonArray = parseUtils.getContent();
                        // An empty array, an empty object or blank content all count as "no
                        // details" and end with a toast.
                        if ("[]".equals(jsonArray) || StringUtils.isBlank(jsonArray) || "{}".equals(jsonArray)) {
                            shortToast("暂无问卷详情~");
                            return;
                        }
                        // A content string that does not map to a bean also ends with the same
                        // toast instead of calling showWebView.
                        QADetailsBean qaDetailsBean = JsonUtils.fromJson(jsonArray, QADetailsBean.class);
                        if (qaDetailsBean == null) {
                            shortToast("暂无问卷详情~");
                            return;
                        }
                        showWebView(qaDetailsBean.getUrl());

                    }
                });
    }
}
