package com.belrozo.videobox.sip.server;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrozo.videobox.mainboard.NativeCore;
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
        holdCallsInProgress(null, false); // the new call takes the line, as an accepted one does
        PhoneStore.Call call = PhoneStore.newCall(callPeerData.getPeerUri(), callPeerData.getPeerName(), false,
                PhoneStore.STATUS_CALLING_OUT);
        SIPCallEventListenerUI ui = SIPCallEventListenerUI.getInstance();
        ui.OnNewCallGenerate(call.callId, NEW_CALL_OUTGOING);
        ui.OnCallStatusUpdate(call.callId, call.status);
        return true;
    }

    /**
     * Someone calls the signed-in user (the far end, played by a test): the call rings here and
     * the core raises it as a new incoming call. A number the user blocked does not ring (null).
     */
    public static String ring(String number, String name) {
        if (PhoneStore.blockedNumbers.containsKey(number)) {
            return null; // the core refuses a blocked caller: nothing rings
        }
        PhoneStore.Call call = PhoneStore.newCall(number, name, true, PhoneStore.STATUS_RINGING);
        SIPCallEventListenerUI.getInstance().OnNewCallGenerate(call.callId, 0);
        return call.callId;
    }

    /** The far end (played by a test) answers a call this side placed: the call connects. */
    public static void answer(String callId) {
        PhoneStore.Call call = PhoneStore.calls.get(callId);
        if (call != null && call.status == PhoneStore.STATUS_CALLING_OUT) {
            setStatus(call, PhoneStore.STATUS_IN_CALL);
        }
    }

    /** A call-control command that has the phone dial a number. */
    static final int CALL_CONTROL_DIAL = 1;

    /**
     * Another of the user's devices (played by a test) asks this phone, through the cloud, to
     * dial the number; the core raises it as a call-control command.
     */
    public static void otherDeviceDials(String number) {
        ISIPCallControlSinkUI.getInstance().OnCallControlCommand(
                com.belrozo.videobox.ptapp.PTAppProtos.CmmPbxDirectCallControlProto.newBuilder()
                        .setCommandType(CALL_CONTROL_DIAL)
                        .setExtensionNumber(number)
                        .build());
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
            case PhoneStore.ACTION_RESUME:
                setStatus(call, PhoneStore.STATUS_IN_CALL);
                return true;
            case PhoneStore.ACTION_ACCEPT:
            case PhoneStore.ACTION_ACCEPT_AND_HOLD:
            case PhoneStore.ACTION_ACCEPT_AND_END:
                holdCallsInProgress(call, action == PhoneStore.ACTION_ACCEPT_AND_END);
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

    /** The source call joins the destination call, which then carries both; the result names the call that stays, then the one merged into it. */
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
        SIPCallEventListenerUI.getInstance().OnMergeCallResult(true, destCallId, srcCallId);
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

    /**
     * The call goes on as a meeting: the cloud gives the signed-in user a new meeting, as for the home
     * screen's Start, and the core reports its number and link for the program to start it.
     */
    @Implementation
    protected boolean startMeetingImpl(long nativeHandle, String callId) {
        if (callId == null || !PhoneStore.calls.containsKey(callId) || !NativeCore.isSignedIn()) {
            return false;
        }
        long meetingNumber = NativeCore.newMeetingNumber();
        PhoneStore.calls.get(callId).meetingNumber = meetingNumber;
        SIPCallEventListenerUI.getInstance().OnMeetingStartedResult(callId, meetingNumber,
                NativeCore.webDomain + "/j/" + meetingNumber, true);
        return true;
    }

    /** How long the far end's phone rings before its user answers the call into a meeting. */
    static final long FAR_END_ANSWERS_MS = 3000;

    /**
     * The core is in a meeting the program started: the far end of a call the core carries on as that meeting is
     * called into it and, once its user answers, joins it as a participant; the call, going on in the meeting, ends here.
     */
    public static void meetingEntered(long meetingNumber) {
        for (PhoneStore.Call call : PhoneStore.calls.values()) {
            if (call.meetingNumber == meetingNumber) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (PhoneStore.calls.get(call.callId) == call && NativeCore.inMeeting() && NativeCore.meetingNumber == meetingNumber) {
                        NativeCore.addParticipant(TextUtils.isEmpty(call.peerName) ? call.peerNumber : call.peerName);
                        SIPCallEventListenerUI.getInstance().OnPeerJoinMeetingResult(call.callId, meetingNumber, 0);
                        end(call);
                    }
                }, FAR_END_ANSWERS_MS);
            }
        }
    }

    /** Handle of the signed-in user's monitor manager (call-queue and agent monitoring). */
    private static final long MONITOR_MANAGER = 1;
    /** The kind of new call the core reports for a call that monitors another one. */
    static final int NEW_CALL_MONITOR = 8;
    /** How the user monitors a call: listen, whisper, barge, take over. */
    static final int MONITOR_TAKE_OVER = 4;

    @Implementation
    protected com.belrozo.videobox.sip.monitor.ISIPMonitorMgrAPI getSIPMonitorMgrAPIImpl(long nativeHandle) {
        return new com.belrozo.videobox.sip.monitor.ISIPMonitorMgrAPI(MONITOR_MANAGER);
    }

    /**
     * Joins a monitored agent's call as the user's own call, if the account's rights on that call
     * allow the kind asked for (one permission bit per kind, listen first). Asking again on the
     * same call changes how it is monitored; taking over ends the agent's side of the call.
     */
    @Implementation
    protected boolean startMonitorImpl(long nativeHandle, String monitorId, int monitorType, String fromUI) {
        PhoneProtos.CmmSIPAgentStatusItemProto watched = monitorId == null ? null : PhoneStore.monitoredCalls.get(monitorId);
        if (watched == null || monitorType < 1 || monitorType > MONITOR_TAKE_OVER
                || (watched.getPermission() & (1 << (monitorType - 1))) == 0) {
            return false;
        }
        SIPCallEventListenerUI ui = SIPCallEventListenerUI.getInstance();
        PhoneStore.Call call = null;
        for (PhoneStore.Call c : PhoneStore.calls.values()) {
            if (monitorId.equals(c.monitorId)) {
                call = c;
            }
        }
        if (call == null) {
            call = PhoneStore.newCall(watched.getCustomerNumber(), watched.getCustomerName(), false, PhoneStore.STATUS_IN_CALL);
            call.monitorId = monitorId;
            call.monitorType = monitorType;
            ui.OnNewCallGenerate(call.callId, NEW_CALL_MONITOR);
        }
        call.monitorType = monitorType;
        ui.OnMonitorCallItemResult(call.callId, monitorType, 0);
        ui.OnCallStatusUpdate(call.callId, call.status);
        if (monitorType == MONITOR_TAKE_OVER) {
            PhoneStore.monitoredCalls.remove(monitorId);
            com.belrozo.videobox.sip.monitor.ISIPMonitorMgrEventSinkUI.getInstance()
                    .OnMonitorCallItemTerminated(watched.toByteArray());
        }
        return true;
    }

    /** Mutes or unmutes this side of one call. */
    @Implementation
    protected boolean muteCallImpl(long nativeHandle, String callId, boolean muted) {
        PhoneStore.Call call = callId == null ? null : PhoneStore.calls.get(callId);
        if (call == null) {
            return false;
        }
        call.muted = muted;
        SIPCallEventListenerUI.getInstance().OnMuteCallResult(true);
        return true;
    }

    static final int RECORD_START = 1;
    static final int RECORD_STOP = 2;
    /** The core's answer to a recording request in the wrong state (start while recording, stop while not). */
    static final int RECORDING_INCORRECT_STATE = 1;

    @Implementation
    protected boolean handleRecordingImpl(long nativeHandle, String callId, int action) {
        PhoneStore.Call call = callId == null ? null : PhoneStore.calls.get(callId);
        if (call == null || (action != RECORD_START && action != RECORD_STOP)) {
            return false;
        }
        boolean start = action == RECORD_START;
        int error = call.recording == start ? RECORDING_INCORRECT_STATE : 0;
        if (error == 0) {
            call.recording = start;
        }
        SIPCallEventListenerUI.getInstance().OnCallRecordingResult(callId, action, error);
        return true;
    }

    @Implementation
    protected boolean isCallRecordingImpl(long nativeHandle, String callId) {
        PhoneStore.Call call = callId == null ? null : PhoneStore.calls.get(callId);
        return call != null && call.recording;
    }

    /** Keypad tones reach only a connected call. */
    @Implementation
    protected boolean sendCallDigitsImpl(long nativeHandle, String callId, String digits, String dtmfModel) {
        PhoneStore.Call call = callId == null ? null : PhoneStore.calls.get(callId);
        if (call == null || TextUtils.isEmpty(digits) || call.status != PhoneStore.STATUS_IN_CALL) {
            return false;
        }
        SIPCallEventListenerUI.getInstance().OnSendDTMFResult(callId, digits, true);
        return true;
    }

    /** The call is handed to the number: the transfer succeeds and the call ends here. */
    @Implementation
    protected boolean transferCallImpl(long nativeHandle, String callId, long blindTransferMode, String num, int index) {
        PhoneStore.Call call = callId == null ? null : PhoneStore.calls.get(callId);
        if (call == null || TextUtils.isEmpty(num)) {
            return false;
        }
        SIPCallEventListenerUI.getInstance().OnCallTransferResult(callId, 0);
        end(call);
        return true;
    }

    /**
     * The call goes on over the carrier: the core has the carrier ring the number and hands the
     * call to it; the call stays here until the carrier leg answers.
     */
    @Implementation
    protected boolean switchCallToCarrierImpl(long nativeHandle, String callId, String destNumber) {
        PhoneStore.Call call = callId == null ? null : PhoneStore.calls.get(callId);
        if (call == null || call.status != PhoneStore.STATUS_IN_CALL || TextUtils.isEmpty(destNumber)) {
            return false;
        }
        return true;
    }

    /** A call taking the line (accepted or placed): each other call in progress is held, or ended when asked. */
    private static void holdCallsInProgress(PhoneStore.Call call, boolean end) {
        for (PhoneStore.Call other : new ArrayList<>(PhoneStore.calls.values())) {
            if (other != call && other.status == PhoneStore.STATUS_IN_CALL) {
                if (end) {
                    end(other);
                } else {
                    setStatus(other, PhoneStore.STATUS_LOCAL_HOLD);
                }
            }
        }
    }

    private static void setStatus(PhoneStore.Call call, int status) {
        call.status = status;
        SIPCallEventListenerUI.getInstance().OnCallStatusUpdate(call.callId, status);
    }

    /** Status of a call that has ended. */
    static final int STATUS_ENDED = 29;

    /**
     * A call ends with the calls merged into it: a merged call ends as one. The core raises a call's end
     * while the program can still read the ended call, then forgets it.
     */
    private static void end(PhoneStore.Call call) {
        for (String merged : call.mergedCallIds) {
            PhoneStore.Call leg = PhoneStore.calls.get(merged);
            if (leg != null) {
                end(leg);
            }
        }
        int status = call.status;
        call.status = STATUS_ENDED;
        SIPCallEventListenerUI.getInstance().OnCallTerminate(call.callId, 0);
        call.status = status;
        PhoneStore.end(call);
    }
}
