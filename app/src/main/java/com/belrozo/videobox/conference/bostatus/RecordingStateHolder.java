package com.belrozo.videobox.conference.bostatus;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.audio.AudioStatusMgr;
import com.belrozo.videobox.conference.context.ContextGroupSessionManager;
import com.belrozo.videobox.conference.model.events.ConfStatusData;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

/**
 * The meeting status events about my audio, handled before the other status handlers: entering
 * the meeting routes the audio, changes of my audio type reroute it and changes of my audio
 * status reach the screen. It also keeps whether the recording notice is on screen.
 */
public class RecordingStateHolder {

    /** Conference event: the meeting was entered. */
    private static final int CONF_EVENT_IN_MEETING = 5;
    /** User commands: my audio type changed; my audio status changed (two forms). */
    private static final int USER_CMD_AUDIO_TYPE = 23;
    private static final int USER_CMD_AUDIO_STATUS = 10;
    private static final int USER_CMD_AUDIO_STATUS_2 = 82;

    @Nullable
    private static RecordingStateHolder instance;

    private boolean mShowing;

    @NonNull
    public static synchronized RecordingStateHolder getInstance() {
        if (instance == null) {
            instance = new RecordingStateHolder();
        }
        return instance;
    }

    private RecordingStateHolder() {
    }

    /**
     * @return true when the event was about my audio and is handled here
     */
    public boolean handleConfStatus(@NonNull ConfStatusData event) {
        if (event.getEventType() == CONF_EVENT_IN_MEETING) {
            AudioStatusMgr.getInstance().setInConf(true);
            AudioStatusMgr.getInstance().updateAudioRoute();
            return true;
        }
        return false;
    }

    /**
     * @return true when the command was about audio and is handled here; only my own changes are
     * acted on
     */
    public boolean handleUserStatus(int cmd, boolean isMyself, int value) {
        if (cmd == USER_CMD_AUDIO_TYPE) {
            if (isMyself) {
                AudioStatusMgr.getInstance().updateAudioRoute();
            }
            return true;
        }
        if (cmd != USER_CMD_AUDIO_STATUS && cmd != USER_CMD_AUDIO_STATUS_2) {
            return false;
        }
        if (isMyself) {
            ContextGroupSessionManager.getInstance().processUICommand(
                    new UiCommand<>(ZmConfUICmdType.MY_AUDIO_STATUS_CHANGED, Integer.valueOf(value)));
        }
        return true;
    }

    public void onConfLeaveComplete() {
        mShowing = false;
        AudioStatusMgr.getInstance().unregisterPhoneStateListener();
        AudioStatusMgr.getInstance().reset();
    }

    public int getAudioSourceType() {
        return AudioStatusMgr.getInstance().getAudioSourceType();
    }

    /**
     * Routes my audio to the given source type: 0 speaker, 1 earpiece, 2 wired headset,
     * 3 Bluetooth headset.
     */
    public void setAudioRoute(int route) {
        AudioStatusMgr.getInstance().setPreferAudioType(route);
    }

    /**
     * Applies the loudspeaker preference that was just changed.
     */
    public void applyAudioRoute() {
        AudioStatusMgr.getInstance().updateAudioRoute();
    }

    public void onLoudSpeakerStatusReset() {
        AudioStatusMgr.getInstance().updateAudioRoute();
    }

    /**
     * The audio session was turned on while phone audio was off, so the route is chosen again.
     */
    public void onPhoneAudioDisabled() {
        AudioStatusMgr.getInstance().updateAudioRoute();
    }

    public boolean isInCommunicationMode() {
        AudioManager audioManager = (AudioManager) VideoBoxApplication.getNonNullInstance()
                .getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void setShowing(boolean showing) {
        mShowing = showing;
    }
}
