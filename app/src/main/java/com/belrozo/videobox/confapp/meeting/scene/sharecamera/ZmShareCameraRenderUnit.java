/*
 * Renders a camera device that is shared into the meeting. startRunning finds the active
 * conference instance and retargets the unit with typeTransform if that instance's type differs.
 * It then asks that instance's VideoSessionMgr to share the named device into mRenderInfo and
 * rotates the device to its orientation. stopRunning undoes the share and can also clear the
 * renderer. Both methods update mRunning, which the idle and running checks use to keep starts and
 * stops paired.
 */
package com.belrozo.videobox.confapp.meeting.scene.sharecamera;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmCameraSubscribingRenderUnit;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;

import us.zoom.androidlib.util.ZMLog;

/**
 * share camera render logic wrapper.
 */

public class ZmShareCameraRenderUnit extends ZmCameraSubscribingRenderUnit {

    private static final String TAG = "ZmShareCameraRenderUnit";

    public ZmShareCameraRenderUnit(int type, int width, int height) {
        super(false, type, width, height);
    }

    @Override
    public boolean startRunning(@NonNull String device) {
        // Only an idle unit may start, so calling start twice returns false without touching the
        // session.
        if (!isInIdle()) {
            return false;
        }
        int currentConfType = ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType();
        // A differing conference type is accepted only if typeTransform succeeds; otherwise the
        // share is refused.
        if (currentConfType != mConfInstType // conf type mismatch
                && !typeTransform(currentConfType)) {
            ZMLog.d(TAG, mId + "->running type mismatch and failed to change. oldType=" + mConfInstType + ", newType=" + currentConfType);
            return false;
        }
        VideoSessionMgr mgr = ConfInstMgr.getInstance().getConfInst(currentConfType).getVideoObj();
        if (mgr == null) {
            ZMLog.d(TAG, mId + "->startRunning videoSessionMgr == null. confInstType=" + currentConfType);
            return false;
        }
        // Rotation and mRunning are set only after a successful share; on failure mRunning stays
        // false from the idle state, so false is returned.
        boolean result = mgr.startShareDevice(mRenderInfo, device);
        if (result) {
            // The device's rotation in degrees is turned into a rotation index before it is passed
            // to rotateDevice.
            int rotation = MeetingVideoUtils.degreesToRotationIndex(MeetingVideoUtils.getMyVideoRotation(VideoBoxApplication.getNonNullInstance(), device));
            mgr.rotateDevice(rotation, mRenderInfo);
            mRunning = true;
        }
        return mRunning;
    }

    @Override
    public boolean stopRunning(boolean clearRenderer) {
        if (!isInRunning()) {
            return false;
        }
        // Stopping uses the conf instance this unit started on, mConfInstType.
        VideoSessionMgr mgr = ConfInstMgr.getInstance().getConfInst(mConfInstType).getVideoObj();
        // Without a session manager the unit stays marked running and reports failure.
        if (mgr == null) {
            return false;
        }
        mgr.stopShareDevice(mRenderInfo);
        if (clearRenderer) {
            mgr.clearRenderer(mRenderInfo);
        }
        mRunning = false;
        return true;
    }

}
