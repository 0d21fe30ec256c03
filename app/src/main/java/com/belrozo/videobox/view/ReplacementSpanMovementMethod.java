/*
 * A text movement method that treats a short tap on a ReplacementSpan as a request to place the
 * cursor just after that span. Each event is mapped to a character offset, and the spans at that
 * offset are looked up. A press hides the cursor, and a release close to the press point posts a
 * selection change to the span end. The press point lives in instance fields between down and up
 * events, and getInstance hands out a single shared instance, so every text view using it shares
 * that state. Touch.onTouchEvent still runs on each event for scrolling.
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

public final class ReplacementSpanMovementMethod extends ArrowKeyMovementMethod {
    @Nullable
    private static ReplacementSpanMovementMethod instance = null;
    /**
     * -1 means no press is pending. The pair is reset after every release or cancel.
     */
    private float lastDownX = -1f;
    private float lastDownY = -1f;

    /**
     * Created on first call and reused afterwards, so all callers share one object and its
     * pending-press fields.
     */
    @NonNull
    public static ReplacementSpanMovementMethod getInstance() {
        if (instance == null) {
            instance = new ReplacementSpanMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(@Nullable final TextView textView, @Nullable final Spannable spannable,
            @NonNull MotionEvent event) {
        if (textView != null && spannable != null) {
            // Converts view coordinates to layout coordinates: padding is subtracted and scroll is
            // added. Example: x 120 with left padding 20 and no scroll gives 100.
            int pointX = (int) event.getX();
            int pointY = (int) event.getY();
            pointX -= textView.getTotalPaddingLeft();
            pointY -= textView.getTotalPaddingTop();

            pointX += textView.getScrollX();
            pointY += textView.getScrollY();

            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(pointY);
            int off = layout.getOffsetForHorizontal(line, pointX);
            // step the offset toward the side of the touch point
            if (layout.getPrimaryHorizontal(off) < pointX) {
                // Example: if offset 5 starts at x 90 and the touch is at x 100, spans are looked
                // up at offset 6.
                off = off + 1;
            } else {
                off = off - 1;
            }

            final ReplacementSpan[] episodeSpans = spannable.getSpans(off, off, ReplacementSpan.class);
            int eventAction = event.getAction();
            // A stored press is needed here; without one there is nothing to end, and the cursor
            // state is left alone.
            if (lastDownX != -1f && (eventAction == MotionEvent.ACTION_CANCEL
                    || (eventAction == MotionEvent.ACTION_UP && episodeSpans.length == 0))) {
                // the press ended away from a span or was cancelled, so show the cursor again
                textView.setCursorVisible(true);
                lastDownX = -1;
                lastDownY = -1;
            }
            if (episodeSpans.length > 0) {
                final int spanEnd = spannable.getSpanEnd(episodeSpans[0]);
                int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    lastDownX = event.getX();
                    lastDownY = event.getY();
                    textView.setCursorVisible(false);
                } else if (action == MotionEvent.ACTION_UP) {
                    float upX = event.getX();
                    float upY = event.getY();
                    // Compares squared distance to avoid a square root, so a tap means moving less
                    // than about 8.9 pixels. Example: moving 6 in x and 5 in y gives 36 + 25 = 61,
                    // which counts as a tap.
                    if ((lastDownX - upX) * (lastDownX - upX) + (lastDownY - upY) * (lastDownY - upY) < 80) {
                        // a short tap moves the cursor to the end of the span
                        textView.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Only a ZMEditText gets its selection moved; any other TextView
                                // just has its cursor shown again.
                                if (textView instanceof ZMEditText) {
                                    ((ZMEditText) textView).setSelection(spanEnd);
                                }
                                textView.setCursorVisible(true);
                            }
                        });
                    } else {
                        // A release that moved too far counts as a drag, so the cursor is shown
                        // again without moving it.
                        textView.setCursorVisible(true);
                    }
                    lastDownX = -1;
                    lastDownY = -1;
                }
            }

            // When both arguments are present, only Touch handles the event, so
            // ArrowKeyMovementMethod's own touch handling is reached only through the fallback
            // below.
            return Touch.onTouchEvent(textView, spannable, event);
        }

        // Reached only when the view or the text is null.
        return super.onTouchEvent(textView, spannable, event);
    }
}
