/*
 * Exposes one call from the native phone core to Java through a single handle fixed at
 * construction. Scalar, string and list getters pass the handle to a private native method and
 * return its result as is. The structured getters receive serialized bytes and parse them into
 * generated protobuf messages; missing, empty or unparsable data all become null. Two static
 * helpers, isFlagged and createDisplayName, work on strings and skip the handle. Several getters
 * come in pairs that call different native methods for similar data, so switching between the two
 * in a pair can change what a caller sees.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.CallMonitorEndpoints;

/**
 * One phone call as the phone core tracks it: peer, status, merges and monitoring. Each method
 * returns 0, false or null without a native handle, and otherwise asks the core through its native
 * ...Impl method.
 */
public class CmmSIPCallItem {

    /**
     * Only the constructor assigns it and there is no setter, so a wrapper built with 0 stays
     * inert for its whole life and every call on it answers without reaching native code.
     */
    private long mNativeHandle;

    public CmmSIPCallItem(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /**
     * Lets other code pass the same native call on; this wrapper neither validates nor releases
     * the handle itself.
     */
    public long getNativeHandle() {
        return mNativeHandle;
    }

    /**
     * Each attest getter calls its own native method; a zero handle gives 0, which cannot be told
     * apart from a native result of 0.
     */
    public int getAttestCategory() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getAttestCategoryImpl(mNativeHandle);
    }

    public int getAttestLevel() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getAttestLevelImpl(mNativeHandle);
    }

    public int getAttestResult() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getAttestResultImpl(mNativeHandle);
    }

    public int getAttestStatus() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getAttestStatusImpl(mNativeHandle);
    }

    public int getAttestType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getAttestTypeImpl(mNativeHandle);
    }

    public int getCallDirection() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getCallDirectionImpl(mNativeHandle);
    }

    /**
     * Returns an int flag set, while getFlags returns a long from a different native method;
     * neither is derived from the other here.
     */
    public int getCallFlags() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getCallFlagsImpl(mNativeHandle);
    }

    public int getCallGenerateType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getCallGenerateTypeImpl(mNativeHandle);
    }

    /** Who monitors this call (listen, whisper, barge) and the call's customer and agent; null when nobody does. */
    @Nullable
    public CallMonitorEndpoints getMonitorEndpoints() {
        if (mNativeHandle == 0) {
            return null;
        }
        // The native side returns the endpoints as serialized protobuf bytes.
        byte[] data = getMonitorEndpointsImpl(mNativeHandle);
        // Null and zero-length arrays are turned into null before parsing, because a protobuf
        // parser accepts empty input as a valid message with every field at its default. Without
        // this check, "no data" would come back as an empty but non-null message.
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            // The parsed proto is wrapped in CallMonitorEndpoints rather than returned directly,
            // unlike the other proto getters in this class.
            return new CallMonitorEndpoints(PhoneProtos.CmmSIPCallMonitorEndpointsProto.parseFrom(data));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Parses the greeting from getCallGreetingImpl; getGreetingProto yields the same message type
     * from getGreetingProtoImpl.
     */
    @Nullable
    public PhoneProtos.IPBXCallGreetingProto getCallGreeting() {
        if (mNativeHandle == 0) {
            return null;
        }
        // Same empty-or-null rule as above, so a call with no greeting bytes returns null rather
        // than a default greeting message.
        byte[] data = getCallGreetingImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PhoneProtos.IPBXCallGreetingProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Reads getCallIDImpl, a different native method from the one behind getCallId below, even
     * though the names differ only in case.
     */
    @Nullable
    public String getCallID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getCallIDImpl(mNativeHandle);
    }

    @Nullable
    public String getCallId() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getCallIdImpl(mNativeHandle);
    }

    @Nullable
    public String getCallKey() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getCallKeyImpl(mNativeHandle);
    }

    /**
     * Parses the same message type as getE2EEResult but from getCallResultImpl, so which getter a
     * caller uses decides which native source answers.
     */
    @Nullable
    public PhoneProtos.CmmSIPCallE2EEResultProto getCallResult() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getCallResultImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            // The parse failure is swallowed without logging, so corrupt data and missing data
            // look the same to callers.
            return PhoneProtos.CmmSIPCallE2EEResultProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public int getCallStatus() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getCallStatusImpl(mNativeHandle);
    }

    public int getCallType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getCallTypeImpl(mNativeHandle);
    }

    @Nullable
    public String getCalleeNumber() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getCalleeNumberImpl(mNativeHandle);
    }

    @Nullable
    public String getCallerNumber() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getCallerNumberImpl(mNativeHandle);
    }

    @Nullable
    public String getConferenceHostCallId() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getConferenceHostCallIdImpl(mNativeHandle);
    }

    /**
     * getConferenceHostCallId and getConferenceRole come from their own native methods, not from
     * fields of this parsed node.
     */
    @Nullable
    public PhoneProtos.ConferenceNodeProto getConferenceNode() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getConferenceNodeImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PhoneProtos.ConferenceNodeProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * The index goes to native code with no range check on the Java side. With a zero handle the
     * result is null for any index, so getConferenceParticipantCallId(5) on an inert wrapper
     * returns null.
     */
    @Nullable
    public String getConferenceParticipantCallId(int i) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getConferenceParticipantCallIdImpl(mNativeHandle, i);
    }

    @Nullable
    public String getConferenceParticipantCallIdAt(int i) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getConferenceParticipantCallIdAtImpl(mNativeHandle, i);
    }

    /**
     * Counts from getConferenceParticipantCountImpl; getConferenceParticipantsCount reads a
     * separate native method. With a zero handle both give 0, so a loop from 0 up to the count
     * runs no times.
     */
    public int getConferenceParticipantCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getConferenceParticipantCountImpl(mNativeHandle);
    }

    public int getConferenceParticipantsCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getConferenceParticipantsCountImpl(mNativeHandle);
    }

    public int getConferenceRole() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getConferenceRoleImpl(mNativeHandle);
    }

    public int getCountryCode() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getCountryCodeImpl(mNativeHandle);
    }

    /**
     * Returns the native long unchanged, or 0 for a zero handle. getStartTime, getCallStartTime
     * and getConnectTime each read their own native value.
     */
    public long getCreateTime() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getCreateTimeImpl(mNativeHandle);
    }

    /**
     * Separate from getCallDirection: each reads its own native method, and both give 0 without a
     * handle.
     */
    public int getDirection() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getDirectionImpl(mNativeHandle);
    }

    @Nullable
    public PhoneProtos.CmmSIPCallE2EEResultProto getE2EEResult() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getE2EEResultImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PhoneProtos.CmmSIPCallE2EEResultProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * As with the other proto getters, a null array, an empty array and a parse failure all give
     * null.
     */
    @Nullable
    public PhoneProtos.CmmSIPCallEmergencyInfo getEmergencyInfo() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getEmergencyInfoImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PhoneProtos.CmmSIPCallEmergencyInfo.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public long getFlags() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getFlagsImpl(mNativeHandle);
    }

    @Nullable
    public PhoneProtos.IPBXCallGreetingProto getGreetingProto() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getGreetingProtoImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PhoneProtos.IPBXCallGreetingProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * The inbound source name and the inbound source type are separate native reads, giving null
     * and 0 respectively without a handle.
     */
    @Nullable
    public String getInboundSourceName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getInboundSourceNameImpl(mNativeHandle);
    }

    public int getInboundSourceType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getInboundSourceTypeImpl(mNativeHandle);
    }

    /**
     * Follows the parse-or-null pattern, so null can mean no handle, no data or bad data.
     */
    @Nullable
    public PhoneProtos.CmmIndicatorStatus getIndicatorStatus() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getIndicatorStatusImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PhoneProtos.CmmIndicatorStatus.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public int getLastActionReason() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getLastActionReasonImpl(mNativeHandle);
    }

    public int getLastActionType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getLastActionTypeImpl(mNativeHandle);
    }

    @Nullable
    public String getLineId() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getLineIdImpl(mNativeHandle);
    }

    @Nullable
    public String getLinkedCallId() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getLinkedCallIdImpl(mNativeHandle);
    }

    /**
     * The native list is returned as is. A zero handle gives null rather than an empty list, so
     * callers must check for null before iterating.
     */
    @Nullable
    public List<String> getMemberList() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMemberListImpl(mNativeHandle);
    }

    public int getMergeStatus() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMergeStatusImpl(mNativeHandle);
    }

    public int getMergedCallCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMergedCallCountImpl(mNativeHandle);
    }

    /**
     * getMergedCallId and getMergedCallIdAt pass the index to different native methods, and
     * neither checks it in Java against getMergedCallCount or getMergedCallIdCount.
     */
    @Nullable
    public String getMergedCallId(int i) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMergedCallIdImpl(mNativeHandle, i);
    }

    @Nullable
    public String getMergedCallIdAt(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMergedCallIdAtImpl(mNativeHandle, index);
    }

    /**
     * A third merged-call source beside getMergedCallCount and hasMergedCalls; each reads a
     * distinct native method.
     */
    public int getMergedCallIdCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMergedCallIdCountImpl(mNativeHandle);
    }

    @Nullable
    public String getMonitorId() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMonitorIdImpl(mNativeHandle);
    }

    /**
     * getMonitorInfo and getMonitorInfoProto parse the same message type from two different native
     * methods.
     */
    @Nullable
    public PhoneProtos.CmmSIPCallMonitorInfoProto getMonitorInfo() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getMonitorInfoImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PhoneProtos.CmmSIPCallMonitorInfoProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Same message type and null rules as getMonitorInfo, but read from getMonitorInfoProtoImpl.
     * getMonitorEndpoints and getMonitorId are read separately again.
     */
    @Nullable
    public PhoneProtos.CmmSIPCallMonitorInfoProto getMonitorInfoProto() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getMonitorInfoProtoImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PhoneProtos.CmmSIPCallMonitorInfoProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public String getNameSuffix() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getNameSuffixImpl(mNativeHandle);
    }

    /**
     * getNosSIPCallSid and getSid read separate native methods.
     */
    @Nullable
    public String getNosSIPCallSid() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getNosSIPCallSidImpl(mNativeHandle);
    }

    @Nullable
    public String getPeerDisplayName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getPeerDisplayNameImpl(mNativeHandle);
    }

    @Nullable
    public String getPeerFormattedNumber() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getPeerFormattedNumberImpl(mNativeHandle);
    }

    @Nullable
    public String getPeerLocation() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getPeerLocationImpl(mNativeHandle);
    }

    @Nullable
    public String getPeerNumber() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getPeerNumberImpl(mNativeHandle);
    }

    @Nullable
    public String getPeerUri() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getPeerUriImpl(mNativeHandle);
    }

    /**
     * getPhoneNumber, getCallerNumber and getCalleeNumber each come from their own native method;
     * no direction logic is applied in Java.
     */
    @Nullable
    public String getPhoneNumber() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getPhoneNumberImpl(mNativeHandle);
    }

    /**
     * getRecordingStatus returns an int status, while isRecording gives a boolean from a separate
     * native read.
     */
    public int getRecordingStatus() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getRecordingStatusImpl(mNativeHandle);
    }

    /**
     * The only getter here that parses a message from PTAppProtos rather than PhoneProtos.
     */
    @Nullable
    public PTAppProtos.CmmSIPCallRedirectInfoProto getRedirectInfo() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getRedirectInfoImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PTAppProtos.CmmSIPCallRedirectInfoProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public String getRelatedCallId() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getRelatedCallIdImpl(mNativeHandle);
    }

    /**
     * getRelatedCallId gives a single id and getRelatedCalls a list, from two native methods; as
     * with getMemberList, the list is null without a handle.
     */
    @Nullable
    public List<String> getRelatedCalls() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getRelatedCallsImpl(mNativeHandle);
    }

    /**
     * The native side builds this list of PTAppProtos messages directly, so no bytes are parsed in
     * Java here.
     */
    @Nullable
    public List<PTAppProtos.CmmSIPCallRemoteMemberProto> getRemoteMembers() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getRemoteMembersImpl(mNativeHandle);
    }

    @Nullable
    public String getSid() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSidImpl(mNativeHandle);
    }

    /**
     * Spam type, verification status and the attest values are separate native reads, and nothing
     * in this class combines them.
     */
    public int getSpamType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getSpamTypeImpl(mNativeHandle);
    }

    public long getStartTime() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getStartTimeImpl(mNativeHandle);
    }

    public int getStatus() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getStatusImpl(mNativeHandle);
    }

    public int getSubCallCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getSubCallCountImpl(mNativeHandle);
    }

    /**
     * The index is not checked in Java; with a zero handle, null comes back for any index.
     */
    @Nullable
    public String getSubCallId(int i) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSubCallIdImpl(mNativeHandle, i);
    }

    public int getVerificationStatus() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getVerificationStatusImpl(mNativeHandle);
    }

    /**
     * Answered by native code directly rather than by comparing getMergedCallCount with 0.
     */
    public boolean hasMergedCalls() {
        if (mNativeHandle == 0) {
            return false;
        }
        return hasMergedCallsImpl(mNativeHandle);
    }

    public boolean isBusy() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isBusyImpl(mNativeHandle);
    }

    public boolean isCallActive() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCallActiveImpl(mNativeHandle);
    }

    public boolean isConference() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isConferenceImpl(mNativeHandle);
    }

    public boolean isConnecting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isConnectingImpl(mNativeHandle);
    }

    /**
     * Read from native code on each call; getEmergencyInfo is a separate native read with its own
     * parse.
     */
    public boolean isEmergencyCall() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEmergencyCallImpl(mNativeHandle);
    }

    public boolean isEnded() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEndedImpl(mNativeHandle);
    }

    /**
     * Static and keyed by call id, so it needs no handle and returns whatever native code reports
     * for that id. The id is passed on without a null check.
     */
    public static boolean isFlagged(String callId) {
        return isFlaggedImpl(callId);
    }

    public boolean isHidden() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isHiddenImpl(mNativeHandle);
    }

    public boolean isIgnored() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isIgnoredImpl(mNativeHandle);
    }

    public boolean isInCall() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isInCallImpl(mNativeHandle);
    }

    public boolean isInConference() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isInConferenceImpl(mNativeHandle);
    }

    /**
     * isInbound, isIncoming and isIncomingCall read three separate native methods, and this class
     * does not tie them together.
     */
    public boolean isInbound() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isInboundImpl(mNativeHandle);
    }

    public boolean isIncoming() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isIncomingImpl(mNativeHandle);
    }

    public boolean isIncomingCall() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isIncomingCallImpl(mNativeHandle);
    }

    public boolean isLocked() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLockedImpl(mNativeHandle);
    }

    public boolean isMergePending() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMergePendingImpl(mNativeHandle);
    }

    /**
     * Read separately from hasMergedCalls and isMergePending; none of the three is computed from
     * another in Java.
     */
    public boolean isMergedCall() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMergedCallImpl(mNativeHandle);
    }

    public boolean isModeEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isModeEnabledImpl(mNativeHandle);
    }

    public boolean isMuted() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMutedImpl(mNativeHandle);
    }

    public boolean isPeerNumberOnly() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPeerNumberOnlyImpl(mNativeHandle);
    }

    public boolean isPrimary() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPrimaryImpl(mNativeHandle);
    }

    public boolean isRestricted() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isRestrictedImpl(mNativeHandle);
    }

    public boolean isSafetyTeamCall() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSafetyTeamCallImpl(mNativeHandle);
    }

    public boolean isServerConference() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isServerConferenceImpl(mNativeHandle);
    }

    /**
     * isSwitchRestricted and isRestricted are separate native reads.
     */
    public boolean isSwitchRestricted() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSwitchRestrictedImpl(mNativeHandle);
    }

    /**
     * Static: returns the native result for the given peer URI string, with no handle involved,
     * and passes the argument on as is, null included.
     */
    @Nullable
    public static String createDisplayName(String peerUri) {
        return createDisplayNameImpl(peerUri);
    }

    /**
     * Distinct from getPeerFormattedNumber, getPeerNumber and getPhoneNumber; each comes from its
     * own native method.
     */
    @Nullable
    public String getPeerDisplayNumber() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getPeerDisplayNumberImpl(mNativeHandle);
    }

    @Nullable
    public String getPeerName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getPeerNameImpl(mNativeHandle);
    }

    /**
     * getPeerCount and getMemberCount are distinct native counts, and the size of getMemberList is
     * not used for either.
     */
    public int getPeerCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getPeerCountImpl(mNativeHandle);
    }

    public int getLineType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getLineTypeImpl(mNativeHandle);
    }

    /**
     * Read from native code on every call, not cached, so each call reflects the native value at
     * that moment.
     */
    public long getConnectTime() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getConnectTimeImpl(mNativeHandle);
    }

    /**
     * The audio state int is returned unchanged; 0 also stands for a wrapper with no handle.
     */
    public int getAudioState() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getAudioStateImpl(mNativeHandle);
    }

    public boolean isRecording() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isRecordingImpl(mNativeHandle);
    }

    public boolean isOutgoing() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isOutgoingImpl(mNativeHandle);
    }

    public boolean isLocalOnly() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLocalOnlyImpl(mNativeHandle);
    }

    /**
     * Separate from getPeerDisplayName and getPeerName; each reads a different native method.
     */
    @Nullable
    public String getDisplayName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getDisplayNameImpl(mNativeHandle);
    }

    /**
     * getCallSource and getInboundSourceType are separate native reads.
     */
    public int getCallSource() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getCallSourceImpl(mNativeHandle);
    }

    /**
     * isLocalItem, isLocalOnly and isPlaceholder are separate native reads.
     */
    public boolean isLocalItem() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLocalItemImpl(mNativeHandle);
    }

    public boolean isPlaceholder() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPlaceholderImpl(mNativeHandle);
    }

    public long getCallStartTime() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getCallStartTimeImpl(mNativeHandle);
    }

    public int getMemberCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMemberCountImpl(mNativeHandle);
    }

    /**
     * Separate from isConference, isInConference and isServerConference, each read from its own
     * native method.
     */
    public boolean isConferenceCall() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isConferenceCallImpl(mNativeHandle);
    }

    /**
     * Every instance-level native method takes the handle as its first argument, and those that
     * take an index add it as an int. The Java side only declares them, so the library must be
     * loaded before any non-zero handle reaches one.
     */
    private native int getAttestCategoryImpl(long nativeHandle);
    /**
     * The native methods declared to return byte[] hand back serialized protobuf messages, which
     * the public getters parse.
     */
    private native byte[] getMonitorEndpointsImpl(long nativeHandle);
    private native int getAttestLevelImpl(long nativeHandle);
    private native int getAttestResultImpl(long nativeHandle);
    private native int getAttestStatusImpl(long nativeHandle);
    private native int getAttestTypeImpl(long nativeHandle);
    private native int getCallDirectionImpl(long nativeHandle);
    private native int getCallFlagsImpl(long nativeHandle);
    private native int getCallGenerateTypeImpl(long nativeHandle);
    private native byte[] getCallGreetingImpl(long nativeHandle);
    private native String getCallIDImpl(long nativeHandle);
    private native String getCallIdImpl(long nativeHandle);
    private native String getCallKeyImpl(long nativeHandle);
    private native byte[] getCallResultImpl(long nativeHandle);
    private native int getCallStatusImpl(long nativeHandle);
    private native int getCallTypeImpl(long nativeHandle);
    private native String getCalleeNumberImpl(long nativeHandle);
    private native String getCallerNumberImpl(long nativeHandle);
    private native String getConferenceHostCallIdImpl(long nativeHandle);
    private native byte[] getConferenceNodeImpl(long nativeHandle);
    private native String getConferenceParticipantCallIdImpl(long nativeHandle, int i);
    private native String getConferenceParticipantCallIdAtImpl(long nativeHandle, int i);
    private native int getConferenceParticipantCountImpl(long nativeHandle);
    private native int getConferenceParticipantsCountImpl(long nativeHandle);
    private native int getConferenceRoleImpl(long nativeHandle);
    private native int getCountryCodeImpl(long nativeHandle);
    private native long getCreateTimeImpl(long nativeHandle);
    private native int getDirectionImpl(long nativeHandle);
    private native byte[] getE2EEResultImpl(long nativeHandle);
    private native byte[] getEmergencyInfoImpl(long nativeHandle);
    private native long getFlagsImpl(long nativeHandle);
    private native byte[] getGreetingProtoImpl(long nativeHandle);
    private native String getInboundSourceNameImpl(long nativeHandle);
    private native int getInboundSourceTypeImpl(long nativeHandle);
    private native byte[] getIndicatorStatusImpl(long nativeHandle);
    private native int getLastActionReasonImpl(long nativeHandle);
    private native int getLastActionTypeImpl(long nativeHandle);
    private native String getLineIdImpl(long nativeHandle);
    private native String getLinkedCallIdImpl(long nativeHandle);
    /**
     * Like getRelatedCallsImpl and getRemoteMembersImpl, this list reaches the caller of the
     * public getter without being copied.
     */
    private native List<String> getMemberListImpl(long nativeHandle);
    private native int getMergeStatusImpl(long nativeHandle);
    private native int getMergedCallCountImpl(long nativeHandle);
    private native String getMergedCallIdImpl(long nativeHandle, int i);
    private native String getMergedCallIdAtImpl(long nativeHandle, int index);
    private native int getMergedCallIdCountImpl(long nativeHandle);
    private native String getMonitorIdImpl(long nativeHandle);
    private native byte[] getMonitorInfoImpl(long nativeHandle);
    private native byte[] getMonitorInfoProtoImpl(long nativeHandle);
    private native String getNameSuffixImpl(long nativeHandle);
    private native String getNosSIPCallSidImpl(long nativeHandle);
    private native String getPeerDisplayNameImpl(long nativeHandle);
    private native String getPeerFormattedNumberImpl(long nativeHandle);
    private native String getPeerLocationImpl(long nativeHandle);
    private native String getPeerNumberImpl(long nativeHandle);
    private native String getPeerUriImpl(long nativeHandle);
    private native String getPhoneNumberImpl(long nativeHandle);
    private native int getRecordingStatusImpl(long nativeHandle);
    private native byte[] getRedirectInfoImpl(long nativeHandle);
    private native String getRelatedCallIdImpl(long nativeHandle);
    private native List<String> getRelatedCallsImpl(long nativeHandle);
    private native List<PTAppProtos.CmmSIPCallRemoteMemberProto> getRemoteMembersImpl(long nativeHandle);
    private native String getSidImpl(long nativeHandle);
    private native int getSpamTypeImpl(long nativeHandle);
    private native long getStartTimeImpl(long nativeHandle);
    private native int getStatusImpl(long nativeHandle);
    private native int getSubCallCountImpl(long nativeHandle);
    private native String getSubCallIdImpl(long nativeHandle, int i);
    private native int getVerificationStatusImpl(long nativeHandle);
    private native boolean hasMergedCallsImpl(long nativeHandle);
    private native boolean isBusyImpl(long nativeHandle);
    private native boolean isCallActiveImpl(long nativeHandle);
    private native boolean isConferenceImpl(long nativeHandle);
    private native boolean isConnectingImpl(long nativeHandle);
    private native boolean isEmergencyCallImpl(long nativeHandle);
    private native boolean isEndedImpl(long nativeHandle);
    /**
     * One of the two static natives; it takes a call id instead of a handle.
     */
    private static native boolean isFlaggedImpl(String callId);
    private native boolean isHiddenImpl(long nativeHandle);
    private native boolean isIgnoredImpl(long nativeHandle);
    private native boolean isInCallImpl(long nativeHandle);
    private native boolean isInConferenceImpl(long nativeHandle);
    private native boolean isInboundImpl(long nativeHandle);
    private native boolean isIncomingImpl(long nativeHandle);
    private native boolean isIncomingCallImpl(long nativeHandle);
    private native boolean isLockedImpl(long nativeHandle);
    private native boolean isMergePendingImpl(long nativeHandle);
    private native boolean isMergedCallImpl(long nativeHandle);
    private native boolean isModeEnabledImpl(long nativeHandle);
    private native boolean isMutedImpl(long nativeHandle);
    private native boolean isPeerNumberOnlyImpl(long nativeHandle);
    private native boolean isPrimaryImpl(long nativeHandle);
    private native boolean isRestrictedImpl(long nativeHandle);
    private native boolean isSafetyTeamCallImpl(long nativeHandle);
    private native boolean isServerConferenceImpl(long nativeHandle);
    private native boolean isSwitchRestrictedImpl(long nativeHandle);
    /**
     * The other static native; it takes a peer URI instead of a handle.
     */
    private static native String createDisplayNameImpl(String peerUri);
    private native String getPeerDisplayNumberImpl(long nativeHandle);
    private native String getPeerNameImpl(long nativeHandle);
    private native int getPeerCountImpl(long nativeHandle);
    private native int getLineTypeImpl(long nativeHandle);
    private native long getConnectTimeImpl(long nativeHandle);
    private native int getAudioStateImpl(long nativeHandle);
    private native boolean isRecordingImpl(long nativeHandle);
    private native boolean isOutgoingImpl(long nativeHandle);
    private native boolean isLocalOnlyImpl(long nativeHandle);
    private native String getDisplayNameImpl(long nativeHandle);
    private native int getCallSourceImpl(long nativeHandle);
    private native boolean isLocalItemImpl(long nativeHandle);
    private native boolean isPlaceholderImpl(long nativeHandle);
    private native long getCallStartTimeImpl(long nativeHandle);
    private native int getMemberCountImpl(long nativeHandle);
    private native boolean isConferenceCallImpl(long nativeHandle);
}
