/*
 * Callbacks for touch gestures on the video view: double tap, scroll, fling, down, and a confirmed
 * single tap that returns a boolean.
 */
package com.belrozo.videobox.view.video;

import android.view.MotionEvent;

public interface VideoGestureListener {
    void onDoubleTap(MotionEvent e);

    void onScroll(MotionEvent e1, MotionEvent e2,
                  float distanceX, float distanceY);

    void onFling(MotionEvent e1, MotionEvent e2,
                 float velocityX, float velocityY);

    void onDown(MotionEvent e);

    boolean onVideoViewSingleTapConfirmed(MotionEvent e);
}
