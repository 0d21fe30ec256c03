package com.belrozo.videobox.sdk;

import com.belrozo.videobox.confapp.RendererUnitInfo;

/**
 * One unit of a MobileRTCVideoView's GL scene that shows one user's video: where it sits, whom
 * it shows, and the scene's lifecycle.
 */
public interface VideoUnit {
    void updateUnitInfo(RendererUnitInfo unitInfo);

    void setUnitName(String unitName);

    String getUnitName();

    long getRendererInfo();

    int getWidth();

    int getHeight();

    int getLeft();

    int getTop();

    int getRight();

    int getBottom();

    void pause();

    void resume();

    boolean isPaused();

    void setUser(long userId);

    long getUserId();

    void clearUser();

    void clearRenderer();

    void onIdle();

    void onCreate();

    void onDestroy();

    void onGLViewSizeChanged(int width, int height);
}
