package com.belrozo.videobox;

import android.content.Intent;

/**
 * The meeting's service: it runs while a meeting does, so that the meeting goes on when its
 * screens are in the background. The application starts and stops it with the meeting.
 */
public class ConfService extends ZMBaseService {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
