/*
 * Shows a draggable floating button as a system overlay window while the service runs, and opens
 * the feedback screen when the button is tapped without being dragged. onCreate builds the window
 * parameters and adds an inflated layout to the WindowManager, and onDestroy removes it. Each
 * touch on the image goes first through FloatingListener, which moves the window on ACTION_MOVE
 * and sets isMove on ACTION_UP. The touch is then handed to a GestureDetector, whose confirmed
 * single tap reads isMove, so wmParams and isMove are the state these steps share.
 */
package com.bririzo.longseemed.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.ui.my.activity.FeedbackActivity;

/**
 * <p/>
 * 悬浮球
 */
public class FloatBtnService extends Service {

    /**
     * Kept as a field because the drag handler changes x and y on this same object and passes it
     * back to updateViewLayout.
     */
    WindowManager.LayoutParams wmParams; //布局参数
    WindowManager mWindowManager; //窗口对象，主要负责管理Window对象的显示或隐藏以及添加或移除子View
    LinearLayout mFloatLayout; //悬浮窗布局
    ImageView mFloatView;
    GestureDetector mGestureDetector;

    /**
     * Reset on every ACTION_DOWN and set on ACTION_UP when the finger lifts away from where it
     * went down.
     */
    private boolean isMove;
    private int mStartX; //起始X轴
    private int mStartY; //起始Y轴
    private int mStopX; //移动后的X轴
    private int mStopY; //移动后的Y轴
    private int mTouchStartX; //上一次触摸点在屏幕上的X坐标
    private int mTouchStartY;//上一次触摸点在屏幕上的Y坐标
    private int mTouchCurrentX; //当前触摸点在屏幕上的X坐标
    private int mTouchCurrentY;//当前触摸点在屏幕上的Y坐标

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so the service gives nothing to bound clients and is driven by start
        // and stop.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createFloatView();
    }

    private void createFloatView() {
        // 得到加载view的布局参数
        wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android O on; older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        // 设置flag
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // 设置图片格式，效果为背景透明
        wmParams.format = PixelFormat.RGBA_8888;
        // 设置Window flag
        wmParams.flags = flags;

        // With LEFT|TOP gravity, x and y are offsets from the screen's top-left corner, which the
        // drag arithmetic in FloatingListener relies on.
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics reports the full display size, including system bars.
        mWindowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        int windowWidth = displayMetrics.widthPixels;
        int windowHeight = displayMetrics.heightPixels;
        // Places the window near the bottom-right: on a 1080x2340 display this gives x = 870 and y
        // = 1540.
        wmParams.x = windowWidth - 210;
        wmParams.y = windowHeight - 800;

        // 设置宽高
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        LayoutInflater inflater = LayoutInflater.from(getApplication());
        // 获取浮动窗口视图所在布局.
        mFloatLayout = (LinearLayout) inflater.inflate(R.layout.layout_float, null);
        // 添加mFloatLayout
        mWindowManager.addView(mFloatLayout, wmParams);
        mFloatView = (ImageView) mFloatLayout.findViewById(R.id.btn_float);

        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // The detector only sees events that FloatingListener passes to it.
        mGestureDetector = new GestureDetector(this, new MyOnGestureListener());

        // 设置监听浮动窗口的触摸移动
        mFloatView.setOnTouchListener(new FloatingListener());
        // 浮动窗口按钮
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {}
        });
    }

    @Override
    public void onDestroy() {
        // 移除悬浮窗口
        if (mFloatLayout != null) {
            // The null check means removeView runs only when the layout was inflated.
            mWindowManager.removeView(mFloatLayout);
        }
        super.onDestroy();
    }

    /**
     * Inner, not static, so it can read the service's isMove flag.
     */
    class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // 拖动过则不打开反馈页
            if (!isMove) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service,
                // not an activity context.
                Intent intent = new Intent();
                intent.setClass(AppContext.base_context, FeedbackActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            return super.onSingleTapConfirmed(e);
        }

    }

    /**
     * Tracks the finger in raw screen coordinates so the window's own movement doesn't distort the
     * deltas.
     */
    private class FloatingListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isMove = false;
                    // The touch-start values are updated after each move, so each ACTION_MOVE
                    // applies only the step since the previous event.
                    mTouchStartX = (int) event.getRawX();
                    mTouchStartY = (int) event.getRawY();

                    // The start values keep the down point unchanged for the drag check on
                    // ACTION_UP.
                    mStartX = (int) event.getRawX();
                    mStartY = (int) event.getRawY();
                    Log.i("http", "mStartX----->" + mStartX + "mStartY----->" + mStartY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    mTouchCurrentX = (int) event.getRawX();
                    mTouchCurrentY = (int) event.getRawY();
                    // Example: with the window at x = 870 and the finger moving from raw x 900 to
                    // 930, x becomes 900, so the window follows the finger 30 pixels to the right.
                    wmParams.x += mTouchCurrentX - mTouchStartX;
                    wmParams.y += mTouchCurrentY - mTouchStartY;
                    //刷新
                    mWindowManager.updateViewLayout(mFloatLayout, wmParams);

                    mTouchStartX = mTouchCurrentX;
                    mTouchStartY = mTouchCurrentY;
                    break;
                case MotionEvent.ACTION_UP:
                    mStopX = (int) event.getRawX();
                    mStopY = (int) event.getRawY();

                    // Down and up positions are compared in screen coordinates. A shift of
                    // even 1 pixel on either axis counts as a drag and suppresses the tap action.
                    if (Math.abs(mStartX - mStopX) >= 1 || Math.abs(mStartY - mStopY) >= 1) {
                        isMove = true;
                    }
                    break;
            }
            // Every event is forwarded, and its return value is this listener's result; when that
            // is false, the view's own touch handling also runs.
            return mGestureDetector.onTouchEvent(event);
        }
    }
}
