package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.PBXJoinMeetingRequest;
import com.belrozo.videobox.sip.monitor.SipMonitorInfo;
import com.belrozo.videobox.view.sip.CmmCallParkParamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What the app keeps about one call beside the core's call item: held, muted, recording, dialing,
 * connecting, answered and ended flags, a status, the monitor info, the park parameters, a
 * pending meeting request and the calls merged into it (its participants).
 */
public class CmmSIPCallItemWrapper {

    @NonNull
    private final String callId;
    private int status;
    private boolean held;
    private boolean muted;
    private boolean recording;
    private boolean dialing;
    private boolean connecting;
    private boolean answered;
    private boolean ended;
    private boolean switchingToCarrier;
    @Nullable
    private SipMonitorInfo monitorInfo;
    @Nullable
    private CmmCallParkParamBean callParkParam;
    @Nullable
    private PBXJoinMeetingRequest joinMeetingRequest;
    @NonNull
    private final List<String> participants = new ArrayList<>();

    public CmmSIPCallItemWrapper(@NonNull String callId) {
        this.callId = callId;
    }

    @NonNull
    public String getCallId() {
        return callId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isHeld() {
        return held;
    }

    public void setHeld(boolean held) {
        this.held = held;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * A muted call stays pinned in the call list.
     */
    public boolean isPinned() {
        return muted;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isDialing() {
        return dialing;
    }

    public void setDialing(boolean dialing) {
        this.dialing = dialing;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public boolean isEnded() {
        return ended;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    /**
     * The active call (status 1) is the selected one.
     */
    public boolean isSwitchingToCarrier() {
        return switchingToCarrier;
    }

    public void setSwitchingToCarrier(boolean switchingToCarrier) {
        this.switchingToCarrier = switchingToCarrier;
    }

    public boolean isSelected() {
        return status == 1;
    }

    @Nullable
    public SipMonitorInfo getMonitorInfo() {
        return monitorInfo;
    }

    public void setMonitorInfo(@Nullable SipMonitorInfo monitorInfo) {
        this.monitorInfo = monitorInfo;
    }

    @Nullable
    public CmmCallParkParamBean getCallParkParam() {
        return callParkParam;
    }

    public void setCallParkParam(@Nullable CmmCallParkParamBean callParkParam) {
        this.callParkParam = callParkParam;
    }

    @Nullable
    public PBXJoinMeetingRequest getJoinMeetingRequest() {
        return joinMeetingRequest;
    }

    public void setJoinMeetingRequest(@Nullable PBXJoinMeetingRequest joinMeetingRequest) {
        this.joinMeetingRequest = joinMeetingRequest;
    }

    /**
     * The peer was invited to a meeting and has not answered yet.
     */
    public boolean isInviting() {
        return joinMeetingRequest != null && !answered;
    }

    /**
     * A meeting request waits while the call is being moved into the meeting.
     */
    public boolean isPendingJoin() {
        return joinMeetingRequest != null && connecting;
    }

    /**
     * Adds a call merged into this one.
     */
    public void setAlias(@NonNull String alias) {
        if (!participants.contains(alias)) {
            participants.add(alias);
        }
    }

    /**
     * A call with merged calls is the primary one of the conference.
     */
    public boolean isPrimary() {
        return !participants.isEmpty();
    }

    @NonNull
    public List<String> getParticipants() {
        return participants;
    }

    public void dropParticipant() {
        participants.clear();
    }

    /**
     * Removes the call from the merged calls; true when it was one of them.
     */
    public boolean matchesParticipant(@Nullable String participantCallId) {
        return participants.remove(participantCallId);
    }
}
