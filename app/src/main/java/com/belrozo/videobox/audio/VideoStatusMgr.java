/*
 * Holds my video sending state and its timestamps in one process-wide instance, and reacts to
 * conference callbacks. onVideoStateChanged and handleAudioOnlyEvent take event codes, update the
 * timestamps and flags, and report whether they consumed the event. A code 5 event with sending
 * set pulls the sending flag from my user's video status and announces the change to the UI.
 * resumeMyVideoIfNeeded and stopMyVideoIfStarted restart or stop my camera through the
 * conference's video session. reset returns all four state fields to their starting values.
 */
package com.belrozo.videobox.audio;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoCapturer;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.VideoUtils;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.context.ContextGroupSessionMgr;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.data.MyVideoDeviceRunResult;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class VideoStatusMgr {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static VideoStatusMgr sInstance = new VideoStatusMgr();

    @Nullable
    private ZMAlertDialog mAlertDialog;

    private final String mTag = "ZmVideoStatusMgr";

    /**
     * Time stamp from the last code 11 event, or from a code 7 event while no one sends video; 0
     * until then and after reset.
     */
    private long mVideoTimestamp = 0;
    /**
     * Time stamp of the latest code 7 event, set whether or not anyone else is sending.
     */
    private long mSendingTimestamp = 0;
    /**
     * Set by handleAudioOnlyEvent so its speaker and route step runs at most once until reset or
     * setWasVideoSwitched(false).
     */
    private boolean mWasVideoSwitched = false;

    /**
     * Copied from my user's video status each time syncMyVideoStatus gets that far; reset sets it
     * back to false.
     */
    protected boolean mIsSending = false;

    private VideoStatusMgr() {

    }

    public static VideoStatusMgr getInstance() {
        return sInstance;
    }

    /**
     * sync my video status with current conference status
     */
    private void syncMyVideoStatus() {
        CmmUser user = ConfMgr.getInstance().getMyself();
        // Without my user or its status object there is nothing to copy, so the flag is kept and
        // no UI command is sent.
        if (user == null) {
            return;
        }
        ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
        if (videoStatus == null) {
            return;
        }
        // Set before the command is sent, so anything the command triggers reads the new value
        // through isSending().
        mIsSending = videoStatus.getIsSending();
        // The change is announced whether the status says sending or not; the camera and device
        // steps below run only when it says sending.
        ContextGroupSessionMgr.getInstance().processUICommand(
                new ConfUICmd(ZmConfUICmdType.MY_VIDEO_STATUS_CHANGED, null));
        if (mIsSending) {
            VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();
            if (videoMgr == null) {
                return;
            }
            videoMgr.onMyVideoStarted();

            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext == null) {
                return;
            }
            // The device is switched on both in the video session and in its manager singleton; a
            // missing video session or context returns early and skips this.
            if (confContext.isKubiEnabled()) {
                videoMgr.turnKubiDeviceOnOFF(true);
                com.belrozo.videobox.kubi.KubiManager kubiMgr = com.belrozo.videobox.kubi.KubiManager.getInstance(VideoBoxApplication.getInstance());
                if (kubiMgr != null) {
                    kubiMgr.setKubiEnabled(true);
                }
            }
        }
    }


    /**
     * The mirror effect is applied to the running camera for every run type except 2.
     */
    public void onConfEvent(@NonNull MyVideoDeviceRunResult myVideoDeviceRunResult) {
        VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();
        // A missing video session or default device skips the effect without any error.
        if (myVideoDeviceRunResult.getRunType() != 2 && videoMgr != null && videoMgr.getDefaultDevice() != null) {
            VideoUtils.applyMirrorEffect(videoMgr.getDefaultDevice());
        }
    }

    /** My own user's id in the meeting, whose video is shown by default; 0 before I am in it. */
    public long getDefaultUserId() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself == null ? 0 : myself.getNodeId();
    }

    public boolean isSending(){
        return mIsSending;
    }

    public long getVideoTimestamp() {
        return mVideoTimestamp;
    }

    public boolean isWasVideoSwitched() {
        return mWasVideoSwitched;
    }

    public void setWasVideoSwitched(boolean flag) {
        mWasVideoSwitched = flag;
    }

    public long getSendingTimestamp() {
        return mSendingTimestamp;
    }

    /**
     * Restarts my camera when the saved started flag says it was on but the session reports it
     * off, unless the meeting is in silent mode. A non-ZMActivity, a missing video session, a
     * finished leave or a missing context ends the call with nothing changed, since the ZMActivity
     * is needed to host the failure alert.
     */
    public void resumeMyVideoIfNeeded(@NonNull Activity activity) {
        ZMLog.d(mTag, "checkAndResumeMyVideo activity is =" + activity);

        if (!(activity instanceof ZMActivity)) {
            ZMLog.e(mTag, "checkAndResumeMyVideo activity is =" + activity);
            return;
        }

        VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();
        if (videoMgr == null) {
            ZMLog.e(mTag, "checkAndResumeMyVideo : videoMgr is null");
            return;
        }

        if (CustomizedUiSettings.getInstance().isLeaveComplete()) {
            ZMLog.e(mTag, "checkAndResumeMyVideo : isLeaveComplete");
            return;
        }

        ZMLog.i(mTag, "checkAndResumeMyVideo: mIsVideoStarted=%b", ConfDataHelper.getInstance().isMyVideoStarted());

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }

        if (ConfDataHelper.getInstance().isMyVideoStarted()
                && !videoMgr.isVideoStarted()
                && !confContext.inSilentMode()) {
            boolean success = videoMgr.startMyVideo(0);
            if (!success) {
                // After a failed start an alert is shown unless shouldSkipAlert(4) is true, in
                // which case the call returns here.
                if (ConfLeaveHelper.shouldSkipAlert(4)) {
                    return;
                }
                // Keeps at most one alert open: a new one is built only when none exists or the
                // last one was closed.
                if (mAlertDialog == null || !mAlertDialog.isShowing()) {
                    //show alert notification
                    mAlertDialog = null;
                    mAlertDialog = DialogUtils.showAlertDialog((ZMActivity) activity,
                            R.string.zm_alert_start_camera_failed_title,
                            R.string.zm_alert_start_camera_failed_msg, R.string.zm_btn_ok);
                }
            }
            // Stores the outcome, so after a failed start the flag is false and later calls do not
            // retry until something sets it again.
            ConfDataHelper.getInstance().setMyVideoStarted(success);
        }
    }

    /**
     * Stops the camera if the video session says it is started or the capturer is still capturing,
     * and returns the session's stop result. Returns false when there is no session or nothing is
     * running.
     */
    public boolean stopMyVideoIfStarted() {
        ZMLog.d(mTag, "checkAndStopMyVideo start");

        VideoSessionMgr videoMgr = ConfMgr.getInstance().getVideoObj();

        if (videoMgr == null) {
            return false;
        }

        if ((videoMgr.isVideoStarted() || VideoCapturer.getInstance().isCapturing())) {
            ZMLog.d(mTag, "checkAndStopMyVideo stopMyVideo");

            return videoMgr.stopMyVideo(0);
        }

        return false;
    }

    /**
     * Returns true for codes 5, 11 and 7 and false for any other code, so the caller can pass the
     * rest on. For example, code 7 with ts 500 while someone sends video sets mSendingTimestamp to
     * 500 and leaves mVideoTimestamp unchanged; with no one sending, both become 500.
     */
    protected boolean onVideoStateChanged(int event, long ts, boolean isSending) {
        switch (event) {
            case 5:
                // With sending false nothing changes, but the code 5 event still counts as
                // handled.
                if (isSending) {
                    syncMyVideoStatus();
                }
                break;

            case 11:
                mVideoTimestamp = ts;
                break;

            case 7:
                if (ConfMgr.getInstance().noOneIsSendingVideo()) {
                    mVideoTimestamp = ts;
                }
                mSendingTimestamp = ts;
                break;

            default:
                return false;
        }

        return true;
    }

    /**
     * Only code 17 is consumed, and it counts as consumed even when the context is missing or
     * nothing changes. The first code 17 seen while someone sends video marks the switch and, in
     * an audio-only meeting, sets the preferred loudspeaker state to -1 and asks AudioStatusMgr to
     * update the route.
     */
    protected boolean handleAudioOnlyEvent(@NonNull ConfEvent even) {
        if (even.getEventType() == 17) {
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext == null) {
                return true;
            }

            if (!isWasVideoSwitched() && !ConfMgr.getInstance().noOneIsSendingVideo()) {
                // Marked before the audio-only check, so in other meetings the flag still blocks
                // later code 17 events from doing anything.
                setWasVideoSwitched(true);

                if (confContext.isAudioOnlyMeeting()) {
                    AudioSessionMgr audioMgr = ConfMgr.getInstance().getAudioObj();
                    if (audioMgr != null) {
                        audioMgr.setPreferedLoudSpeakerStatus(-1);
                        AudioStatusMgr.getInstance().updateAudioRoute();
                    }
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Clears the timestamps and both flags but keeps the alert dialog reference.
     */
    public void reset() {
        mVideoTimestamp = 0;
        mSendingTimestamp = 0;
        mWasVideoSwitched = false;
        mIsSending = false;
    }
}
