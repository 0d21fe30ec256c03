/*
 * Lets GalleryViewModel decide when the gallery pager may swipe or page by key. canScroll reports
 * isDisableScroll(dx), so a true there keeps ViewPager from starting its own drag.
 * isDisableKeyEvent maps D-pad keys to a dx for the same check. State restore is dropped when
 * ConfUiStatusMgr reports isNotInGr() false.
 */
package com.belrozo.videobox.conference.ui.view.viewpager;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.module.ConfUiStatusMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.scene.GalleryViewModel;
import com.belrozo.videobox.util.ActivityUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMViewPager;

/**
 * Gallery pager whose paging is controlled by GalleryViewModel.
 */
public class ZmGalleryViewPager extends ZMViewPager {
    /**
     * Used directly for this class's logs and also returned by getTAG.
     */
    private static final String logTag = "ZmGalleryViewPager";

    public ZmGalleryViewPager(@NonNull Context context) {
        this(context, null);
    }

    public ZmGalleryViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * ViewPager reads a true from canScroll as a child that can scroll by dx, so it does not start
     * its own drag. Blocking a swipe therefore means returning true. For example, if
     * GalleryViewModel.canScroll(dx, true) is false, isDisableScroll gives true and the page
     * stays.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        ZMLog.d(logTag,
                "canScroll() called with: v = [" + v + "], checkV = [" + checkV + "], dx = [" + dx + "], x = [" + x + "], y = [" + y + "]");
        return isDisableScroll(dx);
    }

    @NonNull
    @Override
    protected String getTAG() {
        return logTag;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {

        ZMLog.d(logTag, "onRestoreInstanceState isNeedRestoreConfUI=" + ConfUiStatusMgr.getInstance().isNotInGr());

        // When isNotInGr() is false, the saved gallery page is dropped. Passing null lets
        // ViewPager skip restoring its saved position.
        if (ConfUiStatusMgr.getInstance().isNotInGr()) {
            super.onRestoreInstanceState(state);
        } else {
            super.onRestoreInstanceState(null);
        }
    }

    /**
     * Receives the dx from canScroll or from the key mapping. A true from the base wins, and a
     * missing GalleryViewModel also blocks the scroll.
     */
    @Override
    public boolean isDisableScroll(int disableScroll) {
        if (super.isDisableScroll(disableScroll)) {
            return true;
        } else {
            GalleryViewModel galleryViewModel = (GalleryViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(ActivityUtils.getZMActivity(this), GalleryViewModel.class.getName());
            if (galleryViewModel == null) {
                return true;
            } else {
                // The second argument is always true from this pager. A false from the model
                // becomes true here, which blocks the scroll.
                return !galleryViewModel.canScroll(disableScroll, true);
            }
        }
    }

    @Override
    public boolean isDisableKeyEvent(@NonNull KeyEvent event) {
        ZMLog.d(logTag,
                "isDisableKeyEvent() called with: event = [" + event + "]");
        if (super.isDisableKeyEvent(event)) {
            return true;
        } else {
            ZMActivity zmActivity = ActivityUtils.getZMActivity(this);

            if (zmActivity == null) {
                return true;
            }

            // In GR every key is blocked, even when the model would allow paging.
            boolean bGr = GRMgr.getInstance().isInGR();
            if (bGr) {
                return true;
            }

            // LEFT gives 1, toward the previous page, and RIGHT gives -1, as in canScroll. Any
            // other key checks with dx 0.
            int dx = 0;

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                dx = 1;

            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                dx = -1;
            }
            // isDisableScroll runs once for this log and again for the decision below.
            ZMLog.d(logTag,
                    "executeKeyEvent: isDisableScroll(dx) " + isDisableScroll(dx));
            if (isDisableScroll(dx)) {

                return true;
            }
            return false;
        }
    }
}
