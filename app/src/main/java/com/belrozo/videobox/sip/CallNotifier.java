package com.belrozo.videobox.sip;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.belrozo.videobox.VideoBoxApplication;

/**
 * Tells the user of phone calls: rings for an incoming call and removes the call notifications.
 */
public class CallNotifier {

    @Nullable
    private static CallNotifier instance;

    @Nullable
    private Ringtone ringtone;

    @NonNull
    public static synchronized CallNotifier getInstance() {
        if (instance == null) {
            instance = new CallNotifier();
        }
        return instance;
    }

    /**
     * Rings with the device ringtone and drops the notification of the given id, which the
     * incoming-call screen replaces.
     */
    public void onIncomingCall(int notificationId) {
        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null) {
            return;
        }
        cancelNotification(notificationId);
        if (ringtone == null) {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            ringtone = uri == null ? null : RingtoneManager.getRingtone(context, uri);
        }
        if (ringtone != null && !ringtone.isPlaying()) {
            ringtone.play();
        }
    }

    public void cancelNotification(int notificationId) {
        Context context = VideoBoxApplication.getGlobalContext();
        if (context != null) {
            NotificationManagerCompat.from(context).cancel(notificationId);
        }
    }

    /**
     * Stops ringing.
     */
    public void reset() {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }

    public void release() {
        reset();
        ringtone = null;
    }
}
