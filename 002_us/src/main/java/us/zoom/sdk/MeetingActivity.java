package us.zoom.sdk;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;

/**
 * Exposes the base conference activity's actions as public methods and adds empty protected hooks
 * for subclasses to override. Every public method acts on the current conference through the base
 * class or the ConfMgr singleton.
 */
public class MeetingActivity extends ConfActivityNormal {

    public MeetingActivity() {
        super();
    }

    protected int getLayout() {
        return super.getLayout();
    }

    /**
     * Immersed mode is only enabled when the activity is always full screen
     * and the base activity enables it as well.
     *
     * @return true or false
     */
    @Override
    public boolean isImmersedModeEnabled() {
        // A subclass that makes isAlwaysFullScreen return false turns immersed mode off. The base
        // check then never runs, because the && stops at the first false.
        return isAlwaysFullScreen() && super.isImmersedModeEnabled();
    }


    /**
     * Whether the activity is always shown full screen.
     *
     * @return true
     */
    protected boolean isAlwaysFullScreen() {
        return true;
    }

    /**
     * Whether the screen orientation follows the device sensor.
     *
     * @return true
     */
    protected boolean isSensorOrientationEnabled() {
        return true;
    }

    // This method call when press start share
    protected void onStartShare() {
        // If you want to display assist control
    }

    // This method call when press stop share
    protected void onStopShare() {
        // If you want to hidden assist control
    }

    // This method call when press mute/unmute
    // You can check the audio status.
    protected void onAudioStatusChanged() {
        // If you want to display audio status
    }

    // This method call when press enable/disable video
    // You can check the video status
    protected void onMyVideoStatusChanged() {
        // If you want to display video status
    }

    // Use this method to call leave meeting
    public void showLeaveDialog() {
        // Leaving goes through the base class's leave-button handler, so the user sees the same
        // flow as tapping the leave button.
        super.onClickLeave();
    }

    // Use this method to call appear audio option
    public void showAudioOptions() {
        // Temporary tips are cleared before the audio, video, participant and share panels open.
        // doAudioAction and showMoreOptions do not clear them.
        dismissAllTips();
        super.showAudioOptions();
    }

    // Use this method to call appear video option
        public void showVideoOptions() {
        dismissAllTips();
        super.onClickBtnVideo();
    }

    // Use this method to call appear participants
    public void showParticipants() {
        dismissAllTips();
        super.onClickParticipants();
    }

    // Use this method to call appear share option
    public void showShareOptions() {
        dismissAllTips();
        super.onClickShare();
    }

    // Use this method to do audio action, like connect, mute, unmute, disconnect.
    public void doAudioAction() {
        super.onClickBtnAudio();
    }

    // Use this method for more option
    public void showMoreOptions() {
        super.onClickMore();
    }

    // Use this method for dismiss all tips
    public void dismissAllTips() {
        super.dismissTempTips();
    }

    // Use this method to check whether the camera can be switched
    public boolean canSwitchCamera() {
        return super.canSwitchCamera();
    }

    // Use this method to switch to next camera
    public void switchToNextCamera() {
        super.switchToNextCamera();
    }

    // Use this method to check meeting status
    // If meeting is connected, return true else return false.
    public boolean isMeetingConnected() {
        // Reads the ConfMgr singleton, not the activity's own state.
        return ConfMgr.getInstance().isConfConnected();
    }

    // call on meeting is connected
    protected void onMeetingConnected() {
    }

    // Use this method to check audio status
    // If audio is connected, return true else return false.
    public boolean isAudioConnected() {
        return super.isAudioConnected();
    }

    // use this method to disconnect audio
    public void disconnectAudio() {
        super.disconnectAudio();
    }

    // use this method to mute/unmute audio
    public void muteAudio(boolean mute) {
        super.muteAudio(mute);
    }

    // Use this method to check audio mute/unmute status.
    // If audio is mute, return true else return false.
    public boolean isAudioMuted() {
        return super.isAudioMuted();
    }

    // Use this method to check share status
    // If current share status is in share, return true else return false.
    public boolean isSharingOut() {
        return super.isSharingOut();
    }

    // Use this method to stop share when isSharingOut is true
    public void stopShare() {
        // When nothing is being shared, this call does nothing.
        if (isSharingOut()) {
            super.onClickStopShare();
        }
    }

    // Use this method to check meeting in Silent mode
    public boolean isInSilentMode() {
        // If there is no conference context, the meeting is reported as not in silent mode instead
        // of failing.
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        if (context != null) {
            return context.inSilentMode();
        }
        return false;
    }

    // call on meeting in silent mode changed
    protected void onSilentModeChanged(boolean inSilentMode) {
        // you can check current is Silent mode or not.
    }

    /**
     * Check whether cloud recording can be started.
     *
     * @return true if cloud recording can be started
     */
    public boolean isCMREnabled() {
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        // A missing RecordMgr counts as cloud recording not being available.
        return recordMgr != null && recordMgr.canStartCMR();
    }

    public boolean isCMRInProgress() {
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        // A missing RecordMgr reads as no cloud recording in progress.
        return recordMgr != null && recordMgr.isCMRInProgress();
    }

    public void startCloudRecord() {
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        // Nothing is returned. If recording cannot start, the call is silently ignored.
        if (recordMgr != null && recordMgr.canStartCMR()) {
            recordMgr.startCMR();
        }
    }

    public void stopCloudRecord() {
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        // Stopping only acts when canStartCMR is true and a recording is running. stopRecord is
        // told whether that recording is a cloud one.
        if (recordMgr != null && recordMgr.canStartCMR()) {
            if (recordMgr.isRecordingInProgress()) {
                recordMgr.stopRecord(recordMgr.isCMRInProgress());
            }
        }
    }
}
