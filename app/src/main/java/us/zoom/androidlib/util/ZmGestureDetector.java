/*
 * Feeds each touch event to a platform ScaleGestureDetector and GestureDetector and translates
 * their callbacks into one listener interface. The two detectors share the mDragging and mZooming
 * flags: while a pinch is in progress, drag reports and long presses are blocked. The drag's start
 * point and last point are kept here, so each drag report carries both distances. onTouchEvent is
 * the only entry point, and it also ends a drag when the finger lifts or the gesture is cancelled.
 */
package us.zoom.androidlib.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Turns a view's touch events into taps, double taps, long presses, drags (with the distance from the
 * drag's start and from the last report) and pinch zooms (with the scale since the last report).
 */
public class ZmGestureDetector {

    /**
     * Callbacks for recognised gestures; coordinates are view pixels as MotionEvent.getX and getY
     * give them.
     */
    public interface IZmOnGestureListener {
        void onClick(float x, float y);

        void onDoubleClick(float x, float y);

        void onLongClick(float x, float y);

        void onDragBegan(float x, float y);

        /**
         * Each pair is the current position minus a stored point: first the drag's start, then the
         * previous report.
         */
        void onDragging(float dxFromBegin, float dyFromBegin, float dxFromLast, float dyFromLast);

        /** A drag with more than one finger; by default it counts as a plain drag. */
        default void onMultiDragging(float dxFromBegin, float dyFromBegin, float dxFromLast, float dyFromLast,
                int pointerCount) {
            onDragging(dxFromBegin, dyFromBegin, dxFromLast, dyFromLast);
        }

        void onDragFinished(float x, float y);

        void onZoomBegan(float x, float y);

        void onZooming(float x, float y, float scale);

        /**
         * A pinch step with the span between the fingers before and after it; by default only the
         * focus and the scale are passed on.
         */
        default void onZooming(float scale, float x, float y, float lastSpan, float currentSpan) {
            // Scale comes first here but last in the three-argument form, so the values are
            // reordered when forwarded.
            onZooming(x, y, scale);
        }

        void onZoomFinished();
    }

    /** A listener that ignores every gesture, for overriding only the ones needed. */
    public static class SimpleZmOnGestureListener implements IZmOnGestureListener {
        @Override
        public void onClick(float x, float y) {
        }

        @Override
        public void onDoubleClick(float x, float y) {
        }

        @Override
        public void onLongClick(float x, float y) {
        }

        @Override
        public void onDragBegan(float x, float y) {
        }

        @Override
        public void onDragging(float dxFromBegin, float dyFromBegin, float dxFromLast, float dyFromLast) {
        }

        @Override
        public void onDragFinished(float x, float y) {
        }

        @Override
        public void onZoomBegan(float x, float y) {
        }

        @Override
        public void onZooming(float x, float y, float scale) {
        }

        @Override
        public void onZoomFinished() {
        }
    }

    /**
     * The listener can be replaced at any time; while it is null, events are still consumed but
     * nothing is reported.
     */
    @Nullable
    private IZmOnGestureListener mListener;
    @NonNull
    private final GestureDetector mGestureDetector;
    @NonNull
    private final ScaleGestureDetector mScaleDetector;
    /**
     * True from the first scroll callback until an up or cancel event reaches onTouchEvent.
     */
    private boolean mDragging;
    /**
     * True between onScaleBegin and onScaleEnd; onScroll, onLongPress and onTouchEvent all read
     * it.
     */
    private boolean mZooming;
    /**
     * Where the drag began, taken from the scroll's down event.
     */
    private float mDownX;
    private float mDownY;
    /**
     * The position at the previous drag report, used for the from-last deltas.
     */
    private float mLastX;
    private float mLastY;

    public ZmGestureDetector(@NonNull Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event lets GestureDetector go on to report taps,
                // scrolls and long presses for this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The tap is confirmed only after the double-tap window has passed, so the two
                // taps of a double tap do not also report clicks.
                if (mListener != null) {
                    mListener.onClick(e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null) {
                    mListener.onDoubleClick(e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press that fires after a drag or pinch has begun is not reported.
                if (mListener != null && !mDragging && !mZooming) {
                    mListener.onLongClick(e.getX(), e.getY());
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mZooming || mListener == null) {
                    // Returning false here keeps a pinch's finger movement from also counting as a
                    // drag.
                    return false;
                }
                if (!mDragging) {
                    mDragging = true;
                    // e1 is the gesture's down event; if it is null, the current event's position
                    // is used as the start.
                    mDownX = e1 == null ? e2.getX() : e1.getX();
                    mDownY = e1 == null ? e2.getY() : e1.getY();
                    mLastX = mDownX;
                    mLastY = mDownY;
                    mListener.onDragBegan(mDownX, mDownY);
                }
                if (e2.getPointerCount() > 1) {
                    // With several fingers, the position used is the first pointer's, as e2.getX
                    // gives it, and the finger count is passed on.
                    mListener.onMultiDragging(e2.getX() - mDownX, e2.getY() - mDownY, e2.getX() - mLastX,
                            e2.getY() - mLastY, e2.getPointerCount());
                } else {
                    // Example: a down at (100, 100) followed by scrolls to (110, 105) and (130,
                    // 120) gives onDragBegan(100, 100), onDragging(10, 5, 10, 5) and then
                    // onDragging(30, 20, 20, 15).
                    mListener.onDragging(e2.getX() - mDownX, e2.getY() - mDownY, e2.getX() - mLastX, e2.getY() - mLastY);
                }
                // Updated after the report, so the next from-last delta is measured from here.
                mLastX = e2.getX();
                mLastY = e2.getY();
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Set before the listener hears of the zoom, so drag reports stop from this event
                // on.
                mZooming = true;
                if (mListener != null) {
                    mListener.onZoomBegan(detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mListener != null) {
                    // getScaleFactor is the current span over the previous span, so fingers moving
                    // from 200 px to 220 px apart give 1.1 for this step.
                    mListener.onZooming(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(),
                            detector.getPreviousSpan(), detector.getCurrentSpan());
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                mZooming = false;
                if (mListener != null) {
                    mListener.onZoomFinished();
                }
            }
        });
    }

    public void setOnGestureListener(@Nullable IZmOnGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // The scale detector sees each event first, so mZooming is current before GestureDetector
        // can call onScroll for the same event.
        mScaleDetector.onTouchEvent(event);
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The end of a drag is decided here, because GestureDetector has no drag-finished
        // callback. A cancel also ends the drag, reported at the cancel event's position.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mDragging) {
            mDragging = false;
            if (mListener != null) {
                mListener.onDragFinished(event.getX(), event.getY());
            }
        }
        // While zooming, the event is claimed even if GestureDetector declined it, so the view
        // keeps receiving the pinch's moves.
        return handled || mZooming;
    }
}
