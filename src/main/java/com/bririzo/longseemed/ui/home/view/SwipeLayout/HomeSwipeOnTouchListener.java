package com.bririzo.longseemed.ui.home.view.SwipeLayout;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.lang.ref.WeakReference;

/**
 * 滑动开放触屏监听者 <br>
 *
 * 实现以下功能 <br>
 *
 * 用于实现滑动item时，显示操作按钮和隐藏操作按钮的功能
 *
 */
public class HomeSwipeOnTouchListener implements View.OnTouchListener {

    private boolean isDown = false;
    float downX = 0;
    /**
     * Static, so all instances share one open row. Opening a row closes whichever was open before.
     * The row is held weakly, so a closed screen is not kept alive through it.
     */
    private static WeakReference<HorizontalScrollView> _currentActiveHSV = new WeakReference<>(null);


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The tag must be a SwipeRecyclerViewAdapter.ViewHolder, or the cast throws.
        SwipeRecyclerViewAdapter.ViewHolder holder = (SwipeRecyclerViewAdapter.ViewHolder) v.getTag();

        // A touch on another row closes the open one and fires the hide callback before this event
        // is handled.
        HorizontalScrollView open = _currentActiveHSV.get();
        if (open != null && open != holder.hSView) {
            open.smoothScrollTo(0, 0);
            _currentActiveHSV.clear();

            HideSwipeActionView();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // downX is recorded on DOWN and again on the first MOVE of the gesture. DOWN and
                // CANCEL reset the gesture and keep the open-row reference.
                if(!isDown){
                    downX = event.getX();
                    isDown = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Get the width of the viewHolderLayout
                // Smooth scroll to showing the ActionView
                isDown = false;

                int scroll = holder.hSView.getScrollX();
                float currentX =event.getX();
                View v1 = holder.viewContainer.getChildAt(1);
                // Child 1 is the action area. Its width is how far the row scrolls to show it
                // fully.
                int scrollLimit = v1.getWidth();

                // No movement opens the row; only a net move to the right closes it.
                if (downX - currentX < 0) {
                    //向右滑动
                    holder.hSView.smoothScrollTo(0, 0);
                    HideSwipeActionView();
                }else if (downX - currentX >= 0) {
                    //向左滑动
                    holder.hSView.smoothScrollTo(scrollLimit, 0);
                    _currentActiveHSV = new WeakReference<>(holder.hSView);
                    ShowSwipeActionView();
                }

                // Returning true consumes UP, so the view's own click handling does not get it.
                return true;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_CANCEL:
                downX = event.getX();
                isDown = false;
                break;
            default:
                _currentActiveHSV.clear();
                break;
        }

        return false;
    }

    /**
     * Opens the given row in code, after closing a different open row.
     */
    public void setCurrentActiveHSV(SwipeViewHolder holder){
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
        /** (显示)滑动开放触屏，显示回调方法 */
        void onSwipeActionShow();

        /** (隐藏)滑动开放触屏，隐藏被滑动后的item状态回调方法 */
        void onSwipeActionHide();
    }
}
