/*
 * Adds pinch zoom, panning when zoomed and double-tap reset to an image view once enable() has
 * run; before that, touches get the normal view handling. Both gesture detectors write into one
 * shared Matrix and the scale field. On the first zoom, startZoom seeds the matrix from the
 * image's current display and switches to MATRIX scale type, and reset returns to the stored scale
 * type.
 */
package com.bririzo.longseemed.view.zoomimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 大图浏览：enable() 后可双指缩放（1 到 4 倍）、放大后拖动、双击还原
 */
public class ZoomImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix zoomMatrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private ScaleType originalScaleType;
    private float scale = 1f;

    public ZoomImageView(Context context) {
        super(context);
    }

    /** 打开缩放手势 */
    public void enable() {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so scale stays between 1 and MAX_SCALE. At scale 3, a pinch
                // factor of 2 becomes min(2, 4/3) ≈ 1.33, ending at 4. At scale 1.5, a factor of
                // 0.5 becomes max(1/1.5, 0.5) ≈ 0.67, ending at 1.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                // Must run before the matrix is scaled, so the first pinch starts from the picture
                // as currently shown.
                startZoom();
                scale *= factor;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyZoom();
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At full size a drag is left unhandled, so it can fall through to the parent.
                if (scale <= 1f) {
                    return false;
                }
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyZoom();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                reset();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleDetector == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        boolean handled = gestureDetector.onTouchEvent(event);
        // While zoomed in or with two or more fingers down, the parent is told not to intercept,
        // so a scrolling container does not take over the pinch or pan.
        if (scale > 1f || event.getPointerCount() > 1) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return handled || super.onTouchEvent(event);
    }

    /** 从当前显示的样子开始缩放 */
    private void startZoom() {
        if (getScaleType() != ScaleType.MATRIX) {
            originalScaleType = getScaleType();
            zoomMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    private void applyZoom() {
        setImageMatrix(zoomMatrix);
    }

    private void reset() {
        scale = 1f;
        zoomMatrix.reset();
        if (originalScaleType != null) {
            setScaleType(originalScaleType);
        }
    }
}
