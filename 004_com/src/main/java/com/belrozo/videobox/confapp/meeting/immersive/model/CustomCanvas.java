/*
 * Binds a tree of layout nodes to a ZmImmersiveVideoView and drives its render lifecycle, laying
 * itself out with no parent rect so its own pos is the absolute origin. Preprocessing registers
 * the canvas with its nearest CustomTemplate ancestor and adds a full-size background image child
 * when one is set. run attaches the view and walks the tree through prepare, layout, create and
 * run; update re-lays out and pushes new areas; release stops, releases and detaches.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveVideoView;

import us.zoom.androidlib.utils.ZmStringUtils;

public class CustomCanvas extends CustomDataModel {

  @NonNull
  private String mBackgroundColor = "";
  @NonNull
  private String mBackgroundImage = "";
  @Nullable
  private ZmImmersiveVideoView mAttachedView;

  public CustomCanvas() {
    super();
  }

  public int getWidth() {
    return mPos.width();
  }

  public int getHeight() {
    return mPos.height();
  }

  @NonNull
  public String getBackgroundColor() {
    return mBackgroundColor;
  }

  public void setBackgroundColor(@NonNull String backgroundColor) {
    mBackgroundColor = backgroundColor;
  }

  @NonNull
  public String getBackgroundImage() {
    return mBackgroundImage;
  }

  public void setBackgroundImage(@NonNull String backgroundImage) {
    mBackgroundImage = backgroundImage;
  }

  /**
   * Returns -1 while no view is attached, that is before run or after release.
   */
  public int getGroupIndex() {
    if (null == mAttachedView) {
      return -1;
    }
    return mAttachedView.getGroupIndex();
  }

  /**
   * Width and height fall back to 0 without a view; they reach the render units as the GL view
   * size.
   */
  public int getViewWidth() {
    if (null == mAttachedView) {
      return 0;
    }
    return mAttachedView.getTextureViewArea().getWidth();
  }

  public int getViewHeight() {
    if (null == mAttachedView) {
      return 0;
    }
    return mAttachedView.getTextureViewArea().getHeight();
  }

  @Nullable
  public ZmImmersiveVideoView getAttachedView() {
    return mAttachedView;
  }

  public void setAttachedView(@Nullable ZmImmersiveVideoView attachedView) {
    mAttachedView = attachedView;
  }

  @Override
  public void onPreprocess() {
    // set canvas for template
    CustomTemplate template = null;
    CustomDataModel parent = getParent();
    while (null != parent) {
      if (parent instanceof CustomTemplate) {
        template = (CustomTemplate) parent;
        break;
      }
      parent = parent.getParent();
    }
    if (null != template) {
      template.setCanvas(this);
    }

    if (!ZmStringUtils.isEmptyOrNull(mBackgroundImage)) {
      CustomImage customImage = new CustomImage();
      customImage.setParent(this);
      customImage.setId(getId() + "_background_image");
      customImage.setSource(mBackgroundImage);
      customImage.setPos(new Rect(0, 0, mPos.width(), mPos.height()));
      // Index 0 puts the background first, so every tree walk reaches it before the canvas's other
      // children. Because preprocess loops over children after this hook, the new image is
      // preprocessed too. Its rect is relative to the canvas, e.g. a 1280 by 720 canvas gives an
      // image at (0,0,1280,720).
      mChildren.add(0, customImage);
    }
  }

  /**
   * The view is set first because getGroupIndex and the view sizes read it, and layout precedes
   * createRenderUnit and runRenderUnit because units are initialised from mResizedAbsPos.
   */
  public void run(@NonNull ZmImmersiveVideoView view) {
    mAttachedView = view;

    // render units
    prepare();
    layout(null);
    createRenderUnit(getGroupIndex(), getViewWidth(), getViewHeight());
    runRenderUnit();
  }

  public void resume() {
    resumeRenderUnit();
  }

  public void update() {
    // layout units
    layout(null);
    updateRenderUnit(getViewWidth(), getViewHeight());
  }

  public void stop() {
    stopRenderUnit();
  }

  public void release() {
    // Units in the whole tree are stopped before any is released.
    stopRenderUnit();
    releaseRenderUnit();
    mAttachedView = null;
  }
}
