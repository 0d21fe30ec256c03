/*
 * Turns the raw touch stream of a view into click, drag and pinch-zoom callbacks on one
 * OnTouchListener. A small mode machine carries each gesture: a first finger starts a pending
 * click, moving past a threshold turns it into a drag, and a second finger switches to zoom.
 * Lifting ends whichever gesture is active with its click or finished callback. Drag callbacks
 * report movement since the last move event, and zoom callbacks report the per-event ratio of
 * finger spacing, so the listener accumulates both. Without a listener every event is left
 * unconsumed.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.util.ZMLog;

/**
 * 拖拽、缩放、点击事件处理器。
 */
public class ZmImmersiveTouchEventHandler implements View.OnTouchListener {
    private static final String TAG = "ZmImmersiveTouchEventHandler";

    /**
     * This is the distance in pixels, on either axis, that a touch must travel from its down point
     * before it stops being a click. A move of exactly 10 still counts as a click.
     */
    private static final float DRAG_MIN_DIST = 10.0f;

    private enum TouchMode {
        NONE,

        CLICK,

        /**
         * 基于单指。
         */
        DRAG,

        /**
         * 基于双指。
         */
        ZOOM
    }

    public interface OnTouchListener {

        void onClick(float downX, float downY);

        void onDragBegan(float downX, float downY);

        void onDragging(float offsetX, float offsetY);

        void onDragFinished();

        void onZoomBegan(float x, float y);

        void onZooming(double scale, float focusX, float focusY);

        void onZoomFinished();
    }

    @NonNull
    private TouchMode mTouchMode = TouchMode.NONE;
    
    private long mDownTime;

    private float mDownX;
    private float mDownY;
    private float mLastDragX;
    private float mLastDragY;

    /**
     * Finger spacing at the previous zoom step, used as the denominator of the next step's scale.
     */
    private double mLast2PointerDistance;

    @Nullable
    private OnTouchListener mListener;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a listener the event is not consumed, so the view's own handling can proceed.
        // With one, every event is consumed, including those ignored below.
        if (mListener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Closes any gesture still open before starting a new one. ACTION_CANCEL falls to
                // the default branch, so a previous gesture may never have seen an up. A pending
                // click from such a gesture is dropped, not fired.
                if (mTouchMode == TouchMode.CLICK) {
                    mTouchMode = TouchMode.NONE;
                }
                onActionUp(event);
                onActionDown(event);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                onActionPointerDown(event);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                onActionMove(event);
                break;
            }
            case MotionEvent.ACTION_UP: {
                onActionUp(event);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // getPointerCount still includes the lifting finger, so a count of 2 means the
                // pinch drops to one finger and the zoom ends. Lifting one of three fingers keeps
                // zooming. After the zoom ends, the remaining finger's moves and up are ignored,
                // since the mode is NONE.
                if (mTouchMode == TouchMode.ZOOM && event.getPointerCount() == 2) {
                    onActionUp(event);
                }
                break;
            }
            default: {
                // do nothing.
                break;
            }
        }
        return true;
    }

    private void onActionDown(@NonNull final MotionEvent event) {
        // Seeds the drag origin with the down point, so the first drag delta also covers the
        // travel that crossed the threshold.
        mTouchMode = TouchMode.CLICK;
        mDownTime = System.currentTimeMillis();
        mDownX = event.getX();
        mDownY = event.getY();
        mLastDragX = mDownX;
        mLastDragY = mDownY;
    }

    private void onActionPointerDown(@NonNull final MotionEvent event) {
        if (mListener == null) {
            return;
        }
        // A running drag is finished before zoom begins. A pending click is dropped without a
        // callback.
        if (mTouchMode == TouchMode.DRAG) {
            mListener.onDragFinished();
        }
        // A third finger also enters here, restarting the zoom from pointers 0 and 1 and calling
        // onZoomBegan again.
        mTouchMode = TouchMode.ZOOM;
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        // This is the straight-line spacing of pointers 0 and 1, and the zoom focus is their
        // midpoint.
        mLast2PointerDistance = Math.sqrt(Math.pow(x1 - x0, 2) + Math.pow(y1 - y0, 2));
        float focusX = (x0 + x1) / 2.0f;
        float focusY = (y0 + y1) / 2.0f;
        mListener.onZoomBegan(focusX, focusY);
    }

    private void onActionMove(@NonNull final MotionEvent event) {
        if (mListener == null) {
            return;
        }
        if (mTouchMode == TouchMode.CLICK) {
            float currentX = event.getX();
            float currentY = event.getY();
            float offsetX = currentX - mDownX;
            float offsetY = currentY - mDownY;
            // Example: a down at (100,100) and a move to (105,112) exceed 10 on y, so
            // onDragBegan(100,100) fires. A following move to (110,120) then gives
            // onDragging(10,20), measured from the unchanged last-drag point.
            if (Math.abs(offsetX) > DRAG_MIN_DIST || Math.abs(offsetY) > DRAG_MIN_DIST) {
                mTouchMode = TouchMode.DRAG;
                mListener.onDragBegan(mDownX, mDownY);
            }
            return;
        } else if (mTouchMode == TouchMode.DRAG) {
            float currentX = event.getX();
            float currentY = event.getY();
            float deltaX = currentX - mLastDragX;
            float deltaY = currentY - mLastDragY;
            mListener.onDragging(deltaX, deltaY);
            mLastDragX = currentX;
            mLastDragY = currentY;
            return;
        } else if (mTouchMode == TouchMode.ZOOM) {
            float x0 = event.getX(0);
            float y0 = event.getY(0);
            float x1 = event.getX(1);
            float y1 = event.getY(1);
            double new2PointerDistance = Math.sqrt(Math.pow(x1 - x0, 2) + Math.pow(y1 - y0, 2));
            double distance = new2PointerDistance;
            // Scale is relative to the previous step, not to the gesture start. Spacings of 200,
            // then 220, then 242 give 1.1 twice, and the listener multiplies them for 1.21
            // overall.
            double deltaScale = distance / mLast2PointerDistance;
            float focusX = (x0 + x1) / 2.0f;
            float focusY = (y0 + y1) / 2.0f;
            // Fingers meeting at one point give scale 0, and the step after it divides by 0. Such
            // steps are replaced with 1.0, meaning no change, so the content does not collapse.
            if (deltaScale <= 0.0 || Double.isInfinite(deltaScale) || Double.isNaN(deltaScale)) {
                ZMLog.i(TAG, "scale <= 0, scale=" + deltaScale + ", new2PointerDistance=" + new2PointerDistance
                        + ", mLast2PointerDistance=" + mLast2PointerDistance);
                deltaScale = 1.0;
            }
            mListener.onZooming(deltaScale, focusX, focusY);
            // The raw spacing is stored even when this step's scale was replaced with 1.0.
            mLast2PointerDistance = distance;
            return;
        }
    }

    private void onActionUp(@NonNull final MotionEvent event) {
        if (mListener == null) {
            return;
        }
        // Returns early with no callback when no gesture is active. Together with the click reset
        // in ACTION_DOWN, this keeps the extra call there from firing a stale click.
        if (mTouchMode == TouchMode.NONE) {
            return;
        }
        if (mTouchMode == TouchMode.CLICK) {
            mListener.onClick(mDownX, mDownY);
        } else if (mTouchMode == TouchMode.DRAG) {
            // Drag coordinates are zeroed here, and onActionDown reseeds them before the next
            // drag.
            mLastDragX = 0;
            mLastDragY = 0;
            mListener.onDragFinished();
        } else if (mTouchMode == TouchMode.ZOOM) {
            // The spacing is cleared here, and onActionPointerDown sets it again before the next
            // zoom step.
            mLast2PointerDistance = 0.0;
            mListener.onZoomFinished();
        }
        // Every gesture that reaches this point returns to NONE.
        mTouchMode = TouchMode.NONE;
    }

    /**
     * Replaces any earlier listener, and the mode already in progress is kept.
     */
    public void setTouchListener(@NonNull OnTouchListener listener) {
        mListener = listener;
    }
}
