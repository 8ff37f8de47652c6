package com.bririzo.longseemed.ui.home.view.SwipeLayout;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.lang.ref.WeakReference;

/**
 * 滑动开放触屏监听者 <br>
 * <p/>
 * 实现以下功能 <br>
 * <p/>
 * 用于实现滑动item时，显示操作按钮和隐藏操作按钮的功能
 */
public class SwipeOnTouchListener implements View.OnTouchListener {

    private boolean isDown = false;
    float downX = 0;
    /**
     * Static, so every instance shares one open row, and only one row stays open at a time.
     * The row is held weakly, so a closed screen is not kept alive through it.
     */
    private static WeakReference<HorizontalScrollView> _currentActiveHSV = new WeakReference<>(null);


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The tag set by PullSwipeLayoutAdapter must be a SwipeViewHolder, or the cast throws.
        SwipeViewHolder holder = (SwipeViewHolder) v.getTag();


        // Touching a different row shuts the open one and fires the hide callback before this
        // event is handled.
        HorizontalScrollView open = _currentActiveHSV.get();
        if (open != null && open != holder.hSView) {
            open.smoothScrollTo(0, 0);
            _currentActiveHSV.clear();

            HideSwipeActionView();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The start X comes from DOWN, or from the first MOVE if DOWN did not arrive.
                if (!isDown) {
                    downX = event.getX();
                    isDown = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Get the width of the viewHolderLayout
                // Smooth scroll to showing the ActionView
                isDown = false;

                int scroll = holder.hSView.getScrollX();
                float currentX = event.getX();
                View v1 = holder.viewContainer.getChildAt(1);
                int scrollLimit = v1.getWidth();

                // A zero distance counts as a left swipe and opens the row. Only a net rightward
                // move closes it.
                if (downX - currentX < 0) {
                    //向右滑动
                    holder.hSView.smoothScrollTo(0, 0);
                    HideSwipeActionView();
                } else if (downX - currentX >= 0) {
                    //向左滑动
                    holder.hSView.smoothScrollTo(scrollLimit, 0);
                    _currentActiveHSV = new WeakReference<>(holder.hSView);
                    ShowSwipeActionView();
                }

                // Consuming UP stops the view's own handling of it. All other events return false.
                return true;
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                isDown = true;
                // falls through
            default:
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    isDown = false;
                }
                // Keep tracking this row while it is still scrolled open.
                if (holder.hSView.getScrollX() == 0) {
                    _currentActiveHSV.clear();
                }
                break;
        }

        return false;
    }

    /**
     * Opens the given row in code to the action area's width, closing another open row first.
     */
    public void setCurrentActiveHSV(SwipeViewHolder holder) {
        HorizontalScrollView open = _currentActiveHSV.get();
        if (open != null && open != holder.hSView) {
            open.smoothScrollTo(0, 0);
            _currentActiveHSV.clear();

            HideSwipeActionView();
        }
        holder.hSView.smoothScrollTo(holder.viewContainer.getChildAt(1).getWidth(), 0);
        _currentActiveHSV = new WeakReference<>(holder.hSView);
        ShowSwipeActionView();
    }

    /**
     * 调用者监听
     */
    public SwipeOnTouchInterface swipeOnTouchInterface;

    public void setSwipeOnTouchInterface(
            SwipeOnTouchInterface swipeOnTouchInterface) {
        this.swipeOnTouchInterface = swipeOnTouchInterface;
    }

    public void ShowSwipeActionView() {
        if (swipeOnTouchInterface != null) {
            swipeOnTouchInterface.onSwipeActionShow();
        }
    }

    public void HideSwipeActionView() {
        if (swipeOnTouchInterface != null) {
            swipeOnTouchInterface.onSwipeActionHide();
        }
    }

    /**
     * 滑动开放触屏监听者回调接口
     */
    public interface SwipeOnTouchInterface {
        /**
         * (显示)滑动开放触屏，显示回调方法
         */
        void onSwipeActionShow();

        /**
         * (隐藏)滑动开放触屏，隐藏被滑动后的item状态回调方法
         */
        void onSwipeActionHide();
    }
}
