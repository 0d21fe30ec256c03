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

/**
 * Static helpers for starting activities. Most methods pass straight to ZmActivityUtils; only the
 * Context overload adds its own rules.
 */
@SuppressLint({ "StartActivity" })
public class ActivityStartHelper {
  private static final String TAG = "ActivityStartHelper";

  public static void startActivityForResult(Fragment paramFragment, Intent paramIntent, int paramInt) {
    ZmActivityUtils.startActivityForResult(paramFragment, paramIntent, paramInt);
  }

  public static boolean startActivityForResult(Activity paramActivity, Intent paramIntent, int paramInt) {
    return ZmActivityUtils.startActivityForResult(paramActivity, paramIntent, paramInt);
  }

  public static boolean startActivity(@Nullable Activity paramActivity, @Nullable Intent paramIntent) {
    return ZmActivityUtils.startActivity(paramActivity, paramIntent);
  }

  public static void startActivity(@Nullable Fragment paramFragment, @Nullable Intent paramIntent) {
    ZmActivityUtils.startActivity(paramFragment, paramIntent);
  }

  public static void startActivityForeground(Context paramContext, Intent paramIntent) {
    ZmActivityUtils.startActivityForeground(paramContext, paramIntent);
  }

  // Does nothing when either the context or the intent is null. The notification type and object
  // are used only on the background path.
  public static void startActivity(Context paramContext, Intent paramIntent, String paramString, Object paramObject) {
    if (paramIntent != null && paramContext != null) {
      ZMLog.i("ActivityStartHelper", paramContext + " startActivity==" + paramIntent.getClass(), new Object[0]);
      // From Android Q on, background apps can't start activities, so a notification is shown instead
      if (ZmOsUtils.isAtLeastQ() && !((BoxSdkConfig)VideoBoxApplication.getNonNullInstance()).isAppInFront()) {
        // With ZmConfPipActivity as the context, nothing is started and no notification is shown;
        // only an error is logged.
        if (paramContext instanceof ZmConfPipActivity) {
          DebugLogger.logError("startActivity(Context context, Intent intent, String notificationType, Object notificationObject) it can not start another activity with ZmConfPipActivity");
          return;
        } 
        ZMLog.i("ActivityStartHelper", "startActivity==startNotification notificationType==" + paramString, new Object[0]);
        NotificationMgr.startActivityWithNotification(paramContext, paramIntent, paramString, paramObject);
        return;
      } 
      // Reached when below Q or when the app is in front.
      ZmActivityUtils.startActivityByContext(paramContext, paramIntent);
      return;
    } 
  }
}
