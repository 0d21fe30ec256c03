/*
 * Renders the local camera that is being shared, using the VideoSessionMgr from ConfMgr. A call to
 * startShareCameraPreview, or to startRunning with a device-name String, starts sharing the device
 * into mRenderInfo. On success it turns the image to the camera's orientation and sets mRunning.
 * onRotationChanged turns it again while running. stopShareCameraPreview, or stopRunning, stops
 * the share and clears the renderer.
 */
package com.belrozo.videobox.confapp.meeting.scene.sharecamera;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.ICameraEventListener;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseVideoRenderUnit;
import com.belrozo.videobox.utils.meeting.CameraHelper;

public class ZmShareCameraRenderUnit extends ZmBaseVideoRenderUnit
	implements ICameraEventListener {

	public ZmShareCameraRenderUnit(int viewType, int width, int height) {
		super(false, viewType, width, height);
	}

	/**
	 * Unlike a plain preview start, this path sets no default device before it starts the device.
	 */
	public void startShareCameraPreview(@Nullable String device) {
		if (!isInIdle()) {
			return;
		}

		if (device == null) {
			return;
		}

		VideoSessionMgr vsm = ConfMgr.getInstance().getVideoObj();
		if (vsm == null) {
			return;
		}

		// Rotation and mRunning follow only a successful share start. A failed start leaves the
		// unit's state unchanged.
		if (vsm.startShareDevice(mRenderInfo, device)) {
			vsm.rotateDevice(
				CameraHelper.toRotationMode(
					CameraHelper.getCameraOrientation(
						VideoBoxApplication.getNonNullInstance(), device)), mRenderInfo);
			mRunning = true;
		}
	}

	public void stopShareCameraPreview() {
		if (!isInRunning()) {
			return;
		}

		VideoSessionMgr vsm = ConfMgr.getInstance().getVideoObj();
		if (vsm == null) {
			return;
		}
		// The share is stopped before the renderer is cleared, and mRunning is then reset without
		// checking either call.
		vsm.stopShareDevice(mRenderInfo);
		vsm.clearRenderer(mRenderInfo);
		mRunning = false;
	}

	@Override
	public void onRotationChanged(int orientation) {
		// Rotation is ignored while no share is running.
		if (!mRunning) {
			return;
		}

		VideoSessionMgr vsm = ConfMgr.getInstance().getVideoObj();
		if (vsm == null) {
			return;
		}

		vsm.rotateDevice(
			CameraHelper.toRotationMode(orientation), mRenderInfo);
	}

	@Override
	public void startRunning(@Nullable Object runningParams) {
		// A non-String parameter, including null, starts nothing.
		if (runningParams instanceof String) {
			startShareCameraPreview((String) runningParams);
		}
	}

	@Override
	public void stopRunning() {
		stopShareCameraPreview();
	}

}
