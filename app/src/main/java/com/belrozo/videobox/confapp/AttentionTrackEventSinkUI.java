/*
 * Lets Java listeners subscribe to user attention status changes held on the native side, through
 * one lazily created shared instance. Listeners extend the no-op listener class and go through
 * addListener and removeListener, which forward straight to native methods.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Java side of the native AttentionTrackEventSinkUI object.
 */
public class AttentionTrackEventSinkUI {



    @Nullable
    private static AttentionTrackEventSinkUI sInstance;

    /**
     * Synchronized on the class, so concurrent first calls cannot create two instances; later
     * calls return the same object.
     */
    @NonNull
    public static synchronized AttentionTrackEventSinkUI getInstance() {
        if (sInstance == null) {
            sInstance = new AttentionTrackEventSinkUI();
        }
        return sInstance;
    }

    private AttentionTrackEventSinkUI() {
    }

    /**
     * Takes the no-op listener class rather than the interface, so a listener must extend
     * SimpleAttentionTrackEventSinkUIListener to register.
     */
    public void addListener(AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener attentionListener) {
        addListenerImpl(attentionListener);
    }

    public void removeListener(AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener attentionListener) {
        removeListenerImpl(attentionListener);
    }

    public interface IAttentionTrackEventSinkUIListener {
        void OnUserAttentionStatusChanged(int reason, boolean isOn);
    }

    public static class SimpleAttentionTrackEventSinkUIListener implements IAttentionTrackEventSinkUIListener {
        @Override
        public void OnUserAttentionStatusChanged(int reason, boolean isOn) {
        }
    }

    private native void addListenerImpl(AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener attentionListener);
    private native void removeListenerImpl(AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener attentionListener);
}
