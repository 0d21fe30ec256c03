/*
 * A view that hosts the share-camera render unit, passes rotation changes on to it and implements
 * a touch control interface. The directional moves do nothing and all four of their canX checks
 * report false, so only zoom is offered. Zoom calls and their checks go straight to the
 * VideoCapturer singleton rather than through the render unit.
 */
package com.belrozo.videobox.confapp.meeting.scene.sharecamera;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoCapturer;
import com.belrozo.videobox.confapp.meeting.scene.ICameraEventListener;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleCameraSubscribingView;

import us.zoom.androidlib.widget.ITouchViewControl;

public class ZmShareCameraView extends ZmSingleCameraSubscribingView implements ICameraEventListener, ITouchViewControl {
    private static String TAG = ZmShareCameraView.class.getName();

    public ZmShareCameraView(@NonNull Context context) {
        super(context);
    }

    public ZmShareCameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public ZmShareCameraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Reuses mRenderingUnit when it is set. Otherwise it builds a ZmShareCameraRenderUnit with the
     * id "ZmShareCameraView" and returns it without storing it.
     */
    @NonNull
    @Override
    public ZmBaseRenderUnit createRenderUnit(int createRenderType, int vtPresentationMode, int rotation) {
        if (mRenderingUnit != null) {
            return mRenderingUnit;
        }

        ZmBaseRenderUnit renderUnit = new ZmShareCameraRenderUnit(createRenderType, vtPresentationMode, rotation);
        renderUnit.setId("ZmShareCameraView");
        return renderUnit;
    }

    /**
     * Rotation reaches the unit only when it is a ZmShareCameraRenderUnit, and the same check
     * skips a null unit.
     */
    @Override
    public void onRotationChanged(int degrees) {
        if (mRenderingUnit instanceof ZmShareCameraRenderUnit) {
            ((ZmShareCameraRenderUnit) mRenderingUnit).onRotationChanged(degrees);
        }
    }

    /**
     * Panning is not offered: up, down, left and right do nothing, to match the canX methods
     * below.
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

    /**
     * Zoom acts on the capturer instance directly and does not check whether this view's unit is
     * running.
     */
    @Override
    public void zoomIn() {
        VideoCapturer.getInstance().zoomIn();
    }

    @Override
    public void zoomOut() {
        VideoCapturer.getInstance().zoomOut();
    }

    /**
     * canZoomIn and canZoomOut report the capturer's own limits, so callers can check them before
     * asking to zoom.
     */
    @Override
    public boolean canZoomIn() {
        return VideoCapturer.getInstance().canZoomIn();
    }

    @Override
    public boolean canZoomOut() {
        return VideoCapturer.getInstance().canZoomOut();
    }
}
