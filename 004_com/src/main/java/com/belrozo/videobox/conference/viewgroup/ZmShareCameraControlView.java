/*
 * A share control panel with only zoom in and zoom out buttons, whose clicks go to the inherited
 * zoom methods and so reach the delegate only when it allows that step.
 */
package com.belrozo.videobox.conference.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import us.zoom.videomeetings.R;

public class ZmShareCameraControlView extends ZmAbstractShareControlView implements
		View.OnClickListener {

	public ZmShareCameraControlView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ZmShareCameraControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZmShareCameraControlView(Context context) {
		super(context);
	}

	@Override
	protected final void initViews() {
        // Inflating with this as root adds the layout's views as children of this panel, which the
        // button lookups below need in order to find them.
        View.inflate(getContext(), R.layout.zm_share_camera_control_view, this);

		findViewById(R.id.btnZoomIn).setOnClickListener(this);
		findViewById(R.id.btnZoomOut).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		// Clicks from any other view id match neither branch and do nothing.
		if (i == R.id.btnZoomIn) {
			zoomIn();

		} else if (i == R.id.btnZoomOut) {
			zoomOut();

		}
	}
}
