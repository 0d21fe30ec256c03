/*
 * Stops the conference service, signals that the conf process has stopped when sharing directly,
 * dispatches PTApp's idle messages and then reports completion. Call init before run; without it
 * no callback fires and the direct-share notification is skipped.
 */
package com.belrozo.videobox.common.pt;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;

/**
 * Stops the conf service from the PT process and notifies the leave callback.
 */
public  class ZMKillConfInPtRunnable implements Runnable {
    private static final String TAG = ZMKillConfInPtRunnable.class.getName();
    @Nullable
    private ILeaveConfCallBack mILeaveConfCallBack;
    private boolean mIsDirectShare = false;

    public void init(@Nullable ILeaveConfCallBack iLeaveConfCallBack, boolean isDirectShare) {
        mILeaveConfCallBack = iLeaveConfCallBack;
        mIsDirectShare = isDirectShare;
    }

    @Override
    public void run() {
        VideoBoxApplication videoBoxApplication = VideoBoxApplication.getInstance();
        // With no application instance the stop is skipped, but the idle dispatch and the callback
        // still run.
        if (videoBoxApplication != null) {
            videoBoxApplication.stopConfService();
            if (mIsDirectShare) {
                videoBoxApplication.notifyConfProcessStopped();
            }
        }
        PTApp.getInstance().dispatchIdleMessage();
        // The callback fires last, after the service stop and the idle dispatch.
        if (mILeaveConfCallBack != null) {
            mILeaveConfCallBack.onLeaveComplete();
        }
    }
}
