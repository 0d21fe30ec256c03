/*
 * Pairs a fixed leave type with an optional payload of any type. Two predicates group the types,
 * so callers can test a whole category of leave instead of comparing single values.
 */
package com.belrozo.videobox.view.panel;

import androidx.annotation.Nullable;

public class LeaveMeetingResult<T> {

    @Nullable
    private T data;

    private final LeaveMeetingType type;

    public LeaveMeetingResult(LeaveMeetingType type) {
        this(type, null);
    }

    public LeaveMeetingResult(LeaveMeetingType type, @Nullable T data) {
        this.type = type;
        this.data = data;
    }

    public LeaveMeetingType getType() {
        return type;
    }

    @Nullable
    public T getData() {
        return data;
    }

    /**
     * True for either incoming-call leave type, from a normal meeting or from a BO meeting.
     */
    public boolean isNewIncomingCallLeave() {
        return getType() == LeaveMeetingType.NORMAL_MEETING_NEW_INCOMING_CALL_LEAVE ||
                getType() == LeaveMeetingType.BO_MEETING_NEW_INCOMING_CALL_LEAVE;
    }

    public boolean isBoMeetingLeave() {
        return getType() == LeaveMeetingType.BO_MEETING_NEW_INCOMING_CALL_LEAVE ||
                getType() == LeaveMeetingType.BO_MEETING_LEAVE;
    }
}
