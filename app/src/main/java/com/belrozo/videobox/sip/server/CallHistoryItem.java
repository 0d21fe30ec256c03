/*
 * Holds one call-history record as plain fields filled through setters, and derives read-only
 * views from them. The inBound flag picks which side of the call is reported: the from fields for
 * a call that came in, the to fields for one that went out. Recording data is kept twice: as the
 * recordingExist flag read by isRecorded, and as an optional audio file item whose local file name
 * gives the recording paths. This class does not keep the two in step. Many stored fields have a
 * setter but no getter here.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

/**
 * One entry of the call history: who called whom, when, how long, how it ended, and the
 * recording of the call if there is one.
 */
public class CallHistoryItem {

    private int callDuration;
    /**
     * Returned as is by getCreateTime, and 0 until setCreateTime is called.
     */
    private long createTime;
    private long deleteTime;
    private boolean trashedHistoryItem;
    private boolean deletePending;
    /**
     * Null until setId is called; getId hands it back unchanged.
     */
    @Nullable
    private String id;
    @Nullable
    private String fromPhoneNumber;
    @Nullable
    private String fromUserName;
    /**
     * Defaults to false, so an item whose direction is never set reads as outbound. In that case
     * isCallIn is false, isOutbound is true, getDirection is 1, and getPhoneNumber and
     * getDisplayName return the to side.
     */
    private boolean inBound;
    /**
     * Set independently of recordingAudioFile, so isRecorded can be true while hasRecordingPath is
     * false, for example when no audio file item has been attached.
     */
    private boolean recordingExist;
    @Nullable
    private String toPhoneNumber;
    @Nullable
    private String toUserName;
    /**
     * Exposed only through getCallState, as its decimal string.
     */
    private int resultType;
    private boolean missedCall;
    @Nullable
    private String toExtensionId;
    @Nullable
    private String fromExtensionId;
    @Nullable
    private String interceptExtensionId;
    @Nullable
    private String interceptPhoneNumber;
    @Nullable
    private String interceptUserName;
    @Nullable
    private String ownerExtensionId;
    @Nullable
    private String ownerPhoneNumber;
    @Nullable
    private String ownerName;
    @Nullable
    private String callId;
    @Nullable
    private String lineId;
    private int callType;
    private boolean restricted;
    private int ownerLevel;
    private int spamCallType;
    private int blockStatus;
    @Nullable
    private String fromLocation;
    @Nullable
    private String toLocation;
    private boolean supportLocation;
    private int peerAttestLevel;
    private boolean e2EEncrypted;
    /**
     * Source of both recording path getters; while it is null, both return null.
     */
    @Nullable
    private AudioFileItem recordingAudioFile;
    @Nullable
    private CmmSIPRecordingItemBean recordingExItem;
    @Nullable
    private SipEmergencyInfoBean emergencyInfo;

    public void setCallDuration(int callDuration) {
        this.callDuration = callDuration;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
    }

    public void setTrashedHistoryItem(boolean trashedHistoryItem) {
        this.trashedHistoryItem = trashedHistoryItem;
    }

    public void setDeletePending(boolean deletePending) {
        this.deletePending = deletePending;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    public void setFromPhoneNumber(@Nullable String fromPhoneNumber) {
        this.fromPhoneNumber = fromPhoneNumber;
    }

    public void setFromUserName(@Nullable String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setInBound(boolean inBound) {
        this.inBound = inBound;
    }

    public void setRecordingExist(boolean recordingExist) {
        this.recordingExist = recordingExist;
    }

    public void setToPhoneNumber(@Nullable String toPhoneNumber) {
        this.toPhoneNumber = toPhoneNumber;
    }

    public void setToUserName(@Nullable String toUserName) {
        this.toUserName = toUserName;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setMissedCall(boolean missedCall) {
        this.missedCall = missedCall;
    }

    public void setToExtensionId(@Nullable String toExtensionId) {
        this.toExtensionId = toExtensionId;
    }

    public void setFromExtensionId(@Nullable String fromExtensionId) {
        this.fromExtensionId = fromExtensionId;
    }

    public void setInterceptExtensionId(@Nullable String interceptExtensionId) {
        this.interceptExtensionId = interceptExtensionId;
    }

    public void setInterceptPhoneNumber(@Nullable String interceptPhoneNumber) {
        this.interceptPhoneNumber = interceptPhoneNumber;
    }

    public void setInterceptUserName(@Nullable String interceptUserName) {
        this.interceptUserName = interceptUserName;
    }

    public void setOwnerExtensionId(@Nullable String ownerExtensionId) {
        this.ownerExtensionId = ownerExtensionId;
    }

    public void setOwnerPhoneNumber(@Nullable String ownerPhoneNumber) {
        this.ownerPhoneNumber = ownerPhoneNumber;
    }

    public void setOwnerName(@Nullable String ownerName) {
        this.ownerName = ownerName;
    }

    public void setCallId(@Nullable String callId) {
        this.callId = callId;
    }

    public void setLineId(@Nullable String lineId) {
        this.lineId = lineId;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public void setOwnerLevel(int ownerLevel) {
        this.ownerLevel = ownerLevel;
    }

    public void setSpamCallType(int spamCallType) {
        this.spamCallType = spamCallType;
    }

    public void setBlockStatus(int blockStatus) {
        this.blockStatus = blockStatus;
    }

    public void setFromLocation(@Nullable String fromLocation) {
        this.fromLocation = fromLocation;
    }

    public void setToLocation(@Nullable String toLocation) {
        this.toLocation = toLocation;
    }

    public void setSupportLocation(boolean supportLocation) {
        this.supportLocation = supportLocation;
    }

    public void setPeerAttestLevel(int peerAttestLevel) {
        this.peerAttestLevel = peerAttestLevel;
    }

    public void setE2EEncrypted(boolean e2EEncrypted) {
        this.e2EEncrypted = e2EEncrypted;
    }

    public void setRecordingAudioFile(@Nullable AudioFileItem recordingAudioFile) {
        this.recordingAudioFile = recordingAudioFile;
    }

    public void setRecordingExItem(@Nullable CmmSIPRecordingItemBean recordingExItem) {
        this.recordingExItem = recordingExItem;
    }

    public void setEmergencyInfo(@Nullable SipEmergencyInfoBean emergencyInfo) {
        this.emergencyInfo = emergencyInfo;
    }

    @Nullable
    public String getId() {
        return id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCallType() {
        return callType;
    }

    public boolean isCallIn() {
        return inBound;
    }

    /**
     * Always the negation of isCallIn, so exactly one of the two is true for any item.
     */
    public boolean isOutbound() {
        return !inBound;
    }

    /**
     * 0 for a call that came in, 1 for one that went out.
     */
    public int getDirection() {
        return inBound ? 0 : 1;
    }

    public boolean isMissed() {
        return missedCall;
    }

    /**
     * How the call ended, as the result type the history keeps.
     */
    public String getCallState() {
        // String.valueOf turns the int into its decimal text, so a result type of 3 gives "3" and
        // one never set gives "0".
        return String.valueOf(resultType);
    }

    /**
     * The other party's number: the caller of a call that came in, the callee of one that went
     * out.
     */
    @Nullable
    public String getPhoneNumber() {
        return inBound ? fromPhoneNumber : toPhoneNumber;
    }

    @Nullable
    public String getRawNumber() {
        // Returns exactly what getPhoneNumber returns; no separate unformatted number is stored
        // here.
        return getPhoneNumber();
    }

    @Nullable
    public String getDisplayName() {
        // Follows the same direction rule as getPhoneNumber: fromUserName when inbound, toUserName
        // otherwise. It returns null when the chosen side was not set, even if the other side was.
        return inBound ? fromUserName : toUserName;
    }

    public boolean isRecorded() {
        // Reads only the flag given to setRecordingExist and does not look at the audio file item.
        return recordingExist;
    }

    @Nullable
    public AudioFileItem getRecordingInfo() {
        return recordingAudioFile;
    }

    @Nullable
    public CmmSIPRecordingItemBean getRecordingItem() {
        return recordingExItem;
    }

    /**
     * True when the recording is downloaded to the device.
     */
    public boolean hasRecordingPath() {
        // The null check must come first: the && stops evaluation before getLocalFileName would be
        // called on a missing item. An item whose local file name is null still counts as having
        // no path.
        return recordingAudioFile != null && recordingAudioFile.getLocalFileName() != null;
    }

    @Nullable
    public String getInboundRecordingPath() {
        // Null when no audio file item is attached; otherwise the item's local file name, which
        // may itself be null.
        return recordingAudioFile == null ? null : recordingAudioFile.getLocalFileName();
    }

    @Nullable
    public String getOutboundRecordingPath() {
        // Delegates to getInboundRecordingPath, so a call yields the same path whichever of the
        // two getters is used.
        return getInboundRecordingPath();
    }
}
