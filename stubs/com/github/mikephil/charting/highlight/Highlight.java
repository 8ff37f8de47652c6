// Stand-in for MPAndroidChart (not served by any registry): a selected value: its index among the entries.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;

    public Highlight(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
