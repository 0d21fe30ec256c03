package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.UiThread;

/**
 * TextureView 生命周期监听
 */
public interface IGLTextureViewLifeCycle {


    /**
     * This function is automatically executed
     * all times that changes the size of the video/share area of the device.
     *
     * @param width  TextureView width
     * @param height TextureView height
     */
    @UiThread
    void onGLViewSizeChanged(int width, int height);

}
