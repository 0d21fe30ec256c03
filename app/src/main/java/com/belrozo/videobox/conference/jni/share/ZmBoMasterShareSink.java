/*
 * Keeps one lazily built sink: the synchronized getInstance creates it on the first call, so
 * racing first calls still yield one object, and the private constructor blocks creation elsewhere
 * while passing 2 up to ZmAbstractShareSink.
 */
package com.belrozo.videobox.conference.jni.share;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Share sink of the breakout-room master meeting instance (type 2).
 */
public class ZmBoMasterShareSink extends ZmAbstractShareSink {

    @Nullable
    private static ZmBoMasterShareSink instance;

    private ZmBoMasterShareSink() {
        super(2);
    }

    @NonNull
    public static synchronized ZmBoMasterShareSink getInstance() {
        if (instance == null) {
            instance = new ZmBoMasterShareSink();
        }
        return instance;
    }

    @NonNull
    @Override
    protected String getTag() {
        return "ZmBoMasterShareSink";
    }
}
