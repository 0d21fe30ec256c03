/*
 * Thread and task helpers: a main-thread check, task moves that log failures instead of throwing,
 * the host package name, and a debug log of the current call stack.
 */
package us.zoom.androidlib.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.util.ZMLog;

/** Process and task helpers. */
public final class ZmAppUtils {

    private static final String TAG = "ZmAppUtils";

    private ZmAppUtils() {
    }

    public static boolean isMainThread() {
        // On a thread with no looper, myLooper returns null, which never equals the main looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean moveTaskToBack(@Nullable Activity activity, boolean nonRoot) {
        if (activity == null) {
            return false;
        }
        try {
            // With nonRoot false, the platform moves the task only when this activity is its root.
            // The boolean tells whether the task moved.
            return activity.moveTaskToBack(nonRoot);
        } catch (Exception e) {
            ZMLog.e(TAG, e, "moveTaskToBack failed");
            return false;
        }
    }

    public static void moveTaskToFront(@Nullable Context context, int taskId, int flags) {
        ActivityManager am = context == null ? null
                : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A negative task id is skipped without a call.
        if (am == null || taskId < 0) {
            return;
        }
        try {
            am.moveTaskToFront(taskId, flags);
        } catch (Exception e) {
            ZMLog.e(TAG, e, "moveTaskToFront failed, taskId=%d", taskId);
        }
    }

    @NonNull
    public static String getHostPackageName(@Nullable Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static void printFunctionCallStack(@Nullable String msg) {
        // A new Throwable records the stack at this point, so the log shows the chain of callers.
        ZMLog.d(TAG, "%s\n%s", msg, android.util.Log.getStackTraceString(new Throwable()));
    }
}
