/*
 * Carries the data of the local video started callback: a native handle to a video sub-surface and
 * a VideoRunType code.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;

/**
 * 该类用于传递MyVideoStarted的回调数据
 */
public class MyVideoDeviceRunResult {
    /**
     * public handle to a video sub surface.
     */
    private final long hWnd;
    /**
     * VideoRunType
     */
    private final int runType;

    /**
     * The handle is only stored as a long; nothing here owns or releases the surface it refers to.
     */
    public MyVideoDeviceRunResult(long hWnd, int runType) {
        this.hWnd = hWnd;
        this.runType = runType;
    }

    public long getHWnd() {
        return hWnd;
    }

    public int getRunType() {
        return runType;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmMyVideoDeviceRunResult{" +
                "hWnd=" + hWnd +
                ", eRunType=" + runType +
                '}';
    }
}
