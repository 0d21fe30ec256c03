/*
 * A lazily created, process-wide singleton with no state of its own. getInstance and clearInstance
 * are both synchronized on the class, and after clearInstance the next getInstance builds a fresh
 * object.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Java side of the native ConfIPCPort object.
 */
public class ConfIPCPort {

    @Nullable
    private static ConfIPCPort sInstance;

    @NonNull
    public static synchronized ConfIPCPort getInstance() {
        if (sInstance == null) {
            sInstance = new ConfIPCPort();
        }
        return sInstance;
    }

    private ConfIPCPort() {
    }

    public static synchronized void clearInstance() {
        sInstance = null;
    }
}
