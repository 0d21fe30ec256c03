/*
 * Hosts a single user-share render unit. createRenderUnit returns mRenderingUnit when one already
 * exists. Otherwise it builds a ZmUserShareRenderUnit through the constructor without a share
 * sub-type, and uses this class's simple name as the unit's id.
 */
package com.belrozo.videobox.confapp.meeting.scene.share;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleRenderView;

public class ZmUserShareView extends ZmSingleRenderView {

	public ZmUserShareView(@NonNull Context context) {
		super(context);
	}

	public ZmUserShareView(@NonNull Context context,
	                       @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public ZmUserShareView(@NonNull Context context,
	                       @Nullable AttributeSet attrs,
	                       int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public ZmBaseRenderUnit createRenderUnit(int unitType, int width, int height) {
		// Width, height and unit type apply only when a new unit is built. An existing unit comes
		// back unchanged.
		if (mRenderingUnit != null) {
			return mRenderingUnit;
		}

		ZmUserShareRenderUnit unit =
			new ZmUserShareRenderUnit(unitType, width, height);

		// The id is taken from the class name, so renaming the class changes it.
		unit.setId(ZmUserShareView.class.getSimpleName());

		return unit;
	}

}
