/*
 * Shows one user's shared content on a render target and records which user and conference
 * instance that content belongs to. startRunning and stopRunning lead to subscribe and
 * unsubscribe. These call showShareContent with true or false on the share object of the chosen
 * conference instance. Together, mUserId, mConfInstType and mRunning record the current
 * subscription, and a user id of 0 means there is none. getAccessibilityDescription reads the same
 * state to describe the share being shown.
 */
package com.belrozo.videobox.confapp.meeting.scene.share;

import android.content.ContextWrapper;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseShareRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.share.ui.controller.ConfInstMgr;

import us.zoom.videomeetings.R;

public class ZmUserShareRenderUnit extends ZmBaseShareRenderUnit {
    
    public ZmUserShareRenderUnit(int createRenderType, int vtPresentationMode, int rotation) {
        super(false, createRenderType, vtPresentationMode, rotation);
    }

    public ZmUserShareRenderUnit(int createRenderType, int vtPresentationMode, int rotation, int flags) {
        super(false, createRenderType, vtPresentationMode, rotation, flags);
    }

    /**
     * Subscribes only from idle, when no user is held yet and the requested user id is not 0.
     */
    private void subscribe(int confInstType, long userId) {
        if (!isInIdle()) {
            return;
        }
        if (mUserId != 0) {
            return;
        }
        if (userId == 0) {
            return;
        }

        ShareSessionMgr shareMgr = ConfInstMgr.getInstance().getConfInst(confInstType).getShareObj();
        if (shareMgr == null) {
            return;
        }

        // The ids are stored before showing so that a later unsubscribe can use them. If showing
        // fails, mUserId goes back to 0 and the unit stays not running, but mConfInstType keeps
        // the new value.
        mUserId = userId;
        mConfInstType = confInstType;
        if (shareMgr.showShareContent(mRenderInfo, userId, true)) {
            mRunning = true;
            ZmRenderUnitArea area = getRenderUnitArea();
            // Once content is showing, the current render area is applied as its destination.
            changeDestArea(area.getLeft(), area.getTop(), area.getWidth(), area.getHeight());
        } else {
            mUserId = 0;
            mRunning = false;
        }
    }

    private void unsubscribe(boolean clearRender) {
        if (!isInRunning()) {
            return;
        }
        if (mUserId == 0) {
            return;
        }
        // Uses the stored conference instance type, not a value from the caller, so the hide
        // request goes to the same instance that showed the content.
        ShareSessionMgr shareMgr = ConfInstMgr.getInstance().getConfInst(mConfInstType).getShareObj();
        if (shareMgr == null) {
            return;
        }
        if (shareMgr.showShareContent(mRenderInfo, mUserId, false)) {

            if (clearRender) {
                shareMgr.clearRenderer(mRenderInfo);
            }

            mUserId = 0;
            mRunning = false;
        } else {
            // If hiding fails, the unit stays running and keeps mUserId, so a later stop can try
            // again.
            mRunning = true;
        }
    }

    @Override
    public long getUserId() {
        return mUserId;
    }

    @Override
    public void startRunning(int confInstType, long userId) {
        subscribe(confInstType, userId);
    }

    @Override
    public void stopRunning(boolean clearRender) {
        unsubscribe(clearRender);
    }

    @Override
    @NonNull
    public String getAccessibilityDescription() {
        // Example: for a running unit whose user has the screen name X, the result is "X, "
        // followed by the zm_btn_share string. The result is an empty string when the unit is not
        // running, when no user is held, or when the user lookup returns null.
        if (!mRunning || mUserId == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        CmmUser user = ConfInstMgr.getInstance().getConfInst(mConfInstType).getUserById(mUserId);
        if (user == null) {
            return "";
        }
        sb.append(user.getScreenName());
        sb.append(", ");
        sb.append(((ContextWrapper) VideoBoxApplication.getNonNullInstance()).getString(R.string.zm_btn_share));
        return sb.toString();
    }
}
