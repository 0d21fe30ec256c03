package com.belrozo.videobox.sip.server;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;

/**
 * The device audio of phone calls: puts the audio into call mode while a call is set up or
 * running and back to normal afterwards, routes it to the speaker, and tracks whether a meeting
 * holds the audio.
 */
public class CallAudioManager {

    @Nullable
    private static CallAudioManager instance;

    @Nullable
    private AudioManager audioManager;

    private boolean active;
    private boolean audioInMeeting;
    private boolean autoRecordEnabled;

    @NonNull
    public static synchronized CallAudioManager getInstance() {
        if (instance == null) {
            instance = new CallAudioManager();
        }
        return instance;
    }

    public void init() {
        Context context = VideoBoxApplication.getGlobalContext();
        if (context != null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * True while a carrier call rings or runs on the device (the line is off hook); phone calls
     * are then refused.
     */
    public static boolean isSipAvailable(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    public void prepareAudio() {
        active = true;
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    public void stopAudio() {
        setActive(false);
    }

    public void resetAudio() {
        setActive(false);
        setSpeakerOn(false);
        audioInMeeting = false;
    }

    public void setActive(boolean active) {
        this.active = active;
        if (audioManager != null) {
            audioManager.setMode(active ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        }
    }

    /**
     * True while the call audio is in use.
     */
    public boolean isAudioBusy() {
        return active;
    }

    public void setSpeakerOn(boolean on) {
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(on);
        }
    }

    public void updateMeetingAudio(boolean inMeeting) {
        audioInMeeting = inMeeting;
    }

    public boolean isAudioInMeeting() {
        return audioInMeeting;
    }

    public void setAutoRecordEnabled(boolean enabled) {
        autoRecordEnabled = enabled;
    }
}
