package com.belrozo.videobox.util;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;

/**
 * Takes the device's audio from the phone (a ringing or running cellular call) when the meeting's
 * audio session is turned on, so that meeting audio is heard.
 */
public final class PhoneAudioHelper {

    @Nullable
    private static AudioManager audioManager;

    private PhoneAudioHelper() {
    }

    public static void init() {
        if (audioManager == null) {
            audioManager = (AudioManager) VideoBoxApplication.getNonNullInstance().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /** True when the phone held the audio and it was moved to communication mode. */
    public static boolean disablePhoneAudio() {
        if (audioManager == null) {
            return false;
        }
        int mode = audioManager.getMode();
        if (mode != AudioManager.MODE_IN_CALL && mode != AudioManager.MODE_RINGTONE) {
            return false;
        }
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        return true;
    }
}
