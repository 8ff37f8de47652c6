// Stand-in for MPAndroidChart (not served by any registry): a pie chart drawn with Canvas from its entries (slices, values, labels, hole, legend); a tap selects a slice, a drag turns the pie.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final GestureDetector gestures;
    private final float density;
    private PieData data;
    private boolean usePercentValues;
    private float[] extraOffsets = new float[4];
    private CharSequence centerText;
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private boolean drawEntryLabels = true;
    private float phaseY = 1f;
    private int highlighted = -1;
    private OnChartValueSelectedListener listener;
    private float cx, cy, radius, holeR;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (highlightPerTap) {
                    tap(indexAt(e.getX(), e.getY()));
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!rotationEnabled) {
                    return false;
                }
                rotationAngle = norm(rotationAngle + angleOf(e2.getX(), e2.getY()) - angleOf(e2.getX() + dx, e2.getY() + dy));
                invalidate();
                return true;
            }
        });
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets = new float[]{left, top, right, bottom};
    }

    /** The pie turns only while dragged (no fling), so the friction is not used. */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** In percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = norm(angle);
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** In sp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Selects the slice of the first highlight; null or empty selects none. */
    public void highlightValues(Highlight[] highlights) {
        highlighted = highlights == null || highlights.length == 0 ? -1 : (int) highlights[0].getX();
        invalidate();
    }

    /** Grows the slices from nothing over the given time. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.dataSet.entries.isEmpty()) {
            return;
        }
        PieDataSet set = data.dataSet;
        float left = extraOffsets[0] * density, top = extraOffsets[1] * density;
        float right = getWidth() - extraOffsets[2] * density, bottom = getHeight() - extraOffsets[3] * density;
        float legendWidth = legendWidth();
        float legendX = legend.horizontalAlignment == Legend.LegendHorizontalAlignment.RIGHT ? right - legendWidth : left;
        if (!legend.drawInside) {
            if (legend.horizontalAlignment == Legend.LegendHorizontalAlignment.RIGHT) {
                right -= legendWidth;
            } else {
                left += legendWidth;
            }
        }
        float shift = set.selectionShift * density;
        cx = (left + right) / 2;
        cy = (top + bottom) / 2;
        radius = Math.max(0, Math.min(right - left, bottom - top) / 2 - shift);
        holeR = drawHole ? radius * holeRadius / 100 : 0;
        float total = total();

        paint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        for (int i = 0; i < set.entries.size(); i++) {
            float sweep = total == 0 ? 0 : 360f * set.entries.get(i).getValue() / total * phaseY;
            float off = i == highlighted ? shift : 0;
            double mid = Math.toRadians(angle + sweep / 2);
            float ox = (float) Math.cos(mid) * off, oy = (float) Math.sin(mid) * off;
            paint.setColor(set.getColor(i));
            canvas.drawArc(new RectF(cx - radius + ox, cy - radius + oy, cx + radius + ox, cy + radius + oy), angle, sweep, true, paint);
            // Gaps are painted as a line in the hole colour along each slice's start edge, out to
            // the radius plus the selection shift. MPAndroidChart instead leaves each gap empty by
            // drawing every slice narrower.
            if (set.sliceSpace > 0) {
                Paint gap = new Paint(Paint.ANTI_ALIAS_FLAG);
                gap.setColor(holeColor);
                gap.setStrokeWidth(set.sliceSpace * density);
                double a = Math.toRadians(angle);
                canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * (radius + shift), cy + (float) Math.sin(a) * (radius + shift), gap);
            }
            angle += sweep;
        }
        if (drawHole && holeRadius > 0) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, holeR, paint);
            // The centre text belongs in the hole; a full pie has nowhere to put it.
            if (drawCenterText && centerText != null) {
                drawText(canvas, centerText.toString(), cx, cy, Color.BLACK, 12);
            }
        }

        angle = rotationAngle;
        float textR = holeR > 0 ? (radius + holeR) / 2 : radius * 0.65f;
        for (int i = 0; i < set.entries.size(); i++) {
            PieEntry entry = set.entries.get(i);
            float sweep = total == 0 ? 0 : 360f * entry.getValue() / total * phaseY;
            double mid = Math.toRadians(angle + sweep / 2);
            float x = cx + (float) Math.cos(mid) * textR, y = cy + (float) Math.sin(mid) * textR;
            float value = usePercentValues ? (total == 0 ? 0 : entry.getValue() / total * 100) : entry.getValue();
            if (data.drawValues) {
                drawText(canvas, data.valueFormatter.getFormattedValue(value), x, y, data.valueTextColor, data.valueTextSize);
            }
            if (drawEntryLabels && entry.getLabel() != null) {
                float dy = data.drawValues ? data.valueTextSize * density * 1.2f : 0;
                drawText(canvas, entry.getLabel(), x, y + dy, entryLabelColor, entryLabelTextSize);
            }
            angle += sweep;
        }
        drawLegend(canvas, legendX, top, bottom);
    }

    private float total() {
        float total = 0;
        for (PieEntry entry : data.dataSet.entries) {
            total += entry.getValue();
        }
        return total;
    }

    private void drawText(Canvas canvas, String text, float x, float y, int color, float sizeSp) {
        paint.setColor(color);
        // Text sizes are scaled with scaledDensity here, so they follow the user's font scale.
        // MPAndroidChart converts the entry label and value text sizes as dp.
        paint.setTextSize(sizeSp * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y - (paint.ascent() + paint.descent()) / 2, paint);
    }

    private float legendWidth() {
        // Legend text is fixed at 12 sp in this stub, while MPAndroidChart's legend text defaults
        // to 10 dp and can be changed.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        float width = 0;
        for (PieEntry entry : data.dataSet.entries) {
            width = Math.max(width, paint.measureText(String.valueOf(entry.getLabel())));
        }
        return width + (16 + legend.xEntrySpace * 2) * density;
    }

    private void drawLegend(Canvas canvas, float x, float top, float bottom) {
        PieDataSet set = data.dataSet;
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.LEFT);
        float line = -paint.ascent() + paint.descent() + legend.yEntrySpace * density;
        float y = legend.verticalAlignment == Legend.LegendVerticalAlignment.TOP
                ? top + legend.yOffset * density
                : bottom - legend.yOffset * density - line * set.entries.size();
        float formX = x + legend.xEntrySpace * density;
        float form = 8 * density;
        for (int i = 0; i < set.entries.size(); i++) {
            float mid = y + line / 2;
            paint.setColor(set.getColor(i));
            if (legend.form == Legend.LegendForm.LINE) {
                canvas.drawRect(formX, mid - density, formX + form, mid + density, paint);
            } else {
                canvas.drawRect(formX, mid - form / 2, formX + form, mid + form / 2, paint);
            }
            // Legend labels are always drawn in a fixed dark grey here, while MPAndroidChart's
            // legend text defaults to black.
            paint.setColor(0xFF333333);
            canvas.drawText(String.valueOf(set.entries.get(i).getLabel()), formX + form + legend.xEntrySpace * density,
                    mid - (paint.ascent() + paint.descent()) / 2, paint);
            y += line;
        }
    }

    private void tap(int index) {
        if (index < 0 || index == highlighted) {
            highlighted = -1;
            if (listener != null) {
                listener.onNothingSelected();
            }
        } else {
            highlighted = index;
            if (listener != null) {
                listener.onValueSelected(data.dataSet.entries.get(index), new Highlight(index));
            }
        }
        invalidate();
    }

    private int indexAt(float x, float y) {
        if (data == null) {
            return -1;
        }
        float dist = (float) Math.hypot(x - cx, y - cy);
        if (dist > radius || dist < holeR) {
            return -1;
        }
        float rel = norm(angleOf(x, y) - rotationAngle);
        float total = total(), angle = 0;
        for (int i = 0; i < data.dataSet.entries.size(); i++) {
            angle += total == 0 ? 0 : 360f * data.dataSet.entries.get(i).getValue() / total;
            if (rel < angle) {
                return i;
            }
        }
        return -1;
    }

    private float angleOf(float x, float y) {
        return norm((float) Math.toDegrees(Math.atan2(y - cy, x - cx)));
    }

    private static float norm(float angle) {
        return ((angle % 360) + 360) % 360;
    }
}
