/*
 * Runs the camera used for sharing a device's video, renders it to this unit's target and keeps
 * its rotation current. It follows the same pattern as the preview unit, but calls
 * startShareDevice and stopShareDevice on the conference's video session and sets no default
 * device or mirror effect first. startRunning and stopRunning lead to the start and stop methods,
 * and mRunning gates both of these as well as rotation updates.
 */
package com.belrozo.videobox.confapp.meeting.scene.sharecamera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.camera.util.VideoUtils;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.ICameraEventListener;
import com.belrozo.videobox.confapp.meeting.scene.ZmCameraSubscribingRenderUnit;

public class ZmShareCameraRenderUnit  extends ZmCameraSubscribingRenderUnit implements ICameraEventListener {
    public ZmShareCameraRenderUnit(int createRenderType, int vtPresentationMode, int rotation) {
        super(false, createRenderType, vtPresentationMode, rotation);
    }

    /**
     * Starts only from idle, with a non-null device id and an available video session.
     */
    public void startShareCameraPreview(@Nullable String deviceId) {
        if (!isInIdle()) {
            return;
        }

        if (deviceId == null) {
            return;
        }

        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            return;
        }

        // On success, the rotation read from the device's current orientation is applied before
        // mRunning is set. On failure the unit stays idle, so a later call can try again.
        if (videoObj.startShareDevice(mRenderInfo, deviceId)) {
            int degrees = VideoUtils.getCurrentVideoRotation(VideoBoxApplication.getNonNullInstance(), deviceId);
            videoObj.rotateDevice(VideoUtils.degreesToRotationIndex(degrees), mRenderInfo);
            mRunning = true;
        }
    }

    public void stopShareCameraPreview(boolean clearRender) {
        if (!isInRunning()) {
            return;
        }

        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            return;
        }

        videoObj.stopShareDevice(mRenderInfo);
        // The renderer is cleared only on request. mRunning is reset whenever a session exists,
        // whatever the value of clearRender.
        if (clearRender) {
            videoObj.clearRenderer(mRenderInfo);
        }
        mRunning = false;
    }

    @Override
    public void onRotationChanged(int degrees) {
        // Rotation is ignored unless a share started successfully and has not been stopped.
        if (!mRunning) {
            return;
        }
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            return;
        }
        videoObj.rotateDevice(VideoUtils.degreesToRotationIndex(degrees), mRenderInfo);
    }

    @Override
    public void startRunning(@NonNull String deviceId) {
        startShareCameraPreview(deviceId);
    }

    @Override
    public void stopRunning(boolean clearRender) {
        stopShareCameraPreview(clearRender);
    }
}
