/*
 * Shows one data-analysis web page in a SimpleWebView, plus a button that opens VisitAddActivity.
 * The page shown depends on the PageType passed to newInstance. That type travels in the fragment
 * arguments, is read back in onAttach, and is used in initView to build the URL.
 */
package com.bririzo.longseemed.ui.scientific.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.enums.PageType;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.scientific.activity.ProjectDetailsActivity;
import com.bririzo.longseemed.ui.scientific.activity.VisitAddActivity;

import function.base.fragment.BaseFragment;
import function.help.IntentHelper;
import function.widget.webview.SimpleWebView;

/**
 * 数据分析内容
 */
public class DataAnalysisItemFragment extends BaseFragment {

    @BindView(R.id.tv_send)
    TextView tv_send;

    @BindView(R.id.webView)
    SimpleWebView webView;

    private PageType pageType = null;

    public DataAnalysisItemFragment() {
        super();
    }

    /**
     * Use this factory rather than the empty constructor. A fragment built without arguments keeps
     * pageType null and falls through to the whole-project page.
     */
    public static DataAnalysisItemFragment newInstance(PageType pageType) {
        DataAnalysisItemFragment entity = new DataAnalysisItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("pageType", pageType);
        entity.setArguments(args);
        return entity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // Read here so the value is ready before initView builds the URL.
            pageType = (PageType) getArguments().getSerializable("pageType");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.itemfragment_dataanalysis;
    }

    @Override
    protected void initView() {

        // Both URLs carry the logged-in user's id as doctorId and as userId, the static
        // ProjectDetailsActivity.PROJECT_ID, and the user's token. Only the path differs: myData
        // versus wholeData.
        if (pageType == PageType.我的数据) {
            webView.loadUrl(AppConfig.html_url + "myData?doctorId=" + SPUtils.getUserId() + "&projectId="
                + ProjectDetailsActivity.PROJECT_ID + "&userId=" + SPUtils.getUserId() + "&token=" + SPUtils.getUserToken());
        } else {
            webView.loadUrl(AppConfig.html_url + "wholeData?doctorId=" + SPUtils.getUserId() + "&projectId=" + ProjectDetailsActivity.PROJECT_ID + "&userId="
                + SPUtils.getUserId() + "&token=" + SPUtils.getUserToken());
        }

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentHelper.startActivity(getContext(), VisitAddActivity.class);
            }
        });

    }

    /**
     * Left empty; all loading happens in initView.
     */
    @Override
    protected void initData() {
    }

}
