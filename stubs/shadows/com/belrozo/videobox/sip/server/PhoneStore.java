package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone core's data for the stand-in shadows: the calls in progress, the call history and the
 * SMS sessions, each reachable by the native handle the program's JNI objects carry.
 */
public final class PhoneStore {

    /** Status of an outgoing call that is being set up and rings at the far end. */
    static final int STATUS_CALLING_OUT = 20;
    /** Status of an incoming call that rings here. */
    static final int STATUS_RINGING = 15;
    /** Status of a call that is connected. */
    static final int STATUS_IN_CALL = 28;
    /** Status of a call this side put on hold. */
    static final int STATUS_LOCAL_HOLD = 27;

    static final int ACTION_ACCEPT = 1;
    static final int ACTION_ACCEPT_AND_HOLD = 2;
    static final int ACTION_ACCEPT_AND_END = 3;
    static final int ACTION_HOLD = 5;
    static final int ACTION_RESUME = 6;
    static final int ACTION_HANGUP = 7;

    /** A call in progress. */
    static final class Call {
        final long handle;
        final String callId;
        final String peerNumber;
        final String peerName;
        final boolean incoming;
        final long startTime;
        int status;
        final List<String> mergedCallIds = new ArrayList<>();
        /** Whether this side's microphone is muted in the call. */
        boolean muted;
        /** Whether the call is being recorded. */
        boolean recording;
        /** For a call that monitors another one: the monitored call's id and how it is monitored (listen 1 ... take over 4). */
        String monitorId;
        int monitorType;
        /** The meeting the core carries the call on as (0: none). */
        long meetingNumber;

        Call(long handle, String callId, String peerNumber, String peerName, boolean incoming, int status) {
            this.handle = handle;
            this.callId = callId;
            this.peerNumber = peerNumber;
            this.peerName = peerName;
            this.incoming = incoming;
            this.status = status;
            this.startTime = System.currentTimeMillis();
        }
    }

    /** An SMS message, sent from this side or received from the other. */
    static final class Sms {
        final long handle;
        final String messageId;
        final String sessionId;
        final String text;
        final long time;
        final boolean incoming;

        Sms(long handle, String messageId, String sessionId, String text, long time, boolean incoming) {
            this.handle = handle;
            this.messageId = messageId;
            this.sessionId = sessionId;
            this.text = text;
            this.time = time;
            this.incoming = incoming;
        }
    }

    /** An SMS conversation with one or more numbers. */
    static final class SmsSession {
        final long handle;
        final String sessionId;
        final List<String> numbers = new ArrayList<>();
        final List<Sms> messages = new ArrayList<>();

        SmsSession(long handle, String sessionId) {
            this.handle = handle;
            this.sessionId = sessionId;
        }
    }

    private static long nextHandle = 1;
    private static int nextId = 1;
    private static final Map<Long, Object> byHandle = new LinkedHashMap<>();
    static final Map<String, Call> calls = new LinkedHashMap<>();
    static final List<PTAppProtos.PBXCallHistoryProto> history = new ArrayList<>();
    /** The filter the user chose for the call history (1: all calls). */
    static int historyFilter = 1;
    static final Map<String, SmsSession> smsSessions = new LinkedHashMap<>();
    /** The voicemails left for the user, newest first. */
    static final List<PTAppProtos.PBXVoiceMailHistoryProto> voiceMails = new ArrayList<>();
    /** The numbers the user blocked, each with the reason given. */
    static final Map<String, String> blockedNumbers = new LinkedHashMap<>();
    /** The call queues of the user's account, as the cloud lists them, with whether the user takes their calls. */
    static final List<PhoneProtos.CmmPBXCallQueueConfig> callQueues = new ArrayList<>();
    /** The reasons the account offers for leaving a call queue. */
    static final List<String> callQueueOptOutReasons = new ArrayList<>();
    /** Why the user left each call queue (queue id to reason), as the program told the core. */
    static final Map<String, String> callQueueOptOutReasonsGiven = new LinkedHashMap<>();
    /** The agents, call queues and groups the user may monitor, by id. */
    static final Map<String, PhoneProtos.CmmSIPMonitorAgentProto> monitorAgents = new LinkedHashMap<>();
    /** The monitored agents' calls, by monitor id. */
    static final Map<String, PhoneProtos.CmmSIPAgentStatusItemProto> monitoredCalls = new LinkedHashMap<>();
    /** The phone features the account's admin turned on (PbxFeatureOptions bits). */
    static long featureOptions;

    private PhoneStore() {
    }

    static {
        NativeCore.onReset(PhoneStore::reset);
    }

    static void reset() {
        nextHandle = 1;
        nextId = 1;
        byHandle.clear();
        calls.clear();
        history.clear();
        historyFilter = 1;
        smsSessions.clear();
        blockedNumbers.clear();
        voiceMails.clear();
        callQueues.clear();
        callQueueOptOutReasons.clear();
        callQueueOptOutReasonsGiven.clear();
        monitorAgents.clear();
        monitoredCalls.clear();
        featureOptions = 0;
    }

    static long register(Object o) {
        long h = nextHandle++;
        byHandle.put(h, o);
        return h;
    }

    static String newId(String prefix) {
        return prefix + "-" + nextId++;
    }

    @Nullable
    static <T> T get(long handle, Class<T> type) {
        Object o = byHandle.get(handle);
        return type.isInstance(o) ? type.cast(o) : null;
    }

    static Call newCall(String number, @Nullable String name, boolean incoming, int status) {
        String callId = newId("call");
        Call call = new Call(nextHandle, callId, number, name, incoming, status);
        register(call);
        calls.put(callId, call);
        return call;
    }

    /** An ended call leaves the calls in progress and lands in the call history. */
    static void end(Call call) {
        calls.remove(call.callId);
        long now = System.currentTimeMillis();
        boolean answered = call.status == STATUS_IN_CALL || call.status == STATUS_LOCAL_HOLD;
        PTAppProtos.PBXCallHistoryProto.Builder entry = PTAppProtos.PBXCallHistoryProto.newBuilder()
                .setId(call.callId)
                .setCallId(call.callId)
                .setIsInBound(call.incoming)
                .setCreateTime(call.startTime / 1000)
                .setCallDuration(answered ? (int) ((now - call.startTime) / 1000) : 0)
                .setIsMissedCall(call.incoming && !answered);
        if (call.incoming) {
            entry.setFromPhoneNumber(call.peerNumber);
            if (call.peerName != null) {
                entry.setFromUserName(call.peerName);
            }
        } else {
            entry.setToPhoneNumber(call.peerNumber);
            if (call.peerName != null) {
                entry.setToUserName(call.peerName);
            }
        }
        history.add(0, entry.build());
    }

    static SmsSession smsSession(List<String> numbers) {
        for (SmsSession s : smsSessions.values()) {
            if (s.numbers.equals(numbers)) {
                return s;
            }
        }
        SmsSession s = new SmsSession(nextHandle, newId("sms"));
        register(s);
        s.numbers.addAll(numbers);
        smsSessions.put(s.sessionId, s);
        return s;
    }

    static Sms addSms(SmsSession session, String text, boolean incoming) {
        Sms sms = new Sms(nextHandle, newId("smsmsg"), session.sessionId, text, System.currentTimeMillis(), incoming);
        register(sms);
        session.messages.add(sms);
        return sms;
    }
}
