/*
 * Lists the leave cases for BO, GR and normal meetings, including incoming-call leaves.
 */
package com.belrozo.videobox.view.panel;

public enum LeaveMeetingType {
    BO_MEETING_LEAVE,
    BO_MEETING_NEW_INCOMING_CALL_LEAVE,
    GR_NORMAL_MEETING_LEAVE,
    NORMAL_MEETING_LEAVE,
    NORMAL_MEETING_NEW_INCOMING_CALL_LEAVE;
}
