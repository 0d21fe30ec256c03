/*
 * Gesture callbacks for a video view, shaped like Android's GestureDetector events. Only the
 * confirmed single tap returns a value.
 */
package us.zoom.proguard;

import android.view.MotionEvent;

public interface VideoGestureListener {
    void onDoubleTap(MotionEvent motionEvent);

    void onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                  float distanceY);

    void onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                 float velocityY);

    void onDown(MotionEvent e);

    boolean onVideoViewSingleTapConfirmed(MotionEvent e);
}
