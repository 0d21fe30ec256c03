package com.belrozo.videobox.confapp;

/**
 * Java side of the native IRendererUnit object.
 */
public interface IRendererUnit {

    void getRendererInfo();

    void getUnitName();

    void onDestroy();

    void onGLViewSizeChanged(int width, int height);

    void onIdle();

    void pause();

    void resume();
}
