package com.belrozo.videobox.sdk;

/**
 * The video surface callback of the default service: never ready.
 */
class NoOpVideoListener implements VideoSurfaceCallback {
    @Override
    public void prepare() {
    }

    @Override
    public void release() {
    }

    @Override
    public boolean isReady() {
        return false;
    }
}
