/*
 * Wraps the conference record manager so callers can query and control cloud recording. Every
 * method first requires an active meeting and a non-null RecordMgr. When either is missing, the
 * query methods return false and the control methods return WRONG_USEAGE. Start, stop, pause and
 * resume also require canHandleCloudRecordApi. Start adds canStartCMR, and pause and resume add
 * canControlCMR, before the command is issued. A false result from the command itself becomes
 * OTHER_ERROR.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;

class InMeetingCloudRecordControllerImpl implements InMeetingCloudRecordController {

    /** whether the cloud record feature is enabled.*/
    @Override
    public boolean isCloudRecordEnabled() {
        // Enabled here means the manager reports, through canStartCMR, that recording can be
        // started now.
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        if (recordMgr == null) {
            return false;
        }
        return recordMgr.canStartCMR();
    }

    @Override
    public boolean isCloudRecordInProgress() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        if(recordMgr == null) {
            return false;
        }
        return recordMgr.isCMRInProgress();
    }

    @Override
    public boolean isCloudRecordPaused() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        if(recordMgr == null) {
            return false;
        }
        return recordMgr.isCMRPaused();
    }

    @Override
    public MobileRTCSDKError startCloudRecord() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        // The role check comes before the record manager lookup, so a user who is not a host gets
        // NO_PERMISSION even when no manager exists.
        if(!canHandleCloudRecordApi()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        if(recordMgr == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        // A host who passes the role check can still be refused here, also with NO_PERMISSION, if
        // the manager does not allow starting.
        if(!recordMgr.canStartCMR()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }

        if(!recordMgr.startCMR()) {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public MobileRTCSDKError stopCloudRecord() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if(!canHandleCloudRecordApi()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        if(recordMgr == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        // The flag passed to stopRecord is the cloud-recording state read just before the call.
        // Unlike pause and resume, stopping has no canControlCMR gate.
        if(!recordMgr.stopRecord(recordMgr.isCMRInProgress())) {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public MobileRTCSDKError pauseCloudRecord() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if(!canHandleCloudRecordApi()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        if(recordMgr == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        // Pause and resume share this gate, so both return NO_PERMISSION, not OTHER_ERROR, when
        // the manager refuses control.
        if(!recordMgr.canControlCMR()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        if(!recordMgr.pauseCMR()) {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public MobileRTCSDKError resumeCloudRecord() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if(!canHandleCloudRecordApi()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        if(recordMgr == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if(!recordMgr.canControlCMR()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        if(!recordMgr.resumeCMR()) {
            return MobileRTCSDKError.SDKERR_OTHER_ERROR;
        }
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public boolean isMeetingBeingRecording() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        if(recordMgr == null) {
            return false;
        }
        return recordMgr.theMeetingisBeingRecording();
    }

    @Override
    public boolean isRecordingMeetingOnCloud() {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        if(recordMgr == null) {
            return false;
        }
        return recordMgr.recordingMeetingOnCloud();
    }

    /**
     * Host or co-host qualifies, but a breakout moderator is excluded even when also host or
     * co-host, and a null self yields false. For example, a co-host who is also a moderator gets
     * false, so all four control methods return NO_PERMISSION.
     */
    private boolean canHandleCloudRecordApi() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return (myself != null) && (myself.isHost() || myself.isCoHost()) && !myself.isBOModerator();
    }
}
