/*
 * Immutable record of a system call status event: an int event, a long result and whether a
 * meeting is active.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;

public final class SystemCallStatusModel {
    private final int event;
    private final long result;
    private final boolean activeMeeting;

    public SystemCallStatusModel(int event, long result, boolean activeMeeting) {
        this.event = event;
        this.result = result;
        this.activeMeeting = activeMeeting;
    }

    public int getEvent() {
        return event;
    }

    public long getResult() {
        return result;
    }

    private boolean getActiveMeeting() {
        return activeMeeting;
    }

    @Override
    @NonNull
    public String toString() {
        // The label ZmRoomSystemCallEvent differs from the class name, so search logs by that
        // label rather than by SystemCallStatusModel.
        return "ZmRoomSystemCallEvent{" +
                "event=" + event +
                ", result=" + result +
                ", isActiveMeeting=" + activeMeeting +
                '}';
    }
}
