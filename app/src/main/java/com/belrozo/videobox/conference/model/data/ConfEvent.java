package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;

/**
 * A conference event as the core raises it and the screens read it: its type (a conference
 * command, status or device type) and its value.
 */
public class ConfEvent {

    private final int type;
    private final long value;

    public ConfEvent(int type, long value) {
        this.type = type;
        this.value = value;
    }

    public int getEventType() {
        return type;
    }

    public int getCmd() {
        return type;
    }

    public int getType() {
        return type;
    }

    public long getValue() {
        return value;
    }

    public long getEventValue() {
        return value;
    }

    @NonNull
    @Override
    public String toString() {
        return "ConfEvent{type=" + type + ", value=" + value + '}';
    }
}
