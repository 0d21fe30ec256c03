/*
 * A share control panel with zoom in, zoom out and four pan buttons. initViews wires all six to
 * this listener, and onClick maps each button id to the matching inherited action, which reaches
 * the delegate only when it permits that move.
 */
package com.belrozo.videobox.conference.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import us.zoom.videomeetings.R;

public class ZmShareImageControlView extends ZmAbstractShareControlView implements
		View.OnClickListener {
	public ZmShareImageControlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ZmShareImageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZmShareImageControlView(Context context) {
		super(context);
	}

	@Override
	protected final void initViews() {
        // The layout must contain all six ids below, since findViewById returns null for a missing
        // one and the setOnClickListener call would then throw.
        View.inflate(getContext(), R.layout.zm_share_img_control, this);

        findViewById(R.id.btnZoomIn).setOnClickListener(this);
		findViewById(R.id.btnZoomOut).setOnClickListener(this);
		findViewById(R.id.btnUp).setOnClickListener(this);
		findViewById(R.id.btnDown).setOnClickListener(this);
		findViewById(R.id.btnLeft).setOnClickListener(this);
		findViewById(R.id.btnRight).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		// Ids are checked one after another; a click from an unlisted view matches none of them
		// and is ignored.
		if (i == R.id.btnZoomIn) {
			zoomIn();

		} else if (i == R.id.btnZoomOut) {
			zoomOut();

		} else if (i == R.id.btnUp) {
			up();

		} else if (i == R.id.btnDown) {
			down();

		} else if (i == R.id.btnLeft) {
			left();

		} else if (i == R.id.btnRight) {
			right();

		}
	}
}
