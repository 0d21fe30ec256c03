/*
 * Forwards cloud document notifications to native code through one lazily created shared instance:
 * initialize runs the native initializer, and notifyActiveSourceChanged passes its document ID and
 * value on unchanged.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Java side of the native CmmCloudDocumentEventSinkUI object.
 */
public class CmmCloudDocumentEventSinkUI {



    @Nullable
    private static CmmCloudDocumentEventSinkUI sInstance;

    /**
     * Synchronized on the class so concurrent first calls share a single instance.
     */
    @NonNull
    public static synchronized CmmCloudDocumentEventSinkUI getInstance() {
        if (sInstance == null) {
            sInstance = new CmmCloudDocumentEventSinkUI();
        }
        return sInstance;
    }

    private CmmCloudDocumentEventSinkUI() {
    }

    public void initialize() {
        initializeImpl();
    }

    public void notifyActiveSourceChanged(String mDocIDonCommon, long value) {
        notifyActiveSourceChangedImpl(mDocIDonCommon, value);
    }

    private native void initializeImpl();
    private native void notifyActiveSourceChangedImpl(String mDocIDonCommon, long value);
}
