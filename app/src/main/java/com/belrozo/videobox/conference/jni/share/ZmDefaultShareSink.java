/*
 * Holds a single sink built on the first getInstance call; synchronization keeps concurrent first
 * calls from creating two, and the private constructor allows no other creation and hands 1 to
 * ZmAbstractShareSink.
 */
package com.belrozo.videobox.conference.jni.share;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Share sink of the default meeting instance (type 1).
 */
public class ZmDefaultShareSink extends ZmAbstractShareSink {

    @Nullable
    private static ZmDefaultShareSink instance;

    private ZmDefaultShareSink() {
        super(1);
    }

    @NonNull
    public static synchronized ZmDefaultShareSink getInstance() {
        if (instance == null) {
            instance = new ZmDefaultShareSink();
        }
        return instance;
    }

    @NonNull
    @Override
    protected String getTag() {
        return "ZmDefaultShareSink";
    }
}
