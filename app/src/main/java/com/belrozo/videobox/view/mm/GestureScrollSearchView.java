package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The panel of search results. A vertical drag across it (past the touch slop) is reported to the
 * scroll listener, so that the screen can show its tabs and close the keyboard; the touches still
 * reach the results.
 */
public class GestureScrollSearchView extends LinearLayout {

    /** Told of a vertical drag over the results, by how far it moved (pixels, down positive). */
    public interface ScrollListener {
        void onScroll(float dy);
    }

    private final int touchSlop;
    private float downY;
    private boolean dragging;
    @Nullable
    private ScrollListener scrollListener;

    public GestureScrollSearchView(@NonNull Context context) {
        this(context, null);
    }

    public GestureScrollSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollListener(@Nullable ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                    if (scrollListener != null) {
                        scrollListener.onScroll(dy);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }
}
