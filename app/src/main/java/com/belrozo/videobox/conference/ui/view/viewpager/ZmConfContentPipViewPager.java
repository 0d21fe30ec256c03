package com.belrozo.videobox.conference.ui.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The meeting's content pager in the picture-in-picture window: it shows the current scene only;
 * the small window takes no swipes and no keys, so its page never changes there.
 */
public class ZmConfContentPipViewPager extends ZmBaseConfContentViewPager {

    private static final String TAG = "ZmConfContentPipViewPager";

    public ZmConfContentPipViewPager(@NonNull Context context) {
        super(context);
    }

    public ZmConfContentPipViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isDisableScroll(int dx) {
        return true;
    }

    @Override
    public boolean isDisableKeyEvent(@NonNull KeyEvent event) {
        return true;
    }

    @NonNull
    @Override
    protected String getTAG() {
        return TAG;
    }
}
