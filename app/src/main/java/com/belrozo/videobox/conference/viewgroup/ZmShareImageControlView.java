/*
 * Inflates a share control with six buttons, for zoom and four-way panning, and listens for their
 * clicks. Each button id is mapped to the matching base-class action. The base class applies an
 * action only when an ITouchViewControl is attached and reports that the move is possible, so a
 * click at an edge or at a zoom limit does nothing.
 */
package com.belrozo.videobox.conference.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import us.zoom.videomeetings.R;

public class ZmShareImageControlView extends ZmAbstractShareControlView implements View.OnClickListener {
    public ZmShareImageControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZmShareImageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmShareImageControlView(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        // Called from the base constructor; all six ids must exist in the inflated layout, because
        // a missing one makes findViewById return null and the following setOnClickListener throw
        // a NullPointerException.
        inflate(getContext(), R.layout.zm_share_img_control, this);
        View btnZoomIn = findViewById(R.id.btnZoomIn);
        btnZoomIn.setOnClickListener(this);
        View btnZoomOut = findViewById(R.id.btnZoomOut);
        btnZoomOut.setOnClickListener(this);
        View btnUp = findViewById(R.id.btnUp);
        btnUp.setOnClickListener(this);
        View btnDown = findViewById(R.id.btnDown);
        btnDown.setOnClickListener(this);
        View btnLeft = findViewById(R.id.btnLeft);
        btnLeft.setOnClickListener(this);
        View btnRight = findViewById(R.id.btnRight);
        btnRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than the six buttons matches no branch and causes no action.
        int id = v.getId();
        if (id == R.id.btnZoomIn) {
            zoomIn();
        } else if (id == R.id.btnZoomOut) {
            zoomOut();
        } else if (id == R.id.btnUp) {
            up();
        } else if (id == R.id.btnDown) {
            down();
        } else if (id == R.id.btnLeft) {
            left();
        } else if (id == R.id.btnRight) {
            right();
        }
    }
}
