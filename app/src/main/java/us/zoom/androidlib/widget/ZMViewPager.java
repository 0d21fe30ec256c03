package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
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

    /** True when a horizontal drag of dx must not move the pages. */
    public boolean isDisableScroll(int dx) {
        return false;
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
