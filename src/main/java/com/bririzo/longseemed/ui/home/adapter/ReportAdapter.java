/*
 * Lists reports with BaseQuickAdapter, binding report name, patient name and time into
 * item_report. The click listener is set in the constructor. Tapping a row opens ShowPdfActivity
 * with the report's url as the QA_URL extra.
 */
package com.bririzo.longseemed.ui.home.adapter;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.common.activity.ShowPdfActivity;
import com.bririzo.longseemed.ui.home.model.ReportBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 检测报告列表：患者、报告名称与时间，点一行用内置的 PDF 页面打开报告
 */
public class ReportAdapter extends BaseQuickAdapter<ReportBean, BaseViewHolder> {

    public ReportAdapter() {
        super(R.layout.item_report);
        setOnItemClickListener((adapter, view, position) -> {
            String url = getItem(position).getUrl();
            // A row whose url is blank does nothing on tap, so the viewer never opens with an
            // empty address.
            if (!StringUtils.isBlank(url)) {
                getContext().startActivity(new Intent(getContext(), ShowPdfActivity.class).putExtra("QA_URL", url));
            }
        });
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ReportBean bean) {
        holder.setText(R.id.tv_report_name, bean.getReportName())
                .setText(R.id.tv_patient_name, bean.getPatientName())
                .setText(R.id.tv_report_time, bean.getReportTime());
    }
}
