package com.belrozo.videobox.sdk;

/**
 * Lets a video surface be prepared, released and checked for readiness.
 */
public interface VideoSurfaceCallback {

    void prepare();

    void release();

    boolean isReady();
}
