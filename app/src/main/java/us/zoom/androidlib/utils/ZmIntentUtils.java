/*
 * Launches ACTION_VIEW intents for addresses and ACTION_DIAL intents for numbers from any Context.
 * Both public paths end in start, which adds FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity and turns a missing handler into false.
 */
package us.zoom.androidlib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import us.zoom.androidlib.util.ZMLog;

/** Starts other apps for a web address or a phone number. */
public final class ZmIntentUtils {

    private static final String TAG = "ZmIntentUtils";

    private ZmIntentUtils() {
    }

    public static boolean openURL(@Nullable Context context, @Nullable String url) {
        return openURL(context, url, false);
    }

    /** Opens the address in a browser; with chooser the user picks the app. */
    public static boolean openURL(@Nullable Context context, @Nullable String url, boolean chooser) {
        if (context == null || ZmStringUtils.isEmptyOrNull(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (chooser) {
            // The chooser wraps the original intent, so start adds the new-task flag to the
            // chooser and not to the inner intent.
            intent = Intent.createChooser(intent, null);
        }
        return start(context, intent);
    }

    /** Opens the dialer with the number filled in. */
    public static boolean callNumber(@Nullable Context context, @Nullable String number) {
        if (context == null || ZmStringUtils.isEmptyOrNull(number)) {
            return false;
        }
        // Uri.encode escapes characters such as '#' and '+' so they survive in the tel: uri.
        // ACTION_DIAL only fills in the dialer and does not place the call.
        return start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number))));
    }

    private static boolean start(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            ZMLog.e(TAG, e, "no activity for %s", intent);
            return false;
        }
    }
}
