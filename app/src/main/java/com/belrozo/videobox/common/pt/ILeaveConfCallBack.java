package com.belrozo.videobox.common.pt;

/**
 * Callback triggered after the kill conf operation completes.
 */
public interface ILeaveConfCallBack {
    /**
     * ZMKillConfInPtRunnable calls this last, after the service stop and idle dispatch.
     */
    void onLeaveComplete();
}
