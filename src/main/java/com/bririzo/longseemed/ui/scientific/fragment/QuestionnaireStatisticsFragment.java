/*
 * Shows fill statistics for one questionnaire, both as three count labels and as a two-slice
 * percentage pie chart. The QADetailsBean comes from the "QA_DETAILS" argument in
 * onActivityCreated. initWidgets looks up the chart and labels and then calls initView, which
 * chooses the count fields, builds the chart entries and configures and fills the chart. The
 * entries list is a field, and initView clears it first, so each call rebuilds both slices from
 * scratch.
 */
package com.bririzo.longseemed.ui.scientific.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseFragment;
import com.bririzo.longseemed.ui.scientific.model.QADetailsBean;

import function.utils.StringUtil;

import java.util.ArrayList;

public class QuestionnaireStatisticsFragment extends BaseFragment {

    private PieChart pc_charts;

    private TextView txt_Send, txt_Write, txt_UnWrite;

    /**
     * Chart entries in fixed order, filled first and unfilled second; the order decides which
     * color each slice gets.
     */
    private ArrayList<PieEntry> entries = new ArrayList<>();

    private QADetailsBean qaDetailsBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return init(inflater, R.layout.fragment_questionnaire_statistics);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // A missing bean is replaced by an empty one, so initView can call its getters without a
        // null check. The bundle itself must be present.
        qaDetailsBean = (QADetailsBean) bundle.getSerializable("QA_DETAILS");
        if (qaDetailsBean==null){
            qaDetailsBean=new QADetailsBean();
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initWidgets() {

        pc_charts = getViewById(R.id.pc_charts);

        txt_Send = getViewById(R.id.txt_send);
        txt_Write = getViewById(R.id.txt_write);
        txt_UnWrite = getViewById(R.id.txt_un_write);

        initView();
    }

    private void initView() {
        entries.clear();
        // A non-empty projectId selects the project counters (complete, incomplete and total).
        // Otherwise the filled, not-filled and total-number counters are used. Both sets feed the
        // same three labels and two slices.
        if (StringUtil.isNotEmpty(qaDetailsBean.getProjectId())){
            entries.add(new PieEntry(qaDetailsBean.getCompleteCount(), "已填写"));
            entries.add(new PieEntry(qaDetailsBean.getInCompleteCount(), "未填写"));

            txt_Send.setText("" + qaDetailsBean.getTotalCount());
            txt_Write.setText("" + qaDetailsBean.getCompleteCount());
            txt_UnWrite.setText("" + qaDetailsBean.getInCompleteCount());
        }else {
            entries.add(new PieEntry(qaDetailsBean.getFilledNumber(), "已填写"));
            entries.add(new PieEntry(qaDetailsBean.getNotFilledNumber(), "未填写"));

            txt_Send.setText("" + qaDetailsBean.getTotalNumber());
            txt_Write.setText("" + qaDetailsBean.getFilledNumber());
            txt_UnWrite.setText("" + qaDetailsBean.getNotFilledNumber());
        }

        // Slices are drawn as shares of the sum. For example, 3 filled and 1 unfilled show as 75%
        // and 25%, while the labels still show the raw counts 3 and 1.
        pc_charts.setUsePercentValues(true);
        pc_charts.getDescription().setEnabled(false);
        pc_charts.setExtraOffsets(5, 5, 5, 5);

        pc_charts.setDragDecelerationFrictionCoef(0.95f);

        pc_charts.setCenterText("饼状图");

        pc_charts.setDrawHoleEnabled(true);
        pc_charts.setHoleColor(Color.WHITE);

        pc_charts.setTransparentCircleColor(Color.WHITE);
        pc_charts.setTransparentCircleAlpha(0);

        // A hole radius of 0 together with a transparent-circle alpha of 0 draws a full pie with
        // no visible center ring. This holds even though hole drawing and center text are enabled.
        pc_charts.setHoleRadius(0f);
        pc_charts.setTransparentCircleRadius(31f);

        pc_charts.setDrawCenterText(true);

        pc_charts.setRotationAngle(0);
        // enable rotation of the chart by touch
        pc_charts.setRotationEnabled(true);
        pc_charts.setHighlightPerTapEnabled(true);

        // Animates the slices along the Y axis over 1400 ms with a quadratic ease-in-out curve.
        pc_charts.animateY(1400, Easing.EaseInOutQuad);

        Legend mLegend = pc_charts.getLegend();
        mLegend.setForm(Legend.LegendForm.LINE);
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        mLegend.setOrientation(Legend.LegendOrientation.VERTICAL);
        mLegend.setDrawInside(false);
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(0f);
        mLegend.setYOffset(0f);

        // entry label styling
        pc_charts.setEntryLabelColor(Color.WHITE);
        pc_charts.setEntryLabelTextSize(12f);


        PieDataSet dataSet = new PieDataSet(entries, "数据说明");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(Color.parseColor("#5994FF"));
        colors.add(Color.parseColor("#C9DCFF"));
        colors.add(ColorTemplate.getHoloBlue());
        // Colors are assigned to slices in entry order: "已填写" gets the first color and "未填写" the
        // second.
        dataSet.setColors(colors);

        PieData pieData = new PieData(dataSet);
        pieData.setDrawValues(true);
        pieData.setValueTextColor(Color.WHITE);
        pieData.setValueTextSize(11f);
        // The PercentFormatter is tied to the chart, so with percent values enabled the slice
        // labels carry a percent sign.
        pieData.setValueFormatter(new PercentFormatter(pc_charts));
        pc_charts.setData(pieData);

        // undo all highlights
        pc_charts.highlightValues(null);

        pc_charts.setDrawEntryLabels(true);
        pc_charts.invalidate();


        pc_charts.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                PieEntry pieEntry = (PieEntry) e;
            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    @Override
    public void listeners() {

    }
}
