/*
 * Shows one user's shared content in a render slot. startRunning claims the slot for a single user
 * and asks the share session to show that user's content into mRenderInfo. On success it sets the
 * destination area and starts the extensions. stopRunning stops the extensions, stops viewing and
 * releases the user. mUserId and mRunning change together: both are set on success and reset to 0
 * and false on failure or stop. closeAnnotation and getAccessibilityDescription work from the same
 * render info and user.
 */
package com.belrozo.videobox.confapp.meeting.scene.share;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.IZmShareRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmAbsRenderView;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.ZmShareSessionDelegate;
import com.belrozo.videobox.confapp.meeting.scene.ZmUserSubscribingRenderUnit;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.ZmFoldableConfActivity;
import com.belrozo.videobox.util.ActivityUtils;
import com.belrozo.videobox.utils.meeting.ShareUtils;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

public class ZmUserShareRenderUnit extends ZmUserSubscribingRenderUnit implements IZmShareRenderUnit {
    private static final String TAG = "ZmUserShareRenderUnit";

    public ZmUserShareRenderUnit(int confInstType, int mRenderIndex, int mRenderSeq) {
        super(false, confInstType, mRenderIndex, mRenderSeq, new ZmShareSessionDelegate());
    }

    public ZmUserShareRenderUnit(int confInstType, int mRenderIndex, int mRenderSeq, int showIndex) {
        super(false, confInstType, mRenderIndex, mRenderSeq, showIndex, new ZmShareSessionDelegate());
    }

    @Override
    public boolean startRunning(int confInstType, long userId) {
        ZMLog.d(TAG, mId + "->startRunning() called with: confInstType = [" + confInstType + "], userId = [" + userId + "]");
        if (!isInIdle()) {
            ZMLog.d(TAG, mId + "->startRunning() return, !isInIdle()");
            return false;
        }
        // A nonzero mUserId means the unit already belongs to a user, so stopRunning must release
        // it first.
        if (mUserId != 0) {
            ZMLog.d(TAG, mId + "->startRunning() return, mUserId != 0");
            return false;
        }
        // Zero serves as "no user", so a zero userId cannot start the unit.
        if (userId == 0) {
            return false;
        }
        if (confInstType != mConfInstType && !typeTransform(confInstType)) {
            ZMLog.d(TAG, mId + "->running type mismatch and failed to change. oldType=" + mConfInstType + ", newType=" + confInstType);
            return false;
        }
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getConfInst(confInstType).getShareObj();
        if (shareObj == null) {
            return false;
        }
        // mUserId is assigned before showShareContent because the call reads it, and it is reset
        // to 0 if the call fails.
        mUserId = userId;
        boolean isFoldableConfActivity = false;
        ZmAbsRenderView view = getAttachedView();
        if (view != null) {
            // Tells the share session whether the hosting activity is a ZmFoldableConfActivity;
            // with no attached view this stays false.
            isFoldableConfActivity = ActivityUtils.getActivityFromView(view) instanceof ZmFoldableConfActivity;
        }

        boolean result = shareObj.showShareContent(mRenderInfo, mUserId, true, isFoldableConfActivity);

        if (result) {
            mRunning = true;
            ZmRenderUnitArea drawingArea = getRenderUnitArea();
            // The destination is the whole area plus one in each dimension, starting at 0,0; for
            // example, a 640x360 area gives 641x361.
            changeDestArea(0, 0, drawingArea.getWidth() + 1, drawingArea.getHeight() + 1);
        } else {
            ZMLog.d(TAG, mId + "->startRunning() failed");
            mUserId = 0;
            mRunning = false;

        }
        // Extensions start only once the content is showing.
        if (mRunning) {
            startExtensions();
        }
        return mRunning;
    }

    @Override
    public boolean stopRunning(boolean clearRender) {
        ZMLog.d(TAG, mId + "->stopRunning() called with: clearRender = [" + clearRender + "]");
        // Extensions are stopped before the running check, so a clearing stop on a unit with
        // render info stops them even when the unit is not running.
        if (mRenderInfo != 0 && clearRender) {
            stopExtensions();
        }
        if (!isInRunning()) {
            ZMLog.d(TAG, mId + "->stopRunning() return, unit isn't running");
            return false;
        }
        if (mUserId == 0) {
            return false;
        }
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getConfInst(mConfInstType).getShareObj();
        if (shareObj == null) {
            return false;
        }
        ZMLog.d(TAG, mId + "->stopRunning(): confInstType = [" + mConfInstType + "], userId = [" + mUserId + "]");
        // The result reports whether viewing stopped, but mUserId and mRunning are reset whatever
        // it is.
        boolean result = shareObj.stopViewShareContent(mRenderInfo, false);
        if (clearRender) {
            shareObj.clearRenderer(mRenderInfo);
        }
        mUserId = 0;
        mRunning = false;
        return result;
    }

    @Override
    public void changeDestArea(int left, int top, int scaleWidth, int scaleHeight) {
        ZMLog.d(TAG, mId + "->changeDestArea() called with: left = [" + left + "], top = [" + top + "], scaleWidth = [" + scaleWidth + "], scaleHeight = [" + scaleHeight + "]");
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getConfInst(mConfInstType).getShareObj();
        // Without a share session manager the area change is skipped.
        if (shareObj == null) {
            return;
        }
        shareObj.destAreaChanged(getRenderInfo(), left, top, scaleWidth, scaleHeight);
    }

    @Override
    public void closeAnnotation() {
        ZMLog.d(TAG, mId + "->closeAnnotation() called, mRenderInfo=" + mRenderInfo);
        AnnotationSession session = ShareUtils.getAnnotationSession();
        // Closes annotation only when the current annotation session belongs to this unit's render
        // info, so annotation on other units stays open.
        if (session != null && session.isSameSession(mRenderInfo)) {
            session.closeAnnotation();
        }
    }

    @NonNull
    @Override
    public String getAccessibilityDescription() {
        // The description is empty when the unit shows no user or when the user can't be found.
        if (!mRunning || mUserId == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        CmmUser user = ConfInstMgr.getInstance().getConfInst(mConfInstType).getUserById(mUserId);
        if (user == null) {
            return "";
        }
        // Builds the screen name, a comma, the share button's label, and then any text from the
        // extensions.
        sb.append(user.getScreenName());
        sb.append(", ");
        sb.append(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_btn_share));

        appendAccTextOfExtensions(sb);
        return sb.toString();
    }
}
