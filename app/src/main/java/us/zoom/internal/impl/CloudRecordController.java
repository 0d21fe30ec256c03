/*
 * Provides cloud recording control for the current meeting. Each call first checks that the
 * meeting is connected and then hands off to the native recording helper, whose int result is
 * mapped to an SDK error. While the meeting is not connected, every query returns false and every
 * action returns SDKERR_WRONG_USEAGE. The one exception is isMeetingBeingRecording, which does not
 * ask the helper. It reads a flag kept by a custom-event listener that the constructor registers.
 */
package us.zoom.internal.impl;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.sdk.RecordingDisclaimerHelper;

import us.zoom.internal.SDKGlobalSettings;
import us.zoom.internal.event.SDKCustomEventHandler;
import us.zoom.internal.helper.ErrorCodeConverter;
import us.zoom.internal.helper.MeetingStateHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKBridgeHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKRecordingHelper;
import us.zoom.sdk.InMeetingCloudRecordController;
import us.zoom.sdk.MobileRTCSDKError;

class CloudRecordController implements InMeetingCloudRecordController {
    /**
     * Only recordStatusListener sets this. It stays false until the first record status
     * notification after construction.
     */
    private boolean recordingInProgress;

    public CloudRecordController() {
        // Registering here means the flag follows notifications only from the time this object is
        // created.
        SDKCustomEventHandler.getInstance().addListener(recordStatusListener);
    }

    private SDKCustomEventHandler.ISDKCustomEventHandlerListener recordStatusListener = new SDKCustomEventHandler.SimpleSDKCustomEventHandlerListener(){

        @Override
        public void onConfCmd_RecordStatus_Notification(boolean isCurrentUserRequesting, int optionType) {
            // An optionType of 0 marks recording as running. Any other value clears the flag,
            // whichever user requested the change.
            recordingInProgress = (optionType == 0);
        }

    };

    @Override
    public boolean isCloudRecordEnabled() {
        if (!MeetingStateHelper.isMeetingConnected()) {
            return false;
        }

        return ZoomMeetingSDKRecordingHelper.getInstance().isCloudRecordEnabled();
    }

    @Override
    public MobileRTCSDKError startCloudRecord() {
        if (!MeetingStateHelper.isMeetingConnected()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        CmmConfContext ctx = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
        // Without a conference context the disclaimer requirement cannot be checked, so the call
        // is refused as wrong usage.
        if (null == ctx) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        // If a disclaimer must be shown and the global setting does not skip it, the call only
        // shows the disclaimer and returns SDKERR_SUCCESS. The recording helper is not called, so
        // success here does not mean recording has started.
        if (!SDKGlobalSettings.shouldSkipRecordingDisclaimer() && ctx.needPromptStartRecordingDisclaimer()) {
            RecordingDisclaimerHelper.getInstance().showRecordingDisclaimer();
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }

        // Reached only when no disclaimer is pending or it is skipped. The native return code is
        // converted by ErrorCodeConverter.
        int ret = ZoomMeetingSDKRecordingHelper.getInstance().startCloudRecord();
        return ErrorCodeConverter.toSdkError(ret);
    }

    @Override
    public MobileRTCSDKError stopCloudRecord() {
        if (!MeetingStateHelper.isMeetingConnected()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        int ret = ZoomMeetingSDKRecordingHelper.getInstance().stopCloudRecord();
        return ErrorCodeConverter.toSdkError(ret);
    }

    @Override
    public MobileRTCSDKError pauseCloudRecord() {
        if (!MeetingStateHelper.isMeetingConnected()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        int ret = ZoomMeetingSDKRecordingHelper.getInstance().pauseCloudRecord();
        return ErrorCodeConverter.toSdkError(ret);
    }

    @Override
    public MobileRTCSDKError resumeCloudRecord() {
        if (!MeetingStateHelper.isMeetingConnected()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        int ret = ZoomMeetingSDKRecordingHelper.getInstance().resumeCloudRecord();
        return ErrorCodeConverter.toSdkError(ret);
    }

    @Override
    public boolean isCloudRecordInProgress() {
        if (!MeetingStateHelper.isMeetingConnected()) {
            return false;
        }
        return ZoomMeetingSDKRecordingHelper.getInstance().isCloudRecordInProgress();
    }

    @Override
    public boolean isCloudRecordPaused() {
        if (!MeetingStateHelper.isMeetingConnected()) {
            return false;
        }
        return ZoomMeetingSDKRecordingHelper.getInstance().isCloudRecordPaused();
    }

    @Override
    public boolean isMeetingBeingRecording() {
        if (!MeetingStateHelper.isMeetingConnected()) {
            return false;
        }
        // Returns the cached notification flag. This can differ from isCloudRecordInProgress,
        // which queries the helper directly.
        return recordingInProgress;
    }

    @Override
    public boolean isRecordingMeetingOnCloud() {
        if (!MeetingStateHelper.isMeetingConnected()) {
            return false;
        }
        return ZoomMeetingSDKRecordingHelper.getInstance().isRecordingMeetingOnCloud();
    }
}
