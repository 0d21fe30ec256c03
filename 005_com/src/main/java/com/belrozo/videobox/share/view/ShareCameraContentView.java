/*
 * Hosts a camera-sharing video view plus an optional control panel and drives them through the
 * share lifecycle callbacks. setCameraId must come before start, since every lifecycle method
 * quietly does nothing while the id is null or empty. Whether the panel is ever shown is decided
 * once, at inflation. Clicks on the camera view are forwarded to the host conference activity to
 * toggle its toolbar.
 */
package com.belrozo.videobox.share.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.component.sink.share.IShareViewActionSink;
import com.belrozo.videobox.confapp.meeting.scene.sharecamera.ZmShareCameraView;
import com.belrozo.videobox.conference.viewgroup.ZmShareCameraControlView;
import com.belrozo.videobox.view.video.VideoRenderer;

import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class ShareCameraContentView extends FrameLayout
        implements IShareViewActionSink, View.OnClickListener {
    @Nullable
    private ZmShareCameraView cameraView;
    @Nullable
    private ZmShareCameraControlView controlView;
    private boolean controlsVisible = false;
    @Nullable
    private String cameraId;
    @Nullable
    Context context;

    public ShareCameraContentView(@NonNull Context context) {
        this(context, null);
    }

    public ShareCameraContentView(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ShareCameraContentView(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflation attaches the layout to this view, and either child may still be null, so every
     * later use checks it first.
     */
    private void initViews(Context context) {
        View view = View.inflate(getContext(), R.layout.zm_share_camera_view,
                this);
        cameraView = view.findViewById(R.id.shareCameraView);
        controlView = view.findViewById(R.id.panelShareControl);
        this.context = context;
        if (cameraView != null) {
            cameraView.setOnClickListener(this);
        }
        // Control panel is only shown on devices without a touch screen
        controlsVisible = !ZmDeviceUtils.isTouchScreenSupported(context);
        // The panel is linked to the camera view only when it will be shown, so on touch devices
        // it is never wired up.
        if (controlsVisible && controlView != null && cameraView != null) {
            controlView.setViewControl(cameraView);
        }
    }

    public void setCameraId(@Nullable String cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public void start() {
        // Missing context, view or id makes start a silent no-op, so calling it before setCameraId
        // starts nothing.
        if (context == null || cameraView == null
                || ZmStringUtils.isEmptyOrNull(cameraId)) {
            return;
        }
        // init must run before startRunning so the renderer is set up for the share-camera type
        // before frames flow.
        cameraView.init(context, VideoRenderer.Type.ShareCamera,true);

        cameraView.startRunning(cameraId);
        if (controlView != null) {
            controlView.setVisibility(controlsVisible ? VISIBLE : GONE);
        }
    }

    @Override
    public void pause() {
        if (cameraView == null
                || ZmStringUtils.isEmptyOrNull(cameraId)) {
            return;
        }
        // Pause stops the camera but keeps cameraId, so resume can restart the same camera.
        cameraView.stopRunning();
        if (controlView != null) {
            controlView.setVisibility(GONE);
        }
    }

    @Override
    public void resume() {
        if (cameraView == null
                || ZmStringUtils.isEmptyOrNull(cameraId)) {
            return;
        }
        cameraView.startRunning(cameraId);
        if (controlView != null) {
            controlView.setVisibility(controlsVisible ? VISIBLE : GONE);
        }
    }

    @Override
    public void stop() {
        if (cameraView == null
                || ZmStringUtils.isEmptyOrNull(cameraId)) {
            return;
        }
        cameraView.release();
        // With the id cleared, pause, resume, stop and rotation calls are no-ops until setCameraId
        // is called again.
        cameraId = null;
        if (controlView != null) {
            controlView.setVisibility(GONE);
        }
    }

    @Override
    public void onRotationChanged(int displayRotation) {
        if (cameraView == null
                || ZmStringUtils.isEmptyOrNull(cameraId)) {
            return;
        }
        cameraView.onRotationChanged(displayRotation);
    }

    @Override
    public void onToolbarVisibilityChanged(boolean isShown) {}

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shareCameraView) {
            // Only a ConfActivity host reacts, and clicks from any other context are dropped.
            if (context instanceof ConfActivity) {
                ((ConfActivity)context).switchToolbar();
            }
        }
    }
}
