package com.belrozo.videobox.sip;

import androidx.annotation.Nullable;

/**
 * A request from the phone core to take a call into a meeting: the call, the meeting number, the
 * meeting link, its password and the video option (the join type).
 */
public class PBXJoinMeetingRequest {

    @Nullable
    private final String callId;
    private final long meetingNum;
    @Nullable
    private final String meetingUrl;
    @Nullable
    private final String password;
    private final int type;

    public PBXJoinMeetingRequest(@Nullable String callId, long meetingNum, @Nullable String meetingUrl,
                                 @Nullable String password, int videoOption) {
        this.callId = callId;
        this.meetingNum = meetingNum;
        this.meetingUrl = meetingUrl;
        this.password = password;
        this.type = videoOption;
    }

    @Nullable
    public String getCallId() {
        return callId;
    }

    public long getMeetingNum() {
        return meetingNum;
    }

    /**
     * The meeting link.
     */
    @Nullable
    public String getPMILinkName() {
        return meetingUrl;
    }

    /**
     * The meeting password.
     */
    @Nullable
    public String getP() {
        return password;
    }

    public int getType() {
        return type;
    }
}
