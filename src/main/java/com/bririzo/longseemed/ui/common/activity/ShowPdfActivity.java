/*
 * Shows a PDF on its own screen. The URL and a page flag come from the launching intent, and the
 * flag picks the title. A PDFFragment is then hosted, and it reads the public detal_url field back
 * from this activity to fetch and render the file.
 */
package com.bririzo.longseemed.ui.common.activity;

import android.os.Bundle;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.ui.common.fragment.PDFFragment;
import com.bririzo.longseemed.view.TitleCommonLayout;

/**
 * @describe ShowPdf - 显示pdf的activity
 */

public class ShowPdfActivity extends BaseActivity {
    public String detal_url = "";
    private TitleCommonLayout titlebar;
    private PDFFragment pdfFragment;
    private String page_flag ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, so the fields are already set when
        // base-class setup runs; getStringExtra returns null for an absent extra.
        detal_url =  getIntent().getStringExtra("QA_URL");
        page_flag = getIntent().getStringExtra("PAGE_FLAG");
        setContentView(R.layout.activity_show_pdf);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        titlebar = getViewById(R.id.titlebar_model);
        //根据 page_flag 调标题内容
        if("1".equals(page_flag)){
            titlebar.setTitleCenter(true, "研究方案详情");
        }else {
            titlebar.setTitleCenter(true, "问卷详情");
        }

        titlebar.setTitleLeft(true, "");
        pdfFragment = new PDFFragment();
        addFragment(R.id.rl_model_content, pdfFragment);
    }

    @Override
    public void listeners() {

    }
}
