/*
 * Shows the local camera preview in one render slot. startRunning works only when the unit is
 * idle: it matches the unit's conference-instance type to the current instance, makes the given
 * camera the default device with its mirror setting, and starts previewing it into mRenderInfo.
 * stopRunning acts only while the unit is running and optionally clears the renderer. Both return
 * false and leave state unchanged when the video session manager is null.
 */
package com.belrozo.videobox.confapp.meeting.scene.preview;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmCameraSubscribingRenderUnit;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;

import us.zoom.androidlib.util.ZMLog;

public class ZmPreviewVideoRenderUnit extends ZmCameraSubscribingRenderUnit {
    private static final String TAG = "ZmPreviewVideoRenderUnit";

    public ZmPreviewVideoRenderUnit(int confInstType, int mRenderIndex, int mRenderSeq) {
        super(false, confInstType, mRenderIndex, mRenderSeq);
    }

    @Override
    public boolean startRunning(@NonNull String cameraId) {
        // Only an idle unit may start, so a second call while running returns false and the camera
        // is not opened again.
        if (!isInIdle()) {
            return false;
        }
        int confInstType = ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType();
        // When the current instance's type differs, typeTransform must succeed before any native
        // call, so the unit and the session it uses have the same type.
        if (confInstType != mConfInstType && !typeTransform(confInstType)) {
            ZMLog.d(TAG, mId + "->running type mismatch and failed to change. oldType=" + mConfInstType + ", newType=" + confInstType);
            return false;
        }
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(confInstType).getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.d(TAG, mId + "->startRunning videoSessionMgr == null. confInstType=" + confInstType);
            return false;
        }
        // The default device and its mirror effect are set before the preview starts.
        videoSessionMgr.nativeSetDefaultDevice(cameraId, MeetingVideoUtils.updateMirrorEffect(cameraId));
        boolean result = videoSessionMgr.nativeStartPreviewDevice(mRenderInfo, cameraId);
        if (result) {
            // Rotation is applied only after the preview has started, turning the camera's
            // rotation in degrees into a rotation index for this render.
            videoSessionMgr.rotateDevice(MeetingVideoUtils.degreesToRotationIndex(
                    MeetingVideoUtils.getMyVideoRotation(VideoBoxApplication.getNonNullInstance(), cameraId)), mRenderInfo);
            mRunning = true;
        }
        // On failure mRunning stays false, as the idle check left it.
        return mRunning;
    }


    @Override
    public boolean stopRunning(boolean clearRender) {
        if (!isInRunning()) {
            return false;
        }
        // Looks up the session by the stored mConfInstType rather than the current instance.
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getConfInst(mConfInstType).getVideoObj();
        if (videoSessionMgr == null) {
            return false;
        }
        videoSessionMgr.nativeStopPreviewDevice(mRenderInfo);
        if (clearRender) {
            videoSessionMgr.clearRenderer(mRenderInfo);
        }
        mRunning = false;
        return true;
    }
}
