/*
 * Routes conference-related actions either to notification updates or to service starts. Each
 * entry point reads VideoBoxApplication.getInstance() and returns quietly when it is null. Action
 * strings matching PTService's constants show or remove the conference notification through
 * NotificationMgr. Service starts build an explicit Intent that names the target class inside the
 * app's own package and pass it to ZmServiceUtils.startService with the app's multi-process flag.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfService;
import com.belrozo.videobox.PTService;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ZMBaseService;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmServiceUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

public final class ServiceHelper {
  private static final String logTag = "ZMServiceHelper";

  /**
   * Hands action to updateNotification; no service is started on this path.
   */
  public static void dealWithAction(String action) {
    ZmOsUtils.isAtLeastO();
    updateNotification(action);
  }

  /**
   * Applies the same action-to-notification mapping as updateNotification.
   */
  private static void dispatchNotificationAction(@Nullable String action) {
    VideoBoxApplication app = VideoBoxApplication.getInstance();
    if (app == null) {
      return;
    }
    if (PTService.SERVICE_ACTION.equals(action)) {
      NotificationMgr.showConfNotification(app, false);
    } else {
      if ((PTService.ACTION_REMOVE_CONF_NOTIFICATION.equals(action)) || (PTService.ACTION_CONF_LEFT.equals(action))) {
        NotificationMgr.removeConfNotification(app);
      }
    }
  }

  /**
   * Delegates to dealWithAction, so it too ends in updateNotification.
   */
  private static void startMonitorServiceAction(String action) {
    dealWithAction(action);
  }

  /**
   * A null action or null extras is left out of the intent; setClassName with the app's package
   * targets serviceClass directly.
   */
  private static void startServiceWithAction(@Nullable String action, @Nullable Bundle extras, @NonNull Class<? extends ZMBaseService> serviceClass) {
    VideoBoxApplication app = VideoBoxApplication.getInstance();
    if (app == null) {
      return;
    }
    Intent intent = new Intent();
    if (action != null) {
      intent.setAction(action);
    }
    if (extras != null) {
      intent.putExtras(extras);
    }
    intent.setClassName(app.getPackageName(), serviceClass.getName());
    ZmServiceUtils.startService(app, intent, false, app.isMultiProcess());
  }

  /**
   * Builds the same explicit intent as startServiceWithAction, but takes a raw Class.
   */
  private static void startServiceWithIntent(String action, Bundle extras, Class serviceClass) {
    VideoBoxApplication app = VideoBoxApplication.getInstance();
    if (app == null) {
      return;
    }
    Intent intent = new Intent();
    if (action != null) {
      intent.setAction(action);
    }
    if (extras != null) {
      intent.putExtras(extras);
    }
    intent.setClassName(app.getPackageName(), serviceClass.getName());
    ZmServiceUtils.startService(app, intent, false, app.isMultiProcess());
  }

  /**
   * The constants are compared with null, and by the equals contract that is false, so neither
   * notification branch runs and control reaches the service-class check. PTService and
   * ConfService are never started here; only an error is logged. For other classes the whole
   * bundle goes in as one extra under extraKey, and it is dropped when the key is empty or extras
   * is null. The start passes true while the app is not in front.
   */
  public static void doServiceAction(String extraKey, @Nullable Bundle extras, @NonNull Class<? extends ZMBaseService> serviceClass) {
    VideoBoxApplication app = VideoBoxApplication.getInstance();
    if (app == null) {
      return;
    }
    ZMLog.i(logTag, "SDK model no service.  doServiceAction : " + null);
    if (PTService.SERVICE_ACTION.equals(null)) {
      NotificationMgr.showConfNotification(app, false);
    } else {
      if ((!PTService.ACTION_REMOVE_CONF_NOTIFICATION.equals(null)) && (!PTService.ACTION_CONF_LEFT.equals(null))) {
        if ((serviceClass != PTService.class) && (serviceClass != ConfService.class)) {
          Intent intent = new Intent();
          if (!ZmStringUtils.isEmptyOrNull(extraKey)) {
            if (extras != null) {
              intent.putExtra(extraKey, extras);
            }
          }
          intent.setClassName(app.getPackageName(), serviceClass.getName());
          ZmServiceUtils.startService(app, intent, !app.isAppInFront(), app.isMultiProcess());
        } else {
          ZMLog.e(logTag, "SDK model no service.  doServiceAction : " + null);
        }
      } else {
        NotificationMgr.removeConfNotification(app);
      }
    }
  }

  /**
   * Any exception from stopService, for example a SecurityException, is logged and swallowed, so
   * callers never see it.
   */
  public static void stopService(@NonNull Context context, @NonNull String packageName, @NonNull String className) {
    ZMLog.d(logTag, "stop %s Service", new Object[] {className});
    Intent intent = new Intent();
    intent.setClassName(packageName, className);
    try {
      context.stopService(intent);
    } catch (Exception e) {
      ZMLog.e(logTag, e, "stop %s Service exception", new Object[] {className});
    }
  }

  /**
   * SERVICE_ACTION shows the conference notification, the remove and conf-left actions remove it,
   * and any other or null action changes nothing.
   */
  public static void updateNotification(@Nullable String action) {
    VideoBoxApplication app = VideoBoxApplication.getInstance();
    if (app == null) {
      return;
    }
    if (PTService.SERVICE_ACTION.equals(action)) {
      NotificationMgr.showConfNotification(app, false);
    } else {
      if ((PTService.ACTION_REMOVE_CONF_NOTIFICATION.equals(action)) || (PTService.ACTION_CONF_LEFT.equals(action))) {
        NotificationMgr.removeConfNotification(app);
      }
    }
  }
}
