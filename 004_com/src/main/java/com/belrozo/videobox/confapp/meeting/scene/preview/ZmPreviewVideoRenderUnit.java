/*
 * Runs a local camera preview into one render target, fetching the video session from ConfMgr on
 * every call rather than holding it. A call to startPreview, or to startRunning with a device-name
 * String, makes the device the default, starts the preview into mRenderInfo and turns it to the
 * camera's own orientation. While the unit is running, onRotationChanged turns it again.
 * stopPreview, or stopRunning, stops the device and clears the renderer. mRunning is set only
 * after the native start reports success.
 */
package com.belrozo.videobox.confapp.meeting.scene.preview;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.ICameraEventListener;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseVideoRenderUnit;
import com.belrozo.videobox.utils.meeting.CameraHelper;

public class ZmPreviewVideoRenderUnit extends ZmBaseVideoRenderUnit
	implements ICameraEventListener {

	public ZmPreviewVideoRenderUnit(int viewType, int width, int height) {
		super(false, viewType, width, height);
	}

	public void startPreview(@Nullable String device) {
		if (!isInIdle()) {
			return;
		}

		// A null device or a missing video session returns without doing anything, and mRunning is
		// left as it was.
		if (device == null) {
			return;
		}

		VideoSessionMgr vsm = ConfMgr.getInstance().getVideoObj();
		if (vsm == null) {
			return;
		}

		// The device becomes the default before the preview starts, using the camera type that
		// CameraHelper gives for that name.
		vsm.nativeSetDefaultDevice(device, CameraHelper.getCameraType(device));
		// The rotation is applied and mRunning is set only when the native start succeeds. On
		// failure nothing else changes.
		if (vsm.nativeStartPreviewDevice(mRenderInfo, device)) {
			vsm.rotateDevice(
				CameraHelper.toRotationMode(
					CameraHelper.getCameraOrientation(
						VideoBoxApplication.getNonNullInstance(), device)), mRenderInfo);
			mRunning = true;
		}
	}

	public void stopPreview() {
		if (!isInRunning()) {
			return;
		}

		VideoSessionMgr vsm = ConfMgr.getInstance().getVideoObj();
		if (vsm == null) {
			return;
		}

		// The device is stopped before its renderer is cleared. mRunning is reset without checking
		// either call.
		vsm.nativeStopPreviewDevice(mRenderInfo);
		vsm.clearRenderer(mRenderInfo);
		mRunning = false;
	}

	@Override
	public void onRotationChanged(int orientation) {
		// Rotation events that arrive while no preview is running are dropped.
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
		// Any other parameter type, and null, is ignored.
		if (runningParams instanceof String) {
			startPreview((String) runningParams);
		}
	}

	@Override
	public void stopRunning() {
		stopPreview();
	}

}
