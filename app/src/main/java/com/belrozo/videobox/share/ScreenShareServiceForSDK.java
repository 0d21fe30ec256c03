/*
 * A service kept alive during screen sharing. On creation it shows the conference notification
 * through the SDK, or stops itself when no application instance exists. When destroyed, or when
 * the task is swiped away, it stops sharing through the SDK or through ShareController, depending
 * on the share mode. On task removal it also leaves the conference, unless a preference disables
 * that.
 */
package com.belrozo.videobox.share;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.RequiresApi;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.sdk.SDKScreenShareMgr;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.util.PreferenceUtil;

import us.zoom.internal.ConfStateHelper;
import us.zoom.sdk.SDKNotificationMgr;

public class ScreenShareServiceForSDK extends Service {
    /**
     * Returning null means the service can only be started, not bound.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate() {
        super.onCreate();
        if (VideoBoxApplication.getInstance() != null) {
            SDKNotificationMgr.showConfNotificationForSDK(this, true);
        } else {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (VideoBoxApplication.getInstance() == null) {
            return;
        }
        if (ConfStateHelper.isSdkShareMode()) {
            SDKScreenShareMgr.getInstance().stopShare();
        } else {
            ShareController.getInstance().stopShare();
        }
        // The notification is removed only when the "sdk_enable_conf_notification" preference is
        // false; the default true keeps it.
        stopForeground(!PreferenceUtil.readBooleanValue("sdk_enable_conf_notification", true));
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (VideoBoxApplication.getInstance() == null) {
            return;
        }
        // Task removal ends the whole session unless "disable_leave_task_removed" is set: the
        // notification is removed, the service is stopped, sharing is stopped and the conference
        // is left.
        if (!PreferenceUtil.readBooleanValue("disable_leave_task_removed", false)) {
            NotificationMgr.removeConfNotification(VideoBoxApplication.getInstance());
            stopSelf();
            super.onTaskRemoved(rootIntent);
            if (ConfStateHelper.isSdkShareMode()) {
                SDKScreenShareMgr.getInstance().stopShare();
            } else {
                ShareController.getInstance().stopShare();
            }
            ConfMgr.getInstance().leaveConference();
        }
    }
}
