package com.belrozo.videobox.sip.server;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;

/**
 * The audio of calls beside a meeting: whether the speaker is on, whether a meeting holds the
 * audio, and the audio set up before calls are merged.
 */
public class CallMeetingState {

    @Nullable
    private static CallMeetingState instance;

    @NonNull
    public static synchronized CallMeetingState getInstance() {
        if (instance == null) {
            instance = new CallMeetingState();
        }
        return instance;
    }

    public boolean isSpeakerOn() {
        Context context = VideoBoxApplication.getGlobalContext();
        AudioManager audioManager = context == null ? null
                : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isSpeakerphoneOn();
    }

    public void setSpeakerOn(boolean on) {
        CallAudioManager.getInstance().setSpeakerOn(on);
    }

    public boolean isMeetingAudioConnected() {
        return CallAudioManager.getInstance().isAudioInMeeting();
    }

    /**
     * The merged call keeps the call audio running.
     */
    public void prepareMerge() {
        CallAudioManager.getInstance().prepareAudio();
    }
}
