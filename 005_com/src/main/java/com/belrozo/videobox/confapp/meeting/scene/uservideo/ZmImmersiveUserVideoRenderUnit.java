/*
 * Extends the emoji render unit so that video subscribe and unsubscribe are reported to the
 * immersive manager, and so that a view-only meeting with the immersive pending flag set hides the
 * user instead of drawing an avatar. When the immersive manager disallows video, showVideoOnRender
 * takes the avatar path instead and reports a forced avatar subscription. While hidden, the unit
 * returns -1 as its emoji user id.
 */
package com.belrozo.videobox.confapp.meeting.scene.uservideo;

import android.graphics.Color;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmUserSubscribingRenderUnit;
import com.belrozo.videobox.audio.ImmersiveStatusMgr;

/**
 * @Description 沉浸模式相关处理
 */
public class ZmImmersiveUserVideoRenderUnit extends ZmEmojiUserVideoRenderUnit {

    /**
     * Set when the unit is hidden for a pending view-only immersive state, and cleared by
     * removeAvatarOnRender under the same condition.
     */
    private boolean mIsHidden;

    public ZmImmersiveUserVideoRenderUnit(int confInstType, int width, int height) {
        super(confInstType, width, height);
    }

    public ZmImmersiveUserVideoRenderUnit(int confInstType, int width, int height, int type) {
        super(confInstType, width, height, type);
    }

    @Override
    protected boolean showVideoOnRender() {
        // Video is shown only when the immersive manager allows it, and the manager is notified
        // only when the chosen path succeeds.
        if (ZmImmersiveMgr.getInstance().canSubscribeVideo()) {
            if (super.showVideoOnRender()) {
                ZmImmersiveMgr.getInstance().notifySubscribeVideo();
                return true;
            }
        } else {
            if (showAvatarOnRender()) {
                ZmImmersiveMgr.getInstance().notifyForceSubscribeAvatar(this);
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean unsubscribe(boolean clear) {
        // Checked before the base call, because a successful unsubscribe sets mRunning to false
        // and isSubscribeVideo would then read false.
        if (isSubscribeVideo()) {
            if (super.unsubscribe(clear)) {
                ZmImmersiveMgr.getInstance().notifyUnsubscribeVideo();
                return true;
            }
            return false;
        } else {
            return super.unsubscribe(clear);
        }
    }

    @Override
    protected boolean showAvatarOnRender() {
        // No avatar is drawn, but mIsAvatarSet is still set, so the base class treats the unit as
        // showing an avatar and does not add one again.
        if (ImmersiveStatusMgr.getInstance().isPendingFlag() && ConfMgr.getInstance().isViewOnlyMeeting()) {
            setBackgroundColor(Color.TRANSPARENT);
            mIsAvatarSet = true;
            mIsHidden = true;
            return true;
        }
        return super.showAvatarOnRender();
    }

    @Override
    protected boolean removeAvatarOnRender() {
        if (ImmersiveStatusMgr.getInstance().isPendingFlag() && ConfMgr.getInstance().isViewOnlyMeeting()) {
            mIsAvatarSet = false;
            mIsHidden = false;
            return true;
        }
        return super.removeAvatarOnRender();
    }

    @Override
    public long getEmojiUserId() {
        // While hidden, -1 is returned instead of the subscribed user id.
        if (mIsHidden) {
            return -1L;
        }
        return super.getEmojiUserId();
    }

    /**
     * The id and type are read before stopping, because a successful clearing stop resets the user
     * id to 0.
     */
    public void switchFromAvatarToVideo() {
        long userId = getUserId();
        int confInstType = getConfInstType();
        stopRunning(true);
        startRunning(confInstType, userId);
    }
}
