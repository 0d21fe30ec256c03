/*
 * Receives touch events plus scroll, fling, scroll-end and double-tap gestures.
 */
package com.belrozo.videobox.view.video;

import android.view.MotionEvent;

public interface GestureHandler {
    void onTouchEvent(MotionEvent event);

    void onScroll(float dx, float dy);

    void onFling(float vx, float vy);

    void onScrollEnd();

    boolean onDoubleTap(MotionEvent event);
}
