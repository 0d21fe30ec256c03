/*
 * Starts activities from an activity, a fragment or any context, and turns a missing target or a
 * refused start into a logged false (or a silent no-op) instead of a crash. Black-listed activity
 * classes are kept by name in one shared static set. startActivity(Activity) checks that set and
 * sends those starts to startActivityByContext, which adds FLAG_ACTIVITY_NEW_TASK and starts from
 * the application context.
 */
package us.zoom.androidlib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.HashSet;
import java.util.Set;

import us.zoom.androidlib.util.ZMLog;

/**
 * Starts activities without failing when nothing answers the intent. An activity class put on the
 * black list (for instance a picture-in-picture window) never becomes the starter: what it starts
 * goes through the application in a new task.
 */
public final class ZmActivityUtils {

    private static final String TAG = "ZmActivityUtils";
    /**
     * Holds fully qualified class names, so a match needs the exact runtime class; a subclass of a
     * registered activity does not match.
     */
    private static final Set<String> sBlackListSources = new HashSet<>();

    private ZmActivityUtils() {
    }

    public static void addBlackListSourceActivity(@NonNull Class<? extends Activity> cls) {
        sBlackListSources.add(cls.getName());
    }

    private static boolean isBlackListed(@Nullable Context context) {
        // A context that is not an activity is never black-listed, so null and application
        // contexts give false.
        return context instanceof Activity && sBlackListSources.contains(context.getClass().getName());
    }

    public static boolean startActivity(@Nullable Activity activity, @Nullable Intent intent) {
        if (activity == null || intent == null) {
            return false;
        }
        // The application context is not an Activity, so startActivityByContext takes its new-task
        // path.
        if (isBlackListed(activity)) {
            return startActivityByContext(activity.getApplicationContext(), intent);
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            ZMLog.e(TAG, e, "startActivity failed");
            return false;
        }
    }

    public static void startActivity(@Nullable Fragment fragment, @Nullable Intent intent) {
        // Fragment.startActivity throws IllegalStateException when the fragment is not attached to
        // a host, so a detached fragment skips the start.
        if (fragment == null || intent == null || !fragment.isAdded()) {
            return;
        }
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            ZMLog.e(TAG, e, "startActivity failed");
        }
    }

    public static boolean startActivityForResult(@Nullable Activity activity, @Nullable Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return false;
        }
        // The black list is not checked here; the result comes back to this activity under
        // requestCode.
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            ZMLog.e(TAG, e, "startActivityForResult failed");
            return false;
        }
    }

    public static void startActivityForResult(@Nullable Fragment fragment, @Nullable Intent intent, int requestCode) {
        if (fragment == null || intent == null || !fragment.isAdded()) {
            return;
        }
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            ZMLog.e(TAG, e, "startActivityForResult failed");
        }
    }

    /** Starts from any context: outside an activity (or from a black-listed one) in a new task. */
    public static boolean startActivityByContext(@Nullable Context context, @Nullable Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity) || isBlackListed(context)) {
            // The platform refuses a start from outside an activity without
            // FLAG_ACTIVITY_NEW_TASK. The flag goes onto the caller's own intent and stays there
            // after the call.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // getApplicationContext can return null on a context that is not yet attached, so the
            // given context is kept in that case.
            context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            ZMLog.e(TAG, e, "startActivityByContext failed");
            return false;
        }
    }

    /** Brings the started activity to the front, reusing it when it runs already. */
    public static boolean startActivityForeground(@Nullable Context context, @Nullable Intent intent) {
        if (intent == null) {
            return false;
        }
        // The flag is added before the context is checked, so a null context still leaves it on
        // the intent and the call returns false.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return startActivityByContext(context, intent);
    }
}
