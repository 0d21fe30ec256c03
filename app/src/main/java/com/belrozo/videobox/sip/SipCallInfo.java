/*
 * Mutable holder for one SIP call's ids, names, status, error code, direction, ended flag and
 * start time. reset puts most fields back to null, -1, false or 0. update overwrites the identity
 * fields and direction in a single call, and copyFrom fills this instance from another one through
 * update.
 */
package com.belrozo.videobox.sip;

import androidx.annotation.Nullable;

public class SipCallInfo {
    @Nullable
    private String callId;
    @Nullable
    private String callee;
    @Nullable
    private String caller;
    @Nullable
    private String displayName;
    /**
     * Starts at 0 on a new instance and becomes -1 after reset.
     */
    private int status;
    private int errorCode;
    private boolean incoming;
    private boolean ended;
    private long startTime;

    /**
     * status and errorCode go to -1 rather than 0, and ended keeps its value.
     */
    public void reset() {
        callId = null;
        callee = null;
        caller = null;
        displayName = null;
        status = -1;
        errorCode = -1;
        incoming = false;
        startTime = 0;
    }

    public void setIncomingFlag(boolean isIncoming) {
        incoming = isIncoming;
    }

    /**
     * A null source leaves this instance unchanged. Only the six values passed to update are
     * copied, so errorCode, ended and startTime keep this instance's own values.
     */
    public void copyFrom(@Nullable SipCallInfo sipCallInfo) {
        if (sipCallInfo == null) {
            return;
        }
        update(
                sipCallInfo.status,
                sipCallInfo.callId,
                sipCallInfo.callee,
                sipCallInfo.caller,
                sipCallInfo.displayName,
                sipCallInfo.incoming);
    }

    /**
     * Leaves errorCode, ended and startTime untouched.
     */
    public void update(int status, String callId, String callee, String caller, String displayName,
                       boolean incoming) {
        this.status = status;
        this.callId = callId;
        this.callee = callee;
        this.caller = caller;
        this.displayName = displayName;
        this.incoming = incoming;
    }

    @Nullable
    public String getCallId() {
        return callId;
    }

    public void setCallId(@Nullable String callId) {
        this.callId = callId;
    }

    @Nullable
    public String getCallee() {
        return callee;
    }

    public void setCallee(@Nullable String callee) {
        this.callee = callee;
    }

    @Nullable
    public String getCaller() {
        return caller;
    }

    public void setCaller(@Nullable String caller) {
        this.caller = caller;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(@Nullable String displayName) {
        this.displayName = displayName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public void setIncoming(boolean incoming) {
        this.incoming = incoming;
    }

    public boolean isEnded() {
        return ended;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
