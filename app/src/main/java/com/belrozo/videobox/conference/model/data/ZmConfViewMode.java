/*
 * Six view modes for the conference screen, as plain constants.
 */
package com.belrozo.videobox.conference.model.data;

public enum ZmConfViewMode {
    CALL_CONNECTING_VIEW,
    CONF_VIEW,
    PRESENT_ROOM_LAYER,
    SILENT_VIEW,
    VERIFYING_MEETING_VIEW,
    WAITING_JOIN_VIEW;
}
