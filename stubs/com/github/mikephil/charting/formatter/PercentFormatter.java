// Stand-in for MPAndroidChart (not served by any registry): writes a value as a percentage when the pie chart uses percent values.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

public class PercentFormatter extends ValueFormatter {
    private final PieChart chart;

    public PercentFormatter(PieChart chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value) {
        return super.getFormattedValue(value) + (chart.isUsePercentValuesEnabled() ? " %" : "");
    }
}
