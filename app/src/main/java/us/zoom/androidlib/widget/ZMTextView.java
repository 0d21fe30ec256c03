/*
 * Pairs a text view with a link movement method that tells a tap from a long press by the time
 * between the down and up events. On a down over a link, the method highlights the link and claims
 * the gesture. On the up, it either passes a long press to the widget's OnClickLinkListener or
 * opens the link through its span. The shared movement method stores the last down time, so each
 * gesture must start with a down before its up is judged.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose links open on a tap and, on a long press, go to its OnClickLinkListener (which
 * may show a menu for the link). Taps outside the links reach the view's own click listener.
 */
public class ZMTextView extends AppCompatTextView {

    /** Told of a long press on a link, or on the text outside its links; true when it handled it. */
    public interface OnClickLinkListener {
        /**
         * Receives the URL of the long-pressed link; returning false lets the link open as if
         * tapped.
         */
        boolean onLongClickLink(String url);

        /**
         * Receives the view's whole text; its return value becomes the touch event's result.
         */
        boolean onLongClickWhole(String text);
    }

    @Nullable
    private OnClickLinkListener mOnClickLinkListener;

    public ZMTextView(@NonNull Context context) {
        super(context);
    }

    public ZMTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnClickLinkListener(@Nullable OnClickLinkListener listener) {
        mOnClickLinkListener = listener;
    }

    @Nullable
    public OnClickLinkListener getOnClickLinkListener() {
        return mOnClickLinkListener;
    }

    /** Opens a tapped link; a press held past the long-press time goes to the view's link listener. */
    public static class LocalLinkMovementMethod extends LinkMovementMethod {

        /**
         * One instance, created on the first call and shared by every view that uses getInstance.
         */
        @Nullable
        private static LocalLinkMovementMethod sInstance;
        /**
         * Event time of the latest down on any view that uses this instance; it is read on the
         * next up.
         */
        private long mDownTime;

        @NonNull
        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new LocalLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            // Moves and cancels go to the platform handling unchanged.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return super.onTouchEvent(widget, buffer, event);
            }
            Layout layout = widget.getLayout();
            // Before layout there is no text position to find, so the event is left unhandled.
            if (layout == null) {
                return false;
            }
            // Turns the touch into layout coordinates. For example, a touch at x 50 with 10 px of
            // left padding and no scroll is x 40 in the text.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // These are the spans that cover the character nearest the touch. Where links overlap,
            // only the first one is used below.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (action == MotionEvent.ACTION_DOWN) {
                mDownTime = event.getEventTime();
            }
            // Only an up can be a long press. For example, a down at 1000 ms and an up at 1600 ms
            // with a 500 ms timeout count as one.
            boolean longPress = action == MotionEvent.ACTION_UP
                    && event.getEventTime() - mDownTime >= ViewConfiguration.getLongPressTimeout();
            // Outside any link the highlight is cleared. Only a long press there reaches the
            // listener; other touches return false.
            if (links.length == 0) {
                Selection.removeSelection(buffer);
                if (longPress && widget instanceof ZMTextView) {
                    OnClickLinkListener l = ((ZMTextView) widget).getOnClickLinkListener();
                    return l != null && l.onLongClickWhole(buffer.toString());
                }
                return false;
            }
            if (action == MotionEvent.ACTION_DOWN) {
                // Highlights the link while it is pressed, and returning true keeps the up event
                // coming to this method.
                Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                return true;
            }
            // Only URL links can go to the listener; other clickable spans are clicked even on a
            // long press.
            if (longPress && widget instanceof ZMTextView && links[0] instanceof URLSpan) {
                OnClickLinkListener l = ((ZMTextView) widget).getOnClickLinkListener();
                if (l != null && l.onLongClickLink(((URLSpan) links[0]).getURL())) {
                    Selection.removeSelection(buffer);
                    return true;
                }
            }
            // Opens the link through its span, including after a long press that the listener
            // declined.
            links[0].onClick(widget);
            Selection.removeSelection(buffer);
            return true;
        }
    }
}
