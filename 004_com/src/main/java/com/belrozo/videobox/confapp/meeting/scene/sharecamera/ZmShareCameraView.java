/*
 * Hosts a single share-camera render unit, passes rotation on to it and gives zoom control through
 * ITouchViewControl. createRenderUnit reuses mRenderingUnit, or else builds a
 * ZmShareCameraRenderUnit whose id is "ZmShareCameraView". The four direction moves do nothing and
 * their can-checks return false, so panning is reported as unavailable. The zoom calls and their
 * checks go straight to the VideoCapturer singleton whatever unit is hosted.
 */
package com.belrozo.videobox.confapp.meeting.scene.sharecamera;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoCapturer;
import com.belrozo.videobox.confapp.meeting.scene.ICameraEventListener;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleRenderView;

import us.zoom.androidlib.widget.ITouchViewControl;

/**
 * Rendering view part of 'share my camera'
 */
public class ZmShareCameraView extends ZmSingleRenderView
	implements ICameraEventListener, ITouchViewControl {

	private static String TAG = ZmShareCameraView.class.getName();

	public ZmShareCameraView(@NonNull Context context) {
		super(context);
	}

	public ZmShareCameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public ZmShareCameraView(
		@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public ZmBaseRenderUnit createRenderUnit(int unitType, int width, int height) {
		// A call made while a unit exists returns that unit and ignores the new type and size.
		if (mRenderingUnit != null) {
			return mRenderingUnit;
		}

		ZmShareCameraRenderUnit unit =
			new ZmShareCameraRenderUnit(unitType, width, height);
		unit.setId("ZmShareCameraView");
		return unit;
	}

	@Override
	public void onRotationChanged(int orientation) {
		// Orientation reaches the unit only when it is a ZmShareCameraRenderUnit. Otherwise it is
		// dropped.
		if (mRenderingUnit instanceof ZmShareCameraRenderUnit) {
			((ZmShareCameraRenderUnit)mRenderingUnit).onRotationChanged(orientation);
		}
	}

	/**
	 * Panning does nothing here. Each direction below is a no-op, consistent with the false
	 * can-checks.
	 */
	@Override
	public void up() {
	}

	@Override
	public void down() {
	}

	@Override
	public void left() {
	}

	@Override
	public void right() {
	}

	@Override
	public boolean canUp() {
		return false;
	}

	@Override
	public boolean canDown() {
		return false;
	}

	@Override
	public boolean canLeft() {
		return false;
	}

	@Override
	public boolean canRight() {
		return false;
	}

	@Override
	public void zoomIn() {
		VideoCapturer.getInstance().zoomIn();
	}

	@Override
	public void zoomOut() {
		VideoCapturer.getInstance().zoomOut();
	}

	@Override
	public boolean canZoomIn() {
		return VideoCapturer.getInstance().canZoomIn();
	}

	@Override
	public boolean canZoomOut() {
		return VideoCapturer.getInstance().canZoomOut();
	}

}
