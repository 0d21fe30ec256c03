/*
 * Frame layout that shows a shared camera feed and, on devices without a touchscreen, a control
 * panel bound to that feed. The host sets a camera id, then drives start, pause, resume and stop
 * through IShareViewActionSink. Each of these returns early while no id is set, and stop clears
 * the id, so a new id must be set before the next start. Tapping the camera view asks a
 * ConfActivity host to toggle its toolbar.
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

public class ShareCameraContentView extends FrameLayout implements View.OnClickListener, IShareViewActionSink {
    @Nullable
    private ZmShareCameraView cameraView;
    @Nullable
    private ZmShareCameraControlView controlView;
    /**
     * True when the device reports no touchscreen; decides whether the control panel is bound to
     * the camera view and shown.
     */
    private boolean noTouchScreen = false;
    @Nullable
    private String cameraId;
    @Nullable
    Context context;

    public ShareCameraContentView(@NonNull Context context) {
        this(context, null);
    }

    public ShareCameraContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ShareCameraContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout with this view as parent, so the findViewById calls search the newly
     * added children. Either lookup may give null if the layout lacks the id, and the later
     * methods check for that before use.
     */
    private void initView(Context context) {
        View root = View.inflate(getContext(), R.layout.zm_share_camera_view, this);
        cameraView = (ZmShareCameraView) root.findViewById(R.id.shareCameraView);
        controlView = (ZmShareCameraControlView) root.findViewById(R.id.panelShareControl);

        this.context = context;
        if (cameraView != null) {
            cameraView.setOnClickListener(this);
        }

        noTouchScreen = !ZmDeviceUtils.isTouchScreenSupported(context);
        // The panel is bound to the camera view only on non-touch devices, which matches start and
        // resume showing the panel only in that case.
        if (noTouchScreen && controlView != null && cameraView != null) {
            controlView.setViewControl(cameraView);
        }
    }

    public void setCameraId(@Nullable String id) {
        this.cameraId = id;
    }

    @Override
    public void start() {
        if (context == null
                || cameraView == null
                || ZmStringUtils.isEmptyOrNull(cameraId)) {
            return;
        }
        // init runs only here, so resume relies on an earlier start having initialised the view
        // with this context.
        cameraView.init(context, VideoRenderer.Type.ShareCamera, true);
        cameraView.startRunning(cameraId);
        if (controlView != null) {
            controlView.setVisibility(noTouchScreen ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void pause() {
        if (cameraView == null
                || ZmStringUtils.isEmptyOrNull(cameraId)) {
            return;
        }
        cameraView.stopRunning();
        if (controlView != null) {
            controlView.setVisibility(View.GONE);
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
            controlView.setVisibility(noTouchScreen ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void stop() {
        if (cameraView == null
                || ZmStringUtils.isEmptyOrNull(cameraId)) {
            return;
        }
        cameraView.release();
        // Dropping the id makes pause, resume, stop and onRotationChanged return early until
        // setCameraId is called again.
        cameraId = null;
        if (controlView != null) {
            controlView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRotationChanged(int rotation) {
        if (cameraView == null
                || ZmStringUtils.isEmptyOrNull(cameraId)) {
            return;
        }
        // Rotation reaches the camera only while an id is set, that is, between setCameraId and
        // stop.
        cameraView.onMyVideoRotationChanged(rotation);
    }

    @Override
    public void onToolbarVisibilityChanged(boolean visible) {

    }

    @Override
    public void onClick(View v) {
        // Only clicks from the camera view count, and the toggle needs the host context to be a
        // ConfActivity; any other context ignores the tap.
        if (v.getId() == R.id.shareCameraView) {
            if (context instanceof ConfActivity) {
                ((ConfActivity) context).switchToolbar();
            }
        }
    }
}
