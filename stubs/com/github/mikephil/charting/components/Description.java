// Stand-in for MPAndroidChart (not served by any registry): the chart's description switch; this pie has no description text to draw.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
