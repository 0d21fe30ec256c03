package com.belrozo.videobox.confapp;

/**
 * Java side of the native IRendererUnit object.
 */
public interface IRendererUnit {

    long getRendererInfo();

    String getUnitName();

    void onDestroy();

    void onGLViewSizeChanged(int width, int height);

    void onIdle();

    void pause();

    void resume();
}
