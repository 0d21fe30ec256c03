/*
 * Starts and stops a local camera preview for one device through the conference's video session
 * object, and keeps the preview's rotation in step with the display. The startRunning and
 * stopRunning overrides lead to startPreview and stopPreview. These share mRenderInfo as the
 * render target and mRunning as the state flag, so a start is attempted only from idle and a stop
 * only from running. Rotation updates are forwarded only while mRunning is set.
 */
package com.belrozo.videobox.confapp.meeting.scene.preview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.camera.util.VideoUtils;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.ICameraEventListener;
import com.belrozo.videobox.confapp.meeting.scene.ZmCameraSubscribingRenderUnit;

public class ZmPreviewVideoRenderUnit extends ZmCameraSubscribingRenderUnit implements ICameraEventListener {
    public ZmPreviewVideoRenderUnit(int createRenderType, int vtPresentationMode, int rotation) {
        super(false, createRenderType, vtPresentationMode, rotation);
    }

    /**
     * Does nothing unless the unit is idle, a device id is given and a video session exists. The
     * default device is set with its mirror setting before the preview starts.
     */
    public void startPreview(@Nullable String deviceId) {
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

        videoObj.nativeSetDefaultDevice(deviceId, VideoUtils.applyMirrorEffect(deviceId));

        // Before mRunning is set, the device's current rotation is read and applied, and this
        // happens only when the native start reports success. On failure the unit stays idle, so a
        // later call can try again.
        if(videoObj.nativeStartPreviewDevice(mRenderInfo, deviceId)) {
            int degrees = VideoUtils.getCurrentVideoRotation(VideoBoxApplication.getNonNullInstance(), deviceId);
            videoObj.rotateDevice(VideoUtils.degreesToRotationIndex(degrees), mRenderInfo);
            mRunning = true;
        }
    }

    public void stopPreview(boolean clearRender) {
        if (!isInRunning()) {
            return;
        }

        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            return;
        }

        videoObj.nativeStopPreviewDevice(mRenderInfo);

        // Without clearRender the renderer is left as it is after the device stops. Once a session
        // exists, mRunning is cleared either way.
        if (clearRender) {
            videoObj.clearRenderer(mRenderInfo);
        }
        mRunning = false;
    }

    @Override
    public void onRotationChanged(int degrees) {
        // Rotation is ignored unless a preview started successfully and has not been stopped.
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
        startPreview(deviceId);
    }

    @Override
    public void stopRunning(boolean clearRender) {
        stopPreview(clearRender);
    }
}
