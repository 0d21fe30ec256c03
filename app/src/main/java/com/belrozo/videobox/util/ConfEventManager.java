package com.belrozo.videobox.util;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ConfLifecycleListener;

/**
 * Hands the meeting-process events (GPU info obtained, conference about to be cleaned up) to the
 * views and dialogs that registered for them, in the order they registered.
 */
public class ConfEventManager {

    /**
     * Listeners override only the events they need.
     */
    public abstract static class ConfEventListener implements ConfLifecycleListener {
        @Override
        public void beforeConfCleanedUp() {
        }

        @Override
        public void onGPUInfoObtained() {
        }
    }

    @NonNull
    private static final ConfEventManager instance = new ConfEventManager();

    @NonNull
    private final List<ConfEventListener> listeners = new ArrayList<>();

    @NonNull
    public static ConfEventManager getInstance() {
        return instance;
    }

    public void addListener(@NonNull ConfEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(@NonNull ConfEventListener listener) {
        listeners.remove(listener);
    }

    /** The conference is about to be cleaned up: the views let go of what they render. */
    public void onBeforeConfCleanedUp() {
        for (ConfEventListener listener : new ArrayList<>(listeners)) {
            listener.beforeConfCleanedUp();
        }
    }

    public void onGpuInfoDetected() {
        for (ConfEventListener listener : new ArrayList<>(listeners)) {
            listener.onGPUInfoObtained();
        }
    }
}
