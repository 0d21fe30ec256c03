/*
 * Keeps one lazily created shared instance, made inside a synchronized getter so that concurrent
 * first calls still produce a single object, and forwards initialize to native code.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Java side of the native CmmConfLTTEventSinkUI object.
 */
public class CmmConfLTTEventSinkUI {



    @Nullable
    private static CmmConfLTTEventSinkUI sInstance;

    @NonNull
    public static synchronized CmmConfLTTEventSinkUI getInstance() {
        if (sInstance == null) {
            sInstance = new CmmConfLTTEventSinkUI();
        }
        return sInstance;
    }

    private CmmConfLTTEventSinkUI() {
    }

    public void initialize() {
        initializeImpl();
    }

    private native void initializeImpl();
}
