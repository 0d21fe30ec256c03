/*
 * Immutable pair of an int call status and a nullable call id, both set once in the constructor.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SipCallEventModel {
    private final int status;
    @Nullable
    private final String callId;

    public SipCallEventModel(int status, @Nullable String callId) {
        this.status = status;
        this.callId = callId;
    }

    private int getStatus() {
        return status;
    }

    @Nullable
    private String getCallId() {
        return callId;
    }

    @Override
    @NonNull
    public String toString() {
        // A null callId prints as callId='null'; the label reads ZmSipCallEvent, not the class
        // name.
        return "ZmSipCallEvent{" +
                "status=" + status +
                ", callId='" + callId + '\'' +
                '}';
    }
}
