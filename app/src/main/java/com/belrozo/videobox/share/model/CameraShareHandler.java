/*
 * Shows a camera feed as shared content inside a container. setContainer must be called first;
 * startCamera then replaces any existing camera view with a new one for the given source and makes
 * it the container's only child. The lifecycle callbacks forward to the current camera view and do
 * nothing when there is none. pendingStart is a flag that callers set and read, and startCamera
 * clears it.
 */
package com.belrozo.videobox.share.model;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.component.sink.share.IShareViewActionSink;
import com.belrozo.videobox.share.view.ShareCameraContentView;

public final class CameraShareHandler implements IShareViewActionSink {
    @Nullable
    private ShareCameraContentView cameraView;
    @Nullable
    private FrameLayout container;
    @Nullable
    private Context context;
    private boolean pendingStart = false;

    public final void setContainer(FrameLayout container, @NonNull Context context) {
        this.container = container;
        this.context = context;
    }

    /**
     * Returns false without a container or context. The old view is stopped before removeAllViews
     * detaches it. The new view is only attached here, so start must be called separately to run
     * it.
     */
    public final boolean startCamera(@NonNull final String cameraSource) {
        if (context == null || container == null) {
            return false;
        }
        pendingStart = false;
        final ShareCameraContentView cameraView = new ShareCameraContentView(context);
        cameraView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        if (this.cameraView != null) {
            this.cameraView.stop();
        }
        this.cameraView = cameraView;
        this.cameraView.setCameraId(cameraSource);
        container.removeAllViews();
        container.addView(this.cameraView);
        return true;
    }

    @Override
    public final void start() {
        if (cameraView == null) {
            return;
        }
        cameraView.start();
    }

    @Override
    public final void pause() {
        if (cameraView == null) {
            return;
        }
        cameraView.pause();
    }

    @Override
    public final void resume() {
        if (cameraView == null) {
            return;
        }
        cameraView.resume();
    }

    /**
     * Drops the view after stopping it, so later calls do nothing until startCamera builds a new
     * one. The stopped view stays a child of the container.
     */
    @Override
    public final void stop() {
        if (cameraView == null) {
            return;
        }
        cameraView.stop();
        cameraView = null;
    }

    @Override
    public final void onRotationChanged(int rotation) {
        if (cameraView == null) {
            return;
        }
        cameraView.onRotationChanged(rotation);
    }

    @Override
    public final void onToolbarVisibilityChanged(boolean visible) {
        if (cameraView == null) {
            return;
        }
        cameraView.onToolbarVisibilityChanged(visible);
    }

    public final void setPendingStart(boolean pending) {
        pendingStart = pending;
    }

    public final boolean isPendingStart() {
        return pendingStart;
    }
}
