/*
 * Picture-in-picture counterpart of the main content layout: it inflates the PIP content panel,
 * keeps its pager and hands itself to ContentBinder. It has no scene strip, live data
 * subscriptions or event handling. In the layout editor it stops after inflating and leaves the
 * pager null, so showContent then only reports the missing pager.
 */
package com.belrozo.videobox.conference.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrozo.videobox.conference.ui.container.content.ContentBinder;
import com.belrozo.videobox.conference.ui.view.viewpager.ZmConfContentPipViewPager;

import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.videomeetings.R;

public class ZmMainPipContentLayout extends ConstraintLayout {

    private static final String TAG = "ZmMainPipContentLayout";

    @Nullable
    private ZmConfContentPipViewPager viewPager;

    public ZmMainPipContentLayout(@NonNull Context context) {
        this(context, null);
    }

    public ZmMainPipContentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZmMainPipContentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(@NonNull Context context) {
        View root = View.inflate(context, R.layout.zm_conf_content_pip_panel, this);
        if (isInEditMode()) {
            return;
        }
        viewPager = root.findViewById(R.id.videoView);
        new ContentBinder().bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nothing is subscribed in this class, so detaching only defers to ConstraintLayout.
        super.onDetachedFromWindow();
    }

    public void showContent(boolean show) {
        if (viewPager != null) {
            viewPager.showContent(show);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("showContent");
        }
    }
}
