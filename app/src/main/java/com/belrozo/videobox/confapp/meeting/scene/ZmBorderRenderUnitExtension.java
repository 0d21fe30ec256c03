/*
 * Works at layer index 3. Start and update show the border, and a change of active video shows it
 * again while the host is running. Stop removes it. The panel is inflated once, recoloured on each
 * show, observed for size and added to the host's cover so it fills the cover. Removal stops
 * observing, reports a zero size to the parent and detaches the panel.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * Draws a stroke over the unit cover. The stroke uses the active border color when InMeetingUtils
 * reports this user as the active video, and is transparent otherwise.
 */
public class ZmBorderRenderUnitExtension extends ZmBaseRenderUnitExtension {

    private static final String TAG = "ZmBorderRenderUnitExtension";

    /**
     * Despite the name, this value is in pixels, converted once from 2dp at class load.
     */
    private static final int BORDER_STROKE_WIDTH_DP = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 2f);

    public ZmBorderRenderUnitExtension() {
        super(3);
    }

    private boolean mIsBorderSet;
    private boolean mIsBorderEnabled;

    @Nullable
    private View mBorderPanel;

    private void showBorderOnRender() {
        // Nothing is shown once the conference UI resources are released.
        if (!allowShowExtension()) {
            return;
        }

        FrameLayout cover = getUnitCover();
        if (cover == null) {
            return;
        }

        boolean needAddView = false;

        // The panel is reused, so repeated update calls recolour the existing view instead of
        // adding copies.
        if (mBorderPanel == null) {
            View temp = View.inflate(VideoBoxApplication.getNonNullInstance(), R.layout.zm_layout_video_unit_border, null);
            if (temp == null) {
                return;
            }

            mBorderPanel = temp;
            needAddView = true;
        }

        // The colour is set before the panel is added, so it never appears with the layout's
        // default stroke.
        configureBorderPanel(mBorderPanel);

        // This call does nothing if the panel is already being observed.
        observeExtensionSize(mBorderPanel);

        if (needAddView) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            cover.addView(mBorderPanel, lp);
        }

        mIsBorderSet = true;
    }

    private void removeBorderOnRender() {
        FrameLayout cover = getUnitCover();
        // If the host has no cover, nothing happens and the panel reference is kept.
        if (cover == null) {
            return;
        }

        if (mBorderPanel != null) {
            stopObserveExtensionSize(mBorderPanel);

            // This reports a 0x0 size to the parent when the panel had been measured.
            clearExtensionSize();

            cover.removeView(mBorderPanel);
            mBorderPanel = null;
            mIsBorderSet = false;
        }
    }

    private void configureBorderPanel(@NonNull View borderView) {
        int colorRes;
        // The stroke is left unchanged unless the host is a running ZmUserSubscribingRenderUnit
        // with a video manager, and its background is a LayerDrawable whose border layer is a
        // GradientDrawable.
        if (!(mHostUnit instanceof ZmUserSubscribingRenderUnit)) {
            return;
        }

        ZmUserSubscribingRenderUnit hostUnit = (ZmUserSubscribingRenderUnit) mHostUnit;
        if (!hostUnit.isInRunning()) {
            return;
        }

        VideoSessionMgr zmVideoMgr = ConfInstMgr.getInstance()
                .getConfInst(hostUnit.getConfInstType())
                .getVideoObj();
        if (zmVideoMgr == null) {
            return;
        }

        long activeDeckUserId = zmVideoMgr.getActiveDeckUserID(false);
        // Uses the active colour when InMeetingUtils matches this host's user against the active
        // deck user and otherwise uses a transparent colour, so the panel stays attached but
        // cannot be seen.
        if (InMeetingUtils.isActiveVideoBorder(hostUnit.getConfInstType(), hostUnit.getUserId(), zmVideoMgr.getConfinstType(), activeDeckUserId)) {
            colorRes = R.color.zm_video_border_active;
        } else {
            colorRes = R.color.zm_transparent;
        }

        int borderColor = VideoBoxApplication.getNonNullInstance()
                .getResources()
                .getColor(colorRes);

        Drawable background = borderView.getBackground();
        if (!(background instanceof LayerDrawable)) {
            return;
        }

        LayerDrawable layerDrawable = (LayerDrawable) background;
        Drawable drawable = layerDrawable.findDrawableByLayerId(R.id.border);
        if (!(drawable instanceof GradientDrawable)) {
            return;
        }

        GradientDrawable gradientDrawable = (GradientDrawable) drawable;
        // Mutating the drawable keeps the stroke change from reaching other drawables that share
        // the same resource's constant state.
        gradientDrawable.mutate();
        gradientDrawable.setStroke(BORDER_STROKE_WIDTH_DP, borderColor);
        borderView.setBackground(layerDrawable);

    }


    @Override
    public void checkStartExtension() {
        super.checkStartExtension();

        showBorderOnRender();
    }

    @Override
    public void checkUpdateExtension() {
        super.checkUpdateExtension();

        showBorderOnRender();

    }

    @Override
    public void checkStopExtension() {
        super.checkStopExtension();

        removeBorderOnRender();
    }

    @Override
    public void onActiveVideoChanged() {
        // Skips the update while the host is detached or not running.
        if (mHostUnit == null || !mHostUnit.isInRunning()) {
            return;
        }

        showBorderOnRender();
    }

}
