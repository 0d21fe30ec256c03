package com.belrozo.videobox.sip;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

import androidx.annotation.NonNull;

/**
 * How an incoming call is announced, as the device's ringer is set: it rings in normal mode, and
 * vibrates in vibrate mode or, in normal mode, when the system's "vibrate when ringing" is on.
 * Silent mode does neither.
 */
public class CallAlertSettings {

    private static int getRingerMode(@NonNull Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager == null ? AudioManager.RINGER_MODE_NORMAL : audioManager.getRingerMode();
    }

    public static boolean shouldRing(@NonNull Context context) {
        return getRingerMode(context) == AudioManager.RINGER_MODE_NORMAL;
    }

    public static boolean shouldVibrate(@NonNull Context context) {
        int mode = getRingerMode(context);
        if (mode == AudioManager.RINGER_MODE_VIBRATE) {
            return true;
        }
        return mode == AudioManager.RINGER_MODE_NORMAL
                && Settings.System.getInt(context.getContentResolver(), "vibrate_when_ringing", 0) == 1;
    }
}
