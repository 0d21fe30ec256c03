/*
 * Unbound service that keeps the conference notification up during a screen share and ends the
 * share when the service is destroyed or its task is removed. Each callback first checks
 * VideoBoxApplication.getInstance() and skips its work without it. In SDK mode the share is
 * stopped through SdkConferenceController, otherwise through ScreenShareController.
 */
package com.belrozo.videobox.share;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.RequiresApi;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.sdk.SdkModeChecker;
import com.belrozo.videobox.sdk.SdkConferenceController;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.util.PreferenceUtil;

/**
 * Screen share service for the SDK.
 */
public class ScreenShareServiceForSDK extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate() {
        super.onCreate();
        if (null != VideoBoxApplication.getInstance()) {
            NotificationMgr.showConfNotification(this, true);
        } else {
            // Without an application instance no notification is shown and the service stops
            // itself.
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null == VideoBoxApplication.getInstance()) {
            return;
        }

        if (SdkModeChecker.isSdkMode()) {
            SdkConferenceController.getInstance().stopShare();
        } else {
            ScreenShareController.getInstance().stopShare();
        }
        // The preference defaults to true, which keeps the notification after the service leaves
        // the foreground; setting it to false removes the notification.
        boolean remove = !PreferenceUtil.readBooleanValue("sdk_enable_conf_notification", true);
        stopForeground(remove);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (null == VideoBoxApplication.getInstance()) {
            return;
        }

        // Unless this preference is set, removing the task also removes the notification, stops
        // this service, stops the share and leaves the conference, in that order.
        boolean disableLeaveTaskRemoved = PreferenceUtil.readBooleanValue("disable_leave_task_removed", false);
        if (!disableLeaveTaskRemoved) {
            NotificationMgr.removeConfNotification(VideoBoxApplication.getInstance());
            stopSelf();
            super.onTaskRemoved(rootIntent);

            if (SdkModeChecker.isSdkMode()) {
                SdkConferenceController.getInstance().stopShare();
            } else {
                ScreenShareController.getInstance().stopShare();
            }
            ConfMgr.getInstance().leaveConference();
        }
    }
}
