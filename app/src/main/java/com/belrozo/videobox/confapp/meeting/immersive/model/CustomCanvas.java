package com.belrozo.videobox.confapp.meeting.immersive.model;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveVideoView;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Root of a render tree. Its own pos sets the canvas size, and the attached view supplies the
 * group index and surface size used by the render units.
 */
public class CustomCanvas extends CustomDataModel {

    @NonNull
    private String mBackgroundColor = "";

    @NonNull
    private String mBackgroundImage = "";

    @Nullable
    private ZmImmersiveVideoView mAttachedView;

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

    public void setBackgroundColor(@NonNull String mBackgroundColor) {
        this.mBackgroundColor = mBackgroundColor;
    }

    @NonNull
    public String getBackgroundImage() {
        return mBackgroundImage;
    }

    public void setBackgroundImage(@NonNull String mBackgroundImage) {
        this.mBackgroundImage = mBackgroundImage;
    }

    /**
     * @return GroupIndex in current view
     */
    public int getGroupIndex() {
        if (mAttachedView != null) {
            return mAttachedView.getGroupIndex();
        }
        // Only valid while a view is attached, meaning after run() sets it and before release()
        // clears it. Calling it at any other time throws.
        throw new IllegalStateException("CustomCanvas::getGroupIndex() failed!, mAttachedView == null, please check full logs!");
    }

    /**
     * @return Width in canvas view
     */
    public int getViewWidth() {
        // Unlike getGroupIndex(), a detached canvas reports 0 here instead of throwing.
        if (mAttachedView == null) {
            return 0;
        }
        return mAttachedView.getGLViewArea().getWidth();
    }

    /**
     * @return Height in canvas view
     */
    public int getViewHeight() {
        if (mAttachedView == null) {
            return 0;
        }
        return mAttachedView.getGLViewArea().getHeight();
    }

    @Nullable
    public ZmImmersiveVideoView getAttachedView() {
        return mAttachedView;
    }

    public void setAttachedView(@Nullable ZmImmersiveVideoView mAttachedView) {
        this.mAttachedView = mAttachedView;
    }

    @Override
    public void onPreprocess() {
        // 1. inject canvas into associated template
        CustomTemplate associatedTemplate = null;
        CustomDataModel parent = getParent();
        // Walks up through the ancestors, and the nearest CustomTemplate wins. A canvas with no
        // template above it is not registered with any template.
        while (parent != null) {
            if (parent instanceof CustomTemplate) {
                associatedTemplate = (CustomTemplate) parent;
                break;
            } else {
                parent = parent.getParent();
            }
        }
        if (associatedTemplate != null) {
            associatedTemplate.setCanvas(this);
        }
        // 2. create background image child if necessary
        if (!ZmStringUtils.isEmptyOrNull(mBackgroundImage)) {
            CustomImage childImg = new CustomImage();
            childImg.setParent(this);
            childImg.setId(getId() + "_background_image");
            childImg.setSource(mBackgroundImage);
            childImg.setPos(new Rect(0, 0, mPos.width(), mPos.height()));
            mChildren.add(0, childImg);
        }
    }

    /**
     * Attaches the canvas to a view, then prepares, lays out, creates and runs the render units
     *
     * @param attachedView The view that used for show this canvas
     */
    public void run(@NonNull ZmImmersiveVideoView attachedView) {
        // The order matters. The view must be set first because getGroupIndex() and the view size
        // read it. layout(null) makes the canvas pos absolute, and it fills the resized positions
        // that the render units read when they start.
        this.mAttachedView = attachedView;
        prepare();
        layout(null);
        createRenderUnit(getGroupIndex(), getViewWidth(), getViewHeight()); // use surface view size
        runRenderUnit();
    }

    /**
     * Resumes the render units of this canvas
     */
    public void resume() {
        resumeRenderUnit();
    }

    /**
     * Lays out again and updates the render units
     */
    public void update() {
        layout(null);
        updateRenderUnit(getViewWidth(), getViewHeight()); // use surface view size
    }


    /**
     * Stops the render units of this canvas
     */
    public void stop(boolean clearRender) {
        stopRenderUnit(clearRender);
    }

    /**
     * Stops and releases the render units and detaches the view
     */
    public void release() {
        // Stops with clearRender=true before releasing. The view is detached last, after which
        // getGroupIndex() throws.
        stopRenderUnit(true);
        releaseRenderUnit();
        mAttachedView = null;
    }

}
