/*
 * Holds one flag for every registered control layout: whether a share is shown. updateShareState
 * stores the flag and then asks each listener's status container to redraw its indicators, which
 * can read the new value through isSharing.
 */
package com.belrozo.videobox.conference.ui.container.control;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.MeetingContainerListener;

/**
 * Keeps whether a share is shown for the meeting's control layouts and has their status
 * indicators redrawn when that changes.
 */
public class ControlStatusNotifier {

    @NonNull
    private final List<MeetingContainerListener> listeners = new ArrayList<>();
    private boolean sharing;

    public void addListener(@NonNull MeetingContainerListener listener) {
        // A listener registered twice is ignored, so each one is notified once per update.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(@NonNull MeetingContainerListener listener) {
        listeners.remove(listener);
    }

    public boolean isSharing() {
        return sharing;
    }

    public void updateShareState(boolean sharing) {
        // There is no same-value check, so every call redraws the indicators even when the flag is
        // unchanged.
        this.sharing = sharing;
        // Iterates over a copy, so a listener may remove itself while being notified without a
        // ConcurrentModificationException.
        for (MeetingContainerListener listener : new ArrayList<>(listeners)) {
            StatusContainer container = listener.getMeetingStatusContainer();
            // A layout without a status container is skipped.
            if (container != null) {
                container.refreshIndicators();
            }
        }
    }
}
