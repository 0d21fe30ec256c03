package com.belrozo.videobox;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belrozo.videobox.util.NotificationMgr;

import us.zoom.videomeetings.R;

/**
 * The app side's service: it runs from the core's start, so that a phone call goes on with the app
 * in the background. While a call is in progress (the phone core sends SHOW_SIP_NOTIFICATION) it
 * stays in the foreground with the call's notification, until REMOVE_SIP_NOTIFICATION.
 */
public class PTService extends ZMBaseService {
    public static final String SHOW_SIP_NOTIFICATION = "us.zoom.videomeetings.action.SHOW_SIP_NOTIFICATION";
    public static final String REMOVE_SIP_NOTIFICATION = "us.zoom.videomeetings.action.REMOVE_SIP_NOTIFICATION";
    /** A meeting is in progress: its notification leads back to it. */
    public static final String SERVICE_ACTION = "us.zoom.videomeetings.action.SHOW_CONF_NOTIFICATION";
    /** The meeting's notification goes: the meeting ended, or it was left. */
    public static final String ACTION_REMOVE_CONF_NOTIFICATION = "us.zoom.videomeetings.action.REMOVE_CONF_NOTIFICATION";
    public static final String ACTION_CONF_LEFT = "us.zoom.videomeetings.action.CONF_LEFT";
    static final int NOTIFICATION_ID_SIP_CALL = 4;

    private final BroadcastReceiver sipNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SHOW_SIP_NOTIFICATION.equals(intent.getAction())) {
                startForeground(NOTIFICATION_ID_SIP_CALL, buildCallNotification());
            } else if (REMOVE_SIP_NOTIFICATION.equals(intent.getAction())) {
                stopForeground(true);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(SHOW_SIP_NOTIFICATION);
        filter.addAction(REMOVE_SIP_NOTIFICATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(sipNotificationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(sipNotificationReceiver, filter,
                    getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(sipNotificationReceiver);
        super.onDestroy();
    }

    private Notification buildCallNotification() {
        NotificationMgr.init(this);
        return new NotificationCompat.Builder(this, NotificationMgr.CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_phone_call)
                .setContentTitle(getString(R.string.zm_notification_sip_call_in_progress))
                .setOngoing(true)
                .build();
    }
}
