/*
 * Gives a view press feedback by lowering its opacity while a finger is on it; the touch listener
 * only changes alpha and returns false, so the view's own click and long-press handling still
 * runs.
 */
package us.zoom.androidlib.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/** Small view effects. */
public final class ZmViewUtils {

    /**
     * Opacity used while pressed; a value of 1 restores full opacity.
     */
    private static final float PRESSED_ALPHA = 0.5f;

    private ZmViewUtils() {
    }

    /** Dims the view while a finger is on it, as a press feedback. */
    @SuppressLint("ClickableViewAccessibility")
    public static void enableViewTouchAlphaEffect(@Nullable View view) {
        // A null view is ignored, so callers can pass an optional view.
        if (view == null) {
            return;
        }
        // Replaces any touch listener already set on the view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(PRESSED_ALPHA);
                        break;
                    // Both lifting the finger and a cancelled gesture restore opacity; without the
                    // cancel case the view could stay dimmed when a parent takes over the touch.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        break;
                    default:
                        break;
                }
                // False leaves the event unconsumed, so the view still gets its clicks.
                return false;
            }
        });
    }
}
