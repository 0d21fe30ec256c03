/*
 * Shows a shared camera through a single ZmShareCameraRenderUnit and serves as a touch-control
 * target for it. Panning is switched off, so the directional moves do nothing and every
 * canUp/canDown/canLeft/canRight check returns false. Zoom requests and zoom checks are passed to
 * the VideoCapturer singleton.
 */
package com.belrozo.videobox.confapp.meeting.scene.sharecamera;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoCapturer;
import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleCameraSubscribingView;

import us.zoom.androidlib.widget.ITouchViewControl;

public class ZmShareCameraView extends ZmSingleCameraSubscribingView implements ITouchViewControl {
  public ZmShareCameraView(@NonNull Context context) {
    super(context);
  }

  public ZmShareCameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ZmShareCameraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @NonNull
  @Override
  public IZmRenderUnit createRenderUnit(int confInstType, int type, int index) {
    // The unit that already exists is reused, so repeated calls don't create a second renderer for
    // this view.
    if (mRenderingUnit != null) {
      return mRenderingUnit;
    }
    ZmBaseRenderUnit renderUnit = new ZmShareCameraRenderUnit(confInstType, type, index);
    // A new unit is tagged with the view's name before it is returned.
    renderUnit.setId("ZmShareCameraView");
    return renderUnit;
  }

  @Override
  public void up() {
    // do nothing
  }

  @Override
  public void down() {
    // do nothing
  }

  @Override
  public void left() {
    // do nothing
  }

  @Override
  public void right() {
    // do nothing
  }

  /**
   * Reporting false here and in the other direction checks tells controllers that no panning is
   * offered.
   */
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

  @Override
  public void zoomIn() {
    // Zoom acts on the VideoCapturer instance, not on this view's render unit.
    VideoCapturer.getInstance().zoomIn();
  }

  @Override
  public void zoomOut() {
    VideoCapturer.getInstance().zoomOut();
  }

  @Override
  public boolean canZoomIn() {
    // The zoom checks ask the same VideoCapturer instance, so their answers match what zoomIn and
    // zoomOut act on.
    return VideoCapturer.getInstance().canZoomIn();
  }

  @Override
  public boolean canZoomOut() {
    return VideoCapturer.getInstance().canZoomOut();
  }
}
