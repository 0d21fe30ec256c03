package com.belrozo.videobox.view.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A video view inside a view pager: the pager swipes to the next fragment only once the scenes
 * cannot scroll further in that direction.
 */
public class ZmViewPagerCompatVideoView extends VideoView {

    public ZmViewPagerCompatVideoView(Context context) {
        super(context);
    }

    public ZmViewPagerCompatVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A negative direction asks about the previous page, a positive one about the next.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (scrollTester == null) {
            return super.canScrollHorizontally(direction);
        }
        return scrollTester.canScrollHorizontal(direction, getScrollX(), getScrollY());
    }
}
