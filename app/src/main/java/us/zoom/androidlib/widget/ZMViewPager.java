package us.zoom.androidlib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * The program's view pager. Subclasses may stop the swipe (isDisableScroll) and the arrow keys
 * (isDisableKeyEvent).
 */
public class ZMViewPager extends ViewPager {

    /** A page object the pager shows. */
    public interface Page {
    }

    public ZMViewPager(@NonNull Context context) {
        super(context);
    }

    public ZMViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    protected String getTAG() {
        return "ZMViewPager";
    }

    private boolean mDisableScroll;

    /** With true the pages cannot be swiped; code may still change the page. */
    public void setDisableScroll(boolean disable) {
        mDisableScroll = disable;
    }

    /** True when a horizontal drag of dx must not move the pages. */
    public boolean isDisableScroll(int dx) {
        return mDisableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mDisableScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        return !mDisableScroll && super.onTouchEvent(ev);
    }

    public boolean isDisableKeyEvent(@NonNull KeyEvent event) {
        return false;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return isDisableScroll(dx) || super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean executeKeyEvent(@NonNull KeyEvent event) {
        return !isDisableKeyEvent(event) && super.executeKeyEvent(event);
    }
}
