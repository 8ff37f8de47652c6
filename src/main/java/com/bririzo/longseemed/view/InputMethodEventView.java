/*
 * A root RelativeLayout that infers keyboard show and hide from its own size changes. A drop of
 * more than 20% of the old height reports open with the lost height, and a rise of more than 20%
 * of the new height reports close.
 */
package com.bririzo.longseemed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 根布局：高度明显变小时认为软键盘弹出，恢复时认为收起
 */
public class InputMethodEventView extends RelativeLayout {

    public interface InputMethodChangeLinstener {
        /** @param keyboardHeight 软键盘占去的高度（像素） */
        void onInputMethodOpen(int keyboardHeight);

        void onInputMethodClose();
    }

    /** 高度变化超过这个比例（相对原高度）才算软键盘 */
    private static final float KEYBOARD_RATIO = 0.2f;

    private InputMethodChangeLinstener mInputMethodChangeLinstener;

    public InputMethodEventView(Context context) {
        super(context);
    }

    public InputMethodEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmInputMethodChangeLinstener(InputMethodChangeLinstener listener) {
        this.mInputMethodChangeLinstener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips the check when no listener is set, on the first layout (old height 0), and when
        // the width changed as well, as happens on rotation.
        if (mInputMethodChangeLinstener == null || oldh == 0 || w != oldw) {
            return;
        }
        // Example: going from 2000 to 1200 px loses 800, which is above 400, so it calls
        // onInputMethodOpen(800). Going from 1200 back to 2000 gains 800, which is above 400, so
        // it calls onInputMethodClose.
        if (oldh - h > oldh * KEYBOARD_RATIO) {
            mInputMethodChangeLinstener.onInputMethodOpen(oldh - h);
        } else if (h - oldh > h * KEYBOARD_RATIO) {
            mInputMethodChangeLinstener.onInputMethodClose();
        }
    }
}
