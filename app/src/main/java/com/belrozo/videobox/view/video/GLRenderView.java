/*
 * Rendering surface that ZmGLViewScheduler drives: lifecycle, render mode, render requests and
 * queued events.
 */
package com.belrozo.videobox.view.video;

public interface GLRenderView {

    void onResume();

    void onPause();

    void setRenderMode(int renderMode);

    void requestRender();

    void queueEvent(Runnable r);
}
