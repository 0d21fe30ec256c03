/*
 * Inflates a share control that has only zoom buttons, registers itself as their click listener,
 * and turns each click into zoomIn or zoomOut. The base class passes these on to the attached
 * ITouchViewControl only when that control allows the step.
 */
package com.belrozo.videobox.conference.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import us.zoom.videomeetings.R;

public class ZmShareCameraControlView extends ZmAbstractShareControlView implements View.OnClickListener {
    public ZmShareCameraControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZmShareCameraControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmShareCameraControlView(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        // Runs from the base constructor, so it cannot rely on fields of this class; the layout
        // must contain both button ids, or findViewById returns null and setOnClickListener
        // throws.
        inflate(getContext(), R.layout.zm_share_camera_control_view, this);
        View btnZoomIn = findViewById(R.id.btnZoomIn);
        btnZoomIn.setOnClickListener(this);
        View btnZoomOut = findViewById(R.id.btnZoomOut);
        btnZoomOut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with any other id are ignored.
        int id = v.getId();
        if (id == R.id.btnZoomIn) {
            zoomIn();
        } else if (id == R.id.btnZoomOut) {
            zoomOut();
        }
    }
}
