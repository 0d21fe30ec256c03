/*
 * Keeps one process-wide share sink, created lazily on the first getInstance call, that passes 4
 * to the shared sink base and uses its own class name as its tag.
 */
package com.belrozo.videobox.conference.jni.share;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Share sink of the greenroom meeting instance (type 4).
 */
public class ZmGRShareSink extends ZmAbstractShareSink {

    @Nullable
    private static ZmGRShareSink instance;

    /**
     * Private, so getInstance is the only way to obtain the sink.
     */
    private ZmGRShareSink() {
        super(4);
    }

    @NonNull
    public static synchronized ZmGRShareSink getInstance() {
        // The method is synchronized on the class, so racing callers still get a single instance.
        if (instance == null) {
            instance = new ZmGRShareSink();
        }
        return instance;
    }

    @NonNull
    @Override
    protected String getTag() {
        return "ZmGRShareSink";
    }
}
