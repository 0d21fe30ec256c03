package com.belrozo.videobox.conference.model.data;

/**
 * A conference event as the screens read it: its type and value. The core's statuses
 * (ConfStatusInfo) carry it.
 */
public interface ConfEvent {

    int getEventType();

    int getCmd();

    int getType();

    long getValue();

    long getEventValue();
}
