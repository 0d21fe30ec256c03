package com.belrozo.videobox.conference.model.data;

/**
 * A conference command status as the screens read it: the command and its result value.
 * The core's statuses (ConfStatusInfo) carry it.
 */
public interface ConfStatusData {

    int getCmd();

    int getType();

    long getValue();
}
