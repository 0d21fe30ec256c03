/*
 * A user-video render unit for immersive view that reports its subscriptions to ZmImmersiveMgr. It
 * shows video only when the manager allows a video subscription; otherwise it shows an avatar. It
 * notifies the manager after each successful video subscribe, forced avatar or video unsubscribe.
 * When ConfFeatureHelper is enabled and the default conference is view-only, the avatar is swapped
 * for a transparent background and the unit marks itself hidden. switchFromAvatarToVideo restarts
 * the unit for the same user and conference type.
 */
package com.belrozo.videobox.confapp.meeting.scene.uservideo;

import android.graphics.Color;

import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.module.ConfFeatureHelper;

public class ZmImmersiveUserVideoRenderUnit extends ZmUserVideoRenderUnit {

    /**
     * Only stored and read through its accessors here.
     */
    private boolean mFocusable;
    private boolean mIsHidden;

    public ZmImmersiveUserVideoRenderUnit(int confInstType, int type, int index) {
        super(confInstType, type, index);
    }

    public ZmImmersiveUserVideoRenderUnit(int confInstType, int type, int index, int deviceId) {
        super(confInstType, type, index, deviceId);
    }

    @Override
    protected boolean showVideoOnRender() {

        if (ZmImmersiveMgr.getInstance().canSubscribeVideo()) {
            boolean ret = super.showVideoOnRender();
            if (ret) {
                // The manager is told only after a successful subscribe.
                ZmImmersiveMgr.getInstance().notifySubscribeVideo();
            }
            return ret;
        } else {
            boolean ret = showAvatarOnRender();
            if (ret) {
                // Passes this unit so the manager knows which tile was forced to an avatar.
                ZmImmersiveMgr.getInstance().notifyForceSubscribeAvatar(this);
            }
            return ret;
        }
    }

    @Override
    public boolean stopRunning(boolean ifClearRenderer) {
        // Only a unit showing video sends notifyUnsubscribeVideo, and only after a successful
        // stop, which keeps it paired with notifySubscribeVideo.
        if (isSubscribeVideo()) {
            boolean ret = super.stopRunning(ifClearRenderer);
            if (ret) {
                ZmImmersiveMgr.getInstance().notifyUnsubscribeVideo();
            }
            return ret;
        } else {
            return super.stopRunning(ifClearRenderer);
        }
    }

    public boolean isFocusable() {
        return mFocusable;
    }

    public void setFocusable(boolean focusable) {
        mFocusable = focusable;
    }

    @Override
    protected boolean showAvatarOnRender() {

        if (!ConfFeatureHelper.getInstance().isEnabled()) {
            return super.showAvatarOnRender();
        }

        // In a view-only meeting no avatar is drawn: the background is made transparent and the
        // avatar is only marked as set, without calling super.
        if (ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
            setBackgroundColor(Color.TRANSPARENT);
            mIsAvatarSet = true;

            mIsHidden = true;

            return true;
        }

        return super.showAvatarOnRender();
    }

    @Override
    protected boolean removeAvatarOnRender() {
        if (!ConfFeatureHelper.getInstance().isEnabled()) {
            return super.removeAvatarOnRender();
        }

        // Mirrors the view-only branch of showAvatarOnRender by resetting the same two flags
        // without calling super.
        if (ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
            mIsAvatarSet = false;

            mIsHidden = false;

            return true;
        }

        return super.removeAvatarOnRender();
    }

    public void switchFromAvatarToVideo() {
        // The user and type are read before stopping, so the restart uses the same values.
        long userId = getUserId();
        int confInstType = getConfInstType();
        stopRunning(true);
        startRunning(confInstType, userId);
    }

    public boolean isHidden() {
        return mIsHidden;
    }
}
