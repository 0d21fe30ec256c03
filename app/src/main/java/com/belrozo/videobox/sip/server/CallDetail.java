/*
 * Holds the details of one call as a plain mutable bean: peer name and number, call and session
 * ids, caller and callee ids, a status and a reason as text, a text timestamp, and connected and
 * incoming flags. Every setter stores its argument as given with no check, so strings start null
 * and may stay null, and both flags start false.
 */
package com.belrozo.videobox.sip.server;

public class CallDetail {

    private boolean connected;

    private boolean incoming;

    private String peerName;

    private String peerNumber;

    private String phoneCallId;

    private String sessionId;

    private String callStatus;

    private String reason;

    private String callerId;

    private String calleeId;

    private String timestamp;

    /**
     * Several accessor names differ from their fields: getName and setName use peerName, getNumber
     * and setNumber use peerNumber, getCallId and setCallId use phoneCallId, and getStatus and
     * setStatus use callStatus.
     */
    public String getName() {
        return peerName;
    }

    public void setName(String peerName) {
        this.peerName = peerName;
    }

    public String getNumber() {
        return peerNumber;
    }

    public void setNumber(String peerNumber) {
        this.peerNumber = peerNumber;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public void setIncoming(boolean incoming) {
        this.incoming = incoming;
    }

    public String getCallId() {
        return phoneCallId;
    }

    public void setCallId(String phoneCallId) {
        this.phoneCallId = phoneCallId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public void setCalleeId(String calleeId) {
        this.calleeId = calleeId;
    }

    public String getCallerId() {
        return callerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public String getStatus() {
        return callStatus;
    }

    public void setStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * The timestamp is kept as a string and never parsed here, so its format is whatever the
     * caller set.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
