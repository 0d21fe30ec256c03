/*
 * Keeps one camera preview view inside a host FrameLayout and passes share lifecycle callbacks on
 * to it. bind must first supply the container and context. startCamera then builds a new
 * ShareCameraContentView that fills the container, stops the previous view, and swaps the new one
 * in. Lifecycle and UI callbacks do nothing while no view exists, and stop drops the view, so they
 * are ignored until startCamera runs again.
 */
package com.belrozo.videobox.share.model;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.component.sink.share.IShareViewActionSink;
import com.belrozo.videobox.share.view.ShareCameraContentView;

public class CameraShareHandle implements IShareViewActionSink {
  /**
   * Cleared by each startCamera call and otherwise changed only through setReady.
   */
  private boolean ready = false;

  @Nullable private ShareCameraContentView cameraView;
  @Nullable private FrameLayout container;
  @Nullable private Context context;

  public void bind(FrameLayout container, @NonNull Context context) {
    this.container = container;
    this.context = context;
  }

  /**
   * Returns false and leaves the container untouched until bind has supplied both container and
   * context; otherwise it replaces any earlier camera view and returns true.
   */
  public boolean startCamera(@NonNull String cameraId) {
    if (this.context == null || this.container == null) {
      return false;
    }
    ready = false;
    // The old view is held here so it can be stopped after its replacement has been built.
    ShareCameraContentView cameraView = this.cameraView;
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    ShareCameraContentView shareCameraContentView =
        new ShareCameraContentView(this.context);
    shareCameraContentView.setLayoutParams(layoutParams);
    if (cameraView != null) {
      cameraView.stop();
    }
    this.cameraView = shareCameraContentView;
    shareCameraContentView.setCameraId(cameraId);
    // Clearing first leaves the new camera view as the container's only child.
    this.container.removeAllViews();
    this.container.addView(this.cameraView);
    return true;
  }

  @Override
  public void start() {
    if (this.cameraView == null) {
      return;
    }
    this.cameraView.start();
  }

  @Override
  public void pause() {
    if (this.cameraView == null) {
      return;
    }
    this.cameraView.pause();
  }

  @Override
  public void resume() {
    if (this.cameraView == null) {
      return;
    }
    this.cameraView.resume();
  }

  @Override
  public void stop() {
    if (this.cameraView == null) {
      return;
    }
    this.cameraView.stop();
    // Dropping the reference makes later lifecycle calls no-ops until a new camera is started.
    this.cameraView = null;
  }

  @Override
  public void onRotationChanged(int i) {
    if (this.cameraView == null) {
      return;
    }
    this.cameraView.onRotationChanged(i);
  }

  @Override
  public void onToolbarVisibilityChanged(boolean visible) {
    if (this.cameraView == null) {
      return;
    }
    this.cameraView.onToolbarVisibilityChanged(visible);
  }

  public void setReady(boolean ready) {
    this.ready = ready;
  }

  public boolean getReady() {
    return this.ready;
  }
}
