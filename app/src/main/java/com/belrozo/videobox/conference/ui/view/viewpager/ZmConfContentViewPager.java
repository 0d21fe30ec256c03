/*
 * Decides when the meeting content pager blocks swipes and D-pad paging. The base class's
 * canScroll returns isDisableScroll(dx), and isDisableKeyEvent turns LEFT and RIGHT keys into the
 * same dx before asking isDisableScroll. That check goes to the base rule first, then the leave
 * state, then SceneConfModel.
 */
package com.belrozo.videobox.conference.ui.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.util.ActivityUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * Content pager whose scrolling is controlled by the leave state and the scene model.
 */
public class ZmConfContentViewPager extends ZmBaseConfContentViewPager {

    /**
     * Returned by getTAG, so the base class's logs also carry this tag.
     */
    private static final String logTag = "ZmConfNewContentViewPager";

    public ZmConfContentViewPager(@NonNull Context context) {
        super(context);
    }

    public ZmConfContentViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Checks run in order and each missing piece blocks the scroll: a true from the base, a leave
     * in progress, no activity or no SceneConfModel all return true before the model sees dx.
     */
    @Override
    public boolean isDisableScroll(int dx) {
        if (super.isDisableScroll(dx)) {
            return true;
        } else if (ConfLeaveHelper.getInstance().isLeaving()) {
            return true;
        } else {
            ZMActivity zmActivity = ActivityUtils.getZMActivity(this);

            if (zmActivity == null) {
                return true;
            }

            SceneConfModel sceneConfModel = (SceneConfModel) ConfViewModelProvider.getInstance()
                    .getViewModel(zmActivity,
                            SceneConfModel.class.getName());
            if (sceneConfModel == null) {
                return true;
            }
            // This is the only path that can allow scrolling, and the model's answer for dx is
            // passed through unchanged.
            return sceneConfModel.isDisableScroll(dx);
        }
    }

    @Override
    public boolean isDisableKeyEvent(@NonNull KeyEvent event) {
        ZMLog.d(getTAG(),
                "isDisableKeyEvent() called with: event = [" + event + "]");
        if (super.isDisableKeyEvent(event)) {
            return true;
        } else {
            ZMActivity zmActivity = ActivityUtils.getZMActivity(this);

            if (zmActivity == null) {
                return true;
            }

            // While isInGR is true, every key is refused, whatever its code.
            boolean bGr = GRMgr.getInstance().isInGR();
            if (bGr) {
                return true;
            }

            // Maps D-pad keys to the drag sign canScroll uses. LEFT gives 1, toward the previous
            // page, and RIGHT gives -1. Any other key checks with dx 0.
            int dx = 0;

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                dx = 1;

            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                dx = -1;
            }
            // The log string also calls isDisableScroll, so each key runs the full check twice.
            ZMLog.d(getTAG(),
                    "executeKeyEvent: isDisableScroll(dx) " + isDisableScroll(dx));
            if (isDisableScroll(dx)) {

                return true;
            }
            return false;
        }
    }

    @NonNull
    @Override
    protected String getTAG() {
        return logTag;
    }
}
