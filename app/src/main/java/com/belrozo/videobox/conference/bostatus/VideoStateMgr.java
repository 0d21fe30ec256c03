/*
 * Tracks video-sending state in one eagerly built instance. The state covers whether the local
 * user is sending, a sending user id, the last user id seen for video, and whether an audio-only
 * command was handled. handleUserEvent updates these per event type. For the local user's own
 * video change, it notifies the UI with MY_VIDEO_STATUS_CHANGED and may start the video session
 * and a Kubi device. onVideoDeviceRunStarted passes a device window handle to CameraHelper, and
 * reset returns every field to its start value.
 */
package com.belrozo.videobox.conference.bostatus;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.audio.AudioStatusMgr;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.context.ContextGroupSessionManager;
import com.belrozo.videobox.conference.model.events.ConfStatusData;
import com.belrozo.videobox.conference.model.data.MyVideoDeviceRunResult;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.kubi.KubiManager;
import com.belrozo.videobox.utils.meeting.CameraHelper;

public final class VideoStateMgr {
    private static VideoStateMgr instance = new VideoStateMgr();
    /**
     * 0 means no user is recorded; both user ids stay 0 until an event sets them and return to 0
     * on reset.
     */
    private long sendingUserId = 0L;
    private long lastVideoUserId = 0L;
    private boolean audioOnlyHandled = false;
    protected boolean isSendingVideo = false;

    private VideoStateMgr() {
    }

    public static VideoStateMgr getInstance() {
        return instance;
    }

    /**
     * Run type 2 leaves camera state alone; any other run type passes the event's HWnd to
     * CameraHelper.
     */
    public static void onVideoDeviceRunStarted(@NonNull MyVideoDeviceRunResult dataObject) {
        int type = dataObject.getRunType();
        if (type != 2) {
            CameraHelper.updateCameraState(dataObject.getHWnd());
        }
    }

    public final boolean isSendingVideo() {
        return isSendingVideo;
    }

    public final long getSendingUserId() {
        return sendingUserId;
    }

    public final boolean isAudioOnlyHandled() {
        return audioOnlyHandled;
    }

    public final void markAudioOnlyHandled() {
        audioOnlyHandled = true;
    }

    public final long getLastVideoUserId() {
        return lastVideoUserId;
    }

    /**
     * Returns false only for event types other than 5, 7 and 11. Each handled type returns true,
     * even when a null object stops it part way.
     */
    protected final boolean handleUserEvent(int eventType, long userId, boolean byself) {
        switch (eventType) {
            // Type 5 acts only for the local user's own change. It sends MY_VIDEO_STATUS_CHANGED
            // whether or not video is sending. Only when sending does it start the video session
            // and, with Kubi enabled in the conference context, switch the Kubi device on.
            case 5: {
                if (!byself) {
                    return true;
                }
                ConfMgr inst = ConfMgr.getInstance();
                CmmUser myself = inst.getMyself();
                if (myself == null) {
                    return true;
                }
                ConfAppProtos.CmmVideoStatus status = myself.getVideoStatusObj();
                if (status == null) {
                    return true;
                }
                isSendingVideo = status.getIsSending();
                ContextGroupSessionManager.getInstance()
                        .processUICommand(new UiCommand(ZmConfUICmdType.MY_VIDEO_STATUS_CHANGED, null));
                if (!isSendingVideo) {
                    return true;
                }
                ConfMgr inst2 = ConfMgr.getInstance();
                VideoSessionMgr videoObj = inst2.getVideoObj();
                if (videoObj == null) {
                    return true;
                }
                videoObj.onMyVideoStarted();
                ConfMgr inst3 = ConfMgr.getInstance();
                CmmConfContext context = inst3.getConfContext();
                if (context == null) {
                    return true;
                }
                if (!context.isKubiEnabled()) {
                    return true;
                }
                videoObj.turnKubiDeviceOnOFF(true);
                KubiManager manager = KubiManager.getInstance(VideoBoxApplication.getInstance());
                if (manager == null) {
                    return true;
                }
                manager.setKubiEnabled(true);
                return true;
            }
            // Example: event 7 for user 42 while ConfMgr reports someone sending leaves
            // sendingUserId unchanged and sets lastVideoUserId to 42. With no one sending, both
            // become 42.
            case 7: {
                ConfMgr inst4 = ConfMgr.getInstance();
                if (inst4.noOneIsSendingVideo()) {
                    sendingUserId = userId;
                }
                lastVideoUserId = userId;
                return true;
            }
            // Type 11 overwrites the sending user without any check.
            case 11: {
                sendingUserId = userId;
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Same steps as event type 5, but without the byself check.
     */
    private void updateMyVideoStatus() {
        ConfMgr inst = ConfMgr.getInstance();
        CmmUser myself = inst.getMyself();
        if (myself == null) {
            return;
        }
        ConfAppProtos.CmmVideoStatus status = myself.getVideoStatusObj();
        if (status == null) {
            return;
        }
        isSendingVideo = status.getIsSending();
        ContextGroupSessionManager.getInstance()
                .processUICommand(new UiCommand(ZmConfUICmdType.MY_VIDEO_STATUS_CHANGED, null));
        if (!isSendingVideo) {
            return;
        }
        ConfMgr inst2 = ConfMgr.getInstance();
        VideoSessionMgr videoObj = inst2.getVideoObj();
        if (videoObj == null) {
            return;
        }
        videoObj.onMyVideoStarted();
        ConfMgr inst3 = ConfMgr.getInstance();
        CmmConfContext context = inst3.getConfContext();
        if (context == null) {
            return;
        }
        if (!context.isKubiEnabled()) {
            return;
        }
        videoObj.turnKubiDeviceOnOFF(true);
        KubiManager manager = KubiManager.getInstance(VideoBoxApplication.getInstance());
        if (manager == null) {
            return;
        }
        manager.setKubiEnabled(true);
    }

    /**
     * Returns false only when cmd is not 17. audioOnlyHandled is set only once someone is sending
     * video, and it is set before the audio-only test. So the first such 17 in a meeting that is
     * not audio-only still stops every later one; reset clears the flag.
     */
    private boolean handleAudioOnlyCmd(@NonNull ConfStatusData dataObject) {
        int cmd = dataObject.getCmd();
        if (cmd != 17) {
            return false;
        }
        ConfMgr inst = ConfMgr.getInstance();
        CmmConfContext context = inst.getConfContext();
        if (context == null) {
            return true;
        }
        if (audioOnlyHandled) {
            return true;
        }
        ConfMgr inst2 = ConfMgr.getInstance();
        boolean noVideo = inst2.noOneIsSendingVideo();
        if (noVideo) {
            return true;
        }
        audioOnlyHandled = true;
        if (!context.isAudioOnlyMeeting()) {
            return true;
        }
        ConfMgr inst3 = ConfMgr.getInstance();
        AudioSessionMgr audioObj = inst3.getAudioObj();
        if (audioObj == null) {
            return true;
        }
        // The preferred status is stored first; updateAudioRoute runs after it.
        int status = -1;
        audioObj.setPreferedLoudSpeakerStatus(status);
        AudioStatusMgr.getInstance().updateAudioRoute();
        return true;
    }

    /**
     * Clears all four fields; the singleton itself is kept.
     */
    public final void reset() {
        sendingUserId = 0L;
        lastVideoUserId = 0L;
        audioOnlyHandled = false;
        isSendingVideo = false;
    }
}
