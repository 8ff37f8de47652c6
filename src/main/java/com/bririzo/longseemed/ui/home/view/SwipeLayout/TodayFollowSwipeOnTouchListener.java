package com.bririzo.longseemed.ui.home.view.SwipeLayout;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.bririzo.longseemed.ui.patient.adapter.TodayFurtherConsultationAdapter;

import java.lang.ref.WeakReference;

/*
 * 首页-今日-待回访 adapter侧滑布局inItem实现
 */
public class TodayFollowSwipeOnTouchListener implements View.OnTouchListener {

    /**
     * Static, so at most one row is tracked as open across all listener instances.
     * The row is held weakly, so a closed screen is not kept alive through it.
     */
    private static WeakReference<HorizontalScrollView> _currentActiveHSV = new WeakReference<>(null);
    private boolean isDown = false;
    float downX = 0.0f;
    public SwipeOnTouchInterface swipeOnTouchInterface;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // convertView返回之前setTag
        TodayFurtherConsultationAdapter.ViewHolder holder = (TodayFurtherConsultationAdapter.ViewHolder) v.getTag();

        // Touching a different row first collapses the row that is open.
        HorizontalScrollView open = _currentActiveHSV.get();
        if (open != null && open != holder.hSView) {
            // 收起已展开的item
            open.smoothScrollTo(0, 0);
            _currentActiveHSV.clear();
            HideSwipeActionView();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                isDown = false;
                // downX is taken at DOWN, or at the first MOVE if no DOWN was seen.
                float xNow = event.getX(); //本次ACTION_UP时X的坐标
                // The width of the action area is how far the row must scroll to show it
                // completely.
                int scrollXMax = holder.viewContainer.getChildAt(1).getWidth(); //HorizontalScrollView内部可滚动控件的最大距离X
                // Moving right closes the row. Moving left, or not moving, opens it, e.g. down at
                // 300 and up at 250 gives 50, which opens the row.
                if ((downX - xNow) < 0) { //down的横坐标小于up的横坐标，即手指做了个向右的动作
                    holder.hSView.smoothScrollTo(0, 0);
                    HideSwipeActionView();
                } else if ((downX - xNow) >= 0) { // 手指做了个向左的动作
                    holder.hSView.smoothScrollTo(scrollXMax, 0);
                    _currentActiveHSV = new WeakReference<>(holder.hSView);
                    ShowSwipeActionView();
                }

                // Consuming UP keeps the scroll view from handling the release itself, so the row
                // snaps fully open or fully closed here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDown) {
                    downX = event.getX();
                    isDown = true;
                }
                break;
            default:
                // DOWN records the start point and CANCEL ends the gesture; both keep the tracked
                // row. Other actions only clear the tracked row; they do not scroll it back.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    isDown = true;
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    isDown = false;
                } else {
                    _currentActiveHSV.clear();
                }
                break;
        }
        // Returning false lets the HorizontalScrollView follow the finger during MOVE.
        return false;
    }

    /**
     * Opens the given row in code, first closing any other open row, the same as a left swipe.
     */
    public void setCurrentActiveHSV(SwipeViewHolder holder){
        HorizontalScrollView open = _currentActiveHSV.get();
        if (open != null && open != holder.hSView) {
            // 收起已展开的item
            open.smoothScrollTo(0, 0);
            _currentActiveHSV.clear();
            HideSwipeActionView();
        }
        int scrollXMax = holder.viewContainer.getChildAt(1).getWidth(); //HorizontalScrollView内部可滚动控件的最大距离X
        holder.hSView.smoothScrollTo(scrollXMax, 0);
        _currentActiveHSV = new WeakReference<>(holder.hSView);
        ShowSwipeActionView();
    }

    public void setSwipeOnTouchInterface(SwipeOnTouchInterface swipeInterface) {
        this.swipeOnTouchInterface = swipeInterface;
    }

    public void ShowSwipeActionView() {
        if (this.swipeOnTouchInterface != null) {
            this.swipeOnTouchInterface.onSwipeActionShow();
        }
    }

    public void HideSwipeActionView() {
        if (this.swipeOnTouchInterface != null) {
            this.swipeOnTouchInterface.onSwipeActionHide();
        }
    }

    public interface SwipeOnTouchInterface {
        void onSwipeActionHide();

        void onSwipeActionShow();
    }
}
