// Stand-in for MPAndroidChart (not served by any registry): the chart's description; this pie has no description text to draw, so it is always off.
package com.github.mikephil.charting.components;

public class Description {
    public void setEnabled(boolean enabled) {
    }
}
