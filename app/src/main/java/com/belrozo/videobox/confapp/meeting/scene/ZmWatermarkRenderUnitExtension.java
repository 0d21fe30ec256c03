/*
 * Keeps a watermark panel over a subscribing render unit's cover layout in step with that unit's
 * lifecycle. The start and update hooks call showWatermarkOnRender, which inflates the panel when
 * none is held, fills it from the default conference context and adds a newly inflated panel to
 * the cover. The stop hook, or the watermark being disabled, removes the panel and drops the
 * reference, so the next show inflates it again. mWatermarkPanel and mIsWatermarSet together
 * record whether a panel exists and has been placed.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

public class ZmWatermarkRenderUnitExtension extends ZmBaseRenderUnitExtension {
    private static final String TAG = ZmWatermarkRenderUnitExtension.class.getSimpleName();
    @Nullable
    private View mWatermarkPanel;
    private boolean mIsWatermarSet;

    public ZmWatermarkRenderUnitExtension() {
        super(2);
    }

    /**
     * Returns early, without touching the panel, when the extension may not be shown or the cover
     * is missing. A disabled watermark instead tears down any existing panel.
     */
    private void showWatermarkOnRender() {
        if (!allowShowExtension()) {
            return;
        }
        if (!InMeetingUtils.isWatermarkEnabled(3)) {
            removeWatermarkOnRender();
            return;
        }
        FrameLayout videoContainer = getUnitCover();
        if (videoContainer == null) {
            return;
        }
        boolean newInflate = false;
        // Inflation happens only when no panel is held, and a newly inflated panel is the only
        // case that reaches addView. Repeat calls on an existing panel therefore just reconfigure
        // it.
        if (mWatermarkPanel == null) {
            mWatermarkPanel = View.inflate(VideoBoxApplication.getNonNullInstance(),
                    R.layout.zm_layout_video_unit_watermark, null);
            newInflate = true;
            if (mWatermarkPanel == null) {
                return;
            }
        }
        configureWatermarkPanel(mWatermarkPanel);
        observeExtensionSize(mWatermarkPanel);
        if (!mIsWatermarSet) {
            videoContainer.removeView(mWatermarkPanel);
        }
        if (newInflate) {
            videoContainer.addView(mWatermarkPanel);
        }
        mIsWatermarSet = true;
    }

    /**
     * Stops observing the panel's size before clearing the stored extension size and detaching it.
     * Clearing the flag also stops onHostUnitPositionChanged from invalidating a panel that is
     * gone.
     */
    private void removeWatermarkOnRender() {
        FrameLayout videoContainer = getUnitCover();
        if (videoContainer == null || mWatermarkPanel == null) {
            return;
        }
        stopObserveExtensionSize(mWatermarkPanel);
        clearExtensionSize();

        videoContainer.removeView(mWatermarkPanel);
        mWatermarkPanel = null;
        mIsWatermarSet = false;
    }

    /**
     * Leaves the panel as it is when the host is not running, when the inflated view is not a
     * ZmWatermarkView, or when there is no default conference context.
     */
    private void configureWatermarkPanel(@NonNull View watermarkPanel) {
        ZmUserSubscribingRenderUnit unit = getHostUnit();
        if (unit == null || !unit.isInRunning()) {
            return;
        }
        if (!(watermarkPanel instanceof ZmWatermarkView)) {
            return;
        }

        ZmWatermarkView watermarkView = (ZmWatermarkView) watermarkPanel;
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext == null) {
            ZMLog.i(TAG, "configureWatermarkPanel: confContext == null!!");
            return;
        }
        watermarkView.update(InMeetingUtils.getWatermarkText(), confContext.getWaterMarkerCoverType(), confContext.getWaterMarkerOpacityLevel());
    }

    /**
     * Returns the host only when it is a subscribing unit; any other host type yields null, which
     * callers treat as not running.
     */
    @Nullable
    private ZmUserSubscribingRenderUnit getHostUnit() {
        if (mHostUnit instanceof ZmUserSubscribingRenderUnit) {
            return (ZmUserSubscribingRenderUnit) mHostUnit;
        }
        return null;
    }

    @Override
    public void checkStartExtension() {
        super.checkStartExtension();
        showWatermarkOnRender();
    }

    @Override
    public void checkUpdateExtension() {
        super.checkUpdateExtension();
        showWatermarkOnRender();
    }

    @Override
    public void checkStopExtension() {
        super.checkStopExtension();
        removeWatermarkOnRender();
    }

    /**
     * A move only triggers a redraw, so the panel's onDraw recomputes its layout from the new
     * geometry.
     */
    @Override
    public void onHostUnitPositionChanged(int left, int top, int right, int bottom) {
        super.onHostUnitPositionChanged(left, top, right, bottom);
        if (mWatermarkPanel != null && mIsWatermarSet) {
            mWatermarkPanel.invalidate();
        }
    }

    /**
     * Status changes are ignored while the host is not running; the next start or update hook
     * picks them up instead.
     */
    @Override
    public void onWatermarkStatusChanged() {
        ZmUserSubscribingRenderUnit unit = getHostUnit();
        if (unit == null || !unit.isInRunning()) {
            return;
        }
        showWatermarkOnRender();
    }
}
