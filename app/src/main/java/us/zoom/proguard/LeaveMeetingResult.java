/*
 * Pairs a LeaveMeetingType with an optional payload of any type, and offers checks that group
 * related leave types. The type is fixed at construction, and the one-argument constructor leaves
 * data null.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.panel.LeaveMeetingType;

public class LeaveMeetingResult<T> {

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
     * BO_MEETING_NEW_INCOMING_CALL_LEAVE passes both this check and isBoMeetingLeave, so the two
     * checks are not exclusive.
     */
    public boolean isIncomingCallLeave() {
        return getType() == LeaveMeetingType.NORMAL_MEETING_NEW_INCOMING_CALL_LEAVE
                || getType() == LeaveMeetingType.BO_MEETING_NEW_INCOMING_CALL_LEAVE;
    }

    public boolean isBoMeetingLeave() {
        return getType() == LeaveMeetingType.BO_MEETING_NEW_INCOMING_CALL_LEAVE
                || getType() == LeaveMeetingType.BO_MEETING_LEAVE;
    }

    public boolean isGrNormalMeetingLeave() {
        return getType() == LeaveMeetingType.GR_NORMAL_MEETING_LEAVE;
    }
}
