/*
 * Draws a grey track, a bar filled in proportion to progress, and the percent text in the centre.
 * setProgress clamps the value and calls invalidate, which leads to onDraw.
 */
package com.bririzo.longseemed.ui.upgrade.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向进度条，中间写百分比（0–100）
 */
public class CustomProgressWithPercentView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public CustomProgressWithPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 14 times the display density, which gives 14dp in pixels.
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        // The value is clamped, so -5 becomes 0 and 130 becomes 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        paint.setColor(Color.rgb(220, 220, 220));
        canvas.drawRect(0, 0, w, h, paint);
        paint.setColor(Color.rgb(47, 223, 189));
        // The fill width is w × progress / 100, so a width of 300 at 40 gives 120.
        canvas.drawRect(0, 0, w * progress / 100f, h, paint);
        paint.setColor(Color.BLACK);
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down and
        // centres the glyphs vertically. For example, ascent -30 and descent 8 give h/2 + 11.
        canvas.drawText(progress + "%", w / 2f, h / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
