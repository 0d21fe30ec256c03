/*
 * Forwards each call-core request from Java to native code: a public method checks the stored
 * handle, then passes it with its own arguments to the matching private native method. Getters for
 * sub-APIs wrap a returned long handle in a new wrapper object on each call and give null for a
 * zero handle, while the two monitor getters receive a Java object from native code directly.
 * Protobuf arguments are serialized with toByteArray before crossing. The handle is assigned only
 * in the constructor, so a wrapper built with 0 stays inert for its whole life.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.CmmCallPeerDataBean;
import com.belrozo.videobox.sip.monitor.ISIPMonitorMgrAPI;

/**
 * The phone core: calls, their actions, and the sub-APIs for history, lines, SMS and control. Each
 * method returns 0, false or null without a native handle, and otherwise asks the core through its
 * native ...Impl method.
 */
public class ISIPCallAPI {

    /**
     * Native call-core pointer; 0 is the no-core value that every public method tests before
     * touching native code.
     */
    private long mNativeHandle;

    public ISIPCallAPI(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    /**
     * Returns nothing, so without a handle the dismissal is dropped and the caller gets no sign of
     * it.
     */
    public void dismiss(String callId) {
        if (mNativeHandle == 0) {
            return;
        }
        dismissImpl(mNativeHandle, callId);
    }

    @Nullable
    public ISIPAudioFilePlayer getAudioFilePlayer() {
        if (mNativeHandle == 0) {
            return null;
        }
        // The core reports the player as a handle. A handle of 0 becomes null, and each call
        // builds a fresh ISIPAudioFilePlayer, so two calls give separate objects even when the
        // core returns the same handle.
        long handle = getAudioFilePlayerImpl(mNativeHandle);
        return handle == 0 ? null : new ISIPAudioFilePlayer(handle);
    }

    @Nullable
    public ISIPCallControlAPI getCallControlAPI() {
        if (mNativeHandle == 0) {
            return null;
        }
        // Same handle-to-wrapper step as getAudioFilePlayer, here producing an ISIPCallControlAPI.
        long handle = getCallControlAPIImpl(mNativeHandle);
        return handle == 0 ? null : new ISIPCallControlAPI(handle);
    }

    /**
     * Returns 0 without a handle, when getCallItemAt also returns null, so a loop from 0 to
     * getCallCount minus 1 runs no times.
     */
    public int getCallCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getCallCountImpl(mNativeHandle);
    }

    @Nullable
    public CmmSIPCallItem getCallItemAt(int i) {
        if (mNativeHandle == 0) {
            return null;
        }
        // The index goes to the core unchecked; a zero handle back from the core becomes null
        // rather than a CmmSIPCallItem around 0.
        long handle = getCallItemAtImpl(mNativeHandle, i);
        return handle == 0 ? null : new CmmSIPCallItem(handle);
    }

    @Nullable
    public CmmSIPCallItem getCallItemByCallID(String callId) {
        if (mNativeHandle == 0) {
            return null;
        }
        // Looks the call up by its id string. Every hit is a new CmmSIPCallItem, so two lookups of
        // the same call never yield the same Java object.
        long handle = getCallItemByCallIDImpl(mNativeHandle, callId);
        return handle == 0 ? null : new CmmSIPCallItem(handle);
    }

    @Nullable
    public CmmSIPCallItem getCallItemByIndex(int i) {
        if (mNativeHandle == 0) {
            return null;
        }
        // Uses its own native method, separate from getCallItemAtImpl, though both take an int
        // index.
        long handle = getCallItemByIndexImpl(mNativeHandle, i);
        return handle == 0 ? null : new CmmSIPCallItem(handle);
    }

    @Nullable
    public IPBXMessageAPI getMessageAPI() {
        if (mNativeHandle == 0) {
            return null;
        }
        // Wraps the message API handle; 0 from the core gives null.
        long handle = getMessageAPIImpl(mNativeHandle);
        return handle == 0 ? null : new IPBXMessageAPI(handle);
    }

    @Nullable
    public ISIPMonitorMgrAPI getMonitorMgrAPI() {
        if (mNativeHandle == 0) {
            return null;
        }
        // The native method returns the ISIPMonitorMgrAPI object itself, so there is no
        // zero-handle check here and whatever it returns, null included, passes straight through.
        return getMonitorMgrAPIImpl(mNativeHandle);
    }

    @Nullable
    public ISIPCallRepositoryController getRepositoryController() {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getRepositoryControllerImpl(mNativeHandle);
        return handle == 0 ? null : new ISIPCallRepositoryController(handle);
    }

    @Nullable
    public ISIPLineMgrAPI getSIPLineMgrAPI() {
        if (mNativeHandle == 0) {
            return null;
        }
        long handle = getSIPLineMgrAPIImpl(mNativeHandle);
        return handle == 0 ? null : new ISIPLineMgrAPI(handle);
    }

    @Nullable
    public ISIPMonitorMgrAPI getSIPMonitorMgrAPI() {
        if (mNativeHandle == 0) {
            return null;
        }
        // Same pass-through as getMonitorMgrAPI, but through getSIPMonitorMgrAPIImpl.
        return getSIPMonitorMgrAPIImpl(mNativeHandle);
    }

    @Nullable
    public ISIPCallConfigration getSipCallConfigration() {
        if (mNativeHandle == 0) {
            return null;
        }
        // Wraps the configuration handle; ISIPCallConfigration then reads the user's settings
        // through it.
        long handle = getSipCallConfigrationImpl(mNativeHandle);
        return handle == 0 ? null : new ISIPCallConfigration(handle);
    }

    public boolean handleCallWithReason(String callID, int action) {
        if (mNativeHandle == 0) {
            return false;
        }
        // The action code is forwarded unchanged; this layer does not check its range.
        return handleCallWithReasonImpl(mNativeHandle, callID, action);
    }

    public boolean handleRecording(String callID, int action) {
        if (mNativeHandle == 0) {
            return false;
        }
        return handleRecordingImpl(mNativeHandle, callID, action);
    }

    public boolean handoffCall(String callId, String targetNumber, String domain, int handoffId) {
        if (mNativeHandle == 0) {
            return false;
        }
        // All four handoff values go to the core as given. A false result comes either from a
        // missing handle or from the core, and the caller cannot tell which.
        return handoffCallImpl(mNativeHandle, callId, targetNumber, domain, handoffId);
    }

    public boolean hangupAllCalls() {
        if (mNativeHandle == 0) {
            return false;
        }
        // Acts on every call the core holds rather than on one call id.
        return hangupAllCallsImpl(mNativeHandle);
    }

    public boolean initApi(String userAgent, String deviceId, String networkIP) {
        if (mNativeHandle == 0) {
            return false;
        }
        // The three identity strings are passed through as given, null included.
        return initApiImpl(mNativeHandle, userAgent, deviceId, networkIP);
    }

    public boolean isAudioFilePlayerAvailable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAudioFilePlayerAvailableImpl(mNativeHandle);
    }

    public boolean isAudioFilePlayerReady() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAudioFilePlayerReadyImpl(mNativeHandle);
    }

    public boolean isCallAvailable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCallAvailableImpl(mNativeHandle);
    }

    public boolean isCallFeatureEnabled(String callId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCallFeatureEnabledImpl(mNativeHandle, callId);
    }

    public boolean isCallRecording(String callId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCallRecordingImpl(mNativeHandle, callId);
    }

    public boolean isCallValid(String callId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCallValidImpl(mNativeHandle, callId);
    }

    public boolean isInitialized() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isInitializedImpl(mNativeHandle);
    }

    public boolean isServiceRunning() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isServiceRunningImpl(mNativeHandle);
    }

    public boolean isSipRegistering() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSipRegisteringImpl(mNativeHandle);
    }

    public boolean joinMeeting(String callId, long meetingNum, String password, int videoOption, int joinOption) {
        if (mNativeHandle == 0) {
            return false;
        }
        // The meeting number travels as a long, and the two option ints go through unchanged.
        return joinMeetingImpl(mNativeHandle, callId, meetingNum, password, videoOption, joinOption);
    }

    public boolean joinMeetingByUrl(String callId, String meetingUrl, String password) {
        if (mNativeHandle == 0) {
            return false;
        }
        return joinMeetingByUrlImpl(mNativeHandle, callId, meetingUrl, password);
    }

    public boolean mergeCall(String srcCallId, String destCallId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return mergeCallImpl(mNativeHandle, srcCallId, destCallId);
    }

    public boolean mute(boolean on) {
        if (mNativeHandle == 0) {
            return false;
        }
        // Takes no call id, unlike muteCall further down, which names the call it acts on.
        return muteImpl(mNativeHandle, on);
    }

    public boolean muteSpeaker(boolean on) {
        if (mNativeHandle == 0) {
            return false;
        }
        return muteSpeakerImpl(mNativeHandle, on);
    }

    public void notifyNetworkChanged(int currentStatus, String type) {
        if (mNativeHandle == 0) {
            return;
        }
        // The status int and type string go to the core as given.
        notifyNetworkChangedImpl(mNativeHandle, currentStatus, type);
    }

    public boolean playSoundFile(String filePath, int flag, int mode) {
        if (mNativeHandle == 0) {
            return false;
        }
        return playSoundFileImpl(mNativeHandle, filePath, flag, mode);
    }

    public boolean queryPbxUserInfo() {
        if (mNativeHandle == 0) {
            return false;
        }
        return queryPbxUserInfoImpl(mNativeHandle);
    }

    public boolean queryPbxUserInfoV2() {
        if (mNativeHandle == 0) {
            return false;
        }
        return queryPbxUserInfoV2Impl(mNativeHandle);
    }

    public boolean requestMonitor(PhoneProtos.CmmMonitorRequestDataProto phoneProtos) {
        if (mNativeHandle == 0) {
            return false;
        }
        // Serializes the monitor request proto to bytes; a null message is sent as a null array
        // rather than an empty one.
        return requestMonitorImpl(mNativeHandle, phoneProtos == null ? null : phoneProtos.toByteArray());
    }

    public boolean requestMonitorByCallId(String callId, int i) {
        if (mNativeHandle == 0) {
            return false;
        }
        return requestMonitorByCallIdImpl(mNativeHandle, callId, i);
    }

    public boolean sendCallDigits(String callId, String digits, String dtmfModel) {
        if (mNativeHandle == 0) {
            return false;
        }
        return sendCallDigitsImpl(mNativeHandle, callId, digits, dtmfModel);
    }

    public boolean sendDtmf(String callId, String ch) {
        if (mNativeHandle == 0) {
            return false;
        }
        return sendDtmfImpl(mNativeHandle, callId, ch);
    }

    public boolean sendMeetingResult(String callId, int result) {
        if (mNativeHandle == 0) {
            return false;
        }
        return sendMeetingResultImpl(mNativeHandle, callId, result);
    }

    public void setEventListener(SIPCallEventListenerUI instance) {
        if (mNativeHandle == 0) {
            return;
        }
        // Passes the listener's native handle, not the Java object; a null listener is sent as
        // handle 0.
        setEventListenerImpl(mNativeHandle, instance == null ? 0 : instance.getNativeHandle());
    }

    public void setNetworkInfo(PhoneProtos.NetworkInfoList phoneProtos) {
        if (mNativeHandle == 0) {
            return;
        }
        // Same serialization as requestMonitor, applied to the network info list.
        setNetworkInfoImpl(mNativeHandle, phoneProtos == null ? null : phoneProtos.toByteArray());
    }

    public boolean startMeeting(String callId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return startMeetingImpl(mNativeHandle, callId);
    }

    public boolean switchCallToCarrier(String callId, String destNumber) {
        if (mNativeHandle == 0) {
            return false;
        }
        return switchCallToCarrierImpl(mNativeHandle, callId, destNumber);
    }

    public boolean transferCall(String callId, long blindTransferMode, String num, int index) {
        if (mNativeHandle == 0) {
            return false;
        }
        // blindTransferMode is a long here, while the target index is an int; both are forwarded
        // unchanged.
        return transferCallImpl(mNativeHandle, callId, blindTransferMode, num, index);
    }

    public int transferToMeeting(String callId) {
        if (mNativeHandle == 0) {
            return 0;
        }
        // Returns an int result, which is 0 when there is no handle.
        return transferToMeetingImpl(mNativeHandle, callId);
    }

    public void uninitApi() {
        if (mNativeHandle == 0) {
            return;
        }
        // uninitApi returns nothing, while unloadApi below reports a boolean; the two call
        // separate native methods.
        uninitApiImpl(mNativeHandle);
    }

    public boolean unloadApi() {
        if (mNativeHandle == 0) {
            return false;
        }
        return unloadApiImpl(mNativeHandle);
    }

    public boolean updateCallQueueConfigs(PhoneProtos.CmmPBXCallQueueConfigList phoneProtos) {
        if (mNativeHandle == 0) {
            return false;
        }
        // Serializes the queue config list the same way requestMonitor does, with null sent as a
        // null array.
        return updateCallQueueConfigsImpl(mNativeHandle, phoneProtos == null ? null : phoneProtos.toByteArray());
    }

    /** Tells the core why the user stopped taking calls from the call queue. */
    public boolean setCallQueueOptOutReason(String callQueueId, String reason) {
        if (mNativeHandle == 0) {
            return false;
        }
        return setCallQueueOptOutReasonImpl(mNativeHandle, callQueueId, reason);
    }

    public int updateReceiveCallsFromCallQueues(boolean ignore, boolean save) {
        if (mNativeHandle == 0) {
            // Without a handle this returns 4, not the 0 that getCallCount and transferToMeeting
            // return in that case.
            return 4;
        }
        return updateReceiveCallsFromCallQueuesImpl(mNativeHandle, ignore, save);
    }

    public int updateReceiveCallsFromSLG(boolean ignore, boolean save) {
        if (mNativeHandle == 0) {
            // Same fallback value of 4 as updateReceiveCallsFromCallQueues.
            return 4;
        }
        return updateReceiveCallsFromSLGImpl(mNativeHandle, ignore, save);
    }

    public boolean upgradeToMeeting(String callId, long meetingNum, String rawCallId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return upgradeToMeetingImpl(mNativeHandle, callId, meetingNum, rawCallId);
    }

    public void uploadExceptionMemoryLog(int type, String from, String version) {
        if (mNativeHandle == 0) {
            return;
        }
        uploadExceptionMemoryLogImpl(mNativeHandle, type, from, version);
    }

    public boolean callPeerWithData(CmmCallPeerDataBean callPeerData) {
        if (mNativeHandle == 0) {
            return false;
        }
        // Passes the CmmCallPeerDataBean object itself to native code instead of serialized bytes.
        return callPeerWithDataImpl(mNativeHandle, callPeerData);
    }

    public void initModuleForPushCall(String jid, String userAgent, String deviceId, String ip) {
        if (mNativeHandle == 0) {
            return;
        }
        // Returns nothing; the jid, user agent, device id and ip go through as given.
        initModuleForPushCallImpl(mNativeHandle, jid, userAgent, deviceId, ip);
    }

    public boolean muteCall(String callId, boolean muted) {
        if (mNativeHandle == 0) {
            return false;
        }
        // Targets one call by id, whereas mute acts without one.
        return muteCallImpl(mNativeHandle, callId, muted);
    }

    public boolean pickupParkedCall(String callId, String locationNumber) {
        if (mNativeHandle == 0) {
            return false;
        }
        return pickupParkedCallImpl(mNativeHandle, callId, locationNumber);
    }

    public boolean reconnect() {
        if (mNativeHandle == 0) {
            return false;
        }
        return reconnectImpl(mNativeHandle);
    }

    public boolean reportEmergencyLocation(String bssid, String ip, String country, String number) {
        if (mNativeHandle == 0) {
            return false;
        }
        // The four location strings are forwarded in the order bssid, ip, country, number.
        return reportEmergencyLocationImpl(mNativeHandle, bssid, ip, country, number);
    }

    public boolean sendCallCommand(String callId, int type, int command) {
        if (mNativeHandle == 0) {
            return false;
        }
        // type and command are two separate ints, both passed unchanged.
        return sendCallCommandImpl(mNativeHandle, callId, type, command);
    }

    public boolean startMonitor(String agentId, int monitorType, String fromUI) {
        if (mNativeHandle == 0) {
            return false;
        }
        // fromUI is a string and is passed as given.
        return startMonitorImpl(mNativeHandle, agentId, monitorType, fromUI);
    }

    public boolean setCallModeEnabled(String callId, boolean enabled) {
        if (mNativeHandle == 0) {
            return false;
        }
        return setCallModeEnabledImpl(mNativeHandle, callId, enabled);
    }

    public boolean inviteToMeeting(String callId, long meetingNum, String password) {
        if (mNativeHandle == 0) {
            return false;
        }
        return inviteToMeetingImpl(mNativeHandle, callId, meetingNum, password);
    }

    public boolean inviteToMeetingByPersonalLink(String callId, String personalLink, String password) {
        if (mNativeHandle == 0) {
            return false;
        }
        // Takes a personal link where inviteToMeeting takes a meeting number; the password goes
        // through in both.
        return inviteToMeetingByPersonalLinkImpl(mNativeHandle, callId, personalLink, password);
    }

    public boolean isPersonalLinkInviteSupported() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPersonalLinkInviteSupportedImpl(mNativeHandle);
    }

    /**
     * Every native method takes the handle first. Those declared to return long give back a native
     * handle, which the public method turns into a wrapper or into null.
     */
    private native void dismissImpl(long nativeHandle, String callId);
    private native long getAudioFilePlayerImpl(long nativeHandle);
    private native long getCallControlAPIImpl(long nativeHandle);
    private native int getCallCountImpl(long nativeHandle);
    private native long getCallItemAtImpl(long nativeHandle, int i);
    private native long getCallItemByCallIDImpl(long nativeHandle, String callId);
    private native long getCallItemByIndexImpl(long nativeHandle, int i);
    private native long getMessageAPIImpl(long nativeHandle);
    /**
     * Returns a Java object rather than a handle, which is why getMonitorMgrAPI has no zero check
     * on the result.
     */
    private native ISIPMonitorMgrAPI getMonitorMgrAPIImpl(long nativeHandle);
    private native long getRepositoryControllerImpl(long nativeHandle);
    private native long getSIPLineMgrAPIImpl(long nativeHandle);
    private native ISIPMonitorMgrAPI getSIPMonitorMgrAPIImpl(long nativeHandle);
    private native long getSipCallConfigrationImpl(long nativeHandle);
    private native boolean handleCallWithReasonImpl(long nativeHandle, String callID, int action);
    private native boolean handleRecordingImpl(long nativeHandle, String callID, int action);
    private native boolean handoffCallImpl(long nativeHandle, String callId, String targetNumber, String domain, int handoffId);
    private native boolean hangupAllCallsImpl(long nativeHandle);
    private native boolean initApiImpl(long nativeHandle, String userAgent, String deviceId, String networkIP);
    private native boolean isAudioFilePlayerAvailableImpl(long nativeHandle);
    private native boolean isAudioFilePlayerReadyImpl(long nativeHandle);
    private native boolean isCallAvailableImpl(long nativeHandle);
    private native boolean isCallFeatureEnabledImpl(long nativeHandle, String callId);
    private native boolean isCallRecordingImpl(long nativeHandle, String callId);
    private native boolean isCallValidImpl(long nativeHandle, String callId);
    private native boolean isInitializedImpl(long nativeHandle);
    private native boolean isServiceRunningImpl(long nativeHandle);
    private native boolean isSipRegisteringImpl(long nativeHandle);
    private native boolean joinMeetingImpl(long nativeHandle, String callId, long meetingNum, String password, int videoOption, int joinOption);
    private native boolean joinMeetingByUrlImpl(long nativeHandle, String callId, String meetingUrl, String password);
    private native boolean mergeCallImpl(long nativeHandle, String srcCallId, String destCallId);
    private native boolean muteImpl(long nativeHandle, boolean on);
    private native boolean muteSpeakerImpl(long nativeHandle, boolean on);
    private native void notifyNetworkChangedImpl(long nativeHandle, int currentStatus, String type);
    private native boolean playSoundFileImpl(long nativeHandle, String filePath, int flag, int mode);
    private native boolean queryPbxUserInfoImpl(long nativeHandle);
    private native boolean queryPbxUserInfoV2Impl(long nativeHandle);
    /**
     * Receives the serialized protobuf bytes, or null.
     */
    private native boolean requestMonitorImpl(long nativeHandle, byte[] phoneProtos);
    private native boolean requestMonitorByCallIdImpl(long nativeHandle, String callId, int i);
    private native boolean sendCallDigitsImpl(long nativeHandle, String callId, String digits, String dtmfModel);
    private native boolean sendDtmfImpl(long nativeHandle, String callId, String ch);
    private native boolean sendMeetingResultImpl(long nativeHandle, String callId, int result);
    /**
     * Takes the listener's native handle, or 0 when no listener was given.
     */
    private native void setEventListenerImpl(long nativeHandle, long instance);
    private native void setNetworkInfoImpl(long nativeHandle, byte[] phoneProtos);
    private native boolean startMeetingImpl(long nativeHandle, String callId);
    private native boolean switchCallToCarrierImpl(long nativeHandle, String callId, String destNumber);
    private native boolean transferCallImpl(long nativeHandle, String callId, long blindTransferMode, String num, int index);
    private native int transferToMeetingImpl(long nativeHandle, String callId);
    private native void uninitApiImpl(long nativeHandle);
    private native boolean unloadApiImpl(long nativeHandle);
    private native boolean updateCallQueueConfigsImpl(long nativeHandle, byte[] phoneProtos);
    private native boolean setCallQueueOptOutReasonImpl(long nativeHandle, String callQueueId, String reason);
    private native int updateReceiveCallsFromCallQueuesImpl(long nativeHandle, boolean ignore, boolean save);
    private native int updateReceiveCallsFromSLGImpl(long nativeHandle, boolean ignore, boolean save);
    private native boolean upgradeToMeetingImpl(long nativeHandle, String callId, long meetingNum, String rawCallId);
    private native void uploadExceptionMemoryLogImpl(long nativeHandle, int type, String from, String version);
    /**
     * Receives the Java bean itself, not bytes.
     */
    private native boolean callPeerWithDataImpl(long nativeHandle, CmmCallPeerDataBean callPeerData);
    private native void initModuleForPushCallImpl(long nativeHandle, String jid, String userAgent, String deviceId, String ip);
    private native boolean muteCallImpl(long nativeHandle, String callId, boolean muted);
    private native boolean pickupParkedCallImpl(long nativeHandle, String callId, String locationNumber);
    private native boolean reconnectImpl(long nativeHandle);
    private native boolean reportEmergencyLocationImpl(long nativeHandle, String bssid, String ip, String country, String number);
    private native boolean sendCallCommandImpl(long nativeHandle, String callId, int type, int command);
    private native boolean startMonitorImpl(long nativeHandle, String agentId, int monitorType, String fromUI);
    private native boolean setCallModeEnabledImpl(long nativeHandle, String callId, boolean enabled);
    private native boolean inviteToMeetingImpl(long nativeHandle, String callId, long meetingNum, String password);
    private native boolean inviteToMeetingByPersonalLinkImpl(long nativeHandle, String callId, String personalLink, String password);
    private native boolean isPersonalLinkInviteSupportedImpl(long nativeHandle);
}
