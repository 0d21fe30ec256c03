/*
 * Lets a tap on a ReplacementSpan in a TextView move the cursor to the span's end, and passes
 * every other touch to the standard Touch handling. onTouchEvent turns the touch point into a text
 * offset and checks for a span there. On ACTION_DOWN over a span it records the press point and
 * hides the cursor. On ACTION_UP it decides between a tap and a drag. The press point is kept in
 * fields between calls, and -1 means no press is pending. Every event, span or not, ends in
 * Touch.onTouchEvent.
 */
package com.belrozo.videobox.view;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.Touch;
import android.text.style.ReplacementSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.widget.ZMEditText;

public class SpanClickMovementMethod extends ArrowKeyMovementMethod {
    @Nullable
    private static SpanClickMovementMethod instance = null;

    /**
     * Creates the instance lazily on first use and hands back that same instance afterwards, so
     * every caller shares the press state held in downX and downY.
     */
    @NonNull
    public static SpanClickMovementMethod getInstance() {
        if (instance == null) {
            instance = new SpanClickMovementMethod();
        }
        return instance;
    }

    /**
     * Set on ACTION_DOWN over a span. -1 means no press is pending, and the reset checks below
     * test for that value.
     */
    private float downX = -1;
    private float downY = -1;

    @Override
    public boolean onTouchEvent(@Nullable final TextView textView, @Nullable Spannable spannable, @NonNull MotionEvent event) {
        if (textView == null || spannable == null) {
            return super.onTouchEvent(textView, spannable, event);
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        // The position is moved from view coordinates to layout coordinates by removing padding
        // and adding scroll, so that the Layout lookups below match the text that is on screen.
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        final int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        // Moves the offset one character toward the touch. If the glyph edge at off is left of x,
        // it steps forward, otherwise back, so getSpans(off, off) tests the character under the
        // finger.
        if (layout.getPrimaryHorizontal(off) < x) {
            off++;
        } else {
            off--;
        }

        final int selectTo;
        final ReplacementSpan[] link = spannable.getSpans(off, off, ReplacementSpan.class);
        // Only touches on a ReplacementSpan get special handling. All other touches only end a
        // pending press before going to Touch.
        if (link.length > 0) {
            selectTo = spannable.getSpanEnd(link[0]);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = event.getX();
                    downY = event.getY();
                    textView.setCursorVisible(false);
                }
                break;
                case MotionEvent.ACTION_UP: {
                    float endX = event.getX();
                    float endY = event.getY();

                    // a short tap on a span moves the cursor behind it
                    if ((downX - endX) * (downX - endX) + (downY - endY) * (downY - endY) < 80) {
                        // Posting delays the selection change until this event, including
                        // Touch.onTouchEvent below, has been handled. Only a ZMEditText gets the
                        // selection moved, but the cursor is shown again for any view.
                        textView.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (textView instanceof ZMEditText) {
                                    ((ZMEditText) textView).setSelection(selectTo);
                                }
                                textView.setCursorVisible(true);
                            }
                        });
                    } else {
                        textView.setCursorVisible(true);
                    }
                    downX = -1;
                    downY = -1;

                }
                break;
            }
        }
        int endAction = event.getAction();
        // Clears a press left pending when an ACTION_UP lands off any span, or when the gesture is
        // cancelled, so the cursor hidden on ACTION_DOWN becomes visible again.
        if (downX != -1 && ((link.length == 0 && endAction == MotionEvent.ACTION_UP)
                || endAction == MotionEvent.ACTION_CANCEL)) {
            textView.setCursorVisible(true);
            downX = -1;
            downY = -1;
        }
        return Touch.onTouchEvent(textView, spannable, event);
    }
}
