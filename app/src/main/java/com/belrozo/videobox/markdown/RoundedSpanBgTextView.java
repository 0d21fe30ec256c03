/*
 * Touches are read twice. onTouchEvent notes the URLSpan under the finger at each press, and the
 * long-click listener set in the constructor uses that note to choose between the link and the
 * text callback. Drawing puts a rounded rectangle under each CodeSpan, line by line, before the
 * text itself is drawn. SpanMovementMethod, when it is the view's movement method, opens a
 * clickable span only on a short tap, and its spanAt also serves the press check here.
 */
package com.belrozo.videobox.markdown;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that draws a rounded background behind the inline code of its markdown and reports
 * long clicks on its links and on its text.
 */
public class RoundedSpanBgTextView extends AppCompatTextView {

    /** Long clicks on the view; each returns whether it consumed the click. */
    public interface LinkListener {
        /**
         * Gets the URL of the URLSpan that was under the finger when the long press began.
         */
        boolean onLongClickLink(String url);

        /**
         * Called for a long press that did not begin on a URLSpan.
         */
        boolean onLongClickText();
    }

    @Nullable
    private LinkListener mLinkListener;
    /**
     * The paint and rect are reused by every onDraw; the paint's color is set per span.
     */
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /** The link under the finger when the press began, for a long click. */
    @Nullable
    private String pressedUrl;

    public RoundedSpanBgTextView(Context context) {
        this(context, null);
    }

    public RoundedSpanBgTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With no listener set, the long click is left unconsumed.
        setOnLongClickListener(v -> {
            LinkListener listener = mLinkListener;
            if (listener == null) {
                return false;
            }
            return pressedUrl != null ? listener.onLongClickLink(pressedUrl) : listener.onLongClickText();
        });
    }

    public void setmLinkListener(@Nullable LinkListener listener) {
        mLinkListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each press overwrites pressedUrl, with null when it is off a link, so a URL from an
        // earlier press never reaches the listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            URLSpan span = SpanMovementMethod.spanAt(this, event, URLSpan.class);
            pressedUrl = span == null ? null : span.getURL();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        Layout layout = getLayout();
        if (text instanceof Spanned && layout != null) {
            Spanned spanned = (Spanned) text;
            // The corner radius follows the text size: 40 px text gives 10 px corners.
            float radius = getTextSize() / 4;
            canvas.save();
            // Layout positions are measured from the text area, so the canvas is moved past the
            // padding to line up with the glyphs.
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            for (MarkdownSpans.CodeSpan span : spanned.getSpans(0, spanned.length(), MarkdownSpans.CodeSpan.class)) {
                int start = spanned.getSpanStart(span);
                int end = spanned.getSpanEnd(span);
                bgPaint.setColor(span.backgroundColor);
                int firstLine = layout.getLineForOffset(start);
                int lastLine = layout.getLineForOffset(end);
                for (int line = firstLine; line <= lastLine; line++) {
                    float left = line == firstLine ? layout.getPrimaryHorizontal(start) : layout.getLineLeft(line);
                    float right = line == lastLine ? layout.getPrimaryHorizontal(end) : layout.getLineRight(line);
                    rect.set(left, layout.getLineTop(line), right, layout.getLineBottom(line));
                    canvas.drawRoundRect(rect, radius, radius, bgPaint);
                }
            }
            canvas.restore();
        }
        // The text is drawn after the backgrounds so it sits on top of them.
        super.onDraw(canvas);
    }

    /**
     * Opens the clickable span under a tap, and lets a long press reach the view's long-click
     * listener instead of opening the link.
     */
    public static class SpanMovementMethod extends LinkMovementMethod {
        private static SpanMovementMethod sInstance;

        /**
         * Created on the first call and then shared by every view that uses it.
         */
        public static SpanMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new SpanMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            // A tap opens the span only if the finger was down for less than the long-press
            // timeout. With a 500 ms timeout, an up at 300 ms clicks and one at 600 ms does not,
            // which leaves that press to the view's long-click listener.
            if (action == MotionEvent.ACTION_UP) {
                ClickableSpan span = spanAt(widget, event, ClickableSpan.class);
                Selection.removeSelection(buffer);
                if (span != null && event.getEventTime() - event.getDownTime() < android.view.ViewConfiguration.getLongPressTimeout()) {
                    span.onClick(widget);
                    return true;
                }
                return false;
            }
            // A press is claimed only over a clickable span; any other action, such as a move,
            // returns false.
            return action == MotionEvent.ACTION_DOWN && spanAt(widget, event, ClickableSpan.class) != null;
        }

        @Nullable
        static <T> T spanAt(TextView widget, MotionEvent event, Class<T> type) {
            CharSequence text = widget.getText();
            Layout layout = widget.getLayout();
            if (!(text instanceof Spanned) || layout == null) {
                return null;
            }
            // Touch coordinates become layout coordinates by subtracting the padding and adding
            // the scroll, so a scrolled view still maps to the right character.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            // A zero-width query returns the spans touching the offset; only the first one found
            // is returned.
            T[] spans = ((Spanned) text).getSpans(offset, offset, type);
            return spans.length > 0 ? spans[0] : null;
        }
    }
}
