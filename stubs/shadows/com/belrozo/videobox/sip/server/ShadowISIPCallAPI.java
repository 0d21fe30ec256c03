package com.belrozo.videobox.sip.server;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.CmmCallPeerDataBean;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the native phone core behind ISIPCallAPI. A dialled number becomes a call item
 * whose status follows what the program asks (accept, hold, resume, merge, hang up); an ended
 * call lands in the call history. Each change, and the start of the phone service when the API is
 * initialized, is raised through SIPCallEventListenerUI.
 */
@Implements(ISIPCallAPI.class)
public class ShadowISIPCallAPI {

    /** Handle of the one call-history repository. */
    private static final long REPOSITORY = 1;
    /** Handle of the one SMS API. */
    private static final long MESSAGE_API = 1;
    /** Handle of the signed-in user's phone settings. */
    private static final long CONFIGURATION = 1;
    /** Handle of the signed-in user's line manager. */
    private static final long LINE_MANAGER = 1;

    @Resetter
    public static void reset() {
        PhoneStore.reset();
    }

    @Implementation
    protected boolean isInitializedImpl(long nativeHandle) {
        return true;
    }

    /** The phone service starts with the API, as the core reports it once it is up. */
    @Implementation
    protected boolean initApiImpl(long nativeHandle, String userAgent, String deviceId, String networkIP) {
        SIPCallEventListenerUI.getInstance().OnSIPCallServiceStarted();
        return true;
    }

    @Implementation
    protected boolean isCallAvailableImpl(long nativeHandle) {
        return true;
    }

    /** The kind of new call the core reports for a call this side placed (0 is an incoming call). */
    static final int NEW_CALL_OUTGOING = 1;

    @Implementation
    protected boolean callPeerWithDataImpl(long nativeHandle, CmmCallPeerDataBean callPeerData) {
        if (callPeerData == null || TextUtils.isEmpty(callPeerData.getPeerUri())) {
            return false;
        }
        PhoneStore.Call call = PhoneStore.newCall(callPeerData.getPeerUri(), callPeerData.getPeerName(), false,
                PhoneStore.STATUS_CALLING_OUT);
        SIPCallEventListenerUI ui = SIPCallEventListenerUI.getInstance();
        ui.OnNewCallGenerate(call.callId, NEW_CALL_OUTGOING);
        ui.OnCallStatusUpdate(call.callId, call.status);
        return true;
    }

    /**
     * Someone calls the signed-in user (the far end, played by a test): the call rings here and
     * the core raises it as a new incoming call.
     */
    public static String ring(String number, String name) {
        PhoneStore.Call call = PhoneStore.newCall(number, name, true, PhoneStore.STATUS_RINGING);
        SIPCallEventListenerUI.getInstance().OnNewCallGenerate(call.callId, 0);
        return call.callId;
    }

    @Implementation
    protected int getCallCountImpl(long nativeHandle) {
        return PhoneStore.calls.size();
    }

    @Implementation
    protected long getCallItemAtImpl(long nativeHandle, int index) {
        List<PhoneStore.Call> all = new ArrayList<>(PhoneStore.calls.values());
        return index >= 0 && index < all.size() ? all.get(index).handle : 0;
    }

    @Implementation
    protected long getCallItemByIndexImpl(long nativeHandle, int index) {
        return getCallItemAtImpl(nativeHandle, index);
    }

    @Implementation
    protected long getCallItemByCallIDImpl(long nativeHandle, String callId) {
        PhoneStore.Call call = callId == null ? null : PhoneStore.calls.get(callId);
        return call == null ? 0 : call.handle;
    }

    @Implementation
    protected boolean isCallValidImpl(long nativeHandle, String callId) {
        return callId != null && PhoneStore.calls.containsKey(callId);
    }

    @Implementation
    protected boolean handleCallWithReasonImpl(long nativeHandle, String callId, int action) {
        PhoneStore.Call call = callId == null ? null : PhoneStore.calls.get(callId);
        if (call == null) {
            return false;
        }
        switch (action) {
            case PhoneStore.ACTION_ACCEPT:
            case PhoneStore.ACTION_RESUME:
                setStatus(call, PhoneStore.STATUS_IN_CALL);
                return true;
            case PhoneStore.ACTION_ACCEPT_AND_HOLD:
            case PhoneStore.ACTION_ACCEPT_AND_END:
                for (PhoneStore.Call other : new ArrayList<>(PhoneStore.calls.values())) {
                    if (other != call && other.status == PhoneStore.STATUS_IN_CALL) {
                        if (action == PhoneStore.ACTION_ACCEPT_AND_HOLD) {
                            setStatus(other, PhoneStore.STATUS_LOCAL_HOLD);
                        } else {
                            end(other);
                        }
                    }
                }
                setStatus(call, PhoneStore.STATUS_IN_CALL);
                return true;
            case PhoneStore.ACTION_HOLD:
                setStatus(call, PhoneStore.STATUS_LOCAL_HOLD);
                return true;
            case PhoneStore.ACTION_HANGUP:
                end(call);
                return true;
            default:
                return false;
        }
    }

    @Implementation
    protected boolean hangupAllCallsImpl(long nativeHandle) {
        for (PhoneStore.Call call : new ArrayList<>(PhoneStore.calls.values())) {
            end(call);
        }
        return true;
    }

    /** The source call joins the destination call, which then carries both. */
    @Implementation
    protected boolean mergeCallImpl(long nativeHandle, String srcCallId, String destCallId) {
        PhoneStore.Call src = srcCallId == null ? null : PhoneStore.calls.get(srcCallId);
        PhoneStore.Call dest = destCallId == null ? null : PhoneStore.calls.get(destCallId);
        if (src == null || dest == null || src == dest) {
            return false;
        }
        dest.mergedCallIds.add(src.callId);
        setStatus(src, PhoneStore.STATUS_IN_CALL);
        setStatus(dest, PhoneStore.STATUS_IN_CALL);
        SIPCallEventListenerUI.getInstance().OnMergeCallResult(true, srcCallId, destCallId);
        return true;
    }

    @Implementation
    protected long getRepositoryControllerImpl(long nativeHandle) {
        return REPOSITORY;
    }

    @Implementation
    protected long getMessageAPIImpl(long nativeHandle) {
        return MESSAGE_API;
    }

    @Implementation
    protected long getSipCallConfigrationImpl(long nativeHandle) {
        return CONFIGURATION;
    }

    @Implementation
    protected long getSIPLineMgrAPIImpl(long nativeHandle) {
        return LINE_MANAGER;
    }

    /** Each config given replaces the account's queue with the same id; unknown ids are ignored. */
    @Implementation
    protected boolean updateCallQueueConfigsImpl(long nativeHandle, byte[] configs) {
        if (configs == null) {
            return false;
        }
        try {
            for (PhoneProtos.CmmPBXCallQueueConfig config
                    : PhoneProtos.CmmPBXCallQueueConfigList.parseFrom(configs).getCallQueueConfigsList()) {
                for (int i = 0; i < PhoneStore.callQueues.size(); i++) {
                    if (PhoneStore.callQueues.get(i).getUserCallQueueId().equals(config.getUserCallQueueId())) {
                        PhoneStore.callQueues.set(i, config);
                    }
                }
            }
            return true;
        } catch (us.google.protobuf.InvalidProtocolBufferException e) {
            return false;
        }
    }

    @Implementation
    protected boolean setCallQueueOptOutReasonImpl(long nativeHandle, String callQueueId, String reason) {
        PhoneStore.callQueueOptOutReasonsGiven.put(callQueueId, reason);
        return true;
    }

    private static void setStatus(PhoneStore.Call call, int status) {
        call.status = status;
        SIPCallEventListenerUI.getInstance().OnCallStatusUpdate(call.callId, status);
    }

    private static void end(PhoneStore.Call call) {
        PhoneStore.end(call);
        SIPCallEventListenerUI.getInstance().OnCallTerminate(call.callId, 0);
    }
}
