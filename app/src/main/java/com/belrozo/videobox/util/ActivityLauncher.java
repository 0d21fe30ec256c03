/*
 * Static helpers that start an activity from a context, an activity or a fragment. Each returns
 * true when the start call returned normally. Each returns false for a null or detached caller, or
 * when the system throws ActivityNotFoundException or SecurityException, which are logged with the
 * intent. Other exceptions still propagate to the caller.
 */
package com.belrozo.videobox.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import us.zoom.androidlib.util.ZMLog;

/**
 * Starts a screen; from a context that is no activity it starts in a task of its own, and a screen
 * that no app handles is logged instead of crashing the caller.
 */
public class ActivityLauncher {
    private static final String TAG = "ActivityLauncher";

    private ActivityLauncher() {
    }

    public static boolean startActivity(@Nullable Context context, @NonNull Intent intent) {
        if (context == null) {
            return false;
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting from a context that is not an
        // activity, such as an application or service. The flag is added to the caller's own
        // intent object.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            ZMLog.e(TAG, e, "startActivity failed: %s", intent);
            return false;
        }
    }

    public static boolean startActivityForResult(@Nullable Activity activity, @NonNull Intent intent,
                                                 int requestCode) {
        // No NEW_TASK flag here: an activity can start another in its own task, and the result
        // comes back to it.
        if (activity == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            ZMLog.e(TAG, e, "startActivityForResult failed: %s", intent);
            return false;
        }
    }

    public static boolean startActivityForResult(@Nullable Fragment fragment, @NonNull Intent intent,
                                                 int requestCode) {
        // Calling startActivityForResult on a fragment not attached to an activity throws
        // IllegalStateException; checking isAdded returns false instead.
        if (fragment == null || !fragment.isAdded()) {
            return false;
        }
        try {
            fragment.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            ZMLog.e(TAG, e, "startActivityForResult failed: %s", intent);
            return false;
        }
    }
}
