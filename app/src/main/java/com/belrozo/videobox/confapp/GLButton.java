package com.belrozo.videobox.confapp;

import android.view.MotionEvent;

/**
 * Java side of the native GLButton object.
 */
public class GLButton {

    public boolean onTouchEvent(MotionEvent event) {
        // TODO
        return false;
    }
}
