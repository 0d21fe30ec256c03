/*
 * Checks runtime permissions through ContextCompat and asks the system for the missing ones on
 * behalf of an activity or a fragment. The request methods first filter the list through missing,
 * so permissions that are already granted are never asked for again. A false result is ambiguous:
 * the caller either lacks a usable activity or context, or a request was just sent. In the second
 * case the outcome arrives later in onRequestPermissionsResult with the same requestCode.
 */
package us.zoom.androidlib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** Runtime permission checks and requests. */
public final class ZmPermissionUtils {

    private ZmPermissionUtils() {
    }

    /** True when every one of the permissions is granted. */
    public static boolean hasPermission(@Nullable Context context, @Nullable String... permissions) {
        // A null array gives false, but calling with no permissions passes an empty array, and
        // that gives true because the loop never runs.
        if (context == null || permissions == null) {
            return false;
        }
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the given order, and a duplicate that is not granted stays in the result twice.
     */
    @NonNull
    private static String[] missing(@NonNull Context context, @NonNull String[] permissions) {
        List<String> result = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                result.add(p);
            }
        }
        return result.toArray(new String[0]);
    }

    /** As hasPermission for the fragment's context; false when the fragment is not attached. */
    public static boolean hasPermission(@Nullable Fragment fragment, @Nullable String... permissions) {
        // An unattached fragment has a null context, which the overload above turns into false.
        return fragment != null && hasPermission(fragment.getContext(), permissions);
    }

    public static boolean checkAndRequestPermission(@Nullable Activity activity, @NonNull String permission,
                                                    int requestCode) {
        // Wraps the single permission so it takes the same path as a list.
        return checkAndRequestPermission(activity, new String[]{permission}, requestCode);
    }

    /**
     * True when all the permissions are granted already; otherwise asks for the missing ones (the
     * answer comes to the activity's onRequestPermissionsResult) and returns false.
     */
    public static boolean checkAndRequestPermission(@Nullable Activity activity, @NonNull String[] permissions,
                                                    int requestCode) {
        if (activity == null) {
            return false;
        }
        String[] missing = missing(activity, permissions);
        // An empty permissions array also ends here with true, and no request is sent.
        if (missing.length == 0) {
            return true;
        }
        // Only the missing permissions are requested, and the result arrives asynchronously, so
        // returning false here means "asked", not "refused".
        ActivityCompat.requestPermissions(activity, missing, requestCode);
        return false;
    }

    public static boolean checkAndRequestPermission(@Nullable Fragment fragment, @NonNull String permission,
                                                    int requestCode) {
        return checkAndRequestPermission(fragment, new String[]{permission}, requestCode);
    }

    /** As for an activity; the answer comes to the fragment's onRequestPermissionsResult. */
    public static boolean checkAndRequestPermission(@Nullable Fragment fragment, @NonNull String[] permissions,
                                                    int requestCode) {
        // A detached fragment gives false without any request.
        Context context = fragment == null ? null : fragment.getContext();
        if (context == null) {
            return false;
        }
        String[] missing = missing(context, permissions);
        if (missing.length == 0) {
            return true;
        }
        // Requesting through the fragment sends the result to the fragment rather than to its
        // activity.
        fragment.requestPermissions(missing, requestCode);
        return false;
    }
}
