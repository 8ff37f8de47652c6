// Stand-in for MPAndroidChart (not served by any registry): the legend's settings: one line per entry, with its colour and label.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm { LINE, SQUARE }

    public enum LegendVerticalAlignment { TOP, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, RIGHT }

    public enum LegendOrientation { VERTICAL }

    public LegendForm form = LegendForm.SQUARE;
    public LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    public LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    public boolean drawInside;
    public float xEntrySpace = 6f;
    public float yEntrySpace;
    public float yOffset;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    /** Entries are always listed one below the other. */
    public void setOrientation(LegendOrientation orientation) {
    }

    /** Whether the legend may overlap the pie; else the pie is shrunk to leave it room. */
    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public void setYOffset(float offset) {
        yOffset = offset;
    }
}
