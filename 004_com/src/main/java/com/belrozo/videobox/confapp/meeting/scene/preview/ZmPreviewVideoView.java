/*
 * Hosts a single camera-preview render unit and passes camera rotation on to it. createRenderUnit
 * hands back mRenderingUnit when one exists. Otherwise it builds a ZmPreviewVideoRenderUnit whose
 * id is "ZmPreviewVideoView". onRotationChanged forwards the orientation only when the current
 * unit is that type, so a null or different unit gets nothing.
 */
package com.belrozo.videobox.confapp.meeting.scene.preview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.scene.ICameraEventListener;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleRenderView;

public class ZmPreviewVideoView extends ZmSingleRenderView
	implements ICameraEventListener {

	private static String TAG = ZmPreviewVideoView.class.getName();

	public ZmPreviewVideoView(@NonNull Context context) {
		super(context);
	}

	public ZmPreviewVideoView(@NonNull Context context,
	                          @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public ZmPreviewVideoView(@NonNull Context context,
	                          @Nullable AttributeSet attrs,
	                          int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public ZmBaseRenderUnit createRenderUnit(int unitType, int width, int height) {
		// An existing unit is returned as it is, and the new type, width and height are ignored.
		// This means a call made while a unit exists never builds a second one.
		if (mRenderingUnit != null) {
			return mRenderingUnit;
		}

		// The new unit is returned but not stored in mRenderingUnit here.
		ZmPreviewVideoRenderUnit unit =
			new ZmPreviewVideoRenderUnit(unitType, width, height);
		unit.setId("ZmPreviewVideoView");
		return unit;
	}

	@Override
	public void onRotationChanged(int orientation) {
		if (mRenderingUnit instanceof ZmPreviewVideoRenderUnit) {
			((ZmPreviewVideoRenderUnit)mRenderingUnit).onRotationChanged(orientation);
		}
	}

}
