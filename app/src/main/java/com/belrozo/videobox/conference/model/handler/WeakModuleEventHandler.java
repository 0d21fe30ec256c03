package com.belrozo.videobox.conference.model.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import us.zoom.module.data.model.PollingStatusInfo;
import us.zoom.proguard.PollingEventListener;

/**
 * Holds its target weakly. The polling callbacks are empty, so a subclass overrides only the ones
 * it needs.
 */
public class WeakModuleEventHandler<V> implements PollingEventListener {

    /**
     * Subclasses read the target through mRef.get(), which returns null once the target has been
     * garbage collected, so callers must check the result.
     */
    @Nullable
    protected WeakReference<V> mRef;

    public WeakModuleEventHandler(@NonNull V target) {
        this.mRef = new WeakReference<>(target);
    }

    public void setTarget(@NonNull V target) {
        // The null check covers a subclass having set mRef to null. Clearing the old reference
        // also empties it for any code still holding that WeakReference object.
        if (this.mRef != null) {
            this.mRef.clear();
        }
        this.mRef = new WeakReference<>(target);
    }

    @Override
    public void onPollingStatusChanged(@NonNull PollingStatusInfo info) {
    }

    @Override
    public void onPollingStatusUpdated(@NonNull PollingStatusInfo info) {
    }

    @Override
    public void onRetrieveDocResult(int result) {
    }
}
