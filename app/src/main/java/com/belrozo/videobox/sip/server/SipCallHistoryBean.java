package com.belrozo.videobox.sip.server;

/**
 * A call history entry as the repository's history manager fills it: the same entry, with the
 * setters under the names that manager uses.
 */
public class SipCallHistoryBean extends CallHistoryItem {

    public void setIsDeletePending(boolean deletePending) {
        setDeletePending(deletePending);
    }

    public void setIsInBound(boolean inBound) {
        setInBound(inBound);
    }

    public void setIsRecordingExist(boolean recordingExist) {
        setRecordingExist(recordingExist);
    }

    public void setIsMissedCall(boolean missedCall) {
        setMissedCall(missedCall);
    }

    public void setIsRestricted(boolean restricted) {
        setRestricted(restricted);
    }

    public void setIsSupportLocation(boolean supportLocation) {
        setSupportLocation(supportLocation);
    }

    public void setHistoryEmergencyInfo(SipEmergencyInfoBean emergencyInfo) {
        setEmergencyInfo(emergencyInfo);
    }
}
