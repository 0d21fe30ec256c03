/*
 * Provides a LinearLayout that exposes pan and zoom commands (up, down, left, right, zoom in, zoom
 * out) and forwards each one to another ITouchViewControl set through setViewControl. Every action
 * first checks its matching can-method, which returns false while no target is set, so calls made
 * before setViewControl do nothing. Subclasses build their layout in initView, which the
 * three-argument constructor calls during construction, before any subclass field initializers
 * run.
 */
package com.belrozo.videobox.conference.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.widget.ITouchViewControl;

public abstract class ZmAbstractShareControlView extends LinearLayout implements ITouchViewControl {

    /**
     * Null until setViewControl is called; every forwarding method and can-method tests it first.
     */
    @Nullable
    private ITouchViewControl viewControl;

    public ZmAbstractShareControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ZmAbstractShareControlView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr; the one-argument constructor reaches this with null attrs as
        // well.
        this(context, attrs, -1);
    }

    public ZmAbstractShareControlView(Context context) {
        this(context, null);
    }

    public void setViewControl(@NonNull ITouchViewControl viewControl) {
        this.viewControl = viewControl;
    }

    protected abstract void initView(Context context);

    @Override
    public void up() {
        // canUp also checks for a target, and it asks the target's own canUp, so up is forwarded
        // only when the target allows the move.
        if (viewControl != null && canUp()) {
            viewControl.up();
        }
    }

    @Override
    public void down() {
        if (viewControl != null && canDown()) {
            viewControl.down();
        }
    }

    @Override
    public void left() {
        if (viewControl != null && canLeft()) {
            viewControl.left();
        }
    }

    @Override
    public void right() {
        if (viewControl != null && canRight()) {
            viewControl.right();
        }
    }

    @Override
    public boolean canUp() {
        // Returns false with no target attached; the other three can-methods for panning follow
        // the same rule.
        return viewControl != null && viewControl.canUp();
    }

    @Override
    public boolean canDown() {
        return viewControl != null && viewControl.canDown();
    }

    @Override
    public boolean canLeft() {
        return viewControl != null && viewControl.canLeft();
    }

    @Override
    public boolean canRight() {
        return viewControl != null && viewControl.canRight();
    }

    @Override
    public void zoomIn() {
        // Forwarded only if the target reports canZoomIn, so a click at the zoom limit does
        // nothing.
        if (viewControl != null && canZoomIn()) {
            viewControl.zoomIn();
        }
    }

    @Override
    public void zoomOut() {
        if (viewControl != null && canZoomOut()) {
            viewControl.zoomOut();
        }
    }

    @Override
    public boolean canZoomIn() {
        return viewControl != null && viewControl.canZoomIn();
    }

    @Override
    public boolean canZoomOut() {
        return viewControl != null && viewControl.canZoomOut();
    }
}
