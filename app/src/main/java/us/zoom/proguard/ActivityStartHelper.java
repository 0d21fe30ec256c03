/*
 * Static entry points for starting activities. The fragment, activity and foreground variants pass
 * straight through to ZmActivityUtils. The context variant first checks the OS level and whether
 * the app is in front, and may turn the launch into a notification via NotificationMgr or drop it.
 */
package us.zoom.proguard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.BoxSdkConfig;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.utils.DebugLogger;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmActivityUtils;
import us.zoom.androidlib.utils.ZmOsUtils;

@SuppressLint({ "StartActivity" })
public class ActivityStartHelper {
  private static final String TAG = "ActivityStartHelper";

  // Each overload below forwards its arguments unchanged and returns whatever ZmActivityUtils
  // returns, if anything.
  public static void startActivityForResult(Fragment fragment, Intent intent, int requestCode) {
    ZmActivityUtils.startActivityForResult(fragment, intent, requestCode);
  }

  public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
    return ZmActivityUtils.startActivityForResult(activity, intent, requestCode);
  }

  public static boolean startActivity(@Nullable Activity activity, @Nullable Intent intent) {
    return ZmActivityUtils.startActivity(activity, intent);
  }

  public static void startActivity(@Nullable Fragment fragment, @Nullable Intent intent) {
    ZmActivityUtils.startActivity(fragment, intent);
  }

  public static void startActivityForeground(Context context, Intent intent) {
    ZmActivityUtils.startActivityForeground(context, intent);
  }

  // Does nothing when the intent or context is null. notificationType and notificationObject are
  // only used when the launch is turned into a notification; a direct start ignores them.
  public static void startActivity(Context context, Intent intent, String notificationType, Object notificationObject) {
    if (intent != null && context != null) {
      ZMLog.i("ActivityStartHelper", context + " startActivity==" + intent.getClass());
      // From Android Q on, background apps can't start activities, so a notification is shown instead
      if (ZmOsUtils.isAtLeastQ() && !((BoxSdkConfig)VideoBoxApplication.getNonNullInstance()).isAppInFront()) {
        // With the app in the background, a ZmConfPipActivity context gets no notification either.
        // The call is logged as an error and the launch is simply lost.
        if (context instanceof ZmConfPipActivity) {
          DebugLogger.logError("startActivity(Context context, Intent intent, String notificationType, Object notificationObject) it can not start another activity with ZmConfPipActivity");
          return;
        } 
        ZMLog.i("ActivityStartHelper", "startActivity==startNotification notificationType==" + notificationType);
        // The intent is carried inside the notification together with its type and object, so the
        // activity opens only if the user acts on it.
        NotificationMgr.startActivityWithNotification(context, intent, notificationType, notificationObject);
        return;
      } 
      // Reached below Android Q, or when the app is in front.
      ZmActivityUtils.startActivityByContext(context, intent);
      return;
    } 
  }
}
