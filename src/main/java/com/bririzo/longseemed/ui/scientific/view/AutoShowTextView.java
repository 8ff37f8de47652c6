/*
 * Lays out a single row of string tags across the view's width, each drawn as text over a gray
 * rounded rectangle, and replaces whatever does not fit with three dots. setNames stores the
 * strings and styling and asks for a redraw. Every onDraw first runs a fitting pass that fills
 * temps and the ellipsis flags, then a pass drawing backgrounds and a pass drawing text, both
 * reading that shared state. Tags are packed from the left edge, or from the right edge when
 * isRight is set.
 */
package com.bririzo.longseemed.ui.scientific.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.bririzo.longseemed.R;

import java.util.ArrayList;

/**
 * 说明：自适应文字长度
 */
public class AutoShowTextView extends View {

    private Paint mPaint;
    private Rect mBounds;

    /**
     * Strings to show, in display order; the constructors start it as an empty array so a draw
     * before setNames shows nothing.
     */
    private String[] mStrings;
    /**
     * Width available for the row, copied from the measured width in onSizeChanged; while it is
     * still 0, the first string always overflows and only dots are drawn.
     */
    private float mWidth;
    private float mLineWidth;
    /**
     * Horizontal padding on each side of a tag's text, so a tag whose text is w wide takes w plus
     * twice this value.
     */
    private float mPaddSize = 13;
    /**
     * Gap between neighboring tags, counted once for every tag after the first.
     */
    private float mSpace = 10;
    private boolean isRight = false;
    private float mTextSize = 40;
    /**
     * Strings that fit, rebuilt by every onDraw; when isEllipsis is set, its last entry stands for
     * the dots and its text is not drawn.
     */
    private ArrayList<String> temps = new ArrayList<>();
    private boolean isEllipsis = false;//是否已经出现省略号了
    private boolean isFirstEllipsis = false;//第一个是否就变成省略号
    /**
     * Used as a color resource id: every draw passes it to getResources().getColor, so callers of
     * setNames pass an R.color id.
     */
    private int mColor = 0xFF989898;

    public AutoShowTextView(Context context) {
        this(context, null);
    }

    public AutoShowTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoShowTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStrings = new String[0];
        init();
    }

    /**
     * 设置data
     *
     * @param s         数据
     * @param textSize  字体大小
     * @param mSpace    间距
     * @param mPaddSize 内边距
     * @param isRight   是否右对齐
     * @param mColor    字体颜色
     */
    public void setNames(String[] s, float textSize, float mSpace, float mPaddSize, boolean isRight, int mColor) {
        // Stores the data and style and resets the fit state; the actual fitting happens in
        // onDraw, which invalidate schedules.
        this.mSpace = mSpace;
        this.mPaddSize = mPaddSize;
        mStrings = s;
        this.mTextSize = textSize;
        mPaint.setTextSize(mTextSize);
        this.isRight = isRight;
        mLineWidth = 0;
        this.mColor = mColor;
        isEllipsis = false;
        mBounds = new Rect();
        invalidate();
    }


    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTypeface(Typeface.DEFAULT);
        mPaint.setTextSize(mTextSize);
        mBounds = new Rect();
    }

    /**
     * 绘制内容
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fitting pass keeps a running mLineWidth, the space used so far, and stops adding
        // once the ellipsis has been placed.
        temps.clear();
        //每次绘制都重新计算布局
        mLineWidth = 0;
        isEllipsis = false;
        isFirstEllipsis = false;
        //根据实际宽度 便利出 需要显示的字数
        for (int i = 0; i < mStrings.length; i++) {
            if (isEllipsis) {
                break;
            }
            String s = mStrings[i];
            float value = mPaint.measureText(s);
            mPaint.getTextBounds(s, 0, s.length(), mBounds);
            float textHeight = mBounds.height();
            if (i == 0) {
                // The first tag needs its text plus both paddings and no gap; if even that exceeds
                // the width it is still kept in temps but flagged so the drawing passes show dots
                // in its place.
                if (mLineWidth + value + 2 * mPaddSize > mWidth) {
                    //直接超过 当前宽度 显示出··· 就ok了
                    isEllipsis = true;
                    isFirstEllipsis = true;
                    temps.add(s);
                } else {
                    temps.add(s);
                    mLineWidth += value + 2 * mPaddSize;
                }
            } else {
                // Example with padding 13, gap 10 and width 200: tags whose text is 60 and 70 wide
                // bring the used width to 86 and then 192; a third tag with text 40 wide would
                // need 268, so this branch trims.
                if (mLineWidth + value + 2 * mPaddSize + mSpace > mWidth) {
                    //不能全部显示到屏幕上
                    while (mLineWidth + 25 + mSpace > mWidth) {
                        // Pops tags until the row has room for the gap plus 25 for the dots; in
                        // the example, removing the tag with text 70 wide frees 106, leaving 86,
                        // and 86 + 35 fits. Removing the only remaining tag frees no gap and marks
                        // the dots as standing first.
                        float lastValue = mPaint.measureText(temps.get(temps.size() - 1));
                        if (temps.size() == 1) {
                            //只有一个的情况下 就不往上移动那么多·· 故而前面两个不相等
                            mLineWidth -= lastValue + 2 * mPaddSize;
                            isFirstEllipsis = true;
                        } else {
                            mLineWidth -= lastValue + mSpace + 2 * mPaddSize;
                        }
                        temps.remove(temps.size() - 1);
                    }
                    // The dots take the place of the string that did not fit, and that string and
                    // all later ones are dropped.
                    temps.add("···");
                    isEllipsis = true;
                } else {
                    //可全部显示
                    temps.add(s);
                    mLineWidth += value + mSpace + 2 * mPaddSize;
                }
            }
        }
        int select;
        // Backgrounds are drawn before any text so a later rectangle cannot cover text already
        // drawn.
        if (isRight) {
            select = (int) mWidth;
            //先绘制 圆角矩形··再绘制文字 不然 文字背景会把·· 全部背景·消失
            for (int i = temps.size() - 1; i >= 0; i--) {
                // select walks leftward from the right edge; each tag except the rightmost keeps
                // its gap on its right side.
                String s = temps.get(i);
                float value = mPaint.measureText(s);
                mPaint.getTextBounds(s, 0, s.length(), mBounds);
                float textHeight = mBounds.height();
                if (i == temps.size() - 1) {
                    // The dots get no background, only 25 reserved at the right edge.
                    if (isEllipsis) {
                        //在最后点的地方 绘制3个点进去 .. 另一种展现的方式
                        select -= 25;
                    } else {
                        RectF rectF = new RectF(select - (2 * mPaddSize + value), 0, select, getMeasuredHeight());
                        mPaint.setColor(getResources().getColor(R.color.c_gray_f7f7f7));
                        canvas.drawRoundRect(rectF, 20, 20, mPaint);
                        select -= 2 * mPaddSize + value;
                    }

                } else {
                    //加上空格间距的
                    RectF rectF = new RectF(select - (2 * mPaddSize + value + mSpace), 0, (select - mSpace), getMeasuredHeight());
                    mPaint.setColor(getResources().getColor(R.color.c_gray_f7f7f7));
                    canvas.drawRoundRect(rectF, 24, 24, mPaint);
                    select -= 2 * mPaddSize + value + mSpace;
                }
            }
        }else {
            // Left-aligned layout: select is the right end of what has been drawn, and every tag
            // after the first starts one gap past it.
            select = 0;
            //正序绘制矩形背景
            for (int i = 0; i < temps.size(); i++) {
                String s = temps.get(i);
                float value = mPaint.measureText(s);
                mPaint.getTextBounds(s, 0, s.length(), mBounds);
                float textHeight = mBounds.height();
                // When the first entry stands for dots, it falls through to the branch that skips
                // its background.
                if (i == 0 && !isFirstEllipsis) {
                    RectF rectF = new RectF(0, 0, 2 * mPaddSize + value, getMeasuredHeight());
                    mPaint.setColor(getResources().getColor(R.color.c_gray_f7f7f7));
                    canvas.drawRoundRect(rectF, 24, 24, mPaint);
                    select += value + 2 * mPaddSize;
                } else {

                    if (isEllipsis && i == temps.size() - 1) {
                        //省略号不绘制背景
                    } else {
                        RectF rectF = new RectF(select + mSpace, 0, select + value + 2 * mPaddSize + mSpace, getMeasuredHeight());
                        mPaint.setColor(getResources().getColor(R.color.c_gray_f7f7f7));
                        canvas.drawRoundRect(rectF, 24, 24, mPaint);
                        select += value + mSpace + 2 * mPaddSize;
                    }
                }
            }
        }
        // The text pass repeats the background pass's walk so each string lands inside its
        // rectangle.
        if (isRight) {
            select = (int) mWidth;
            //倒序绘制文字
            for (int i = temps.size() - 1; i >= 0; i--) {
                String s = temps.get(i);
                float value = mPaint.measureText(s);
                mPaint.getTextBounds(s, 0, s.length(), mBounds);
                float textHeight = mBounds.height();
                if (i == temps.size() - 1) {
                    if (isEllipsis) {
                        //在最后点的地方 绘制3个点进去 .. 另一种展现的方式
                        mPaint.setColor(getResources().getColor(mColor));
                        // The three dots sit 10 apart at 22.5, 12.5 and 2.5 in from select, inside
                        // the 25 reserved during fitting.
                        float x = (float) (select - 22.5);
                        float y = getMeasuredHeight() * 0.5F;
                        mPaint.setStrokeWidth(5);
                        canvas.drawPoint(x, y, mPaint);
                        canvas.drawPoint(x + 10, y, mPaint);
                        canvas.drawPoint(x + 20, y, mPaint);
                        select -= 25;
                    } else {
                        // Text starts one padding in from the tag's left edge, which lies padding
                        // plus text width left of select.
                        float x = select - (mPaddSize + value);
                        // Baseline set half the text-bounds height below the middle, roughly
                        // centering the glyphs vertically.
                        float y = 0.5F * getMeasuredHeight() + textHeight * 0.5F;
                        mPaint.setColor(getResources().getColor(mColor));
                        canvas.drawText(s, x, y, mPaint);
                        select -= 2 * mPaddSize + value;
                    }
                } else {
                    //加上空格间距的
                    float x = select - (mPaddSize + value + mSpace);
                    float y = 0.5F * getMeasuredHeight() + textHeight * 0.5F;
                    mPaint.setColor(getResources().getColor(mColor));
                    canvas.drawText(s, x, y, mPaint);
                    select -= 2 * mPaddSize + value + mSpace;
                }
            }
        }else {
            select = 0;
            //正序绘制文字
            for (int i = 0; i < temps.size(); i++) {
                String s = temps.get(i);
                float value = mPaint.measureText(s);
                mPaint.getTextBounds(s, 0, s.length(), mBounds);
                float textHeight = mBounds.height();
                if (i == 0 && !isFirstEllipsis) {
                    float x = mPaddSize;
                    float y = 0.5F * getMeasuredHeight() + textHeight * 0.5F;
                    mPaint.setColor(getResources().getColor(mColor));
                    canvas.drawText(s, x, y, mPaint);
                    select += value + 2 * mPaddSize;
                } else {
                    if (isEllipsis && i == temps.size() - 1) {
                        //在最后点的地方 绘制3个点进去 .. 另一种展现的方式
                        mPaint.setColor(getResources().getColor(mColor));
                        // Dots start one gap after the previous tag, or at the gap itself when
                        // they are the only entry.
                        float x = select + mSpace;
                        float y = getMeasuredHeight() * 0.5F;
                        mPaint.setStrokeWidth(5);
                        canvas.drawPoint(x, y, mPaint);
                        canvas.drawPoint(x + 10, y, mPaint);
                        canvas.drawPoint(x + 20, y, mPaint);
                    } else {
                        //加上空格间距的
                        float x = select + mSpace + mPaddSize;
                        float y = 0.5F * getMeasuredHeight() + textHeight * 0.5F;
                        mPaint.setColor(getResources().getColor(mColor));
                        canvas.drawText(s, x, y, mPaint);
                        select += value + 2 * mPaddSize + mSpace;
                    }
                }
            }
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the width is kept; height is read from getMeasuredHeight at draw time.
        mWidth = getMeasuredWidth();
    }
}
