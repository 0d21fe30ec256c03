/*
 * Event for a SIP call, carrying a state code from the listed constants and the call id, which may
 * be null.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * sip call的event
 */
public class SipCallEvent {
    /**
     * 状态
     * ZOOMSTATE_EVENT_SUCCESSFUL
     * ZOOMSTATE_EVENT_FAILED
     * ZOOMSTATE_EVENT_RINGUPSUCCESS
     * ZOOMSTATE_EVENT_RINGUPFAILED
     * ZOOMSTATE_EVENT_REJECTED
     * ZOOMSTATE_EVENT_PEER_BUSY
     * ZOOMSTATE_EVENT_REJECTCALL_SUCCESS
     * ZOOMSTATE_EVENT_REJECTCALL_FAILED
     */
    private final int status;

    /**
     * call id
     */
    @Nullable
    private final String callId;

    /**
     * The status is stored without being checked against the listed constants, and the call id is
     * kept as given.
     */
    public SipCallEvent(int mStatus, @Nullable String mCallId) {
        this.status = mStatus;
        this.callId = mCallId;
    }

    public int getStatus() {
        return status;
    }

    @Nullable
    public String getCallId() {
        return callId;
    }

    @NonNull
    @Override
    public String toString() {
        // Logged as ZmSipCallEvent with the call id in quotes.
        return "ZmSipCallEvent{" +
                "status=" + status +
                ", callId='" + callId + '\'' +
                '}';
    }
}
