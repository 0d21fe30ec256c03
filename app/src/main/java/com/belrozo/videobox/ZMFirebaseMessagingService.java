package com.belrozo.videobox;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.belrozo.videobox.util.PtUtils;

import us.zoom.androidlib.util.ZMLog;

/**
 * Receives the push messages of the notification service: each one's type and body go to the
 * core, which turns them into calls, chat messages and meeting invitations. A push arrives as an
 * intent with the extras "typeid" and "body".
 */
public class ZMFirebaseMessagingService extends ZMBaseService {
    public static final String EXTRA_TYPE_ID = "typeid";
    public static final String EXTRA_BODY = "body";

    /** The log of the push messages' handling. */
    public static class NotificationLogger {
        private static final String TAG = "ZMNotification";

        private NotificationLogger() {
        }

        public static void info(@Nullable String tag, @Nullable String message) {
            ZMLog.i(TAG, "%s: %s", tag, message);
        }

        public static void error(@Nullable String tag, @Nullable String message) {
            ZMLog.e(TAG, "%s: %s", tag, message);
        }

        public static void error(@Nullable String tag, @Nullable Throwable e, @Nullable String message) {
            ZMLog.e(TAG, e, "%s: %s", tag, message);
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_BODY)) {
            String type = intent.getStringExtra(EXTRA_TYPE_ID);
            NotificationLogger.info("onMessageReceived", "type=" + type);
            PtUtils.handleNotification(intent.getStringExtra(EXTRA_BODY), type);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
