/*
 * Base for per-instance session objects that track whether they are initialized, a flag changed
 * only on the main thread.
 */
package com.belrozo.videobox.share.ui.controller;

import androidx.annotation.NonNull;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;

public abstract class ConfInstSession {
    protected final int mConfinstType;
    protected boolean mIsInitialized;

    protected ConfInstSession(int confinstType) {
        this.mConfinstType = confinstType;
        // Type 1 sessions start out initialized; any other type stays uninitialized until
        // initialize() runs.
        if (mConfinstType == 1) {
            mIsInitialized = true;
        }
    }

    public int getConfinstType() {
        return mConfinstType;
    }

    @NonNull
    protected abstract String getTag();

    /**
     * Off the main thread this throws IllegalThreadStateException and leaves the flag as it was;
     * unInitialize behaves the same way.
     */
    public void initialize() {
        ZMLog.i(getTag(), "initialize");
        if (ZmAppUtils.isMainThread()) {
            mIsInitialized = true;
        } else {
            throw new IllegalThreadStateException(getTag() + "initialize");
        }
    }

    public void unInitialize() {
        ZMLog.i(getTag(), "unInitialize");
        if (ZmAppUtils.isMainThread()) {
            mIsInitialized = false;
        } else {
            throw new IllegalThreadStateException(getTag() + "unInitialize");
        }
    }

    public boolean isInit() {
        return mIsInitialized;
    }
}
