package com.belrozo.videobox.confapp.meeting.scene;

/**
 * A render unit showing a user's share: where the share lands in the view, and the annotation
 * drawn on it.
 */
public interface IZmShareRenderUnit {
    void changeDestArea(int left, int top, int scaleWidth, int scaleHeight);

    void closeAnnotation();
}
