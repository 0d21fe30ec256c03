package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * The state of the legacy SIP stack as the assistant IPC reports it: ZoomAssistantIPCMessageUI
 * hands each SIP event here before its listeners see it. It keeps each call by id with its status,
 * peer and direction until the call is terminated; the registrar, service, call-peer and mute
 * results are the listeners' alone, so nothing is kept of them. The events arrive on the native
 * side's thread, so every method that touches the calls is synchronized.
 */
public class SipCallManager {

    @Nullable
    private static SipCallManager instance;

    /** A call of the legacy SIP stack, as its last event described it. */
    public static class SipCall {
        @NonNull
        public final String callId;
        public final boolean isIncomingCall;
        /** 0 until the first status update of the call. */
        public int status;
        public String peerUri;
        public String peerNumber;
        public String peerDisplayName;

        SipCall(@NonNull String callId, boolean isIncomingCall) {
            this.callId = callId;
            this.isIncomingCall = isIncomingCall;
        }
    }

    @NonNull
    private final Map<String, SipCall> calls = new HashMap<>();

    @NonNull
    public static synchronized SipCallManager getInstance() {
        if (instance == null) {
            instance = new SipCallManager();
        }
        return instance;
    }

    private SipCallManager() {
    }

    public void onSIPRegistrarResponse(int result) {
    }

    public void onSIPOnRegistrarNotification(int eventCode, int statusCode, String reason) {
    }

    public void OnSIPServiceStatusChanged(int statusCode) {
    }

    public void onCallPeer(int result) {
    }

    public void onMuteCall(boolean result) {
    }

    /**
     * needRing only decides whether the phone rings; the call is kept either way.
     */
    public synchronized void onCallIncoming(String callID, String peerUri, String peerNumber,
            String peerDisplayName, boolean needRing) {
        updateCall(callID, true, peerUri, peerNumber, peerDisplayName);
    }

    /**
     * A call dialled through the stack first shows here, so an unknown id starts a call.
     */
    public synchronized void OnCallStatusUpdate(String callID, int status, String peerUri,
            String peerNumber, String peerDisplayName, boolean isIncomingCall) {
        SipCall call = updateCall(callID, isIncomingCall, peerUri, peerNumber, peerDisplayName);
        if (call != null) {
            call.status = status;
        }
    }

    public synchronized void onCallTerminated(String callID, String peerUri, String peerNumber,
            String peerDisplayName, int reason, boolean isIncomingCall) {
        if (callID != null) {
            calls.remove(callID);
        }
    }

    /**
     * The call with this id, or null once it is terminated or if the stack never reported it.
     */
    @Nullable
    public synchronized SipCall getCall(String callID) {
        return callID == null ? null : calls.get(callID);
    }

    @Nullable
    private SipCall updateCall(String callID, boolean isIncomingCall, String peerUri,
            String peerNumber, String peerDisplayName) {
        if (callID == null) {
            return null;
        }
        SipCall call = calls.get(callID);
        if (call == null) {
            call = new SipCall(callID, isIncomingCall);
            calls.put(callID, call);
        }
        call.peerUri = peerUri;
        call.peerNumber = peerNumber;
        call.peerDisplayName = peerDisplayName;
        return call;
    }
}
