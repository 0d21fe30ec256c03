/*
 * Stores raw pixel heights for a toolbar and a top bar, each with a full and a visible value. The
 * getters apply two rules: in half-open mode each of the four height getters returns 0, and on
 * tablets both toolbar heights get the zm_margin_small_size dimension added. The setters store raw
 * values, so the margin is added on each read and never saved. toString prints the raw fields.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.utils.ZmDeviceUtils;

/**
 * 控制栏布局, 及相关状态信息
 */

public class ControlBarUIInfo {
    private int mToolbarVisibleHeight = 0;
    private int mTopBarVisibleHeight = 0;
    private int mToolbarHeight = 0;
    private int mTopBarHeight = 0;
    /**
     * When true, this hides all four heights from callers without clearing them, so switching it
     * back to false returns the stored values again.
     */
    private boolean isInHalfOpenMode = false;

    private int computeToolbarHeight() {
        // getDimension returns a float, and the cast truncates the sum: 48 plus a 4.5 margin gives
        // 52.
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            return (int) (mToolbarHeight + VideoBoxApplication.getNonNullInstance().getResources().getDimension(us.zoom.videomeetings.R.dimen.zm_margin_small_size));
        } else {
            return mToolbarHeight;
        }
    }

    private int computeToolbarVisibleHeight() {
        // Applies the same tablet margin as computeToolbarHeight, here to the visible height.
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            return (int) (mToolbarVisibleHeight + VideoBoxApplication.getNonNullInstance().getResources().getDimension(us.zoom.videomeetings.R.dimen.zm_margin_small_size));
        } else {
            return mToolbarVisibleHeight;
        }
    }

    public int getToolbarVisibleHeight() {
        // Half-open mode overrides the tablet margin: the result is 0 even on a tablet.
        return isInHalfOpenMode ? 0 : computeToolbarVisibleHeight();
    }

    public void setToolbarVisibleHeight(int toolbarVisibleHeight) {
        mToolbarVisibleHeight = toolbarVisibleHeight;
    }

    public int getTopBarVisibleHeight() {
        return isInHalfOpenMode ? 0 : mTopBarVisibleHeight;
    }

    public void setTopBarVisibleHeight(int topBarVisibleHeight) {
        mTopBarVisibleHeight = topBarVisibleHeight;
    }

    public int getToolbarHeight() {
        return isInHalfOpenMode ? 0 : computeToolbarHeight();
    }

    public void setToolbarHeight(int toolbarHeight) {
        mToolbarHeight = toolbarHeight;
    }

    public int getTopBarHeight() {
        return isInHalfOpenMode ? 0 : mTopBarHeight;
    }

    public void setTopBarHeight(int topBarHeight) {
        mTopBarHeight = topBarHeight;
    }

    public boolean isInHalfOpenMode() {
        return isInHalfOpenMode;
    }

    public void setInHalfOpenMode(boolean isInHalfOpenMode) {
        this.isInHalfOpenMode = isInHalfOpenMode;
    }

    @NonNull
    @Override
    public String toString() {
        // Shows the stored values, not the adjusted or zeroed values the getters return.
        return "ZmControlBarUIInfo{" +
                "mToolbarVisibleHeight=" + mToolbarVisibleHeight +
                ", mTopBarVisibleHeight=" + mTopBarVisibleHeight +
                ", mToolbarHeight=" + mToolbarHeight +
                ", mTopBarHeight=" + mTopBarHeight +
                ", isInHalfOpenMode=" + isInHalfOpenMode +
                '}';
    }
}
