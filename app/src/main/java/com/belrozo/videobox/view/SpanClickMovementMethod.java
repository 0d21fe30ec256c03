/*
 * A text movement method for tapping a ReplacementSpan: a short tap on the span moves the caret to
 * the span's end, while scrolling and the return value still come from Touch. downX and downY
 * carry a pending press from ACTION_DOWN to a later ACTION_UP or ACTION_CANCEL, and -1 means no
 * press is pending. The cursor is hidden while a press on a span lasts and is shown again on each
 * way out.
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

    /**
     * One instance serves every widget that uses getInstance, so all of those widgets share the
     * press coordinates.
     */
    @Nullable
    private static SpanClickMovementMethod instance;

    /** 处理滑动到span末尾后的位置操作 */
    private float downX = -1f;
    private float downY = -1f;

    @NonNull
    public static SpanClickMovementMethod getInstance() {
        if (instance == null) {
            instance = new SpanClickMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(@Nullable final TextView widget, @Nullable final Spannable buffer, @NonNull MotionEvent event) {
        if (widget == null || buffer == null) {
            return super.onTouchEvent(widget, buffer, event);
        }

        // Converts view coordinates into layout coordinates by taking off the padding and adding
        // the scroll. For example, x 100 with left padding 16 and scrollX 0 gives 84.
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        // Shifts the offset by one toward the touch. If the character edge sits at 80 and x is 84,
        // off grows by one. getSpans(off, off) then finds a span touching that position.
        if (layout.getPrimaryHorizontal(off) < x) {
            off += 1;
        } else {
            off -= 1;
        }

        ReplacementSpan[] link = buffer.getSpans(off, off, ReplacementSpan.class);

        // Touches outside any ReplacementSpan only end a pending press before going to Touch.
        if (link.length > 0) {
            // Stored as final so the posted Runnable can use it after this call returns.
            final int spanEnd = buffer.getSpanEnd(link[0]);

            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
                widget.setCursorVisible(false);
            } else if (action == MotionEvent.ACTION_UP) {
                float futureX = event.getX();
                float futureY = event.getY();
                float deltaX = (downX - futureX);
                float deltaY = (downY - futureY);
                // This is the squared distance, so the limit of 80 allows about 8.9 px of
                // movement. A move of 6 and 6 gives 72, which counts as a tap.
                float eventSpace = (deltaX * deltaX) + (deltaY * deltaY);

                // squared distance: a small move counts as a tap on the span
                if (eventSpace < 80f) {
                    // Posted, so it runs after this event has been handled, including the Touch
                    // call at the end. The selection set here therefore takes effect last.
                    widget.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (widget instanceof ZMEditText) {
                                ((ZMEditText) widget).setSelection(spanEnd);
                            }
                            widget.setCursorVisible(true);
                        }
                    });
                } else {
                    widget.setCursorVisible(true);
                }

                downX = -1f;
                downY = -1f;
            }
        }

        int endAction = event.getAction();
        // Handles a press that began on a span but ended off it, or was cancelled. The cursor is
        // restored and the pending press is cleared.
        if (downX != -1f && ((link.length == 0 && endAction == MotionEvent.ACTION_UP)
                || endAction == MotionEvent.ACTION_CANCEL)) {
            widget.setCursorVisible(true);
            downX = -1f;
            downY = -1f;
        }

        return Touch.onTouchEvent(widget, buffer, event);
    }
}
