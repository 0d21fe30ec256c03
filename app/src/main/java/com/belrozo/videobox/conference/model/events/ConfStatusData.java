package com.belrozo.videobox.conference.model.events;

/**
 * A status the meeting core reports with a conference command or event: its code (also read as
 * type and event type) and its value (also read as data and, narrowed, as status).
 */
public interface ConfStatusData {
    int getCmd();

    int getType();

    int getEventType();

    long getValue();

    long getData();

    int getStatus();
}
