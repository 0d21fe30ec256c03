/*
 * Null-guarded wrappers that start an activity from a fragment, an activity or a plain context.
 * The activity variant reports whether a target was found. The notification variant sends the
 * intent through a notification instead when the app is not in front on Android Q or later.
 */
package com.belrozo.videobox.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmOsUtils;

public class ActivityStartHelper {

    private static final String TAG = "ActivityStartHelper";

    /**
     * Does nothing if either argument is null. Unlike the Activity variant, it does not catch
     * ActivityNotFoundException, so that exception reaches the caller.
     */
    public static void startFragmentActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        if (intent != null && fragment != null)
            fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns true only when the launch call returned normally. A null argument gives false, and
     * so does an intent that resolves to no activity, which is logged instead of thrown.
     */
    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
        if (intent != null && activity != null)
            try {
                activity.startActivityForResult(intent, requestCode);
                return true;
            } catch (ActivityNotFoundException e) {
                ZMLog.e(TAG, e, "");
            }
                return false;
    }



    /**
     * Does nothing when either argument is null, and it catches nothing from startActivity.
     */
    public static void startActivity(Context context, Intent intent) {
        if (intent != null && context != null) {
            context.startActivity(intent);
        }
    }

    public static void startActivityOrNotification(Context context, Intent intent, String notificationTitle, Object notificationMessage) {
        if (intent == null || context == null) {
            return;
        }
        ZMLog.i(TAG, context + " startActivity==" + intent.getClass());
        // On Android Q+ a background app cannot start activities, so a notification is posted instead
        if (ZmOsUtils.isAtLeastQ() && !((SdkModeHelper) VideoBoxApplication.getNonNullInstance()).isAppInFront()) {
            ZMLog.i(TAG, "startActivity==startNotification notificationType==" + notificationTitle);
             // The title and message are passed unchanged to NotificationMgr, which receives the
             // original intent to launch later.
             NotificationMgr.startActivityByNotification(context, intent, notificationTitle,  notificationMessage);
        }else{
            context.startActivity(intent);
        }
    }
}
