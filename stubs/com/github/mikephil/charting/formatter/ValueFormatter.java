// Stand-in for MPAndroidChart (not served by any registry): writes a slice's value as text.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class ValueFormatter {
    /** value: the entry's value, or its share in percent when the chart uses percent values. */
    public String getFormattedValue(float value) {
        return new DecimalFormat("###,###,##0.0").format(value);
    }
}
