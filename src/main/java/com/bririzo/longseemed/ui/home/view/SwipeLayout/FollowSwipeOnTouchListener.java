package com.bririzo.longseemed.ui.home.view.SwipeLayout;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.bririzo.longseemed.ui.patient.adapter.FollowUpVisitAdapter;

import java.lang.ref.WeakReference;

/**
 * 滑动开放触屏监听者 <br>
 *
 * 实现以下功能 <br>
 *
 * 用于实现滑动item时，显示操作按钮和隐藏操作按钮的功能
 *
 */
public class FollowSwipeOnTouchListener implements View.OnTouchListener {

    private boolean isDown = false;
    float downX = 0;
    /**
     * Static, so one open row is shared by every instance of this listener. Opening one row closes
     * the previous one.
     * The row is held weakly, so a closed screen is not kept alive through it.
     */
    private static WeakReference<HorizontalScrollView> _currentActiveHSV = new WeakReference<>(null);


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The touched view's tag must be a FollowUpVisitAdapter.ViewHolder, or the cast throws.
        FollowUpVisitAdapter.ViewHolder holder = (FollowUpVisitAdapter.ViewHolder) v.getTag();


        // Touching a different row first scrolls the open one shut and fires the hide callback.
        HorizontalScrollView open = _currentActiveHSV.get();
        if (open != null && open != holder.hSView) {
            open.smoothScrollTo(0, 0);
            _currentActiveHSV.clear();

            HideSwipeActionView();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The start X is taken on the first MOVE. DOWN and CANCEL reset it and keep the
                // open-row reference.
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
                int scrollLimit = v1.getWidth();

                // An end X equal to the start counts as a left swipe, so the row opens.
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

                // Consuming UP keeps the row's own touch handling from seeing it. Other events
                // return false and pass on.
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
     * Opens the given row in code, closing any other open row first.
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
