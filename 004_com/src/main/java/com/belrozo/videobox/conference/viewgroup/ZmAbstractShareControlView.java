/*
 * Base for share control panels that turn button presses into pan and zoom actions on a separate
 * ITouchViewControl delegate, supplied through setViewControl. Each action method first asks its
 * matching can method, which answers false while no delegate is set and otherwise asks the
 * delegate, so actions called before setViewControl do nothing. Subclasses build their own child
 * views in initViews.
 */
package com.belrozo.videobox.conference.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.widget.ITouchViewControl;

public abstract class ZmAbstractShareControlView extends LinearLayout implements
    ITouchViewControl {

  @Nullable
  private ITouchViewControl viewControl;

  public ZmAbstractShareControlView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // initViews runs inside this constructor, before a subclass's own field initializers and
    // constructor body, so an override must not rely on subclass fields.
    initViews();
  }

  public ZmAbstractShareControlView(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public ZmAbstractShareControlView(Context context) {
    this(context, null);
  }

  /**
   * Replacing the delegate redirects every later action and query to the new one.
   */
  public void setViewControl(@NonNull ITouchViewControl control) {
    this.viewControl = control;
  }

  protected abstract void initViews();

  @Override
  public void up() {
    // canUp repeats the null check, so the delegate's up runs only when a delegate exists and
    // reports that it can move up.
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
    // Answers false with no delegate; otherwise it returns the delegate's own answer.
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
