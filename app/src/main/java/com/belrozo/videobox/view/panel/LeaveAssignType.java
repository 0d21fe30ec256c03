/*
 * Lists the leave assignment kinds, with UNKNOWN_TYPE for the remaining case.
 */
package com.belrozo.videobox.view.panel;

public enum LeaveAssignType {
    BO_MEETING_LEAVE_TYPE,
    NORMAL_MEETING_LEAVE_AND_ROOM_TYPE,
    NORMAL_MEETING_LEAVE_TYPE,
    NORMAL_MEETING_LEAVE_WITH_CALL_TYPE,
    UNKNOWN_TYPE;
}
