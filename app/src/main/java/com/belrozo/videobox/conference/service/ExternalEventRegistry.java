/*
 * Keeps one process-wide map from a client type string to the listeners registered under it. The
 * static add and remove methods change that map, and the instance getter reads the same map, so
 * every instance sees the same registrations. Each key keeps its listeners in the order they were
 * added, and duplicates are allowed.
 */
package com.belrozo.videobox.conference.service;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.proguard.ConfEventListener;

public class ExternalEventRegistry implements ConfEventListener {

    /**
     * Static, so registrations outlive any single registry instance. A key's list is created on
     * its first add.
     */
    private static HashMap<String, List<ConfEventListener>> listeners = new HashMap<>();

    public static void addListener(@NonNull String clientType, @NonNull ConfEventListener listener) {
        List<ConfEventListener> confEventListener= listeners.get(clientType);
        if (confEventListener == null) {
            confEventListener = new ArrayList<>();
            listeners.put(clientType, confEventListener);
        }
        confEventListener.add(listener);
    }

    /**
     * An unknown key is ignored. A key's list stays in the map even after its last listener is
     * removed.
     */
    public static void removeListener(@NonNull String clientType, @NonNull ConfEventListener listener) {
        List<ConfEventListener> confEventListener= listeners.get(clientType);
        if (confEventListener == null) {
            return;
        }
        confEventListener.remove(listener);
    }

    /**
     * Returns the stored list itself, or null if nothing was ever added under this key.
     */
    public List<ConfEventListener> getListeners(@NonNull String clientType) {
       return listeners.get(clientType);
    }

}
