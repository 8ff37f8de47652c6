/*
 * Draws the letters evenly down the view's height and maps the height of a touch to a letter
 * index. While a finger is down, it highlights the touched letter, reports each change to the
 * listener and shows the letter in the given text view. Lifting the finger or a cancel clears the
 * highlight and hides that view.
 */
package com.bririzo.longseemed.ui.patient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表右侧的字母索引条：按住或滑过一个字母时回调该字母，并在 setTextView 给的文字框里大字显示
 */
public class SlideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> letters = new ArrayList<>();
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * Index of the highlighted letter; -1 when none is highlighted.
     */
    private int choose = -1;

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    /** 要显示的字母（列表里有的分组） */
    public void setABC(List<String> letters) {
        // Copies the list, so later changes to the caller's list do not change what is drawn.
        this.letters = new ArrayList<>(letters);
        invalidate();
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        float itemHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.rgb(47, 223, 189) : Color.rgb(102, 102, 102));
            // With height 520 and 26 letters, each slot is 20px and letter 3 is centred at 70.
            // Subtracting half of descent plus ascent moves the baseline so the glyph sits in the
            // middle of its slot.
            canvas.drawText(letters.get(i), getWidth() / 2f, itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        // Example: y 75 of 520 with 26 letters gives 3.75, truncated to 3. A y slightly above the
        // top, like -10, gives -0.5, which truncates to 0. A y equal to the height gives 26, which
        // the range check below rejects.
        int index = (int) (event.getY() / getHeight() * letters.size());
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        } else if (index != choose && index >= 0 && index < letters.size()) {
            // Acting only when the index changes means sliding within one letter calls the
            // listener once.
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(letters.get(index));
            }
            if (textView != null) {
                textView.setText(letters.get(index));
                textView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Consuming every event keeps the gesture's move and up events coming to this view.
        return true;
    }
}
